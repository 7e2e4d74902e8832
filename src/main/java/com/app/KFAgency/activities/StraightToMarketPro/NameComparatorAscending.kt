/*
 * Orders listings by prop_name, a before b; a null model or null name throws.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.ActiveListingModel

class NameComparatorAscending : Comparator<ActiveListingModel> {
    override fun compare(m1: ActiveListingModel?, m2: ActiveListingModel?): Int {
        return m1?.prop_name!!.compareTo(m2?.prop_name!!)
    }
}
