/*
 * Builds one pager page per ICBMediaImageBean, showing its image together with the shared name and
 * contact number. instantiateItem inflates each page, attaches it to the container and returns the
 * view itself as the page key. isViewFromObject therefore compares by identity, and destroyItem
 * removes that same view.
 */
package com.app.KFAgency.activities.ICB

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.app.KFAgency.R
import com.app.KFAgency.models.BusinessDevelopment
import com.app.KFAgency.models.ICBMediaImageBean
import com.bumptech.glide.Glide

class ImageSliderAdapter(
    var activity: Activity,
    var image_arraylist: ArrayList<ICBMediaImageBean>,
    var name : String,
    var contact_no : String,
) : PagerAdapter() {
    /**
     * Must be set through setAdapterListener before it is read, or the lateinit access throws.
     */
    lateinit var sliderAdapterListener : SliderAdapterListener
    private var layoutInflater: LayoutInflater? = null
    var flag = 0

    private var newBitmap : Bitmap? = null
    interface SliderAdapterListener{
        fun onItemClick(businessDevelopment: BusinessDevelopment, position: Int)
    }

    override fun getCount(): Int {
        return image_arraylist.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = layoutInflater!!.inflate(
            R.layout.layout_icb_slider, container, false)
        val imageView: ImageView = view.findViewById(R.id.im_slider)
        val nameTxt: TextView = view.findViewById(R.id.tv_name)
        val contact: TextView = view.findViewById(R.id.tv_contact_no)

        nameTxt.setText(name)

            println("conracr " + contact_no)
            // An empty contact number hides the contact line; otherwise the number is shown with "
            // KF" appended, for example "91234567 KF".
            if (contact_no != "") {
                contact.visibility = View.VISIBLE
                contact.setText(contact_no + " KF")
            }else{
                contact.visibility = View.GONE
            }

        // Glide loads a non-empty file_url into the page image; an empty one gives a grey
        // background instead.
        if (image_arraylist[position].file_url != "") {
            Glide.with(activity).load(image_arraylist[position].file_url).into(imageView)
        }else{
            imageView.setBackgroundColor(ContextCompat.getColor(activity, R.color.susy_grey))
        }
        container.addView(view)
        return view
    }


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    fun setAdapterListener(sliderAdapterListener: SliderAdapterListener){
        this.sliderAdapterListener = sliderAdapterListener
    }

}
