/*
 * Drives each stamp-duty calculator the way its caller starts it, with the background image URL
 * and title extras built by intent. Each test types formatted money into the fields, taps
 * Calculate and reads the figures on the screen that opens next. Before each test, setup clears
 * stored preferences and saves one agent session, whose email appears later in the report toast.
 * commercialBsdOf1250000 returns the details intent for a fixed price, and choose runs one picker
 * screen round trip and hands its result back. Expected amounts are worked out beside the asserts.
 */
package com.app.KFAgency.calculators.stampduty

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerStampDutyABSDActivity
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyABSD.BuyerStampDutyDetailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.TenanceStampDuty.TypeOfPropertyActivity
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.ProgressivePaymentsActivity
import com.app.KFAgency.activities.calculators.calculator_types.ProgressivePayments.ProgressiveDetailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.SalesProceeds.SalesProceedsActivity
import com.app.KFAgency.activities.calculators.calculator_types.SalesProceeds.SalesProceedsDetailsActivity
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyComm.BuyerStampDutyComm
import com.app.KFAgency.activities.calculators.calculator_types.BuyerStampDutyComm.BuyerStampDutyCommDetails
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowToast
import android.app.Activity
import android.os.Parcelable
import java.net.URL
import java.util.Locale

/** The stamp-duty calculators against the stand-in backend, from the screens their callers open. */
@RunWith(RobolectricTestRunner::class)
class StampDutyTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Built from the backend's base URL and compared verbatim with the image extra that a tile
     * click passes on.
     */
    private val bg = backend.url("files/background.png")

    @Before
    fun signIn() {
        // Read on its own only for the access, so the backend is in place before the device setup
        // and the token request below.
        backend
        TestHost.device()
        // Wiping stored preferences first keeps a session or flag saved by an earlier test from
        // leaking into this one.
        SharedPref.getInstance(context).clearAll()
        // The email saved here is the one the report toast names in the commercial BSD test.
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", backend.tokenFor("agent@kfagency.test"),
            null, null, "", "", "", null, false, false, false, false, false, false, true, false, false, false, false, false, false, false)
    }

    /** What CalculatorsActivity.providerItemClick puts: the background URL and the tile's title. */
    private fun intent(type: Class<*>, title: String) =
        Intent(context, type).putExtra("image", bg).putExtra("title", title)


    @Test
    fun drawerOpensCalculatorsWhoseTileStartsItsCalculatorWithBackgroundAndTitle() {
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.calculators).performClick()
        val calculators = open<CalculatorsActivity>(started(dashboard)!!)
        val categories = calculators.findViewById<RecyclerView>(R.id.rv_calculators)
        // The categories list fills asynchronously, so all three categories must be present before
        // anything is laid out.
        waitUntil { (categories.adapter?.itemCount ?: 0) == 3 }
        // A RecyclerView creates row views only during layout, so it is measured and laid out by
        // hand; getChildAt(0) is then the first category's row.
        categories.measure(0, 0); categories.layout(0, 0, 1080, 4000)
        val tiles = categories.getChildAt(0).findViewById<RecyclerView>(R.id.rv_childCategory)
        // The nested tile list is laid out 4000 pixels wide so that at least five tiles get views
        // and index 4 below exists.
        tiles.measure(0, 0); tiles.layout(0, 0, 4000, 600)
        // nextStartedActivity removes each intent as it reads it, so this loop empties the queue
        // and the next read sees only what the tile click starts.
        while (shadowOf(calculators).nextStartedActivity != null) Unit
        // the fourth tile of the first category is the commercial BSD calculator
        tiles.getChildAt(3).performClick()
        val next = shadowOf(calculators).nextStartedActivity
        assertEquals(BuyerStampDutyComm::class.java.name, next.component!!.className)
        assertEquals("BSD Commercial / Industrial", next.getStringExtra("title"))
        // The image extra must be the same background URL that the intent helper builds.
        assertEquals(bg, next.getStringExtra("image"))
        // a tile whose status is off opens nothing
        tiles.getChildAt(4).performClick()
        assertNull(started(calculators))
    }

    /** What the commercial BSD calculator starts for a $1,250,000 price: its details screen. */
    private fun commercialBsdOf1250000(): Intent {
        val screen = open<BuyerStampDutyComm>(intent(BuyerStampDutyComm::class.java, "BSD Commercial / Industrial"))
        // The price is typed with a currency sign and grouping commas, as a user sees it; the
        // expected $34,600 depends on the screen reading this as 1,250,000.
        screen.findViewById<EditText>(R.id.et_price).setText("$1,250,000")
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        // The test polls rather than reading at once, leaving time for the details screen to be
        // started.
        waitUntil { started(screen) != null }
        return started(screen)!!
    }

    @Test
    fun commercialBsdShowsTieredDutyAndServesItsPdfReport() {
        val next = commercialBsdOf1250000()
        val details = open<BuyerStampDutyCommDetails>(next)
        // 1% of 180k + 2% of 180k + 3% of 640k + 4% of the last 250k
        assertEquals("$34,600", details.findViewById<TextView>(R.id.tv_stamp_amt).text.toString())
        assertEquals("$1,250,000", details.findViewById<TextView>(R.id.tv_price).text.toString())
        // The report URL travels in the pdf_file extra of the intent that opened the details
        // screen.
        val pdf = next.getStringExtra("pdf_file")!!
        // A PDF file begins with the %PDF signature, so fetching the URL and checking its first
        // bytes shows that a real report is served there.
        assertTrue(URL(pdf).readBytes().decodeToString().startsWith("%PDF"))
        // email sends the report to the signed-in agent
        details.findViewById<View>(R.id.iv_msg).performClick()
        // Confirming the dialog sends the mail, and the wait covers the round trip before the
        // toast shows.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.bt_ok).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("BSD Commercial / Industrial report sent to agent@kfagency.test", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun commercialBsdDetailsShowTheirAmountsWhereTheDecimalSeparatorIsAComma() {
        // The old default is saved for the finally block, because Locale.setDefault is JVM-wide
        // and would otherwise change every later test.
        val before = Locale.getDefault()
        // German formatting swaps the separators (1.250.000,00), so this checks that displayed
        // amounts keep comma grouping whatever the default locale.
        Locale.setDefault(Locale.GERMANY)
        try {
            val details = open<BuyerStampDutyCommDetails>(commercialBsdOf1250000())
            assertEquals("$34,600", details.findViewById<TextView>(R.id.tv_stamp_amt).text.toString())
            assertEquals("$1,250,000", details.findViewById<TextView>(R.id.tv_price).text.toString())
        } finally {
            Locale.setDefault(before)
        }
    }

    @Test
    fun commercialBsdWithoutPriceShowsErrorAndSendsNothing() {
        val screen = open<BuyerStampDutyComm>(intent(BuyerStampDutyComm::class.java, "BSD Commercial / Industrial"))
        // A lone currency sign leaves no digits, so the screen has no price to work with.
        screen.findViewById<EditText>(R.id.et_price).setText("$")
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        // Both checks run right after the click with no wait, so the refusal is expected at once.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_error1).visibility)
        assertNull(started(screen))
    }





    /** Taps a picker field, picks the [index]th entry on TypeOfPropertyActivity, hands its result back. */
    private fun choose(screen: Activity, field: () -> View, list: String, index: Int) {
        // Assigned inside the polling lambda; when waitUntil returns it holds the last request,
        // the one whose list is filled.
        lateinit var request: ShadowActivity.IntentForResult
        // the lists come from three lookups: tap once they have arrived
        waitUntil {
            // A picker started before the lookups arrive may carry an empty list, so each poll
            // taps the field afresh.
            field().performClick()
            // nextStartedActivityForResult pops the request; when nothing was started this poll
            // reports false and waitUntil tries again.
            request = shadowOf(screen).nextStartedActivityForResult ?: return@waitUntil false
            (request.intent.getParcelableArrayListExtra<Parcelable>(list)?.size ?: 0) > 0
        }
        // The picker is opened from the exact request intent, so it shows the list the screen
        // sent.
        val picker = open<TypeOfPropertyActivity>(request.intent)
        val rv = picker.findViewById<RecyclerView>(R.id.rv_typeOfProperty)
        // Laid out by hand so that the row at index has a view holder to find.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 2000)
        // index is zero-based, so the callers' 1 picks the second entry.
        rv.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(R.id.rl_district).performClick()
        // receiveResult delivers the picker's result code and data to the screen as
        // onActivityResult would, matched to the original request intent.
        shadowOf(screen).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    @Test
    fun permanentResidentBuyingSecondHomePaysTieredBsdAndThirtyPercentAbsd() {
        val screen = open<BuyerStampDutyABSDActivity>(intent(BuyerStampDutyABSDActivity::class.java, "BSD / ABSD"))
        // The property type reads Residential once the screen has loaded its defaults, and the
        // test waits for that before choosing.
        waitUntil { screen.findViewById<TextView>(R.id.tv_typeOfProperty).text.toString() == "Residential" }
        val rows = screen.findViewById<RecyclerView>(R.id.rv_buyerProfile)
        // Looked up afresh on each call, since the row may be rebound after each picker result and
        // an earlier reference would be stale.
        fun row() = rows.findViewHolderForAdapterPosition(0)!!.itemView
        choose(screen, { row().findViewById(R.id.ll_profile) }, "buyer_profiles", 1)
        choose(screen, { row().findViewById(R.id.ll_nation) }, "country_list", 1)
        waitUntil { true }
        // Two properties already owned, together with the second profile and the second
        // nationality, give the 30% rate asserted below.
        row().findViewById<EditText>(R.id.et_owned).setText("2")
        screen.findViewById<EditText>(R.id.et_purchase_price).setText("$1,500,000")
        // Clears the picker launches still queued, so the screen seen after Calculate is the
        // details screen.
        while (shadowOf(screen).nextStartedActivity != null) Unit
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        waitUntil { started(screen) != null }
        val details = open<BuyerStampDutyDetailsActivity>(started(screen)!!)
        // 1% of 180k + 2% of 180k + 3% of 640k + 4% of 500k = 44,600; ABSD 30% of 1.5m
        assertEquals("$44,600", details.findViewById<TextView>(R.id.tv_stamp_amt).text.toString())
        assertEquals("30%", details.findViewById<TextView>(R.id.tv_stamp_rate).text.toString())
        // 30% of 1,500,000 is 450,000.
        assertEquals("$450,000", details.findViewById<TextView>(R.id.tv_add_stamp_amt).text.toString())
        // The total is BSD plus ABSD: 44,600 + 450,000 = 494,600.
        assertEquals("$494,600", details.findViewById<TextView>(R.id.tv_total_stamp_amt).text.toString())
    }


    @Test
    fun progressivePaymentsShowTenStagesWithOptionSaleAndPurchaseAndBsd() {
        val screen = open<ProgressivePaymentsActivity>(intent(ProgressivePaymentsActivity::class.java, "Progressive Payments"))
        screen.findViewById<EditText>(R.id.et_sale_price).setText("$1,500,000")
        screen.findViewById<EditText>(R.id.et_tenure).setText("25 yrs")
        screen.findViewById<EditText>(R.id.et_loan).setText("75%")
        screen.findViewById<EditText>(R.id.et_interestRate).setText("3.5%")
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        waitUntil { started(screen) != null }
        val details = open<ProgressiveDetailsActivity>(started(screen)!!)
        // The option fee is 5% of 1,500,000, which is 75,000.
        assertEquals("$75,000", details.findViewById<TextView>(R.id.tv_option_amt).text.toString())
        // Sale and purchase takes a further 15%, which is 225,000.
        assertEquals("$225,000", details.findViewById<TextView>(R.id.tv_sop_amt).text.toString())
        // The loan is 75% of the price: 1,125,000.
        assertEquals("$1,125,000", details.findViewById<TextView>(R.id.tv_loan_amt).text.toString())
        // 5% + 15% + the BSD of a citizen's first home ($44,600)
        assertEquals("$344,600", details.findViewById<TextView>(R.id.tv_total_amt).text.toString())
        // The timeline lists ten payment stages.
        assertEquals(10, details.findViewById<RecyclerView>(R.id.rv_timelineView).adapter!!.itemCount)
    }

    @Test
    fun salesProceedsAreThePriceLessDepositCostsLoanAndCpf() {
        val screen = open<SalesProceedsActivity>(intent(SalesProceedsActivity::class.java, "Sales Proceeds"))
        screen.findViewById<EditText>(R.id.et_sale_price).setText("$1,000,000")
        screen.findViewById<EditText>(R.id.et_depositPaidPercentage).setText("5%")
        screen.findViewById<EditText>(R.id.et_agencyCommissionPercentage).setText("2%")
        screen.findViewById<EditText>(R.id.et_legalFee).setText("$2,500")
        screen.findViewById<EditText>(R.id.et_bank_loan).setText("$400,000")
        screen.findViewById<EditText>(R.id.et_CPFUtilised).setText("$100,000")
        // The deposit and commission fields fill in as the percentages are typed, before
        // Calculate: 5% and 2% of 1,000,000.
        assertEquals("$50,000", screen.findViewById<EditText>(R.id.et_depositPaid).text.toString())
        assertEquals("$20,000", screen.findViewById<EditText>(R.id.et_agencyCommission).text.toString())
        screen.findViewById<View>(R.id.ll_calculate).performClick()
        waitUntil { started(screen) != null }
        val details = open<SalesProceedsDetailsActivity>(started(screen)!!)
        // 1,000,000 - 50,000 deposit - 20,000 commission - 1,800 GST (9%) on it - 2,500 - 400,000 - 100,000
        assertEquals("$425,700", details.findViewById<TextView>(R.id.tv_estimated_price).text.toString())
    }

}
