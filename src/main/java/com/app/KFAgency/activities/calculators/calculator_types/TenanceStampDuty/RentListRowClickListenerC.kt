/*
 * Click listener for a rent list row that forwards its captured values and the view to
 * RentListAdapter.onRowClickC, which takes them in a different order from the A and B variants.
 */
package com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty

import android.view.View

import kotlin.jvm.internal.Ref

class RentListRowClickListenerC(
    private val adapter: RentListAdapter,
    private val position: Int,
    private val calculate: Int,
    private val duties: Int,
    private val isFirstTime: Int,
    private val startDate: Ref.ObjectRef<*>,
    private val holder: RentListAdapter.RentListAdapterViewHolder,
    private val endDate: Ref.ObjectRef<*>
) : View.OnClickListener {

    /**
     * Arguments must keep this order, with isFirstTime before startDate and holder before endDate,
     * to match onRowClickC's parameters.
     */
    override fun onClick(view: View) {
        RentListAdapter.onRowClickC(
            adapter,
            position,
            calculate,
            duties,
            isFirstTime,
            startDate,
            holder,
            endDate,
            view
        )
    }

}
