/*
 * Lists FAQ questions with expandable answers. Each bind writes the question, a styled "A. "
 * prefix followed by the answer, and the expanded state and toggle icon taken from the item's
 * selectedposition flag. Taps on the question or the toggle button are not resolved here. They are
 * passed, together with that flag, to a FAQDetailsInterface, which decides what should change.
 */
package com.app.KFAgency.activities.FAQ

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.Datum

class FAQDetailsAdapter(val result: ArrayList<Datum>, val context: Context) :
    RecyclerView.Adapter<FAQDetailsAdapterViewHolder>() {
    private var faqDetailsInterface: FAQDetailsInterface? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FAQDetailsAdapterViewHolder {
        return FAQDetailsAdapterViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_faq_details, parent, false)
        )
    }

    override fun onBindViewHolder(holder: FAQDetailsAdapterViewHolder, position: Int) {
        holder.tv_question.text = result[position].question
        // Only the style flags of the asset font, for example bold, reach the span, not the
        // typeface itself. The asset is loaded again on every bind.
        var colorString = SpannableString("A. ")
        colorString.setSpan(
            StyleSpan(
                Typeface.createFromAsset(
                    context.assets,
                    "fonts/montserrat_extrabold.otf"
                ).style
            ), 0, colorString.length, 0
        )
        // Holders are recycled, so without this reset append would add onto the previous row's
        // answer.
        holder.tv_answer.text = ""
        holder.tv_answer.append(colorString)
        holder.tv_answer.append(result[position].answer)

        holder.tv_question.setOnClickListener {

            // Both listeners send the flag as it was when the row was bound, so the receiver has
            // to update the data and rebind the row before any change shows.
            faqDetailsInterface!!.clickitemexternal(
                holder.adapterPosition,
                result[position].selectedposition
            )
        }

        holder.tb_show.setOnClickListener {
            faqDetailsInterface!!.clicktogglebutton(
                holder.adapterPosition,
                result[position].selectedposition
            )
        }
        // Expand state and icon are set on every bind, so a recycled holder never keeps another
        // row's open or closed look.
        if (result[position].selectedposition){
            holder.expandableLayout.expand()
        } else holder.expandableLayout.collapse()

        if (result[position].selectedposition) {
            holder.tb_show.setBackgroundResource(R.drawable.ic_remove)
        } else {
            holder.tb_show.setBackgroundResource(R.drawable.ic_add_button)
        }
    }

    override fun getItemCount(): Int {
        return result.size
    }

    fun setItemClickListener(faqDetailsInterface: FAQDetailsInterface) {
        this.faqDetailsInterface = faqDetailsInterface
    }


}
