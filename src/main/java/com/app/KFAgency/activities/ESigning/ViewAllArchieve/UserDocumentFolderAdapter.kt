/*
 * Lists the folders in trendList.user_document_folders as expandable rows, each holding a
 * horizontal nested list of its files built by UserDocumentFolderChildAdapter. Tapping a row flips
 * the folder's isExpanded flag on the shared model, animates its ExpandableLayout and swaps the
 * arrow icon. While that layout expands, this adapter, acting as its expansion listener, scrolls
 * the outer rvFilter to the tapped row. The trailing image opens a popup menu whose choices reach
 * the host as an action string plus the folder id. mContext is captured in onCreateViewHolder and
 * dereferenced with !! in binding and in the popup, so both depend on a holder having been created
 * first.
 */
package com.app.KFAgency.activities.ESigning.ViewAllArchieve

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.ESigning.ArchieveFileFolders.FolderFiles
import com.app.KFAgency.models.ESigning.ArchieveFileFolders.UserDocumentFolder

import kotterknife.bindView

import net.cachapa.expandablelayout.ExpandableLayout

class UserDocumentFolderAdapter(
    val trendList: FolderFiles,
    val rvFilter: RecyclerView
) : RecyclerView.Adapter<UserDocumentFolderAdapter.UserDocumentFolderAdapterViewHolder>(),
    ExpandableLayout.OnExpansionUpdateListener {
    /**
     * Null until onCreateViewHolder runs; it then holds the RecyclerView's context.
     */
    var mContext: Context? = null

    /**
     * The row last tapped; expansion scrolls the outer list to it.
     */
    private var currentPosition: Int = 0
    /**
     * Only the adapter from the latest bind that had files; each such bind replaces it.
     */
    private var userDocumentFolderChildAdapter: UserDocumentFolderChildAdapter? = null


    interface UserDocumentFolderAdapterListener {
        fun onDialogItemClicked(position: String, id: Int)
    }

    /**
     * lateinit: opening any popup item before setAdapterListener throws.
     */
    lateinit var userDocumentFolderAdapterListener: UserDocumentFolderAdapterListener

    fun setAdapterListener(userDocumentFolderAdapterListener: UserDocumentFolderAdapterListener) {
        this.userDocumentFolderAdapterListener = userDocumentFolderAdapterListener
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): UserDocumentFolderAdapterViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_folder, parent, false)

        mContext = parent.context
        return UserDocumentFolderAdapterViewHolder(
            v
        )
    }

    override fun onBindViewHolder(
        holder: UserDocumentFolderAdapterViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        holder.bindItems(trendList.user_document_folders[position].folder_name)


        // The holder is passed instead of position, so onClickItem reads the row's current
        // adapterPosition at tap time.
        holder.itemView.setOnClickListener() {
            onClickItem(holder)
        }

        holder.itemView.findViewById<ImageView>(R.id.imageView4).setOnClickListener {
            // Unlike the row click, this captures the folder at bind time.
            showPopMenudialogue(holder.itemView.findViewById(R.id.imageView4), trendList.user_document_folders[position])
        }


        holder.rv_filter_child!!.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)


        // With null files the nested adapter is cleared, so a recycled row does not keep the
        // previous folder's files. The interpolator and expansion listener are attached only in
        // the branch with files.
        if (trendList.user_document_folders[position].files != null) {
            userDocumentFolderChildAdapter =
                UserDocumentFolderChildAdapter(trendList.user_document_folders[position].files!!, mContext!!)
            holder.rv_filter_child.adapter = userDocumentFolderChildAdapter
            holder.expandableLayout!!.setInterpolator(OvershootInterpolator())
            holder.expandableLayout.setOnExpansionUpdateListener(this)
        } else {
            holder.rv_filter_child.adapter = null
        }

    }

    private fun onClickItem(holder: UserDocumentFolderAdapterViewHolder) {
        val clickedPosition = holder.adapterPosition
        // A holder being removed or awaiting layout reports NO_POSITION; such taps are ignored.
        if (clickedPosition == RecyclerView.NO_POSITION) return
        currentPosition = clickedPosition

        if (null != holder) {
            holder.expandableLayout!!.collapse()
        }
        // The model flag decides the direction: if isExpanded is true it becomes false and the row
        // collapses with show_more; if false it becomes true and the row expands with show_less.
        if (trendList.user_document_folders[clickedPosition].isExpanded) {
            trendList.user_document_folders[clickedPosition].isExpanded = false

            holder.expandableLayout!!.collapse()
            holder.imageView3.setImageResource(R.drawable.show_more)


        } else {
            trendList.user_document_folders[clickedPosition].isExpanded = true

            holder.expandableLayout!!.expand()
            holder.imageView3.setImageResource(R.drawable.show_less)
        }

    }

    private fun showPopMenudialogue(imageView4: ImageView, childFolder: UserDocumentFolder) {

        val menu = PopupMenu(mContext!!, imageView4)
        menu.menuInflater.inflate(R.menu.popup_menu2, menu.menu)

        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.edit ->{
                    userDocumentFolderAdapterListener.onDialogItemClicked("Edit",childFolder.id)
                }
                R.id.rename ->{
                    userDocumentFolderAdapterListener.onDialogItemClicked("rename",childFolder.id)
                }
                R.id.delete ->{
                    userDocumentFolderAdapterListener.onDialogItemClicked("delete",childFolder.id)
                }
                R.id.restore ->{
                    userDocumentFolderAdapterListener.onDialogItemClicked("restore",childFolder.id)
                }
            }
            // Returning true marks the click as handled for every item, including ids not matched
            // above.
            true
        }

        menu.show()
    }

    override fun getItemCount(): Int {
        return trendList.user_document_folders.size
    }


    /**
     * Called on each animation frame; every EXPANDING frame re-requests a smooth scroll to
     * currentPosition, as set by the latest onClickItem.
     */
    override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
        if (state == ExpandableLayout.State.EXPANDING) {
            rvFilter.smoothScrollToPosition(currentPosition)
        }
    }


    class UserDocumentFolderAdapterViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * kotterknife's bindView looks up the view lazily on first access.
         */
        val rl_trending: ConstraintLayout by bindView(R.id.Clrecent)
        /**
         * These lookups are nullable, but the binding code dereferences them with !!, so the
         * item_folder layout must contain these ids.
         */
        val rv_filter_child: RecyclerView? = itemView.findViewById(R.id.rv_filter_child)
        val imageView3: ImageView = itemView.findViewById<View>(R.id.imageView3) as ImageView
        val expandableLayout: ExpandableLayout? = itemView.findViewById(R.id.expandable_layout)

        fun bindItems(trending: String) {

            val txt = itemView.findViewById<TextView>(R.id.textFolder)
            txt.text = trending

        }
    }


}
