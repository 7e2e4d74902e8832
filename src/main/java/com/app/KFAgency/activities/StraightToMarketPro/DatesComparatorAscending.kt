/*
 * Orders listings oldest first by dateLastPosted; both listings and their dates must be non-null.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.ActiveListingModel

class DatesComparatorAscending : Comparator<ActiveListingModel?> {
    override fun compare(m1: ActiveListingModel?, m2: ActiveListingModel?): Int {
        return m1!!.dateLastPosted!!.compareTo(m2!!.dateLastPosted!!)
    }
}
