/*
 * Gives the rental yield screen its input fields, toggle, error rows and buttons as extension
 * properties on Activity. Each getter searches the current content view with findViewById on every
 * read, so text typed into an EditText is read from the live view rather than a copy held here.
 * Reads made before the layout is set, or for an id the layout lacks, fail because the types are
 * non-null.
 */
package kotlinx.android.synthetic.main.activity_rental_yield

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import com.app.KFAgency.R
import com.wang.avi.AVLoadingIndicatorView

/*
 * Views of activity_rental_yield.xml looked up in the activity that set it as content view, for the screen
 * that imports kotlinx.android.synthetic.main.activity_rental_yield.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val Activity.avi: AVLoadingIndicatorView get() = findViewById(R.id.avi)
/**
 * avi, backGroundImage, rl_transparent and tv_project_title repeat getters of the
 * activity_nett_rental_details package with the same R.id. A screen importing both packages with
 * wildcards would therefore find those names ambiguous.
 */
val Activity.backGroundImage: ImageView get() = findViewById(R.id.backGroundImage)
val Activity.et_GSTExclusive: EditText get() = findViewById(R.id.et_GSTExclusive)
val Activity.et_agencyCommission: EditText get() = findViewById(R.id.et_agencyCommission)
val Activity.et_agencyCommissionPercentage: EditText get() = findViewById(R.id.et_agencyCommissionPercentage)
val Activity.et_monthly_rental: EditText get() = findViewById(R.id.et_monthly_rental)
val Activity.et_otherFees: EditText get() = findViewById(R.id.et_otherFees)
val Activity.et_price_fireInsurance: EditText get() = findViewById(R.id.et_price_fireInsurance)
val Activity.et_price_maintenanceFee: EditText get() = findViewById(R.id.et_price_maintenanceFee)
val Activity.et_price_mortgageLoanInterest: EditText get() = findViewById(R.id.et_price_mortgageLoanInterest)
val Activity.et_price_propertyTax: EditText get() = findViewById(R.id.et_price_propertyTax)
val Activity.et_price_repairs: EditText get() = findViewById(R.id.et_price_repairs)
val Activity.et_prop_price: EditText get() = findViewById(R.id.et_prop_price)
val Activity.ll_body: LinearLayout get() = findViewById(R.id.ll_body)
val Activity.ll_calculate: LinearLayout get() = findViewById(R.id.ll_calculate)
/**
 * ll_error1 to ll_error3 are only found here; showing or hiding them is up to the screen.
 */
val Activity.ll_error1: LinearLayout get() = findViewById(R.id.ll_error1)
val Activity.ll_error2: LinearLayout get() = findViewById(R.id.ll_error2)
val Activity.ll_error3: LinearLayout get() = findViewById(R.id.ll_error3)
val Activity.ll_reset2: LinearLayout get() = findViewById(R.id.ll_reset2)
val Activity.rl_transparent: RelativeLayout get() = findViewById(R.id.rl_transparent)
val Activity.toggleButton: ToggleButton get() = findViewById(R.id.toggleButton)
val Activity.tv_project_title: TextView get() = findViewById(R.id.tv_project_title)
