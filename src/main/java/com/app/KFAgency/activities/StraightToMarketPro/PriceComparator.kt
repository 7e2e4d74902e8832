package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.ActiveListingModel

/**
 * Sorts listings by price in ascending numeric order, for example 9.5 before 10. A null listing or
 * null price throws.
 */
class PriceComparator : Comparator<ActiveListingModel> {
    override fun compare(m1: ActiveListingModel?, m2: ActiveListingModel?): Int {
        if(m1?.price!!.toDouble() < m2?.price!!.toDouble()){
            return -1;
        }
        if(m1?.price!!.toDouble() > m2?.price!!.toDouble()){
            return 1;
        }
        return 0;
    }
}
