package kotlinx.android.synthetic.main.item_income_wgtd_average_age.view

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.KFAgency.R

/*
 * Views of item_income_wgtd_average_age.xml looked up in a view inflated from it, for the rows that import
 * kotlinx.android.synthetic.main.item_income_wgtd_average_age.view.*.
 * Stands in for the kotlin-android-extensions plugin, which the Maven build cannot load.
 */

val View.et_age: EditText get() = findViewById(R.id.et_age)
val View.et_fixed: EditText get() = findViewById(R.id.et_fixed)
val View.et_variable: EditText get() = findViewById(R.id.et_variable)
val View.ll_borrower: LinearLayout get() = findViewById(R.id.ll_borrower)
val View.ll_error1: LinearLayout get() = findViewById(R.id.ll_error1)
val View.ll_error2: LinearLayout get() = findViewById(R.id.ll_error2)
val View.ll_error3: LinearLayout get() = findViewById(R.id.ll_error3)
val View.rl_age: RelativeLayout get() = findViewById(R.id.rl_age)
val View.rl_grossMonthlyIncome: RelativeLayout get() = findViewById(R.id.rl_grossMonthlyIncome)
val View.rl_month_variable_income: RelativeLayout get() = findViewById(R.id.rl_month_variable_income)
val View.tv_itemNumber: TextView get() = findViewById(R.id.tv_itemNumber)
val View.tv_otherFeestdsr: TextView get() = findViewById(R.id.tv_otherFeestdsr)
val View.tv_otherFeestdsr2: TextView get() = findViewById(R.id.tv_otherFeestdsr2)
