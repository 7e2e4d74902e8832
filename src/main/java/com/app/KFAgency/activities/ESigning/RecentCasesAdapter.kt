/*
 * Lists the child folders of one UserDocument as rows, and each row can expand to show that
 * folder's files in a nested horizontal list. Binding a row fills in the folder name and wires two
 * taps. A row tap flips the folder's isExpanded flag and swaps the arrow icon. An overflow icon
 * opens a popup menu whose choice is passed, with the folder id, to the registered listener. The
 * adapter also listens to each expandable section, and while one is expanding it scrolls the outer
 * list to the last tapped position. setAdapterListener must be called before any menu item is
 * chosen, because the listener is lateinit.
 */
package com.app.KFAgency.activities.ESigning

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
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
import com.app.KFAgency.models.ESigning.GetFolderFiles.ChildFolder
import com.app.KFAgency.models.ESigning.GetFolderFiles.UserDocument

import kotterknife.bindView

import net.cachapa.expandablelayout.ExpandableLayout

class RecentCasesAdapter(
    val trendList: UserDocument,
    val rvFilter: RecyclerView
) :
    RecyclerView.Adapter<RecentCasesAdapter.ViewHolder>(), ExpandableLayout.OnExpansionUpdateListener {
    /**
     * Position of the row last tapped. onExpansionUpdate scrolls rvFilter to it, so onClickItem
     * sets it before calling expand().
     */
    private var currentPosition: Int = 0
    /**
     * Holds only the most recently created child adapter, since each bind of a folder with files
     * replaces it.
     */
    private var docESignInChildAdapter: DocESignInChildAdapter? = null


    lateinit var recentCasesAdapterListener: RecentCasesAdapterListener

    fun setAdapterListener(recentCasesAdapterListener: RecentCasesAdapterListener) {
        this.recentCasesAdapterListener = recentCasesAdapterListener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rl_trending: ConstraintLayout by bindView(R.id.Clrecent)
        val rv_filter_child = itemView.findViewById<RecyclerView>(R.id.rv_filter_child)
        val imageView3 = itemView.findViewById(R.id.imageView3) as ImageView
        val expandableLayout = itemView.findViewById<ExpandableLayout>(R.id.expandable_layout)
        fun bindItems(trending: String) {
            val textItem = itemView.findViewById(R.id.textFolder) as TextView
            textItem.text = trending

        }
    }


    /**
     * Captured in onCreateViewHolder. The child adapter and the popup menu read it with !!, so
     * they rely on a view holder having been created first.
     */
    var mContext: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_folder, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindItems(trendList.child_folders[position].folder_name)
        holder.itemView.setOnClickListener {

            onClickItem(holder)

        }
        holder.itemView.findViewById<ImageView>(R.id.imageView4).setOnClickListener {

            var view = holder.itemView.findViewById<ImageView>(R.id.imageView4)

            // The folder comes from the position captured at bind time, whereas onClickItem reads
            // adapterPosition at tap time.
            showPopMenudialogue(view, trendList.child_folders[position])
        }
        // A new horizontal LinearLayoutManager is set on every bind, including binds of recycled
        // holders.
        holder.rv_filter_child.setLayoutManager(
            LinearLayoutManager(
                mContext,
                RecyclerView.HORIZONTAL,
                false
            )
        );
        // Folders with files get a fresh child adapter, and the interpolator and expansion
        // listener are attached only in this branch. A null files list clears the nested adapter,
        // so a recycled holder drops the files it showed before.
        if(trendList.child_folders[position].files!=null){
            docESignInChildAdapter =
                DocESignInChildAdapter(trendList.child_folders[position].files, mContext!!, holder.rv_filter_child)
            holder.rv_filter_child.adapter = docESignInChildAdapter;

            holder.expandableLayout.setInterpolator(OvershootInterpolator())
            holder.expandableLayout.setOnExpansionUpdateListener(this@RecentCasesAdapter)
        } else {
            holder.rv_filter_child.adapter = null
        }

    }

    private fun onClickItem(holder: ViewHolder) {


        // Ignores taps on a holder that is no longer bound to a position.
        if (holder.adapterPosition == RecyclerView.NO_POSITION) return
        currentPosition = holder.adapterPosition
        // The section is collapsed before the flag is checked, so in the else branch expand()
        // follows straight after.
        holder.expandableLayout!!.collapse()
        // Example: a folder whose flag is true becomes false and shows show_more. Any other value
        // becomes true and shows show_less.
        if (trendList.child_folders[currentPosition].isExpanded == true) {

            trendList.child_folders[currentPosition].isExpanded = false
            holder.expandableLayout!!.collapse()
            holder.imageView3.setImageResource(R.drawable.show_more)
        } else {

            trendList.child_folders[currentPosition].isExpanded = true
            holder.expandableLayout!!.expand()
            holder.imageView3.setImageResource(R.drawable.show_less)
        }

    }

    private fun showPopMenudialogue(imageView: ImageView, child_folders: ChildFolder) {
        val menu= PopupMenu(mContext!!, imageView)
        menu.menuInflater.inflate(
            R.menu.popup_menu,
            menu.menu
        )
        // Each of the four menu ids sends a fixed action string plus the folder id. Any other id
        // is ignored, and returning true marks the click as handled.
        menu.setOnMenuItemClickListener { item: MenuItem? ->
            when (item?.itemId) {
                R.id.rename -> recentCasesAdapterListener.onDialogItemClicked("rename",child_folders.id)
                R.id.delete -> recentCasesAdapterListener.onDialogItemClicked("delete",child_folders.id)
                R.id.edit -> recentCasesAdapterListener.onDialogItemClicked("Edit",child_folders.id)
                R.id.archieve -> recentCasesAdapterListener.onDialogItemClicked("archieve",child_folders.id)

            }

            true
        }
        menu.show()

    }

    override fun getItemCount() = trendList.child_folders.size

    /**
     * Fires for every section registered in onBindViewHolder. While a section is EXPANDING, the
     * outer list smooth-scrolls to currentPosition.
     */
    override fun onExpansionUpdate(expansionFraction: Float, state: Int) {
        if (state == ExpandableLayout.State.EXPANDING) {
            rvFilter.smoothScrollToPosition(currentPosition)
        }
    }

    interface RecentCasesAdapterListener {

        /**
         * The first argument carries the action string chosen in the popup menu, and id is the
         * folder's id.
         */
        fun onDialogItemClicked(position: String,id:Int)

    }
}
