package kotlinx.android.synthetic.main.activity_duty_comm_ind

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.KFAgency.R
import com.wang.avi.AVLoadingIndicatorView

/*
 * Views of activity_duty_comm_ind.xml looked up in the activity that set it as content view, for the screen
 * that imports kotlinx.android.synthetic.main.activity_duty_comm_ind.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val Activity.avl: AVLoadingIndicatorView get() = findViewById(R.id.avl)
val Activity.backGroundImage: ImageView get() = findViewById(R.id.backGroundImage)
val Activity.et_price: EditText get() = findViewById(R.id.et_price)
val Activity.ic_back: ImageView get() = findViewById(R.id.ic_back)
val Activity.ll_body: LinearLayout get() = findViewById(R.id.ll_body)
val Activity.ll_calculate: LinearLayout get() = findViewById(R.id.ll_calculate)
val Activity.ll_error1: LinearLayout get() = findViewById(R.id.ll_error1)
val Activity.ll_reset: LinearLayout get() = findViewById(R.id.ll_reset)
val Activity.rl_transparent: RelativeLayout get() = findViewById(R.id.rl_transparent)
val Activity.tv_project_title: TextView get() = findViewById(R.id.tv_project_title)
