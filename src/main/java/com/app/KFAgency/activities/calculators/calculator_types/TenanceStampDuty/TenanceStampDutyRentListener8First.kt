/*
 * Implements RentListInterface for TenanceStampDuty by logging item positions, printing rent
 * values, ignoring onSendValues and routing layout clicks to the activity's setupUI.
 */
package com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty

import android.util.Log
import android.widget.LinearLayout

class TenanceStampDutyRentListener8First(
    private val activity:
    TenanceStampDuty
) : RentListAdapter.RentListInterface {
    override fun onItemClick(position: Int) {
        Log.e("TAG","onItemClick: $position")
    }

    override fun onSendValues(
        holder: RentListAdapter.RentListAdapterViewHolder,
        position: Int,
        size: Int
    ) {

    }

    override fun calculateValues(
        rent: String,
        start_date: String,
        end_date: String,
        isAllValidate: Boolean,
        position: Int
    ) {
        // Requires the activity's rentListAdapter to be set already; a null value makes !! throw.
        println("rent amt $rent $isAllValidate ${activity.rentListAdapter!!.getIsAllValidateValue()}")
    }

    override fun onLayoutClick(llItem: LinearLayout) {
        activity.setupUI(llItem)
    }
}
