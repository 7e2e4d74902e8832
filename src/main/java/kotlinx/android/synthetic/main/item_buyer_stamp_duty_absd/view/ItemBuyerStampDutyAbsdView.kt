package kotlinx.android.synthetic.main.item_buyer_stamp_duty_absd.view

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.app.KFAgency.R

/*
 * Views of item_buyer_stamp_duty_absd.xml looked up in a view inflated from it, for the rows that import
 * kotlinx.android.synthetic.main.item_buyer_stamp_duty_absd.view.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val View.et_owned: EditText get() = findViewById(R.id.et_owned)
val View.ll_item: LinearLayout get() = findViewById(R.id.ll_item)
val View.ll_nation: LinearLayout get() = findViewById(R.id.ll_nation)
val View.ll_nation_error: LinearLayout get() = findViewById(R.id.ll_nation_error)
val View.ll_owned_error: LinearLayout get() = findViewById(R.id.ll_owned_error)
val View.ll_profile: LinearLayout get() = findViewById(R.id.ll_profile)
val View.ll_profile_error: LinearLayout get() = findViewById(R.id.ll_profile_error)
val View.tv_buyer: TextView get() = findViewById(R.id.tv_buyer)
val View.tv_nation: TextView get() = findViewById(R.id.tv_nation)
val View.tv_profile: TextView get() = findViewById(R.id.tv_profile)
