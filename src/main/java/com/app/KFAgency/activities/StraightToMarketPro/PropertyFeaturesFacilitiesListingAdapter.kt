/*
 * A RecyclerView adapter that shows property features and facilities as a multi-select list, each
 * row with a title, an image loaded by Glide and a tick. Tapping a row flips the bean's isSelected
 * flag and adds or removes the bean in a map keyed by position. It then rebuilds the list of
 * selected titles and hands it to the listener. On bind, rows whose title appears in the
 * comma-separated STMProActivity.selecteFacalities are marked selected once per position.
 * setAdapterListener must run before any bind, because the lateinit listener is called from
 * onBindViewHolder.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.bumptech.glide.Glide

import kotterknife.bindView

class PropertyFeaturesFacilitiesListingAdapter(val propertyFeaturesFacilitiesList: ArrayList<PropertyFeaturesFacilitiesBean>) : RecyclerView.Adapter<PropertyFeaturesFacilitiesListingAdapter.ViewHolder>() {

    var mContext: Context? = null
    lateinit var propertyFeaturesFacilitiesListingAdapterListener: PropertyFeaturesFacilitiesListingAdapterListener
    /**
     * Keyed by the position as a string, so a row can be in the map at most once; HashMap order
     * decides the order of titles in the list.
     */
    var selectedPropertyFeaturesFacilitiesMap: HashMap<String, PropertyFeaturesFacilitiesBean> = HashMap()
    /**
     * One shared instance, cleared and refilled before each callback, so the listener always
     * receives this same list object.
     */
    var selectedPropertyFeaturesFacilitiesList: ArrayList<String> = ArrayList()
    /**
     * Positions whose selection has already been restored, so a later rebind does not re-tick a
     * row the user has since deselected.
     */
    private val restoredPositions = HashSet<Int>()
    fun setAdapterListener(propertyFeaturesFacilitiesListingAdapterListener: PropertyFeaturesFacilitiesListingAdapterListener) {
        this.propertyFeaturesFacilitiesListingAdapterListener = propertyFeaturesFacilitiesListingAdapterListener
    }

    interface PropertyFeaturesFacilitiesListingAdapterListener {
        fun onPropertyFeaturesFacilitiesItemClick(stmProGetPropertyFeaturesFacilitiesFacility: PropertyFeaturesFacilitiesBean, position: Int, isSelected: Boolean, propertyFeaturesFacilitiesList: ArrayList<String>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(
                R.layout.layout_property_features_multiselect_item, parent, false)
        // Kept for Glide in onBindViewHolder, which only runs after at least one holder has been
        // created.
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return propertyFeaturesFacilitiesList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.rl_district.setOnClickListener {
            if (propertyFeaturesFacilitiesList[position].isSelected) {
                propertyFeaturesFacilitiesList[position].isSelected = false
                holder.iv_tick.visibility = View.GONE
                selectedPropertyFeaturesFacilitiesMap.remove(position.toString())

            } else if (!propertyFeaturesFacilitiesList[position].isSelected) {
                propertyFeaturesFacilitiesList[position].isSelected = true
                holder.iv_tick.visibility = View.VISIBLE
                selectedPropertyFeaturesFacilitiesMap[position.toString()] = propertyFeaturesFacilitiesList[position]
            }
            // Rebuilt from the map, so with positions 0 and 3 selected the list holds exactly
            // those two titles.
            selectedPropertyFeaturesFacilitiesList.clear()
            val it = selectedPropertyFeaturesFacilitiesMap.entries.iterator()
            while (it.hasNext()) {
                val (key, value) = it.next()
                selectedPropertyFeaturesFacilitiesList.add(value.title.toString())
            }
            propertyFeaturesFacilitiesListingAdapterListener.onPropertyFeaturesFacilitiesItemClick(
                    propertyFeaturesFacilitiesList[position], position, propertyFeaturesFacilitiesList[position].isSelected, selectedPropertyFeaturesFacilitiesList)
        }
        Glide.with(mContext!!).load(propertyFeaturesFacilitiesList[position].image).centerCrop()
                .placeholder(R.drawable.app_icon1).into(holder.iv_image)
        holder.tv_district.text = propertyFeaturesFacilitiesList[position].title
        // Set from the model on every bind, because a recycled holder may still show the tick of
        // another row.
        holder.iv_tick.visibility = if (propertyFeaturesFacilitiesList[position].isSelected) View.VISIBLE else View.GONE

        // Restore the selection from the comma-separated facilities already chosen in STMProActivity
        val fds = STMProActivity.selecteFacalities?.split(",")
        try {
            // If selecteFacalities is null, the size access throws and the catch below runs, so
            // this position is not recorded in restoredPositions.
            for (j in 0 until fds?.size!!) {
                Log.i("jordandata87", fds?.get(j))
                // For "Pool,Gym", a row titled "Gym" matches when j is 1; the callback below still
                // fires once per split entry, so twice here.
                if (!restoredPositions.contains(position) && propertyFeaturesFacilitiesList[position].title.equals(fds?.get(j))) {
                    propertyFeaturesFacilitiesList[position].isSelected = true
                    holder.iv_tick.visibility = View.VISIBLE
                    selectedPropertyFeaturesFacilitiesMap[position.toString()] = propertyFeaturesFacilitiesList[position]
                }

                selectedPropertyFeaturesFacilitiesList.clear()
                val it = selectedPropertyFeaturesFacilitiesMap.entries.iterator()
                while (it.hasNext()) {
                    val (key, value) = it.next()
                    selectedPropertyFeaturesFacilitiesList.add(value.title.toString())
                }
                propertyFeaturesFacilitiesListingAdapterListener.onPropertyFeaturesFacilitiesItemClick(
                        propertyFeaturesFacilitiesList[position], position, propertyFeaturesFacilitiesList[position].isSelected, selectedPropertyFeaturesFacilitiesList)
            }
            // Recorded only after the loop finishes, so later binds of this position skip the
            // title matching.
            restoredPositions.add(position)
        } catch (e: Exception) {
            Log.i("Except80808", "Exception")
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_district: TextView by bindView(R.id.tvdest)
        val rl_district: RelativeLayout by bindView(R.id.rl_main)
        val iv_tick: ImageView by bindView(R.id.iv_tick)
        val iv_image:ImageView by bindView(R.id.iv_image)
    }
}
