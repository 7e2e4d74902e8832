/*
 * Shows one editable link row per entry in result and collects what the user types into
 * virtualToursLinksHashMap, keyed by row position. On each bind the row's previous TextWatcher is
 * detached, the stored text is restored, and a fresh watcher is attached that records every change
 * for that position. Rows whose position is below the size of embedVirtualToursArrayList are then
 * prefilled from it. Because the watcher is already attached at that point, the prefill is also
 * written into the map. sendVirtualToursLinksData hands the map to the listener, which must be set
 * first through setAdapterListener.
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

class VirtualToursLinksAdapter(
    val result: ArrayList<String>,
    val context: Context,
    val embedVirtualToursArrayList: ArrayList<String>
) : RecyclerView.Adapter<VirtualToursLinksAdapter.ViewHolder>() {
    var mContext: Context? = null
    /**
     * Holds a value only for rows whose text was set or typed while a watcher was attached; other
     * rows have no key.
     */
    var virtualToursLinksHashMap: HashMap<Int, String> = HashMap<Int, String>()
    lateinit var virtualToursLinksAdapterListener: VirtualToursLinksAdapterListener
    fun setAdapterListener(virtualToursLinksAdapterListener: VirtualToursLinksAdapterListener) {
        this.virtualToursLinksAdapterListener = virtualToursLinksAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_virtual_tour_item, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    private var view: View? = null
    /**
     * Last text seen by any row's watcher, shared across all rows.
     */
    var embedVirtualTour: String = ""
    override fun onBindViewHolder(holderSearch: ViewHolder, position: Int) {
        // Stores the row position as a view tag under the et_virtualTour id.
        holderSearch.et_virtualTour.setTag(R.id.et_virtualTour, position)
        holderSearch.itemView.findViewById<LinearLayout>(R.id.ll_virtualTour).setOnClickListener {
            virtualToursLinksAdapterListener.onVirtualTourLinksItemClick(position)
        }

        // Detaching the old watcher first keeps the setText below, and any reuse of this holder
        // for another row, from writing into the previous position's entry.
        holderSearch.textWatcher?.let { holderSearch.et_virtualTour.removeTextChangedListener(it) }
        holderSearch.et_virtualTour.setText(virtualToursLinksHashMap[position] ?: "")
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each change overwrites the map entry for the position captured at bind time, and
            // clearing the field stores an empty string rather than removing the key.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.e("TAG", "onTextChanged: "+s )
                embedVirtualTour = s.toString()

                virtualToursLinksHashMap.put(position, embedVirtualTour)

            }

            override fun afterTextChanged(s: Editable?) {

            }

        }
        holderSearch.textWatcher = watcher
        holderSearch.et_virtualTour.addTextChangedListener(watcher)

        if (embedVirtualToursArrayList != null) {
            if (embedVirtualToursArrayList.isNotEmpty()) {
                // If embedVirtualToursArrayList is shorter than result, the extra rows are left
                // empty.
                try {
                    // For example, with 3 result rows and 2 embedded links, rows 0 and 1 get the
                    // links and row 2 keeps the value restored from the map.
                    if (position < embedVirtualToursArrayList.size) {
                        holderSearch.et_virtualTour.setText(embedVirtualToursArrayList.get(position))
                    }

                } catch (e: Exception) {

                }
            }
        }

    }

    override fun getItemCount(): Int {
        return result.size
    }

    fun sendVirtualToursLinksData() {
        // The listener receives this same map object, so later edits keep changing what it holds.
        virtualToursLinksAdapterListener.onSendVirtualToursLinksData(virtualToursLinksHashMap)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val et_virtualTour by bindView<EditText>(R.id.et_virtualTour)
        /**
         * The watcher currently attached to et_virtualTour, kept so the next bind can detach it.
         */
        var textWatcher: TextWatcher? = null
    }

    interface VirtualToursLinksAdapterListener {
        fun onVirtualTourLinksItemClick(position: Int)
        fun onSendVirtualToursLinksData(virtualToursLinksHashMap: HashMap<Int, String>)
    }
}
