/*
 * Shows an editable row for each entry in result, each with a YouTube link field and an embed
 * field, and collects the typed values per row. Edits are captured by two TextWatchers per
 * ViewHolder that write a fresh VideoLinksBean into videoLinksHashMap, keyed by adapter position.
 * On each bind, the old watchers are removed, the text is restored from the map, new watchers are
 * attached, and then any prefilled value from videoLinksArrayList is applied. sendVideosLinksData
 * passes the map to the listener. The listener must be set first through setAdapterListener.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R

import java.util.ArrayList
import java.util.HashMap

import kotterknife.bindView

class VideosLinksAdapter(result: ArrayList<String>,
                         context: Context,
                         videoLinksArrayList : ArrayList<VideoLinksBean>
) :
    RecyclerView.Adapter<VideosLinksAdapter.ViewHolder>() {

    val result: ArrayList<String>
    val context: Context
    private lateinit var view: View
    val videoLinksArrayList : ArrayList<VideoLinksBean>
    /**
     * Must be set before a row is tapped or sendVideosLinksData is called, or reading this
     * lateinit property throws.
     */
    lateinit var videosLinksAdapterListener: VideosLinksAdapterListener
    var mContext: Context? = null
    /**
     * Keyed by adapter position and holds the latest text of both fields; a row has an entry only
     * after one of its fields has changed.
     */
    var videoLinksHashMap: HashMap<Int, VideoLinksBean> = HashMap()
    /**
     * Both strings hold the most recent text typed in any row, not per-row values.
     */
    var youtubeLink = ""
    var embedVideo = ""

    init {
        this.result = result
        this.context = context
        this.videoLinksArrayList = videoLinksArrayList
    }

    fun setAdapterListener(videosLinksAdapterListener: VideosLinksAdapterListener) {
        this.videosLinksAdapterListener = videosLinksAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.layout_videos_item, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holderSearch: ViewHolder, position: Int) {
        holderSearch.et_youtubeLink.setTag(R.id.et_youtubeLink,position)
        holderSearch.et_embedVideo.setTag(R.id.et_embedVideo,position)
        holderSearch.itemView.findViewById<LinearLayout>(R.id.ll_videosItem).setOnClickListener {
            videosLinksAdapterListener.onVideoLinksItemClick(position)
        }

        // Detach the watchers from the previous bind first, since they captured the old position;
        // otherwise the setText calls below would write this row's text under that old key.
        holderSearch.youtubeWatcher?.let { holderSearch.et_youtubeLink.removeTextChangedListener(it) }
        holderSearch.embedWatcher?.let { holderSearch.et_embedVideo.removeTextChangedListener(it) }
        // When the map has no entry the value is null, which leaves the field empty.
        holderSearch.et_youtubeLink.setText(videoLinksHashMap[position]?.youtubeLink)
        holderSearch.et_embedVideo.setText(videoLinksHashMap[position]?.embedVideo)
        holderSearch.youtubeWatcher = object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.e("TAG", "onTextChanged: "+s )
                youtubeLink = s.toString()
                // Each edit replaces the row's entry with a new bean. The bean pairs this text
                // with the current text of this row's embed field.
                videoLinksHashMap.put(position,VideoLinksBean(youtubeLink,holderSearch.et_embedVideo.text.toString()))
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }
        // Watchers are attached only after the map restore, so restoring text does not write back
        // into the map.
        holderSearch.et_youtubeLink.addTextChangedListener(holderSearch.youtubeWatcher)
        holderSearch.embedWatcher = object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                Log.e("TAG", "onTextChanged: "+s )
                embedVideo = s.toString()
                // Mirrors the YouTube watcher, pairing this text with the row's current link
                // field.
                videoLinksHashMap.put(position,VideoLinksBean(holderSearch.et_youtubeLink.text.toString(),embedVideo))
            }

            override fun afterTextChanged(s: Editable?) {
            }

        }
        holderSearch.et_embedVideo.addTextChangedListener(holderSearch.embedWatcher)
        // This runs with the watchers attached, so each setText here also stores a bean in the map
        // for this position and replaces text restored from the map. If result has 3 rows but the
        // list holds 2 beans, position 2 throws IndexOutOfBoundsException, which is caught, and
        // the row keeps its restored text.
        if (videoLinksArrayList != null) {
            if (videoLinksArrayList.isNotEmpty()) {
                try {
                    if (videoLinksArrayList[position].youtubeLink != null) {
                        holderSearch.et_youtubeLink.setText(videoLinksArrayList[position].youtubeLink)
                    }
                    if (videoLinksArrayList[position].embedVideo != null) {
                        holderSearch.et_embedVideo.setText(videoLinksArrayList[position].embedVideo)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Holds its current watchers so the next bind of this recycled holder can remove them.
     */
    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val et_youtubeLink: EditText by bindView(R.id.et_youtubeLink)
        val et_embedVideo: EditText by bindView(R.id.et_embedVideo)
        var youtubeWatcher: TextWatcher? = null
        var embedWatcher: TextWatcher? = null
    }

    /**
     * Row count comes from result, not from videoLinksArrayList.
     */
    override fun getItemCount(): Int {
        return result.size
    }

    interface VideosLinksAdapterListener {
        fun onVideoLinksItemClick(position: Int)
        fun onSendVideoLinksData(videoLinksHashMap: HashMap<Int, VideoLinksBean>)
    }

    /**
     * Passes the same map instance the adapter keeps editing; rows never edited or prefilled have
     * no key in it.
     */
    fun sendVideosLinksData() {
        videosLinksAdapterListener.onSendVideoLinksData(videoLinksHashMap)
    }
}
