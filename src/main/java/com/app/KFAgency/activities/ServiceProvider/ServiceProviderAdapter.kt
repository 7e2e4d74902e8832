/*
 * Shows a list of Provider records as serviceprovider_item rows in a RecyclerView. Each row shows
 * the name, company and description only when they are non-null, and loads the avatar through
 * Glide as a circle, falling back to ic_user. Call, SMS and WhatsApp buttons are dimmed and made
 * unclickable when the matching number is null. Taps are forwarded to a ServiceProviderInterface
 * that the caller supplies through ClickIitem; it must be set before any tap, since each listener
 * dereferences it with !!.
 */
package com.app.KFAgency.activities.ServiceProvider

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.models.Provider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class ServiceProviderAdapter (val result: ArrayList<Provider>, val context: Context) : RecyclerView.Adapter<com.app.KFAgency.activities.ServiceProvider.PropertyTypeDetailsViewHolder>() {

    /**
     * Stays null until ClickIitem is called; a button tap before then throws NullPointerException.
     */
    private var serviceProviderInterface: ServiceProviderInterface? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): com.app.KFAgency.activities.ServiceProvider.PropertyTypeDetailsViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.serviceprovider_item, parent, false)
        return com.app.KFAgency.activities.ServiceProvider.PropertyTypeDetailsViewHolder(itemView)

    }

    override fun onBindViewHolder(holder: PropertyTypeDetailsViewHolder, position: Int) {

        holder.iv_progressbar.visibility = View.GONE
        println("comp_name " + result[position].company_name)

        // The listeners are attached before the number checks below, because setOnClickListener
        // makes a view clickable again; the later isClickable = false is what disables buttons
        // with no number.
        holder.ib_call.setOnClickListener {
            // The position is captured when the row is bound, so it is only correct while the list
            // is not reordered without a rebind.
            serviceProviderInterface!!.CallItemClik(position)

        }
        holder.ib_sms.setOnClickListener {
            serviceProviderInterface!!.MsgItemClik(position,result[position])

        }
        holder.ib_whatsapp.setOnClickListener {
            serviceProviderInterface!!.WhatsappItemClik(position,result[position])

        }

        if (result[position].name != null) {
            holder.tv_username.text = result[position].name
            holder.tv_username.visibility = View.VISIBLE
        } else {
            holder.tv_username.visibility = View.GONE
        }
        if (result[position].company_name != null) {
            holder.tv_company!!.visibility = View.VISIBLE
            holder.tv_company.text = result[position].company_name
        } else {
            holder.tv_company!!.visibility = View.GONE
        }
        if (result[position].company_description != null) {
            holder.tv_description.text = result[position].company_description
            holder.tv_description.visibility = View.VISIBLE
        } else {
            holder.tv_description.visibility = View.GONE
        }
        if (result[position].avatar != null) {
            val requestOptions = RequestOptions.circleCropTransform()
            // Each request is tied to this row's ImageView, so rebinding a recycled row replaces
            // the earlier request.
            Glide.with(context).load(result[position].avatar).apply(requestOptions)
                .error(R.drawable.ic_user).listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.iv_progressbar.visibility = View.GONE
                        // Returning false lets Glide go on to apply the error drawable ic_user to
                        // the view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        holder.iv_progressbar.visibility = View.GONE
                        return false
                    }

                }).into(holder.ic_serviceproviderimage!!)
        } else {
            // Clears any pending load on this recycled view so an earlier provider's avatar cannot
            // arrive late and overwrite the default icon.
            Glide.with(context).clear(holder.ic_serviceproviderimage!!)
            holder.ic_serviceproviderimage.setImageResource(R.drawable.ic_user)
        }
        // For example, a provider with a contact_number but a null sms_number keeps a fully
        // opaque, active call button and a half-transparent SMS button that ignores taps.
        if (result[position].contact_number!=null){
            holder.ib_call.alpha = (1.0F)
            holder.ib_call.isClickable = true
        }
        else {
            holder.ib_call.alpha = (0.5F)
            holder.ib_call.isClickable = false
        }
        if (result[position].sms_number!=null){
            holder.ib_sms.alpha=1.0f
            holder.ib_sms.isClickable = true
        }
        else {
            holder.ib_sms.alpha=(0.5f)
            holder.ib_sms.isClickable = false
        }
        if (result[position].whatsapp_number!=null){
            holder.ib_whatsapp.alpha=1.0f
            holder.ib_whatsapp.isClickable = true
        }
        else {
            holder.ib_whatsapp.alpha= 0.5f
            holder.ib_whatsapp.isClickable = false
        }

    }

    override fun getItemCount(): Int {
        return result.size
    }
    fun ClickIitem(serviceProviderInterface: ServiceProviderInterface) {
        this.serviceProviderInterface = serviceProviderInterface
    }
}
