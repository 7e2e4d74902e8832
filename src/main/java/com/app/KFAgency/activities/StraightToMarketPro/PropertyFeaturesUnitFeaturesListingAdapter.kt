/*
 * Shows unit-feature beans as multi-select rows with an image, a title and a tick, and keeps each
 * bean's isSelected flag in step with its tick. Tapping a row flips the flag, adds or removes the
 * bean in a map keyed by its position, rebuilds a title list from that map and passes everything
 * to the listener. The first time a row is bound, it is also ticked if its title appears in the
 * comma-separated STMProActivity.selecteUnitFeature. The listener is reached both from taps and
 * during binding, so it must be set before rows appear.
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

import java.util.ArrayList
import java.util.HashMap

import kotterknife.bindView

class PropertyFeaturesUnitFeaturesListingAdapter(
    val propertyFeaturesUnitFeaturesList: ArrayList<PropertyFeaturesUnitFeaturesBean>

) : RecyclerView.Adapter<PropertyFeaturesUnitFeaturesListingAdapter.ViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder and read with !! by Glide, so it is non-null once
     * any holder has been created.
     */
    var mContext: Context? = null

    /**
     * A tap before setAdapterListener throws UninitializedPropertyAccessException, because the
     * click path has no try/catch.
     */
    lateinit var propertyFeaturesUnitFeaturesListingAdapterListener: PropertyFeaturesUnitFeaturesListingAdapterListener


    /**
     * Receives the touched bean, its position, its new selected state and the titles of every
     * currently selected bean.
     */
    interface PropertyFeaturesUnitFeaturesListingAdapterListener {
        fun onPropertyFeaturesUnitFeaturesItemClick(
            stmProGetPropertyFeaturesUnitFeaturesUnitFeature: PropertyFeaturesUnitFeaturesBean,
            position: Int,
            isSelected: Boolean,
            propertyFeaturesUnitFeaturesList: ArrayList<String>,

        )
    }

    fun setAdapterListener(propertyFeaturesUnitFeaturesListingAdapterListener: PropertyFeaturesUnitFeaturesListingAdapterListener) {
        this.propertyFeaturesUnitFeaturesListingAdapterListener =
            propertyFeaturesUnitFeaturesListingAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_property_features_multiselect_item, parent, false)
        mContext = parent.context
        return ViewHolder(view)
    }

    /**
     * Keyed by the row position as a string, so selecting the same row twice, by a tap or by
     * restoring, keeps a single entry.
     */
    var selectedPropertyFeaturesUnitFeaturesMap: HashMap<String, PropertyFeaturesUnitFeaturesBean> =
        HashMap()
    /**
     * Rebuilt from the map after every change; HashMap order is unspecified, so the titles need
     * not follow tap order or list order.
     */
    var selectedPropertyFeaturesUnitFeaturesList: ArrayList<String> = ArrayList()
    /**
     * Rows already checked against the saved selection string, so a row scrolled back into view is
     * not re-ticked after the user cleared it.
     */
    private val restoredPositions = HashSet<Int>()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The lambda captures this bind's position, and the bean's flag rather than the tick view
        // decides the toggle, so a recycled holder toggles the right item.
        holder.rl_district.setOnClickListener {


            if (propertyFeaturesUnitFeaturesList[position].isSelected) {
                propertyFeaturesUnitFeaturesList[position].isSelected = false
                holder.iv_tick.visibility = View.GONE
                selectedPropertyFeaturesUnitFeaturesMap.remove(position.toString())
            } else if (!propertyFeaturesUnitFeaturesList[position].isSelected) {
                propertyFeaturesUnitFeaturesList[position].isSelected = true
                holder.iv_tick.visibility = View.VISIBLE
                selectedPropertyFeaturesUnitFeaturesMap.put(
                    position.toString(),
                    propertyFeaturesUnitFeaturesList[position]
                )
            }

            selectedPropertyFeaturesUnitFeaturesList.clear()
            for ((key, value) in selectedPropertyFeaturesUnitFeaturesMap) {
                selectedPropertyFeaturesUnitFeaturesList.add("${value.title}")
            }



            propertyFeaturesUnitFeaturesListingAdapterListener.onPropertyFeaturesUnitFeaturesItemClick(
                propertyFeaturesUnitFeaturesList[position],
                position,
                propertyFeaturesUnitFeaturesList[position].isSelected,
                selectedPropertyFeaturesUnitFeaturesList
            )


        }


        // While the image loads, app_icon1 is shown.
        Glide.with(mContext!!).load(
            propertyFeaturesUnitFeaturesList[position].image
        )
            .centerCrop()
            .placeholder(R.drawable.app_icon1)
            .into(holder.iv_image)


        holder.tv_district.setText(
            propertyFeaturesUnitFeaturesList[position].title

        )
        // Set from the flag on every bind because a recycled holder may still show the previous
        // row's tick.
        holder.iv_tick.visibility =
            if (propertyFeaturesUnitFeaturesList[position].isSelected) View.VISIBLE else View.GONE


        // Mark this item as selected if its title is among the previously chosen unit features
        val edtTxt: String? = STMProActivity.selecteUnitFeature
        // For example, "Pool,Gym" splits into "Pool" and "Gym"; the match below is case-sensitive
        // and untrimmed, so "Pool, Gym" would not tick a row titled "Gym".
        val edtTxtArray: List<String>? =
            edtTxt?.split(",")
        try {
            // With a null selection string this !! throws and the catch logs it; the position is
            // then not added to restoredPositions, so the check runs again on the next bind.
            val edtTxtArrayLength: Int = edtTxtArray?.size!!
            for (j in 0 until edtTxtArrayLength) {
                Log.i("logdata87", edtTxtArray?.get(j))

                if (!restoredPositions.contains(position) && propertyFeaturesUnitFeaturesList[position].title.equals(
                        edtTxtArray?.get(j),
                        false
                    )
                ) {
                    propertyFeaturesUnitFeaturesList[position].isSelected = true
                    holder.iv_tick.visibility = View.VISIBLE
                    selectedPropertyFeaturesUnitFeaturesMap.put(
                        position.toString(),
                        propertyFeaturesUnitFeaturesList[position]
                    )
                }

                selectedPropertyFeaturesUnitFeaturesList.clear()
                for ((key, value) in selectedPropertyFeaturesUnitFeaturesMap) {
                    selectedPropertyFeaturesUnitFeaturesList.add("${value.title}")
                }



                // The listener is told this row's current state after each entry is compared,
                // whether or not that entry matched.
                propertyFeaturesUnitFeaturesListingAdapterListener.onPropertyFeaturesUnitFeaturesItemClick(
                    propertyFeaturesUnitFeaturesList[position],
                    position,
                    propertyFeaturesUnitFeaturesList[position].isSelected,
                    selectedPropertyFeaturesUnitFeaturesList
                )

            }
            // Only reached when the loop completes, marking the row as restored for the adapter's
            // lifetime.
            restoredPositions.add(position)
        } catch (e: Exception) {
            Log.i("Except80808", "Exception")
        }


    }

    override fun getItemCount(): Int {
        return propertyFeaturesUnitFeaturesList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_district: TextView by bindView((R.id.tv_district))
        val rl_district: RelativeLayout by bindView((R.id.rl_district))
        val iv_tick: ImageView by bindView((R.id.iv_tick))
        val iv_image: ImageView by bindView((R.id.iv_image))


    }
}
