package kotlinx.android.synthetic.main.activity_max_loan_tenure

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.KFAgency.R
import com.wang.avi.AVLoadingIndicatorView

/*
 * Views of activity_max_loan_tenure.xml looked up in the activity that set it as content view, for the screen
 * that imports kotlinx.android.synthetic.main.activity_max_loan_tenure.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val Activity.avi: AVLoadingIndicatorView get() = findViewById(R.id.avi)
val Activity.backGroundImage: ImageView get() = findViewById(R.id.backGroundImage)
val Activity.ll_calculate: LinearLayout get() = findViewById(R.id.ll_calculate)
val Activity.ll_comm: LinearLayout get() = findViewById(R.id.ll_comm)
val Activity.ll_hdb: LinearLayout get() = findViewById(R.id.ll_hdb)
val Activity.ll_pte: LinearLayout get() = findViewById(R.id.ll_pte)
val Activity.ll_reset1: LinearLayout get() = findViewById(R.id.ll_reset1)
val Activity.rl_transparent: RelativeLayout get() = findViewById(R.id.rl_transparent)
val Activity.tv_project_title: TextView get() = findViewById(R.id.tv_project_title)
