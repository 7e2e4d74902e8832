/*
 * Holds an integer status code, a success flag and a message as read-only values.
 */
package com.app.KFAgency.models

data class SearchServerResponse(val code : Int , val isSuccess : Boolean, val message : String)
