package com.app.KFAgency.activities.FAQ

/**
 * postion is the adapter position of the tapped internal FAQ category.
 */
interface FAQInternalInterface {
    fun clickitem(postion: Int)
}
