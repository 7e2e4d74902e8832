/*
 * Click listener for a rent list row that passes its captured values and the clicked view
 * unchanged to RentListAdapter.onRowClickB; since the dates live in Ref.ObjectRef boxes, later
 * changes to them are seen when the click happens.
 */
package com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty

import android.view.View

import kotlin.jvm.internal.Ref

class RentListRowClickListenerB(
    private val adapter: RentListAdapter,
    private val position: Int,
    private val calculate: Int,
    private val duties: Int,
    private val startDate: Ref.ObjectRef<*>,
    private val endDate: Ref.ObjectRef<*>,
    private val holder: RentListAdapter.RentListAdapterViewHolder,
    private val isFirstTime: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        RentListAdapter.onRowClickB(
            adapter, position, calculate, duties, startDate, endDate, holder, isFirstTime, view
        )
    }

}
