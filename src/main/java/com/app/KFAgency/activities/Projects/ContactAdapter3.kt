/*
 * Shows one category's contacts as rows, each with a name and three action icons. Every icon click
 * goes to the hosting Activity, along with the contact and its position, but only if that Activity
 * implements ContactItemClick. The inflating context is saved in onCreateViewHolder and used later
 * by the click listeners, so they rely on a holder having been created first.
 */
package com.app.KFAgency.activities.Projects

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ProjectContactCategoriesContacts

import java.util.ArrayList

import kotterknife.bindView

class ContactAdapter3(val projectContactCategoriesContacts: ArrayList<ProjectContactCategoriesContacts>) :
        RecyclerView.Adapter<ContactAdapter3.ViewHolder>() {
    /**
     * Overwritten by every onCreateViewHolder with the parent's context, then cast to Activity
     * inside each click listener.
     */
    var mContext: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item3_contact, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        print("toppp" + projectContactCategoriesContacts[position])
        holder.bindItems(projectContactCategoriesContacts[position])
        // The listener captures the position given at bind time, so a click reports the index the
        // row had when it was last bound.
        holder.iv_call.setOnClickListener {
            val mypage = mContext as Activity
            // If the host does not implement ContactItemClick, the tap is dropped without any
            // callback.
            if (mypage is ContactItemClick) {
                mypage.CallItemClik(
                    projectContactCategoriesContacts[position], position)
            }
        }
        holder.iv_sms.setOnClickListener {
            val mypage = mContext as Activity
            if (mypage is ContactItemClick) {
                mypage.MsgItemClik(projectContactCategoriesContacts[position],
                    position)
            }
        }
        holder.iv_whatsapp.setOnClickListener {
            val mypage = mContext as Activity
            if (mypage is ContactItemClick) {
                mypage.WhatsappItemClik(
                    projectContactCategoriesContacts[position], position)
            }
        }
    }

    override fun getItemCount(): Int {
        return projectContactCategoriesContacts.size
    }

    /**
     * The bindView delegates look up their views in itemView when first accessed, not when the
     * holder is built.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(projectContactCategoriesContacts: ProjectContactCategoriesContacts) {
        tv_contact_name.text = projectContactCategoriesContacts.contact_name
        }

        val tv_contact_name: TextView by bindView(R.id.tv_contact_name)
        val iv_call: ImageView by bindView(R.id.iv_call)
        val iv_sms: ImageView by bindView(R.id.iv_sms)
        val iv_whatsapp: ImageView by bindView(R.id.iv_whatsapp)
    }
}
