/*
 * Lists the agencies of a project contact. Each row shows an agency name above a nested vertical
 * RecyclerView of that agency's categories. On every bind, the row gets a new LinearLayoutManager
 * and a new ContactsAdapter2 built from its own categories list, so the nested list is rebuilt
 * each time the row is bound. A row with no categories hides its agency layout.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.ProjectDetailsContact
import kotterknife.bindView

class ContactAdapter1(val projectDetailsContact: ArrayList<ProjectDetailsContact>)
    : RecyclerView.Adapter<ContactAdapter1.ViewHolder>() {


    /**
     * Overwritten on every bind, so it refers only to the adapter of the row bound most recently.
     */
    var contactsAdapter2: ContactsAdapter2? = null
    var mContext: Context? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item1_contact, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        System.out.print("toppp" + projectDetailsContact[position])
        holder.bindItems(projectDetailsContact[position])
        // A fresh layout manager and inner adapter are attached on each bind, so a recycled holder
        // shows the categories of its new position.
        holder.rv_categories.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        contactsAdapter2 = ContactsAdapter2(projectDetailsContact[position].categories)
        holder.rv_categories.adapter = contactsAdapter2
    }

    override fun getItemCount(): Int {
        return projectDetailsContact.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_agency: TextView by bindView(R.id.tv_agency)
        val rv_categories: RecyclerView by bindView(R.id.rv_categories)
        val ll_agency: LinearLayout by bindView(R.id.ll_agency)

        fun bindItems(projectDetailsContact: ProjectDetailsContact) {
            // With zero categories, ll_agency is hidden and tv_agency is not updated. With three
            // categories, the layout is shown and agency_name is written.
            if (projectDetailsContact.categories.size == 0) {
                ll_agency.visibility = View.GONE
            } else {
                ll_agency.visibility = View.VISIBLE
                tv_agency.text = projectDetailsContact.agency_name
            }
        }
    }

}
