package kotlinx.android.synthetic.main.activity_gross_details

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.KFAgency.R
import com.wang.avi.AVLoadingIndicatorView

/*
 * Views of activity_gross_details.xml looked up in the activity that set it as content view, for the screen
 * that imports kotlinx.android.synthetic.main.activity_gross_details.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val Activity.avi: AVLoadingIndicatorView get() = findViewById(R.id.avi)
val Activity.backGroundImage: ImageView get() = findViewById(R.id.backGroundImage)
val Activity.rl_transparent: RelativeLayout get() = findViewById(R.id.rl_transparent)
val Activity.tv_annual_gross: TextView get() = findViewById(R.id.tv_annual_gross)
val Activity.tv_gross_rental: TextView get() = findViewById(R.id.tv_gross_rental)
val Activity.tv_monthly_rental: TextView get() = findViewById(R.id.tv_monthly_rental)
val Activity.tv_project_title3: TextView get() = findViewById(R.id.tv_project_title3)
val Activity.tv_prop_price: TextView get() = findViewById(R.id.tv_prop_price)
