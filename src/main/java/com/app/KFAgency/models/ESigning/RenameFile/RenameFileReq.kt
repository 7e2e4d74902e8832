/*
 * Request body naming an item by id and type, plus its new name.
 */
package com.app.KFAgency.models.ESigning.RenameFile

data class RenameFileReq(val id:Int, val type:String,val new_name:String)
