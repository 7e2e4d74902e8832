/*
 * Lists leader categories, each row holding a title and a horizontal nested RecyclerView of that
 * category's leaders. Each bind creates a new AboutUsLeaderAdapter for the category. It forwards
 * that adapter's Facebook, WhatsApp, Instagram and LinkedIn clicks unchanged to
 * aboutUsMainAdapterListener. The caller must set that listener through setAdapterListener before
 * any click. mContext is captured in onCreateViewHolder and later read during binding to resolve
 * the spacing dimensions.
 */
package com.app.KFAgency.activities.about_us

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.Leader
import com.app.KFAgency.models.LeaderCategory

import kotterknife.bindView

class AboutUsMainAdapter(val leaderCategory: List<LeaderCategory>):
    RecyclerView.Adapter<AboutUsMainAdapter.ViewHolder>() {
    /**
     * This is lateinit, so a forwarded click throws UninitializedPropertyAccessException if
     * setAdapterListener was never called.
     */
    lateinit var aboutUsMainAdapterListener: AboutUsMainAdapterListener
    /**
     * Holds only the inner adapter of the most recently bound row, because every bind overwrites
     * it.
     */
    var aboutUsLeaderAdapter:AboutUsLeaderAdapter?= null
    var mContext: Context? = null
    interface AboutUsMainAdapterListener {

        fun onItemFbClick(leader: Leader,position: Int)
        fun onItemWhatsappClick(leader: Leader,position: Int)
        fun onItemInstaClick(leader: Leader,position: Int)
        fun onItemLinkedinClick(leader: Leader,position: Int)

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutUsMainAdapter.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_leader_category, parent, false)
        // Must be set here because onBindViewHolder dereferences it with !! to read dimension
        // resources.
        mContext = parent.context;
        return ViewHolder(view)

    }
    fun setAdapterListener(aboutUsMainAdapterListener: AboutUsMainAdapterListener){
        this.aboutUsMainAdapterListener = aboutUsMainAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        print("toppp"+leaderCategory[position])
        holder.bindItems(leaderCategory[position])
        holder.tv_leader.setText(leaderCategory[position].title)
        // A new horizontal layout manager is assigned on every bind, replacing any manager from
        // the row this holder showed before.
        holder.rv_leaders.layoutManager = LinearLayoutManager(mContext,
            LinearLayoutManager.HORIZONTAL,
            false)
        aboutUsLeaderAdapter = AboutUsLeaderAdapter(leaderCategory[position].leaders)
        val spacingInPixels = mContext!!.resources.getDimensionPixelSize(R.dimen.spacing3)
        val spacingInPixels1 = mContext!!.resources.getDimensionPixelSize(R.dimen.spacing7)
        // A recycled holder already carries the decoration
        if (holder.rv_leaders.itemDecorationCount == 0) {
            holder.rv_leaders.addItemDecoration(SpacesItemDecoration(spacingInPixels,spacingInPixels1))
        }
        holder.rv_leaders.adapter = aboutUsLeaderAdapter
        // The listener is set right after the adapter is attached. Each callback passes on the
        // position given by the inner adapter, not this adapter's category position.
        aboutUsLeaderAdapter!!.setAdapterListener(object : AboutUsLeaderAdapter.AboutUsLeaderAdapterListener {
        override fun onItemWhatsappClick(leader: Leader, position: Int) {
            aboutUsMainAdapterListener.onItemWhatsappClick(leader,position)

        }

            override fun onItemFbClick(leader: Leader, position: Int) {
                aboutUsMainAdapterListener.onItemFbClick(leader,position)
            }

            override fun onItemInstaClick(leader: Leader, position: Int) {
                aboutUsMainAdapterListener.onItemInstaClick(leader,position)
            }

            override fun onItemLinkedinClick(leader: Leader, position: Int) {
                aboutUsMainAdapterListener.onItemLinkedinClick(leader,position)
            }

        })
    }
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        fun bindItems(leaderCategory: LeaderCategory){


        }
        val tv_leader: TextView by bindView(R.id.tv_leader)
        val rv_leaders: RecyclerView by bindView(R.id.rv_leaders)

    }

    /**
     * Sets left and right insets for the items in a leader row. At layout positions 0, 1 and 2 the
     * left insets are space2, space1 and space1, and every right inset is space1. For example,
     * with space1 = 3 and space2 = 7 pixels, there are 7 pixels before the first item and 6 pixels
     * between neighbours.
     */
    class SpacesItemDecoration(private val space1: Int, private val space2: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Apply space on the left and right of each item
            if (parent.getChildLayoutPosition(view) == 0) {
                // Apply space7dp to the first item on the left
                outRect.left = space2
            } else {
                // Apply space3dp to the rest of the items on the left
                outRect.left = space1
            }
            // The right inset is the same for every item, including the last one.
            outRect.right = space1
        }
    }




    /**
     * There is one row per category, and each row can hold any number of leaders.
     */
    override fun getItemCount(): Int {
        return leaderCategory.size
    }
}
