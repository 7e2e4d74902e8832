/*
 * Binds each category to a row that shows its name, a badge and a nested two-column grid of its
 * items driven by BDListAdapter1. A tap in any grid clears that category's isClick flag, then
 * forwards the category and the item's grid index to the listener given to setAdapterListener.
 * That listener must be set before the first tap. The category list is held by reference, so
 * getAllList hands back the caller's own list with those flag changes.
 */
package com.app.KFAgency.activities.BD

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.BusinessDevelopment
import com.app.KFAgency.models.ChildCategoryX
import com.app.KFAgency.util.BDItemDecoration

import kotterknife.bindView

class BDListAdapter(
    val bdChildCategory: ArrayList<ChildCategoryX>,
    val water_img: String,
    val isNew: Boolean
) : RecyclerView.Adapter<BDListAdapter.ViewHolder>() {
    lateinit var bdListAdapterListener: BDListAdapterListener
    var bdListAdapter1: BDListAdapter1? = null
    /**
     * Taken from the parent in onCreateViewHolder; RecyclerView creates a holder before binding
     * it, and the !! in onBindViewHolder depends on that order.
     */
    var mContext: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bd_date, parent, false)
        mContext = parent.context

        return ViewHolder(v)
    }

    fun setAdapterListener(bdListAdapterListener: BDListAdapterListener) {
        this.bdListAdapterListener = bdListAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(bdChildCategory.get(position))
        holder.tv_date.text = bdChildCategory.get(position).category_name
        System.out.print("new list" + bdChildCategory[position].isNew)
        holder.rv_bd.layoutManager =
            GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false)
        // A new inner adapter is built on every bind; this field keeps only the one bound last.
        bdListAdapter1 =
            BDListAdapter1(bdChildCategory[position].business_developments, water_img)
        val spacingInPixels = mContext!!.resources.getDimensionPixelSize(R.dimen.spacing6)
        // Holders are recycled, so the spacing decoration is added only once per inner
        // RecyclerView.
        if (holder.rv_bd.itemDecorationCount == 0) {
            holder.rv_bd.addItemDecoration(BDItemDecoration(spacingInPixels))
        }
        holder.rv_bd.adapter = bdListAdapter1

        bdListAdapter1?.setAdapterListener(object : BDListAdapter1.BDListAdapter1Listener {
            // position1 is the item's index in the grid; position is the row index captured when
            // this row was bound.
            override fun onItemClick(businessDevelopment: BusinessDevelopment, position1: Int) {
                bdChildCategory[position].isClick = false
                bdListAdapterListener.onItemClick(bdChildCategory[position], position1)
            }
        })
        if (isNew){
            holder.itemView.findViewById<TextView>(R.id.tv_new).visibility = View.VISIBLE
        }else{
            holder.itemView.findViewById<TextView>(R.id.tv_new).visibility = View.GONE
        }
        // An empty category never shows the badge, even when isNew is true.
        if(bdChildCategory[position].business_developments.size == 0){
            holder.itemView.findViewById<TextView>(R.id.tv_new).visibility = View.GONE
        }

    }
    fun getAllList() : ArrayList<ChildCategoryX> {
        return bdChildCategory
    }

    override fun getItemCount(): Int {
        return bdChildCategory.size
    }

    interface BDListAdapterListener {
        fun onItemClick(childCategoryX: ChildCategoryX, position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_date by bindView<TextView>(R.id.tv_date)
        val rv_bd by bindView<RecyclerView>(R.id.rv_bd)

        fun bindItems(bdChildCategory: ChildCategoryX) {

        }
    }

    /**
     * The first child in layout order gets space2 on its left and every other child gets space1;
     * all children get space1 on the right. For example, space1 8 and space2 16 give item 0 left
     * 16 and right 8, and the others 8 and 8.
     */
    class SpacesItemDecoration(private val space1: Int, private val space2: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView,
            state: RecyclerView.State
        ) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = space2
            } else {
                outRect.left = space1
            }
            outRect.right = space1
        }
    }

}
