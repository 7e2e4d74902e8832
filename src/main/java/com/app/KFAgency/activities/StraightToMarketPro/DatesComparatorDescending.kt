/*
 * Sorts listings by dateLastPosted, largest first, by comparing m2 against m1; a null listing or
 * date throws.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.ActiveListingModel

import java.util.Comparator

class DatesComparatorDescending : Comparator<ActiveListingModel>{
    override fun compare(m1: ActiveListingModel?, m2: ActiveListingModel?): Int {
        return m2?.dateLastPosted!!.compareTo(m1?.dateLastPosted!!)
    }
}
