package kotlinx.android.synthetic.main.activity_view_image

import android.app.Activity
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.app.KFAgency.R

/*
 * Views of activity_view_image.xml looked up in the activity that set it as content view, for the screen
 * that imports kotlinx.android.synthetic.main.activity_view_image.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val Activity.ic_back: ImageView get() = findViewById(R.id.ic_back)
val Activity.ic_next: ImageView get() = findViewById(R.id.ic_next)
val Activity.ic_prev: ImageView get() = findViewById(R.id.ic_prev)
val Activity.iv_save_button: ImageView get() = findViewById(R.id.iv_save_button)
val Activity.iv_share: ImageView get() = findViewById(R.id.iv_share)
val Activity.viewpager: ViewPager get() = findViewById(R.id.viewpager)
