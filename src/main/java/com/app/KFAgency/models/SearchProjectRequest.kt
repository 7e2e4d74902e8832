/*
 * Mutable set of optional min/max bounds, Int lists and one flag.
 */
package com.app.KFAgency.models

/**
 * Plain class, so equality is by reference; max_price alone is Long.
 */
class SearchProjectRequest(
     var completion_types:ArrayList<Int>?,
     var district_id:ArrayList<Int>?,
     var max_bedroom:Int?,
     var max_commission:Int?,
     var max_price:Long?,
     var max_psf:Int?,
     var max_size:Int?,
     var min_bedroom:Int?,
     var min_commission:Int?,
     var min_price:Int?,
     var min_psf:Int?,
     var min_size:Int?,
     var top_types:ArrayList<Int>?,
     var unit_available:Boolean?
)
