/*
 * Robolectric tests for the loan calculators. Each screen is built straight from an Intent
 * carrying the extras the calculators list would add, so no navigation is involved. A test types
 * values into fields or into a list's borrower rows, taps ll_calculate and opens the details
 * screen from the recorded launch, comparing the figures it shows with amounts worked by hand.
 * session() stores a user with a given token: the backend's token in setup, and an expired one in
 * the test that expects a return to login. row() waits for a list position's view holder, and
 * tdsr() runs the shared TDSR inputs, after tapping another tab first if one is given.
 */
package com.app.KFAgency.calculators.loans

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.calculators.calculator_types.IncomeWgtdAverageAge.IncomeAverageDetailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.IncomeWgtdAverageAge.IncomeWgtdAverageAgeActivity
import com.app.KFAgency.activities.calculators.calculator_types.MaxLoanEligibilityTdsr.MaxLoanEligibilityTdsrActivity
import com.app.KFAgency.activities.calculators.calculator_types.MaxLoanEligibilityTdsr.MaxLoanEligibilityTdsrDetailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.MaxLoanTenure.MaxLoanTenureActivity
import com.app.KFAgency.activities.calculators.calculator_types.MaxLoanTenure.MaxLoanTenureDetailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.MonthlyRepayments.MonthlyRepaymentDetailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.MonthlyRepayments.MonthlyRepaymentsActivity
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

/** The loan calculators, each from its own screen opened as CalculatorsActivity opens it. */
@RunWith(RobolectricTestRunner::class)
class LoansCalculatorsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Reading the property only evaluates it, before the device setup and the preference
        // reset.
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        session(backend.tokenFor("agent@kfagency.test"))
    }

    /**
     * The stored email is the agent's, which the mail confirmation toast quotes back.
     */
    private fun session(token: String) = SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", token, null, null,
        "", "", "", null, false, false, false, false, false, false, false, false, false, false, false, false, false, false)

    /** The extras CalculatorsActivity.providerItemClick puts. */
    private fun <T : Activity> screen(type: Class<T>, maxType: Int? = null): T = open(Intent(context, type).apply {
        // The image is a URL on the test backend; max_type is added only when it is given, and the
        // age-limit and TDSR calculators get 1.
        putExtra("image", backend.url("files/background.png"))
        putExtra("title", "Calculator")
        if (maxType != null) putExtra("max_type", maxType)
    })

    /** The borrower row [i] of a list, once the list has laid it out. */
    private fun row(rv: RecyclerView, i: Int): View {
        // Rows appear only once the list lays them out, so the holder is waited for rather than
        // read at once.
        waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Types into a field inside a row view, not in the activity.
     */
    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun next(from: Activity): Intent {
        waitUntil { started(from) != null }
        return started(from)!!
    }

    @Test
    fun monthlyRepaymentShowsAmortisedPaymentAndMailsItsReport() {
        val calc = screen(MonthlyRepaymentsActivity::class.java)
        calc.findViewById<EditText>(R.id.et_sale_price).setText("1000000")
        calc.findViewById<EditText>(R.id.et_tenure).setText("25 yrs")
        calc.findViewById<EditText>(R.id.et_loan).setText("75 %")
        calc.findViewById<EditText>(R.id.et_interestRate).setText("3.5")
        calc.findViewById<View>(R.id.ll_calculate).performClick()
        val intent = next(calc)
        // The launch must be the details screen; its pdf_file extra is a URL the report is fetched
        // from.
        assertEquals(MonthlyRepaymentDetailsActivity::class.java.name, intent.component!!.className)
        // the report the backend wrote is a real PDF
        assertTrue(URL(intent.getStringExtra("pdf_file")).readBytes().decodeToString().startsWith("%PDF-1.4"))

        val details = open<MonthlyRepaymentDetailsActivity>(intent)
        // 75% of 1,000,000 is $750,000.
        assertEquals("$750,000", details.findViewById<TextView>(R.id.tv_Loan).text.toString())
        // Amortised over 300 months at r = 3.5%/12 ≈ 0.002917 a month: 750,000 × r / (1 - (1 +
        // r)^-300) ≈ 3,754.6, shown as $3,755.
        assertEquals("$3,755/mth", details.findViewById<TextView>(R.id.tv_Emr).text.toString())
        // The mail icon opens a dialog; tapping its OK brings up a toast that names the stored
        // email.
        details.findViewById<View>(R.id.iv_msg).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.bt_ok).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The Monthly Repayments report has been sent to agent@kfagency.test", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aThirtyPercentLoanTypedWithDoneIsTheLoanCalculated() {
        val calc = screen(MonthlyRepaymentsActivity::class.java)
        calc.findViewById<EditText>(R.id.et_sale_price).setText("1000000")
        calc.findViewById<EditText>(R.id.et_tenure).setText("25 yrs")
        val loan = calc.findViewById<EditText>(R.id.et_loan)
        loan.setText("30")
        // IME done on "30" turns it into "30 %", the format the other test types directly.
        loan.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals("30 %", loan.text.toString())
        calc.findViewById<EditText>(R.id.et_interestRate).setText("3.5")
        calc.findViewById<View>(R.id.ll_calculate).performClick()
        val details = open<MonthlyRepaymentDetailsActivity>(next(calc))
        // 30% of 1,000,000 is $300,000.
        assertEquals("$300,000", details.findViewById<TextView>(R.id.tv_Loan).text.toString())
    }

    @Test
    fun expiredSessionOnCalculateClearsItAndOpensLogin() {
        // Replaces the setup's session with a token the test expects the backend to refuse.
        session("expired-token")
        val calc = screen(MonthlyRepaymentsActivity::class.java)
        calc.findViewById<EditText>(R.id.et_sale_price).setText("800000")
        calc.findViewById<EditText>(R.id.et_tenure).setText("30 yrs")
        calc.findViewById<EditText>(R.id.et_loan).setText("55 %")
        calc.findViewById<EditText>(R.id.et_interestRate).setText("4")
        calc.findViewById<View>(R.id.ll_calculate).performClick()
        assertEquals(LoginActivity::class.java.name, next(calc).component!!.className)
        // A null token and an empty one both count as cleared.
        assertEquals("", SharedPref.getInstance(context).getToken() ?: "")
    }

    @Test
    fun incomeWeightedAverageAgeWeighsAgesByIncomeAfterVariableHaircut() {
        val calc = screen(IncomeWgtdAverageAgeActivity::class.java)
        val rv = calc.findViewById<RecyclerView>(R.id.rv_borrowerDetails)
        row(rv, 0).apply { type(R.id.et_age, "30"); type(R.id.et_fixed, "6000") }
        row(rv, 1).apply { type(R.id.et_age, "40"); type(R.id.et_fixed, "4000"); type(R.id.et_variable, "2000") }
        calc.findViewById<View>(R.id.ll_calculate).performClick()
        val intent = next(calc)
        assertEquals(IncomeAverageDetailsActivity::class.java.name, intent.component!!.className)
        // (30 x 6000 + 40 x (4000 + 70% of 2000)) / 11400 = 34.7, rounded up
        val details = open<IncomeAverageDetailsActivity>(intent)
        // 396,000 / 11,400, where 30 × 6,000 = 180,000 and 40 × 5,400 = 216,000.
        assertEquals("35 yrs", details.findViewById<TextView>(R.id.tv_income_age).text.toString())
    }

    @Test
    fun underageBorrowerIsRefusedWithTheServersReason() {
        val calc = screen(IncomeWgtdAverageAgeActivity::class.java)
        val rv = calc.findViewById<RecyclerView>(R.id.rv_borrowerDetails)
        // Age 16 in row 0 is below the range the toast gives.
        row(rv, 0).apply { type(R.id.et_age, "16"); type(R.id.et_fixed, "2000") }
        row(rv, 1).apply { type(R.id.et_age, "45"); type(R.id.et_fixed, "5000") }
        calc.findViewById<View>(R.id.ll_calculate).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The age of each borrower must be between 18 and 99", ShadowToast.getTextOfLatestToast())
        // No screen is started when the ages are refused.
        assertEquals(null, started(calc))
    }

    @Test
    fun aDollarSignAloneBesideAnEmptyIncomeFieldShowsTheIncomeErrorsOnBothAgeCalculators() {
        // listOf builds both screens before the loop starts; each then gets the same rows.
        for ((calc, list) in listOf(screen(IncomeWgtdAverageAgeActivity::class.java) to R.id.rv_borrowerDetails,
                screen(MaxLoanTenureActivity::class.java, maxType = 1) to R.id.rv_borrowerDetails1)) {
            val rv = calc.findViewById<RecyclerView>(list)
            // Row 0's fixed income is just "$", with no digits.
            row(rv, 0).apply { type(R.id.et_age, "30"); type(R.id.et_fixed, "$") }
            row(rv, 1).apply { type(R.id.et_age, "40"); type(R.id.et_fixed, "4000") }
            calc.findViewById<View>(R.id.ll_calculate).performClick()
            // The wait ends once row 0 shows ll_error2.
            waitUntil { rv.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.ll_error2)?.visibility == View.VISIBLE }
            // Neither calculator may start a details screen.
            assertEquals(null, started(calc))
        }
    }

    @Test
    fun maxLoanTenureIsCutByTheAgeLimitBelowThePrivateResidentialCap() {
        // max_type 1 gives the Private Residential type and the 35-year cap checked below.
        val calc = screen(MaxLoanTenureActivity::class.java, maxType = 1)
        val rv = calc.findViewById<RecyclerView>(R.id.rv_borrowerDetails1)
        row(rv, 0).apply { type(R.id.et_age, "50"); type(R.id.et_fixed, "6000") }
        row(rv, 1).apply { type(R.id.et_age, "40"); type(R.id.et_fixed, "4000"); type(R.id.et_variable, "2000") }
        calc.findViewById<View>(R.id.ll_calculate).performClick()
        val intent = next(calc)
        assertEquals(MaxLoanTenureDetailsActivity::class.java.name, intent.component!!.className)
        val details = open<MaxLoanTenureDetailsActivity>(intent)
        // IWAA 45.3 -> 46; min(35, 65 - 46) = 19
        assertEquals("46 yrs", details.findViewById<TextView>(R.id.tv_income_age).text.toString())
        // (50 × 6,000 + 40 × 5,400) / 11,400 = 516,000 / 11,400 = 45.26, rounded up to 46.
        assertEquals("35 yrs", details.findViewById<TextView>(R.id.tv_max_cap).text.toString())
        assertEquals("19 yrs", details.findViewById<TextView>(R.id.tv_max_tenure).text.toString())
        assertEquals("Private Residential", details.findViewById<TextView>(R.id.tv_prop_type).text.toString())
    }

    private fun tdsr(tab: Int?): MaxLoanEligibilityTdsrDetailsActivity {
        // Both TDSR tests share these rows; tab is null for the default tab and ll_HDB for the HDB
        // one.
        val calc = screen(MaxLoanEligibilityTdsrActivity::class.java, maxType = 1)
        if (tab != null) calc.findViewById<View>(tab).performClick()
        val rv = calc.findViewById<RecyclerView>(R.id.rv)
        // The ages go into et_otherFeestdsr; row 0 has 6,000 fixed and 500 of card debt, row 1 has
        // 4,000 fixed, 2,000 variable and 1,000 of car loan, so debts total 1,500.
        row(rv, 0).apply { type(R.id.et_otherFeestdsr, "30"); type(R.id.etMFI, "6000"); type(R.id.etCreditCard, "500") }
        row(rv, 1).apply { type(R.id.et_otherFeestdsr, "40"); type(R.id.etMFI, "4000"); type(R.id.etMVI, "2000"); type(R.id.etCarLoan, "1000") }
        calc.findViewById<View>(R.id.ll_calculate).performClick()
        val intent = next(calc)
        assertEquals(MaxLoanEligibilityTdsrDetailsActivity::class.java.name, intent.component!!.className)
        return open(intent)
    }

    @Test
    fun maxLoanEligibilityIsTheLoanThatTdsrLeavesRoomFor() {
        // The ages and incomes match the income-weighted test, so the age is 35 again.
        val details = tdsr(null)
        // income 11400; 55% less 1500 of debts = 4770/mth over min(35, 65 - 35) = 30 years at 4%
        assertEquals("35 yrs", details.findViewById<TextView>(R.id.tv_income_age).text.toString())
        assertEquals("30 yrs", details.findViewById<TextView>(R.id.tv_max_tenure).text.toString())
        assertEquals("55%", details.findViewById<TextView>(R.id.tv_max_cap).text.toString())
        // The present value of 360 monthly payments of 4,770 at 4%/12 a month is about 999,130.
        assertEquals("$999,130", details.findViewById<TextView>(R.id.tv_Iwa).text.toString())
    }

    @Test
    fun hdbEligibilityIsAlsoHeldToTheMortgageServicingRatio() {
        // Tenure and rate are the same as in the TDSR case, so the loan scales with the payment:
        // 999,130 × 3,420 / 4,770 = 716,357.
        val details = tdsr(R.id.ll_HDB)
        // MSR: 30% of 11400 = 3420/mth, below the 4770 that TDSR allows
        assertEquals("$716,357", details.findViewById<TextView>(R.id.tv_Iwa).text.toString())
    }
}
