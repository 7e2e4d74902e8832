/*
 * Handles clicks from buyer rows on the ABSD screen by opening TypeOfPropertyActivity as a picker,
 * and passes layout taps to the activity's setupUI. Profile and nationality picks differ only in
 * the "order" extra, the list sent and the request code. The activity's result handling can
 * therefore tell them apart by 299 versus 199, and each launch carries the row index as "pos".
 */
package com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD

import android.content.Intent
import android.widget.LinearLayout

import com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty.TypeOfPropertyActivity
import com.app.KFAgency.models.IndividualBuyerBean

class BuyerStampDutyABSDClickListener(private val activity: BuyerStampDutyABSDActivity) : BuyerStampDutyABSDAdapter.BuyerStampDutyABSDAdapterListener {


    override fun onItemProfileClick(individualBuyerBean: IndividualBuyerBean, position: Int) {
        activity.startActivityForResult(Intent(activity, TypeOfPropertyActivity::class.java).putExtra("order",6).putParcelableArrayListExtra("buyer_profiles",activity.buyer_profile_list).putExtra("bg_image",activity.bgImage).putExtra("pos",position),299)
    }

    override fun onItemNationClick(individualBuyerBean: IndividualBuyerBean, position: Int) {
                activity.startActivityForResult(Intent(activity, TypeOfPropertyActivity::class.java).putExtra("order",7).putExtra("pos",position).putExtra("bg_image",activity.bgImage).putParcelableArrayListExtra("country_list",activity.countries_list),199)

    }

    override fun onLayoutClick(llItem: LinearLayout) {
        activity.setupUI(llItem)
    }


}
