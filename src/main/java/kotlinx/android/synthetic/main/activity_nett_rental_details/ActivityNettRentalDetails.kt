/*
 * Exposes each view of the nett rental details layout as a read-only extension property on
 * Activity, whose getter calls findViewById with the matching R.id on every read. Nothing is
 * cached, so the screen must have set that layout before any read. Because the declared types are
 * non-null, a missing id fails at the read instead of yielding null, and a view of another class
 * fails its cast.
 */
package kotlinx.android.synthetic.main.activity_nett_rental_details

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.KFAgency.R
import com.wang.avi.AVLoadingIndicatorView

/*
 * Views of activity_nett_rental_details.xml looked up in the activity that set it as content view, for the screen
 * that imports kotlinx.android.synthetic.main.activity_nett_rental_details.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val Activity.avi: AVLoadingIndicatorView get() = findViewById(R.id.avi)
val Activity.backGroundImage: ImageView get() = findViewById(R.id.backGroundImage)
val Activity.ib_save_button: ImageView get() = findViewById(R.id.ib_save_button)
val Activity.ic_back: ImageView get() = findViewById(R.id.ic_back)
val Activity.iv_msg: ImageView get() = findViewById(R.id.iv_msg)
val Activity.iv_share: ImageView get() = findViewById(R.id.iv_share)
val Activity.rl_transparent: RelativeLayout get() = findViewById(R.id.rl_transparent)
/**
 * The tv_ getters hand back the live TextViews, so setting text through one changes the shown
 * screen directly. Code that reads the same getter in a loop repeats the view-tree search each
 * time.
 */
val Activity.tv_agency_comm: TextView get() = findViewById(R.id.tv_agency_comm)
val Activity.tv_annual_nett: TextView get() = findViewById(R.id.tv_annual_nett)
val Activity.tv_fire_insurance: TextView get() = findViewById(R.id.tv_fire_insurance)
val Activity.tv_gst_price: TextView get() = findViewById(R.id.tv_gst_price)
val Activity.tv_main_fee: TextView get() = findViewById(R.id.tv_main_fee)
val Activity.tv_monthly_rental: TextView get() = findViewById(R.id.tv_monthly_rental)
val Activity.tv_mortgage: TextView get() = findViewById(R.id.tv_mortgage)
val Activity.tv_nett_rental: TextView get() = findViewById(R.id.tv_nett_rental)
val Activity.tv_other_fees: TextView get() = findViewById(R.id.tv_other_fees)
val Activity.tv_project_title: TextView get() = findViewById(R.id.tv_project_title)
val Activity.tv_prop_price: TextView get() = findViewById(R.id.tv_prop_price)
val Activity.tv_prop_tax: TextView get() = findViewById(R.id.tv_prop_tax)
val Activity.tv_repairs: TextView get() = findViewById(R.id.tv_repairs)
