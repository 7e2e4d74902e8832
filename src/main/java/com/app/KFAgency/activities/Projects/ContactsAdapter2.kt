/*
 * Lists contact categories, each row showing the category name above a nested vertical list of
 * that category's contacts. Every bind gives the row's inner RecyclerView a new
 * LinearLayoutManager and a fresh ContactAdapter3 built on the category's contacts list. A
 * recycled row therefore starts its inner list over instead of reusing the adapter from its
 * previous category.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ProjectContactCategories

import java.util.ArrayList

import kotterknife.bindView

class ContactsAdapter2(val projectContactCategories: ArrayList<ProjectContactCategories>) :
    RecyclerView.Adapter<ContactsAdapter2.ViewHolder>() {
    var mContext: Context? = null
    /**
     * Holds only the inner adapter from the most recent bind, because each onBindViewHolder
     * overwrites it.
     */
    var contactsAdapter3: ContactAdapter3? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item2_contact, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(projectContactCategories[position])
        // Set again on every bind, including on recycled holders, replacing any manager left from
        // an earlier category.
        holder.rv_categories.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // The inner adapter reads this category's own contacts list, so it shows exactly that
        // category's contacts.
        contactsAdapter3 = ContactAdapter3(projectContactCategories[position].contacts)
        holder.rv_categories.adapter = contactsAdapter3
    }

    override fun getItemCount(): Int {
        return projectContactCategories.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindItems(projectContactCategories: ProjectContactCategories) {
            tv_cat_name.text = projectContactCategories.category_name
        }

        val tv_cat_name: TextView by bindView(R.id.tv_cat_name)
        val rv_categories: RecyclerView by bindView(R.id.rv_categories)
    }
}
