/*
 * Holds the views of one service provider row: picture, name, company, description, a progress
 * bar, and buttons for call, SMS and WhatsApp. Each view is looked up once when the holder is
 * made, so binding code can reuse them.
 */
package com.app.KFAgency.activities.ServiceProvider

import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R

import de.hdodenhof.circleimageview.CircleImageView

class PropertyTypeDetailsViewHolder(view: View): RecyclerView.ViewHolder(view) {

    val ic_serviceproviderimage = view.findViewById<CircleImageView>(R.id.ic_serviceproviderimage)
    val tv_username = view.findViewById<TextView>(R.id.tv_username)
    val tv_company = view.findViewById<TextView>(R.id.tv_company)
    val tv_description = view.findViewById<TextView>(R.id.tv_description)
    val ib_call = view.findViewById<ImageButton>(R.id.ib_call)
    val ib_sms = view.findViewById<ImageButton>(R.id.ib_sms)
    val ib_whatsapp = view.findViewById<ImageButton>(R.id.ib_whatsapp)
    val iv_progressbar = view.findViewById<ProgressBar>(R.id.iv_progressbar)


}
