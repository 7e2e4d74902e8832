/*
 * Orders listings by prop_name in reverse, b before a, by swapping the operands; nulls throw.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.ActiveListingModel

class NameComparatorDescending : Comparator<ActiveListingModel> {
    override fun compare(m1: ActiveListingModel?, m2: ActiveListingModel?): Int {
        return m2?.prop_name!!.compareTo(m1?.prop_name!!)
    }
}
