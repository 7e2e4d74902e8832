/*
 * Shows each portal listing site as a card with its title and a logo loaded by Glide, and styles
 * the card as enabled or dimmed from the site's active, isLoggedIn and isClickable flags.
 * onBindViewHolder fills the row through ViewHolder.bindItems and then attaches click and
 * long-click handlers. Those handlers pass the tapped item and its index to the listener given
 * through setAdapterListener. Dimming changes only how the card looks, so taps on dimmed cards are
 * still passed on.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.util.Log

import kotterknife.bindView

class STMProPortalsAdapter(val portalsList: ArrayList<STMProGetPortalsListingSite>) :
    RecyclerView.Adapter<STMProPortalsAdapter.ViewHolder>() {
    var mContext: Context? = null
    /**
     * lateinit, so setAdapterListener must run before any card is tapped or long-pressed,
     * otherwise reading this throws UninitializedPropertyAccessException.
     */
    lateinit var stmProPortalsAdapterListener: STMProPortalsAdapterListener
    fun setAdapterListener(stmProPortalsAdapterListener: STMProPortalsAdapterListener) {
        this.stmProPortalsAdapterListener = stmProPortalsAdapterListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_stm_pro_portals_item, parent, false)
        mContext = parent.context
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The handlers capture the index from bind time and look the item up in portalsList again
        // when tapped, so the list must still hold that index.
        val postion = position
        holder.bindItems(portalsList[position])
        holder.backGroundImage.setOnClickListener { view ->
            val portalsItem = portalsList[postion]
            stmProPortalsAdapterListener.onPortalItemClick(portalsItem, postion)
            Log.i("firstone", portalsList[postion].toString())
            Log.i("firstone", postion.toString())

        }
        holder.backGroundImage.setOnLongClickListener { view ->
            val portalsItem = portalsList[postion]
            stmProPortalsAdapterListener.onPortalItemLongClick(portalsItem, postion)
            // Returning true marks the long press as handled, so the plain click handler is not
            // run for the same gesture.
            true
        }



    }

    override fun getItemCount(): Int {
        return portalsList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * bindView looks these views up lazily on first access and then reuses them for this
         * holder.
         */
        val backGroundImage: CardView by bindView(R.id.backGroundImage)
        val rl_item: RelativeLayout by bindView(R.id.rl_item)
        val rl_item1: RelativeLayout by bindView(R.id.rl_item1)
        fun bindItems(stmProGetPortalsListingSite: STMProGetPortalsListingSite) {
            // These two views are looked up with findViewById on every bind rather than through
            // bindView.
            val tvItemTitle = itemView.findViewById<View>(R.id.tvItemTitle) as TextView
            val ivForIcon = itemView.findViewById<View>(R.id.ivForIcon) as ImageView
            tvItemTitle.text = stmProGetPortalsListingSite.title
            var imageUrl = stmProGetPortalsListingSite.logo
            Glide.with(itemView.context).load(imageUrl).into(ivForIcon)
            // The full-colour style needs all three flags true: a white card, an opaque icon and
            // the contact_shadow background. Any false flag gives the grey card, a
            // half-transparent icon and contact_shadow_disabled. For example, active true,
            // isLoggedIn true and isClickable false takes the dimmed branch.
            if (stmProGetPortalsListingSite.active) {
                if (stmProGetPortalsListingSite.isLoggedIn) {
                    if (stmProGetPortalsListingSite.isClickable) {
                        backGroundImage.setCardBackgroundColor(itemView.context.resources.getColor(R.color.bg_white))
                        ivForIcon.setAlpha(1F)
                        rl_item.background = itemView.context.resources.getDrawable(R.drawable.contact_shadow)
                        rl_item.setBackgroundDrawable(itemView.context.resources.getDrawable(R.drawable.contact_shadow))
                        // rl_item1 gets the same grey in every branch, so only the card, icon and
                        // rl_item differ between states.
                        rl_item1.setBackgroundColor(Color.parseColor("#dcdddf"))
                    } else {
                        backGroundImage.setCardBackgroundColor(Color.parseColor("#dcdddf"))
                        ivForIcon.setAlpha(0.5F)
                        rl_item.background = itemView.context.resources.getDrawable(R.drawable.contact_shadow_disabled)
                        rl_item.setBackgroundDrawable(itemView.context.resources.getDrawable(R.drawable.contact_shadow_disabled))
                        rl_item1.setBackgroundColor(Color.parseColor("#dcdddf"))
                    }
                } else {
                    backGroundImage.setCardBackgroundColor(Color.parseColor("#dcdddf"))
                    ivForIcon.setAlpha(0.5F)
                    rl_item.background = itemView.context.resources.getDrawable(R.drawable.contact_shadow_disabled)
                    rl_item.setBackgroundDrawable(itemView.context.resources.getDrawable(R.drawable.contact_shadow_disabled))
                    rl_item1.setBackgroundColor(Color.parseColor("#dcdddf"))
                }


            } else {
                backGroundImage.setCardBackgroundColor(Color.parseColor("#dcdddf"))
                ivForIcon.setAlpha(0.5F)
                rl_item.background = itemView.context.resources.getDrawable(R.drawable.contact_shadow_disabled)
                rl_item.setBackgroundDrawable(itemView.context.resources.getDrawable(R.drawable.contact_shadow_disabled))
                rl_item1.setBackgroundColor(Color.parseColor("#dcdddf"))

            }

        }
    }

    /**
     * Implemented by the host screen, and both callbacks receive the item from portalsList
     * together with its adapter index.
     */
    interface STMProPortalsAdapterListener {
        fun onPortalItemClick(portalsListingItem: STMProGetPortalsListingSite, position: Int)
        fun onPortalItemLongClick(portalsListingItem: STMProGetPortalsListingSite, position: Int)
    }
}
