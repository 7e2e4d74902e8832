/*
 * Lists the option labels from trendList as rows of item_doc_esigning, each showing the label text
 * and an icon chosen from that label. A tap on a row's rl_trending layout reports the label to
 * projectsAdapterListener. That listener belongs to this instance and must be set with
 * setAdapterListener before any row is tapped.
 */
package com.app.KFAgency.activities.ESigning

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import kotterknife.bindView

class DocEsignINAdapter(val trendList: Array<String>) :
    RecyclerView.Adapter<DocEsignINAdapter.ViewHolder>() {
    var mContext: Context? = null
    lateinit var projectsAdapterListener: ProjectsAdapterListener
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_doc_esigning, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }
    interface ProjectsAdapterListener {
        fun onItemClick(trending: String)
    }

    fun setAdapterListener(
        projectsAdapterListener: ProjectsAdapterListener
    ) {
        this.projectsAdapterListener = projectsAdapterListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.bindItems(trendList[position])


        holder.rl_trending.setOnClickListener {
            // The label is read with the position captured at bind time, and an unset listener
            // throws UninitializedPropertyAccessException here.
            projectsAdapterListener.onItemClick(trendList[position])
        }
    }




    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up lazily from itemView on first access, then reused for the holder's lifetime.
         */
        val rl_trending by bindView<RelativeLayout>(R.id.rl_trending)



        fun bindItems(
            trending: String
        ) {
            val name = itemView.findViewById<TextView>(R.id.tvName)
            val ivTrending = itemView.findViewById<ImageView>(R.id.ivTrending)
            name.text = trending


            // Only these four exact labels set an icon; any other label leaves whatever image the
            // view held before, including one from a recycled row.
            when(trending) {
                "Take a Picture" -> {
                    ivTrending.setImageResource(R.drawable.camera)
                }
                "CameraRoll" -> {
                    ivTrending.setImageResource(R.drawable.cameraroll)
                }
                "File Browser" -> {
                    ivTrending.setImageResource(R.drawable.file)
                }
                "Email" -> {
                    ivTrending.setImageResource(R.drawable.email)
                }
            }
        }


    }



    override fun getItemCount(): Int {
        return trendList.size
    }
}
