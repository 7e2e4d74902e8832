/*
 * Turns a list of Leader entries into rows of the item_leader layout for a RecyclerView, one row
 * per entry. onCreateViewHolder inflates a row, and the ViewHolder binds its views lazily by id.
 * onBindViewHolder then fills in the name, position and avatar, and sets up each of the four
 * social icons. An icon gets full opacity and a click callback when its field is non-null, or 0.3
 * alpha and no clickability when it is null. Clicks pass the leader and its position to the
 * listener given through setAdapterListener, which must be called before any enabled icon is
 * tapped.
 */
package com.app.KFAgency.activities.about_us

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.models.Leader
import com.bumptech.glide.Glide
import kotterknife.bindView

class AboutUsLeaderAdapter(val leader:List<Leader>) : RecyclerView.Adapter<AboutUsLeaderAdapter.ViewHolder>() {
  /**
   * This field stays uninitialised until setAdapterListener runs, so a tap on an enabled icon
   * before then throws UninitializedPropertyAccessException.
   */
  lateinit var aboutUsLeaderAdapterListener : AboutUsLeaderAdapterListener
  var mContext : Context?= null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val v = LayoutInflater.from(parent.context).inflate(R.layout.item_leader, parent, false)
    mContext = parent.context
    return ViewHolder(v)
  }

  fun setAdapterListener(aboutUsLeaderAdapterListener: AboutUsLeaderAdapterListener) {
    this.aboutUsLeaderAdapterListener = aboutUsLeaderAdapterListener
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    print("toppp"+this.leader.get(position))
    val item = leader[position]
    holder.bindItems(item)
    holder.tv_founder.text = this.leader.get(position).full_name
    holder.tv_description.text = this.leader.get(position).user_position

    // Only null dims the icon. The same enable-or-dim pattern repeats below for the Facebook,
    // Instagram and LinkedIn link fields.
    if (leader.get(position).mobile_number != null) {
      holder.iv_whatsapp.isClickable = true
      holder.iv_whatsapp.alpha = 1f
      holder.iv_whatsapp.setOnClickListener {
        // The lambda captures the position of this bind, so the callback receives the list entry
        // at that index when the icon is tapped.
        aboutUsLeaderAdapterListener.onItemWhatsappClick(this.leader[position],position)
      }
    } else {
      holder.iv_whatsapp.isClickable = false
      holder.iv_whatsapp.alpha = 0.3f
    }

    if (leader.get(position).facebook_link != null) {
      holder.iv_fb.isClickable = true
      holder.iv_fb.alpha = 1f
      holder.iv_fb.setOnClickListener {
        aboutUsLeaderAdapterListener.onItemFbClick(this.leader[position],position)
      }
    } else {
      holder.iv_fb.isClickable = false
      holder.iv_fb.alpha = 0.3f
    }

    if (leader.get(position).instagram_link != null) {
      holder.iv_insta.isClickable = true
      holder.iv_insta.alpha = 1f
      holder.iv_insta.setOnClickListener {
        aboutUsLeaderAdapterListener.onItemInstaClick(this.leader[position],position)
      }
    } else {
      holder.iv_insta.isClickable = false
      holder.iv_insta.alpha = 0.3f
    }


    if (leader.get(position).linkedin_link != null) {
      holder.iv_linkedin.isClickable = true
      holder.iv_linkedin.alpha = 1f
      holder.iv_linkedin.setOnClickListener {
        aboutUsLeaderAdapterListener.onItemLinkedinClick(this.leader[position],position)
      }
    } else {
      holder.iv_linkedin.isClickable = false
      holder.iv_linkedin.alpha = 0.3f
    }

  }


  override fun getItemCount(): Int {
    return leader.size
  }

  class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tv_founder: TextView by bindView(R.id.tv_founder)
    val tv_description: TextView by bindView(R.id.tv_description)
    val iv_leader: ImageView by bindView(R.id.iv_leader)
    val iv_whatsapp: ImageView by bindView(R.id.iv_whatsapp)
    val iv_fb: ImageView by bindView(R.id.iv_fb)
    val iv_insta: ImageView by bindView(R.id.iv_insta)
    val iv_linkedin: ImageView by bindView(R.id.iv_linkedin)
    /**
     * Only the avatar is loaded here. onBindViewHolder sets the text fields and icons itself after
     * this call.
     */
    fun bindItems(leader: Leader) {
      Glide.with(itemView.context).load(leader.avatar).into(iv_leader)

    }
  }

  /**
   * There is one callback per social icon, and each receives the tapped row's Leader and its
   * adapter position.
   */
  interface AboutUsLeaderAdapterListener {
    fun onItemWhatsappClick(leader: Leader,position: Int)
    fun onItemFbClick(leader: Leader,position: Int)
    fun onItemInstaClick(leader: Leader,position: Int)
    fun onItemLinkedinClick(leader: Leader,position: Int)
  }


}
