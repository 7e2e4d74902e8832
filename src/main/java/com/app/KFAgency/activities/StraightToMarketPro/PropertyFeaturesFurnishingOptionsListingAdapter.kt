/*
 * Binds furnishing options to rows showing a Glide-loaded image, a title and a tick. A tap flips
 * the bean's isSelected flag, updates a map of chosen beans keyed by position, rebuilds the list
 * of chosen titles from that map and passes it to the listener. On a row's first bind, the row is
 * also ticked if its title appears in the comma-separated selection held by STMProActivity.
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

public class PropertyFeaturesFurnishingOptionsListingAdapter(val propertyFeaturesFurnishingsOptionsList: ArrayList<PropertyFeaturesFurnishingOptionsBean>) :
    RecyclerView.Adapter<PropertyFeaturesFurnishingOptionsListingAdapter.ViewHolder>() {

    /**
     * Must be set through setAdapterListener before any row is tapped or matches the saved
     * selection, or the lateinit access throws.
     */
    lateinit var propertyFeaturesFurnishingOptionsListingAdapterListener: PropertyFeaturesFurnishingOptionsListingAdapterListener
    /**
     * Taken from the parent in onCreateViewHolder, which runs before a holder is bound, so the !!
     * in onBindViewHolder finds it set.
     */
    var mContext: Context? = null
    /**
     * Chosen beans keyed by position as a string; HashMap order is unspecified, so titles built
     * from it need not follow tap order.
     */
    var selectedPropertyFeaturesFurnishingsOptionsMap: HashMap<String, PropertyFeaturesFurnishingOptionsBean> =
        HashMap()
    /**
     * Refilled in place after every change and handed to the listener, so a listener keeping the
     * reference sees later updates.
     */
    var selectedPropertyFeaturesFurnishingsOptionsList: ArrayList<String> = ArrayList()
    /**
     * Positions already checked against the saved selection without error; later binds skip the
     * check, so a row the user unticks is not re-ticked when rebound.
     */
    private val restoredPositions = HashSet<Int>()
    fun setAdapterListener(propertyFeaturesFurnishingOptionsListingAdapterListener: PropertyFeaturesFurnishingOptionsListingAdapterListener) {

        this.propertyFeaturesFurnishingOptionsListingAdapterListener =
            propertyFeaturesFurnishingOptionsListingAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.layout_property_features_multiselect_item, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.rl_district.setOnClickListener(View.OnClickListener {

            if (propertyFeaturesFurnishingsOptionsList.get(position).isSelected) {
                propertyFeaturesFurnishingsOptionsList.get(position).isSelected = false
                holder.iv_tick.visibility = View.GONE
                selectedPropertyFeaturesFurnishingsOptionsMap.remove(position.toString())
            } else if (!propertyFeaturesFurnishingsOptionsList.get(position).isSelected) {
                propertyFeaturesFurnishingsOptionsList.get(position).isSelected = true
                holder.iv_tick.visibility = View.VISIBLE

                selectedPropertyFeaturesFurnishingsOptionsMap.put(
                    position.toString(),
                    propertyFeaturesFurnishingsOptionsList.get(position)
                )
            }

            // Cleared and refilled from the map so removed entries drop out; after ticking
            // positions 0 and 2 and then unticking 0, only the title at 2 remains.
            selectedPropertyFeaturesFurnishingsOptionsList.clear()

            for ((key, value) in selectedPropertyFeaturesFurnishingsOptionsMap) {

                selectedPropertyFeaturesFurnishingsOptionsList.add(value.title.toString())

            }
            propertyFeaturesFurnishingOptionsListingAdapterListener.onPropertyFeaturesFurnishingOptionsItemClick(
                propertyFeaturesFurnishingsOptionsList.get(position),
                position,
                propertyFeaturesFurnishingsOptionsList.get(position).isSelected,
                selectedPropertyFeaturesFurnishingsOptionsList
            )
        })

        Glide.with(mContext!!)
            .load(propertyFeaturesFurnishingsOptionsList.get(position).image)
            .centerCrop()
            .placeholder(R.drawable.app_icon1)
            .into(holder.iv_image)

        holder.tv_district.text = propertyFeaturesFurnishingsOptionsList.get(position).title
        // Reset from the bean on every bind because a recycled holder may still show another row's
        // tick.
        holder.iv_tick.visibility =
            if (propertyFeaturesFurnishingsOptionsList.get(position).isSelected) View.VISIBLE else View.GONE

        val selectedFurnishingOption: String? = STMProActivity.selecteFurnishingOption

        // A saved value "Sofa,Bed" splits into "Sofa" and "Bed"; pieces are not trimmed, so "Sofa,
        // Bed" gives " Bed", which does not match a title "Bed".
        val selectedFurnishingOptionStringArray = selectedFurnishingOption?.split(",")

        // check selected furnishing options
        try {
            // A null saved string makes the !! throw; the catch below swallows it and the position
            // is not marked, so the check runs again on the next bind.
            for (i in 0 until selectedFurnishingOptionStringArray?.size!!) {
                Log.i("samirdata87", selectedFurnishingOptionStringArray?.get(i))
                // With ignoreCase false, a piece must match the title exactly, case included.
                if (!restoredPositions.contains(position) && propertyFeaturesFurnishingsOptionsList[position].title.equals(
                        selectedFurnishingOptionStringArray?.get(i),
                        false
                    )
                ) {
                    propertyFeaturesFurnishingsOptionsList[position].isSelected = true
                    holder.iv_tick.visibility = View.VISIBLE
                    selectedPropertyFeaturesFurnishingsOptionsMap.put(
                        position.toString(),
                        propertyFeaturesFurnishingsOptionsList[position]
                    )

                    selectedPropertyFeaturesFurnishingsOptionsList.clear()

                    for ((key, value) in selectedPropertyFeaturesFurnishingsOptionsMap) {

                        selectedPropertyFeaturesFurnishingsOptionsList.add(value.title.toString())

                    }
                    // Restored selections reach the listener the same way taps do, with isSelected
                    // true.
                    propertyFeaturesFurnishingOptionsListingAdapterListener.onPropertyFeaturesFurnishingOptionsItemClick(
                        propertyFeaturesFurnishingsOptionsList.get(position),
                        position,
                        propertyFeaturesFurnishingsOptionsList.get(position).isSelected,
                        selectedPropertyFeaturesFurnishingsOptionsList
                    )
                }
            }
            // Marked even when no piece matched, so that position is not compared again.
            restoredPositions.add(position)
        } catch (e: Exception) {
            Log.i("Except80808", "Exception")
        }
    }


    override fun getItemCount(): Int {
        return propertyFeaturesFurnishingsOptionsList.size
    }


    /**
     * bindView looks each view up by id lazily, on first access.
     */
    public class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tv_district: TextView by bindView(R.id.tv_district)
        val rl_district: RelativeLayout by bindView(R.id.rl_district)
        val iv_tick: ImageView by bindView(R.id.iv_tick)
        val iv_image: ImageView by bindView(R.id.iv_image)
    }

    /**
     * The last argument is the adapter's shared title list, not a copy, so later taps change it.
     */
    interface PropertyFeaturesFurnishingOptionsListingAdapterListener {
        fun onPropertyFeaturesFurnishingOptionsItemClick(
            stmProGetPropertyFeaturesFurnishingOptionsFurnishingOption: PropertyFeaturesFurnishingOptionsBean,
            position: Int, isSelected: Boolean,
            propertyFeaturesFurnishingsOptionsList: ArrayList<String>
        )

    }
}
