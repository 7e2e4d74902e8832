/*
 * Exposes the views of the activity_hbd_sales_proceed layout to an Activity as extension
 * properties, and each property does a fresh findViewById lookup on every read. No state is held
 * apart from the activity's own view hierarchy, so values stay current with the widgets but cost
 * one search per access. Each property's declared type fixes the generic result of findViewById,
 * so it must match the view class in the layout or the read fails with a cast error.
 */
package kotlinx.android.synthetic.main.activity_hbd_sales_proceed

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
 * Views of activity_hbd_sales_proceed.xml looked up in the activity that set it as content view, for the screen
 * that imports kotlinx.android.synthetic.main.activity_hbd_sales_proceed.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val Activity.avi: AVLoadingIndicatorView get() = findViewById(R.id.avi)
val Activity.backGroundImage: ImageView get() = findViewById(R.id.backGroundImage)
val Activity.et_CPFUtilised: EditText get() = findViewById(R.id.et_CPFUtilised)
val Activity.et_GSTExclusive: EditText get() = findViewById(R.id.et_GSTExclusive)
val Activity.et_agencyCommission: EditText get() = findViewById(R.id.et_agencyCommission)
val Activity.et_agencyCommissionPercentage: EditText get() = findViewById(R.id.et_agencyCommissionPercentage)
val Activity.et_bank_loan: EditText get() = findViewById(R.id.et_bank_loan)
val Activity.et_depositPaid: EditText get() = findViewById(R.id.et_depositPaid)
val Activity.et_hdb_loan: EditText get() = findViewById(R.id.et_hdb_loan)
val Activity.et_legalFee: EditText get() = findViewById(R.id.et_legalFee)
val Activity.et_loanPrepaymentPenalties: EditText get() = findViewById(R.id.et_loanPrepaymentPenalties)
/**
 * This property and et_loanPrepaymentPenalties use separate ids and return separate views, so
 * reading or editing one does not change the other.
 */
val Activity.et_loanPrepaymentPenaltiesPercentage: EditText get() = findViewById(R.id.et_loanPrepaymentPenaltiesPercentage)
val Activity.et_otherFees: EditText get() = findViewById(R.id.et_otherFees)
val Activity.et_resaleLevy: EditText get() = findViewById(R.id.et_resaleLevy)
val Activity.et_resale_price: EditText get() = findViewById(R.id.et_resale_price)
val Activity.et_upgradingCost: EditText get() = findViewById(R.id.et_upgradingCost)
val Activity.et_upgradingLevy: EditText get() = findViewById(R.id.et_upgradingLevy)
val Activity.ll_body: LinearLayout get() = findViewById(R.id.ll_body)
val Activity.ll_calculate: LinearLayout get() = findViewById(R.id.ll_calculate)
val Activity.ll_error1: LinearLayout get() = findViewById(R.id.ll_error1)
val Activity.ll_error2: LinearLayout get() = findViewById(R.id.ll_error2)
val Activity.ll_error3: LinearLayout get() = findViewById(R.id.ll_error3)
val Activity.ll_reset: LinearLayout get() = findViewById(R.id.ll_reset)
val Activity.rl_bank_loan: RelativeLayout get() = findViewById(R.id.rl_bank_loan)
val Activity.rl_hdb_loan: RelativeLayout get() = findViewById(R.id.rl_hdb_loan)
val Activity.rl_transparent: RelativeLayout get() = findViewById(R.id.rl_transparent)
/**
 * The checked state lives in the widget itself, so each read of this property shows the toggle's
 * current state rather than a saved copy.
 */
val Activity.toggleButton: ToggleButton get() = findViewById(R.id.toggleButton)
/**
 * tv_project_title is also declared with the same type in sibling packages, so a wildcard import
 * of two of them makes this name ambiguous at the point of use.
 */
val Activity.tv_project_title: TextView get() = findViewById(R.id.tv_project_title)
