/*
 * Backs a ViewPager of banner images, inflating one item_imageview_pager page per Banners entry.
 * Each image is loaded with Glide. Tapping a banner that has a banner_link opens
 * ServiceProviderActivity with that link. Each page's root view is both added to the container and
 * returned as its key, which isViewFromObject and destroyItem depend on.
 */
package com.app.KFAgency.activities.ServiceProvider

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.app.KFAgency.R
import com.app.KFAgency.models.Banners
import com.bumptech.glide.Glide

class ViewPagerAdapter(
  val context: Context,
  val listBanners: ArrayList<Banners>
) : PagerAdapter() {

  /**
   * The key from instantiateItem is the page view itself, so matching is by identity.
   */
  override fun isViewFromObject(view: View, obj: Any) = view === obj as View

  override fun getCount(): Int {
    return listBanners.size
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val pageView = LayoutInflater.from(container.context).inflate(R.layout.item_imageview_pager, container, false)
    val view = pageView.findViewById<ImageView>(R.id.imageBackground)
    Glide.with(context).load(listBanners[position].banner_image).into(view)
    view.setOnClickListener {
      // A banner whose link is null ignores taps; otherwise the link is passed under the "link"
      // extra.
      if (listBanners[position].banner_link != null) {
        val bannerLink = listBanners[position].banner_link
        val intent = Intent(context, com.app.KFAgency.activities.ServiceProvider.ServiceProviderActivity::class.java)
        intent.putExtra("link", bannerLink)
        context.startActivity(intent)
      }
    }
    // The page must be attached here, because PagerAdapter does not add it to the container
    // itself.
    container.addView(pageView)
    return pageView
  }

  override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
    container.removeView(obj as View)
  }

}
