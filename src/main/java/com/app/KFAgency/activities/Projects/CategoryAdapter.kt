/*
 * Shows each ProjectCategory as a tile in a RecyclerView, filled when isChecked is true and
 * outlined when it is false. A tap does not change any state here. It only passes the item and its
 * position to CategoryAdapterListener, so the host must update isChecked and refresh the adapter
 * to change the highlight. setAdapterListener has to be called before the first tap. mContext is
 * captured when a holder is created and read during binding to resolve colors.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.ProjectCategory
import kotterknife.bindView

class CategoryAdapter(val projectCategoryList: ArrayList<ProjectCategory>)
    : RecyclerView.Adapter<CategoryAdapter.ViewHolder>() {

    /**
     * This is lateinit, so reading it before setAdapterListener runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var categoryAdapterListener: CategoryAdapterListener
    var mContext: Context? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_completion_type, parent, false)
        // Taken from the parent each time a holder is created, so it is set before any
        // onBindViewHolder call dereferences it with !!.
        mContext = parent.context
        return ViewHolder(v)
    }

    interface CategoryAdapterListener {
        fun onItemCheck(projectCategory: ProjectCategory, position: Int)
    }

    fun setAdapterListener(categoryAdapterListener: CategoryAdapterListener) {
        this.categoryAdapterListener = categoryAdapterListener
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        System.out.print("toppp" + projectCategoryList[position].id)
        holder.bindItems(projectCategoryList[position])
        // A checked item gets the filled background with white text; an unchecked one gets the
        // bordered background with the default text color.
        if (projectCategoryList[position].isChecked) {
            holder.ll_tenure.setBackgroundResource(R.drawable.btn_background)
            holder.tv_tenure.setTextColor(mContext!!.resources.getColor(R.color.white))
        } else {
            holder.ll_tenure.setBackgroundResource(R.drawable.btn_border_background)
            holder.tv_tenure.setTextColor(mContext!!.resources.getColor(R.color.defaultTextColor))
        }

        // Reports the item at the position of this bind and leaves isChecked unchanged.
        holder.ll_tenure.setOnClickListener {
            categoryAdapterListener.onItemCheck(projectCategoryList[position], position)
        }
    }

    override fun getItemCount(): Int {
        return projectCategoryList.size
    }



    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ll_tenure: LinearLayout by bindView(R.id.ll_tenure)
        val tv_tenure: TextView by bindView(R.id.tv_tenure)

        fun bindItems(projectCategory: ProjectCategory) {
            tv_tenure.text = projectCategory.title
        }
    }

}
