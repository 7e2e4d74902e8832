package com.app.KFAgency.activities.FAQ

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Holds the question, answer, toggle button and ExpandableLayout of an item_faq_details row.
 * FAQDetailsAdapter opens or closes the layout from each item's flag.
 */
class FAQDetailsAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tv_question = view.findViewById<TextView>(R.id.tv_question)
    val tv_answer = view.findViewById<TextView>(R.id.tv_answer)
    val tb_show = view.findViewById<ImageButton>(R.id.tb_show)
    val expandableLayout = view.findViewById<ExpandableLayout>(R.id.expandableLayout)
}
