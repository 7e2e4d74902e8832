/*
 * Robolectric tests that reach each calculator the way a user does: from the dashboard's
 * calculators entry, through the category list, to a tile. Each test types values as formatted
 * text with $ and commas, taps ll_calculate and opens the details screen from the intent that tap
 * started. The expected figures are worked by hand in the test comments. The @Before step stores a
 * signed-in user whose token comes from the backend. fromList() does the navigation and drains
 * older launches so that the tile's intent is the one returned, and pick() drives a date dialog.
 * next() waits for a launch, and loaded() waits for the loading overlay to go.
 */
package com.app.KFAgency.calculators

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.pass
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calculators.calculator_types.HDBSalesProceed.HDBSalesProceedActivity
import com.app.KFAgency.activities.calculators.calculator_types.HDBSalesProceed.HDBSalesProceedDetailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator.ProgressivePaymentProCalculatorActivity
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePaymentsProCalculator.ProgressivePaymentsProCalculatorDeatailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.RentalYield.NettRentalDetailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.RentalYield.RentalYieldActivity
import com.app.KFAgency.activities.calculators.calculator_types.Seller_Stamp.SellerStampCalculationDetails
import com.app.KFAgency.activities.calculators.calculator_types.Seller_Stamp.SellerStampDuty
import com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty.FixedCalculationDetailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty.TenanceStampDuty
import com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty.TypeOfPropertyActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.time.Duration
import java.time.LocalDate

/** Calculators opened from the Calculators list as the drawer opens it, their figures computed by hand from the rules. */
@RunWith(RobolectricTestRunner::class)
class CalculatorsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        // Reading the property only evaluates it, before the device setup and the preference
        // reset.
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        // The user is stored straight into preferences with a backend token for the agent account,
        // without going through the login screen.
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", backend.tokenFor("agent@kfagency.test"),
            null, null, "", "", "", null, false, false, false, false, false, false, true, false, false, false, false, false, false, false)
    }

    /** Tile [tile] of category [category] in the Calculators list that the drawer opens, and the calculator it starts. */
    private fun <T : Activity> fromList(category: Int, tile: Int): T {
        // Each call builds a new dashboard, so every calculator is reached by a fresh navigation.
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.calculators).performClick()
        val calculators = open<CalculatorsActivity>(started(dashboard)!!)
        val categories = calculators.findViewById<RecyclerView>(R.id.rv_calculators)
        // The list must hold three categories before any is read; an adapter that is not set yet
        // counts as zero.
        waitUntil { (categories.adapter?.itemCount ?: 0) == 3 }
        // RecyclerView creates child views only during layout, so the outer list is measured and
        // laid out tall enough for every category before getChildAt.
        categories.measure(0, 0); categories.layout(0, 0, 1080, 4000)
        val tiles = categories.getChildAt(category).findViewById<RecyclerView>(R.id.rv_childCategory)
        // The tile list gets the same treatment, wide enough that the tile at index [tile] is laid
        // out.
        tiles.measure(0, 0); tiles.layout(0, 0, 4000, 600)
        // Launches recorded so far are drained, so the next one read is the one the tile click
        // starts.
        while (shadowOf(calculators).nextStartedActivity != null) Unit
        tiles.getChildAt(tile).performClick()
        // The returned type is whatever T the caller names; the tiles used here are (0,1) seller
        // stamp duty, (0,2) tenancy stamp duty, (1,1) progressive payments, (1,3) HDB sales
        // proceeds and (2,0) rental yield.
        return open(shadowOf(calculators).nextStartedActivity)
    }

    /**
     * Typed values keep their $ and commas, so each screen has to read formatted input.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * Reads a field's text as shown, with its formatting, such as "$120,000".
     */
    private fun Activity.shown(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the date dialog of [field] and picks [date] in it. */
    private fun pick(field: View, date: LocalDate) {
        field.performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // LocalDate months count from 1 and the dialog's from 0, so 10 Oct 2026 becomes
            // updateDate(2026, 9, 10).
            updateDate(date.year, date.monthValue - 1, date.dayOfMonth); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        // Idling the main looper runs what the click posted before the next step reads the screen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun next(from: Activity): Intent {
        waitUntil { started(from) != null }
        // If the wait ends without a launch, the !! throws.
        return started(from)!!
    }

    /** Until the screen's overlay (shown while it loads, e.g. the GST rate) is gone. */
    private fun loaded(screen: Activity) = waitUntil { screen.findViewById<View>(R.id.rl_transparent).visibility == View.GONE }

    /** The seller stamp duty on a $1,000,000 home bought on 1 Aug 2025 and sold on 10 Oct 2026, as its details screen shows it. */
    private fun sellerStampDutyDetails(): SellerStampCalculationDetails {
        // Purchase on 1 Aug 2025 and sale on 10 Oct 2026 are a little over fourteen months apart,
        // so the sale falls in the second year of holding.
        val screen = fromList<SellerStampDuty>(0, 1)
        pick(screen.findViewById(R.id.tv_dop), LocalDate.of(2025, 8, 1))
        pick(screen.findViewById(R.id.tv_dos), LocalDate.of(2026, 10, 10))
        screen.type(R.id.et_price, "$1,000,000")
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        return open(next(screen))
    }

    @Test
    fun sellerStampDutyOnAHomeSoldInItsSecondYearIsTwelvePercent() {
        // 12% of $1,000,000 is the $120,000 checked below.
        val details = sellerStampDutyDetails()
        // bought from 4 Jul 2025: 16/12/8/4% within 1/2/3/4 years; sold after the first anniversary
        assertEquals("12%", details.shown(R.id.tv_stamp_rate))
        assertEquals("$120,000", details.shown(R.id.tv_stamp_amt))
    }

    @Test
    fun sharingTheSellerStampDutyReportLiftsTheOverlayOnceTheFileIsSaved() {
        val details = sellerStampDutyDetails()
        details.findViewById<View>(R.id.iv_share).performClick()
        // The overlay must be up right after the share tap.
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.rl_transparent).visibility)
        waitUntil { started(details)?.action == Intent.ACTION_CHOOSER }
        // It is checked again only once a chooser intent has been started, and must be gone by
        // then.
        assertEquals(View.GONE, details.findViewById<View>(R.id.rl_transparent).visibility)
    }

    @Test
    fun fixedRentTenancyPaysPointFourPercentOfTheTotalRent() {
        val screen = fromList<TenanceStampDuty>(0, 2)
        // The tenancy starts on the 1st of next month and ends the day before the same date two
        // years on, which is exactly 24 months.
        val start = LocalDate.now().plusMonths(1).withDayOfMonth(1)
        pick(screen.findViewById(R.id.tv_start_date), start)
        pick(screen.findViewById(R.id.tv_end), start.plusYears(2).minusDays(1))
        screen.type(R.id.et_price, "$3,000")
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        val details = open<FixedCalculationDetailsActivity>(next(screen))
        // 24 months x $3,000 = $72,000; 0.4% of it
        assertEquals("$288", details.shown(R.id.tv_stamp_amt))
    }

    @Test
    fun variableRentTenancyAddsUpEachPeriodsRent() {
        val screen = fromList<TenanceStampDuty>(0, 2)
        // ll_variable switches the screen to rents per period, listed in rv_details_of_rent.
        screen.findViewById<View>(R.id.ll_variable).performClick()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_details_of_rent)
        fun row(i: Int): View {
            // Each lookup measures at a fixed 1080 px width and lays the list out again, so rows
            // added since the last lookup have view holders; without one, the !! throws.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0); rows.layout(0, 0, 1080, 3000)
            return rows.findViewHolderForAdapterPosition(i)!!.itemView
        }
        val start = LocalDate.now().plusMonths(1).withDayOfMonth(1)
        pick(row(0).findViewById(R.id.tv_start), start)
        // The first period is exactly 12 months at $3,000.
        pick(row(0).findViewById(R.id.tv_end), start.plusYears(1).minusDays(1))
        row(0).findViewById<EditText>(R.id.et_price).setText("$3,000")
        screen.findViewById<View>(R.id.ll_addAddtionalRent).performClick()
        // the second period starts the day after the first ends
        pick(row(1).findViewById(R.id.tv_end), start.plusYears(2).minusDays(1))
        row(1).findViewById<EditText>(R.id.et_price).setText("$3,500")
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        // the rows are collected as they are laid out again, and sent 3 s after the tap
        row(1)
        // Three seconds of clock pass, so the delayed send happens before the launch is waited
        // for.
        pass(Duration.ofSeconds(3))
        val details = open<FixedCalculationDetailsActivity>(next(screen))
        // 12 x $3,000 + 12 x $3,500 = $78,000 over two years; 0.4% of it
        assertEquals("$312", details.shown(R.id.tv_stamp_amt))
        // The details list shows one entry per rent period, two here.
        assertEquals(2, details.findViewById<RecyclerView>(R.id.rv_rents).adapter!!.itemCount)
    }

    @Test
    fun hdbSalesProceedsLeaveTheCommissionGstInTheCashAsTheReportDoes() {
        val screen = fromList<HDBSalesProceedActivity>(1, 3)
        // Fields are typed only after the loading overlay has gone.
        loaded(screen)
        screen.type(R.id.et_resale_price, "$500,000")
        screen.type(R.id.et_hdb_loan, "$200,000")
        screen.type(R.id.et_CPFUtilised, "$150,000")
        screen.type(R.id.et_depositPaid, "$5,000")
        // Commission is given as a percentage; the screen fills in the dollar amount and its GST,
        // as checked below.
        screen.type(R.id.et_agencyCommissionPercentage, "2")
        screen.type(R.id.et_otherFees, "$1,000")
        // 2% of $500,000 is $10,000.
        assertEquals("$10,000", screen.shown(R.id.et_agencyCommission))
        // $900 is 9% of the $10,000 commission.
        assertEquals("$900", screen.shown(R.id.et_GSTExclusive))
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        val next = next(screen)
        // The details screen's figure does not deduct the $900 GST; taking it off as well would
        // give $133,100.
        val details = open<HDBSalesProceedDetailsActivity>(next)
        // 500,000 - 200,000 loan - 150,000 CPF - 5,000 deposit - 10,000 commission - 1,000 other fees
        assertEquals("$134,000", details.shown(R.id.tv_cash_proceed))
        // The pdf_file extra is a URL; the report text read from it must carry the same $134,000
        // figure.
        assertTrue(URL(next.getStringExtra("pdf_file")).readBytes().decodeToString().contains("Estimated cash proceeds: $134,000"))
    }

    @Test
    fun aLoneDecimalPointInTheHdbCommissionIsTakenAsATypingStep() {
        val screen = fromList<HDBSalesProceedActivity>(1, 3)
        loaded(screen)
        screen.type(R.id.et_resale_price, "$500,000")
        // A lone "." goes into the dollar commission first; the $10,000 typed after it must still
        // set the percentage, 10,000 / 500,000 = 2%.
        screen.type(R.id.et_agencyCommission, ".")
        screen.type(R.id.et_agencyCommission, "$10,000")
        assertEquals("2%", screen.shown(R.id.et_agencyCommissionPercentage))
    }

    @Test
    fun aCommissionTypedBeforeTheRentIsHalfAMonthsRentOnceTheRentIsTyped() {
        val screen = nettRentalYield()
        // The $1,000 commission is typed before any rent, and it is replaced once the rent is
        // typed.
        screen.type(R.id.et_agencyCommission, "$1,000")
        screen.type(R.id.et_monthly_rental, "$4,000")
        // the seeded 0.5 month of the $4,000 rent, and 9% GST on it
        assertEquals("$2,000", screen.shown(R.id.et_agencyCommission))
        assertEquals("$180", screen.shown(R.id.et_GSTExclusive))
    }

    /** The rental yield calculator, loaded and switched to nett yield. */
    private fun nettRentalYield(): RentalYieldActivity {
        // Tile 0 of category 2; the nett tab is tapped only after loading ends.
        val screen = fromList<RentalYieldActivity>(2, 0)
        loaded(screen)
        screen.findViewById<View>(R.id.ll_nett).performClick()
        return screen
    }

    @Test
    fun nettRentalYieldIsTheRentLessExpensesOverThePrice() {
        val screen = nettRentalYield()
        screen.type(R.id.et_prop_price, "$1,000,000")
        screen.type(R.id.et_monthly_rental, "$4,000")
        screen.type(R.id.et_price_propertyTax, "$4,800")
        screen.type(R.id.et_price_mortgageLoanInterest, "$10,000")
        screen.type(R.id.et_price_fireInsurance, "$200")
        screen.type(R.id.et_price_maintenanceFee, "$3,600")
        screen.type(R.id.et_price_repairs, "$1,000")
        screen.type(R.id.et_agencyCommissionPercentage, "1")
        screen.type(R.id.et_otherFees, "$400")
        // a month's rent as commission, and 9% GST on it
        assertEquals("$4,000", screen.shown(R.id.et_agencyCommission))
        assertEquals("$360", screen.shown(R.id.et_GSTExclusive))
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        // The expenses add up to 24,360 (4,800 + 10,000 + 200 + 3,600 + 1,000 + 4,000 + 360 +
        // 400), taken from 48,000 of annual rent.
        val details = open<NettRentalDetailsActivity>(next(screen))
        // 12 x 4,000 - 4,800 - 10,000 - 200 - 3,600 - 1,000 - 4,000 - 360 - 400 = 23,640, of 1,000,000
        assertEquals("$23,640", details.shown(R.id.tv_annual_nett))
        // 23,640 / 1,000,000 is 2.364%, shown to two places as 2.36%.
        assertEquals("2.36%", details.shown(R.id.tv_nett_rental))
    }

    /** Taps a picker field, picks the [index]th entry on TypeOfPropertyActivity, hands its result back. */
    private fun choose(screen: Activity, field: () -> View, list: String, index: Int) {
        // lateinit because the request is set inside the wait and read after it.
        lateinit var request: ShadowActivity.IntentForResult
        // Each round taps the field again and reads the newest for-result request; a round with no
        // request returns false at once, and the wait ends only when the request carries a
        // non-empty list under [list].
        waitUntil {
            field().performClick()
            request = shadowOf(screen).nextStartedActivityForResult ?: return@waitUntil false
            (request.intent.getParcelableArrayListExtra<Parcelable>(list)?.size ?: 0) > 0
        }
        // The picker is opened from the request's own intent, so it gets the list the calculator
        // sent.
        val picker = open<TypeOfPropertyActivity>(request.intent)
        val rv = picker.findViewById<RecyclerView>(R.id.rv_typeOfProperty)
        // Laid out so that the row at [index] has a view holder before its rl_district is clicked.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 2000)
        rv.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.rl_district).performClick()
        // The picker's result code and intent are handed back to the calculator as if the picker
        // had finished.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun progressivePaymentsProHoldsAnOlderBuyerToTheLowerLtvAndAddsBothStampDuties() {
        val screen = fromList<ProgressivePaymentProCalculatorActivity>(1, 1)
        // Row 0 of the buyer profile list is fetched on each call instead of being kept.
        val rows = screen.findViewById<RecyclerView>(R.id.rv_buyerProfile)
        fun row() = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // a permanent resident buying a first home
        choose(screen, { row().findViewById(R.id.ll_profile) }, "buyer_profiles", 1)
        // Index 1 of country_list is picked the same way as the profile.
        choose(screen, { row().findViewById(R.id.ll_nation) }, "country_list", 1)
        waitUntil { true }
        row().findViewById<EditText>(R.id.et_owned).setText("1")
        screen.type(R.id.et_sale_price, "$1,500,000")
        screen.type(R.id.et_tenure, "25 yrs")
        screen.type(R.id.et_loan, "55%")
        screen.type(R.id.et_interestRate, "3.5%")
        // The picker requests recorded so far are drained before calculate is tapped.
        while (shadowOf(screen).nextStartedActivity != null) Unit
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        val details = open<ProgressivePaymentsProCalculatorDeatailsActivity>(next(screen))
        // the calculator's applicant is 55: 55 + 25 years passes 65, so a first loan gets 55% LTV and 10% minimum cash
        assertEquals("$825,000", details.shown(R.id.tv_ltv))
        // $150,000 is 10% of the $1,500,000 price.
        assertEquals("$150,000", details.shown(R.id.tv_minCash))
        // $525,000 is what remains: 1,500,000 - 825,000 - 150,000.
        assertEquals("$525,000", details.shown(R.id.tv_cashOrCpf))
        // BSD 1% of 180k + 2% of 180k + 3% of 640k + 4% of 500k; ABSD 5% for a PR's first home
        assertEquals("$44,600", details.shown(R.id.tv_balance))
        // The BSD bands give 1,800 + 3,600 + 19,200 + 20,000 = 44,600, and ABSD is 5% of 1,500,000
        // = 75,000.
        assertEquals("$75,000", details.shown(R.id.tv_Absd))
        // 5% option + 15% S&P + both duties
        assertEquals("$419,600", details.shown(R.id.tv_total_amt))
    }
}
