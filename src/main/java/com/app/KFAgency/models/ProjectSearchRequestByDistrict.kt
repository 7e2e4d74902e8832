/*
 * Search filter request built from mutable, nullable fields: district and type id lists, a
 * location, and paired min_ and max_ bounds on bedrooms, commission, price, psf and size.
 */
package com.app.KFAgency.models

import java.util.ArrayList

class ProjectSearchRequestByDistrict(

    var completion_types:ArrayList<Int>?,
    var district_id:ArrayList<Int>?,
    var latitude: Double?,
    var longitude: Double?,
    var max_bedroom: Int?,
    var max_commission: Float?,
    var max_price: Long?,
    var max_psf: Any?,
    var max_size: Long?,
    var min_bedroom: Int?,
    var min_commission: Float?,
    var min_price: Long?,
    var min_psf: Any?,
    var min_size: Long?,
    var top_types:ArrayList<Int>?,
    var unit_available: Boolean?,

    var project_category:ArrayList<Int>?,
    var transaction_type:ArrayList<Int>?
)
