/*
 * Status triple with the same fields as SearchServerResponse: code, success flag and message.
 */
package com.app.KFAgency.models

data class SellerStampCalculateServerResponse(val code : Int,val isSuccess : Boolean,val message : String)
