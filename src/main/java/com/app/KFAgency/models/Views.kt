/*
 * Groups a belowPerf integer, a Comparison list, and status and type strings.
 */
package com.app.KFAgency.models

data class Views(val belowPerf:Int, val comparison:List<Comparison>, val status:String, val type:String)
