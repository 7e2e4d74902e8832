/*
 * Holds the views of one item_property_type row, looked up once per holder so each bind can set
 * the header, divider, name and radio state without searching again.
 */
package com.app.KFAgency.activities.PropertyTypeDetails

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.google.android.material.card.MaterialCardView

class PropertyTypeDetailsViewHolder(view: View): RecyclerView.ViewHolder(view) {

    val tv_header = view.findViewById<TextView>(R.id.tv_header)
    val vw_1 = view.findViewById<View>(R.id.vw_1)
    val card_property_type = view.findViewById<MaterialCardView>(R.id.card_property_type)
    val radioButton1 = view.findViewById<RadioButton>(R.id.radioButton1)
    val tv_name = view.findViewById<TextView>(R.id.tv_name)
}
