package com.app.KFAgency.activities.StraightToMarketPro

import com.app.KFAgency.models.ActiveListingModel

class PriceComparatorDescending : Comparator<ActiveListingModel> {

    override fun compare(m1: ActiveListingModel?, m2: ActiveListingModel?): Int {
        // This is the reverse of PriceComparator: the higher price comes first, and equal prices
        // return 0.
        if(m1?.price!!.toDouble() < m2?.price!!.toDouble()){
            return 1;
        }
        if(m1?.price!!.toDouble() > m2?.price!!.toDouble()){
            return -1;
        }
        return 0;
    }
}
