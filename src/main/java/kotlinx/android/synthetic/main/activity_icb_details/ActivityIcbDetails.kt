/*
 * Lets an Activity reach the views of the activity_icb_details layout through extension properties
 * that call findViewById each time they are read. The buttons, image views, layout sections and
 * four RecyclerViews are all found by id in the activity's current hierarchy, and none is stored
 * between reads. These properties only work once the layout has been set as the content view, and
 * only where the view classes in the layout match the declared types.
 */
package kotlinx.android.synthetic.main.activity_icb_details

import android.app.Activity
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.wang.avi.AVLoadingIndicatorView

/*
 * Views of activity_icb_details.xml looked up in the activity that set it as content view, for the screen
 * that imports kotlinx.android.synthetic.main.activity_icb_details.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val Activity.avl: AVLoadingIndicatorView get() = findViewById(R.id.avl)
val Activity.backGroundImage: ImageView get() = findViewById(R.id.backGroundImage)
/**
 * ib_call, ib_sms and ib_whatsapp are typed as ImageButton, so each layout view must be an
 * ImageButton or a subclass of it, or the read fails with a cast error.
 */
val Activity.ib_call: ImageButton get() = findViewById(R.id.ib_call)
val Activity.ib_sms: ImageButton get() = findViewById(R.id.ib_sms)
val Activity.ib_whatsapp: ImageButton get() = findViewById(R.id.ib_whatsapp)
val Activity.ic_back: ImageView get() = findViewById(R.id.ic_back)
val Activity.iv_proimage: ImageView get() = findViewById(R.id.iv_proimage)
val Activity.ll_floors: LinearLayout get() = findViewById(R.id.ll_floors)
val Activity.ll_images: LinearLayout get() = findViewById(R.id.ll_images)
val Activity.ll_videos: LinearLayout get() = findViewById(R.id.ll_videos)
val Activity.ll_virtual: LinearLayout get() = findViewById(R.id.ll_virtual)
val Activity.profile_image: ImageView get() = findViewById(R.id.profile_image)
val Activity.rl_transparent: RelativeLayout get() = findViewById(R.id.rl_transparent)
/**
 * The RecyclerView properties use the androidx class, so the layout must declare
 * androidx.recyclerview.widget.RecyclerView for the cast to succeed.
 */
val Activity.rv_floors: RecyclerView get() = findViewById(R.id.rv_floors)
val Activity.rv_images: RecyclerView get() = findViewById(R.id.rv_images)
val Activity.rv_videos: RecyclerView get() = findViewById(R.id.rv_videos)
val Activity.rv_virtual: RecyclerView get() = findViewById(R.id.rv_virtual)
val Activity.tv_address: TextView get() = findViewById(R.id.tv_address)
val Activity.tv_bath: TextView get() = findViewById(R.id.tv_bath)
val Activity.tv_bed: TextView get() = findViewById(R.id.tv_bed)
val Activity.tv_desc: TextView get() = findViewById(R.id.tv_desc)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_negot: TextView get() = findViewById(R.id.tv_negot)
val Activity.tv_price: TextView get() = findViewById(R.id.tv_price)
val Activity.tv_project_title: TextView get() = findViewById(R.id.tv_project_title)
val Activity.tv_sale: TextView get() = findViewById(R.id.tv_sale)
val Activity.tv_sqft: TextView get() = findViewById(R.id.tv_sqft)
/**
 * Like every property here, this repeats the view lookup on each access, so code that reads it
 * many times can keep the result in a local variable.
 */
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
