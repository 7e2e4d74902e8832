/*
 * Lists project files as rows with a name label and a checkbox, and reports each check, uncheck
 * and name tap to a listener. The checked state is kept in the adapter as a set of row positions
 * and restored on every bind. Each listener call passes both the file and its position, and
 * setAdapterListener must run before the first interaction.
 */
package com.app.KFAgency.activities.Projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import com.app.KFAgency.R
import com.app.KFAgency.models.ProjectDetailsFile

import kotterknife.bindView

class ProjectFileAdapter( val projectDetailsFile: ArrayList<ProjectDetailsFile>) : androidx.recyclerview.widget.RecyclerView.Adapter<ProjectFileAdapter.ViewHolder>() {

    var mContext: Context? = null
    /**
     * Keyed by index into projectDetailsFile. HashSet ignores repeated adds, so checking an
     * already stored position still leaves only one entry.
     */
    private val checkedPositions = HashSet<Int>()
    lateinit var projectFileAdapterListener: ProjectFileAdapterListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val contentView = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_files, parent, false)
        mContext = parent.context
        return ViewHolder(contentView)
    }

    fun setAdapterListener(projectFileAdapterListener: ProjectFileAdapterListener) {
        this.projectFileAdapterListener = projectFileAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        print("toppp" + projectDetailsFile[position])
        holder.bindItems(projectDetailsFile[position])
        // Detaching the old listener first matters on recycled holders. Take a holder last bound
        // to checked position 3 and now bound to unchecked position 7. Setting isChecked to false
        // would otherwise fire the old lambda, which removes 3 from the set and reports
        // onItemUncheck for file 3.
        holder.cb_file.setOnCheckedChangeListener(null)
        holder.cb_file.isChecked = checkedPositions.contains(position)

        holder.cb_file.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                checkedPositions.add(position)
                projectFileAdapterListener.onItemCheck(projectDetailsFile[position], position)
            } else {
                checkedPositions.remove(position)
                projectFileAdapterListener.onItemUncheck(projectDetailsFile[position], position)
            }


        }

        // Tapping the name is separate from the checkbox and leaves checkedPositions unchanged.
        holder.tv_file_name.setOnClickListener {
            projectFileAdapterListener.onItemClick(projectDetailsFile[position], position)
        }


    }

    override fun getItemCount(): Int {
        return projectDetailsFile.size
    }

    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val tv_file_name by bindView<TextView>(R.id.tv_file_name)
        val cb_file by bindView<CheckBox>(R.id.cb_file)

        /**
         * Only the name is written here. The checkbox state is set by the adapter.
         */
        fun bindItems(projectDetailsFile: ProjectDetailsFile) {
            tv_file_name.text = projectDetailsFile.file_name
        }
    }

    public interface ProjectFileAdapterListener {
        fun onItemClick(projectDetailsFile: ProjectDetailsFile, position: Int)
        fun onItemCheck(projectDetailsFile: ProjectDetailsFile, position: Int)
        fun onItemUncheck(projectDetailsFile: ProjectDetailsFile, position: Int)
    }
}
