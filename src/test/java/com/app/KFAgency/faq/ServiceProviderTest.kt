/*
 * Robolectric tests for the service provider screens. The category home loads from the backend and
 * nests a child-category list inside each row. Clicking a child passes that child's providers on
 * to ServiceProviderActivity as a Parcelable list. Provider screens are opened directly with the
 * fixed lawyers list. Each contact button is checked through the intent it starts, read in click
 * order from the shadow activity. The @Before hook resets SharedPref and stores a fresh session
 * before every test, and the sender name in the expected message text matches the name saved
 * there.
 */
package com.app.KFAgency.faq

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.models.Provider
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder

/** Service providers: categories and their children, then a child's providers and the ways to contact them. */
@RunWith(RobolectricTestRunner::class)
class ServiceProviderTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        // The token is issued by the backend for the agent's email. FaqTest's expired-session test
        // uses a token that makes the home screens go to login instead.
        val token = backend.tokenFor("agent@kfagency.test")
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", token, "+65 9123 4567", "R012345A",
            "agent", "Property Agent", backend.url("files/avatar.png"), "Senior Associate",
            true, false, false, true, true, true, true, true, true, true, true, true, true, true)
    }

    /**
     * The same layout-on-demand lookup as in FaqTest: a 1080 by 1920 measure and layout creates
     * view holders for the rows that fit.
     */
    private fun row(list: RecyclerView, position: Int): View {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The lawyers as ServiceProviderMainActivity hands them on from api/service-provider/get-categories. */
    private val lawyers = arrayListOf(
        Provider(backend.url("files/avatar.png"), "Residential conveyancing since 1998", "Lim & Partners LLC",
            "+6561234567", "Daniel Lim", "+6591234567", "6591234567"),
        Provider(null, "Commercial and residential", "Ong Law Chambers", "+6567654321", "Grace Ong", null, null))

    /**
     * The title goes under categoryName and the lawyers under Provider, as a child click sends
     * them. The tests read rows straight away without waitUntil, so the list is filled from these
     * extras.
     */
    private fun providers(): ServiceProviderActivity = open(Intent(context, ServiceProviderActivity::class.java)
        .putExtra("categoryName", "Conveyancing Lawyers").putParcelableArrayListExtra("Provider", lawyers))

    @Test
    fun categoriesShowTheirChildrenAndAChildOpensItsProviders() {
        val screen = Robolectric.buildActivity(ServiceProviderMainActivity::class.java).setup().get()
        val categories = screen.findViewById<RecyclerView>(R.id.rv_serviceProvider)
        // itemCount falls back to 0 while the adapter is still null, so the poll does not throw
        // before both categories arrive.
        waitUntil { (categories.adapter?.itemCount ?: 0) == 2 }
        val homeServices = row(categories, 1)
        assertEquals("Home Services", homeServices.findViewById<TextView>(R.id.categoryName).text.toString())
        // Each category row holds its own RecyclerView of children. The nested list is therefore
        // found inside the row view, and row() lays it out separately.
        val children = homeServices.findViewById<RecyclerView>(R.id.rv_childCategory)
        assertEquals(2, children.adapter!!.itemCount)
        assertEquals("Renovation", row(children, 1).findViewById<TextView>(R.id.childCategoryName).text.toString())

        // Clicking the second child passes only that child's providers; the started intent's
        // Provider list holds the single name checked here.
        row(children, 1).performClick()
        val next = started(screen)!!
        assertEquals(ServiceProviderActivity::class.java.name, next.component!!.className)
        assertEquals("Renovation", next.getStringExtra("categoryName"))
        assertEquals(listOf("Mei Chen"), next.getParcelableArrayListExtra("Provider", Provider::class.java)!!.map { it.name })
    }

    @Test
    fun providerRowCallsTextsAndWhatsAppsTheProvider() {
        // A package named com.whatsapp is registered in the shadow package manager so that the
        // WhatsApp button starts an intent. Without it, the button shows a toast instead, as the
        // next test checks.
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"; applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" }
        })
        val screen = providers()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerviewServiceprovider)
        assertEquals("Conveyancing Lawyers", screen.findViewById<TextView>(R.id.tv_serviceprovider).text.toString())
        val daniel = row(list, 0)
        assertEquals("Daniel Lim", daniel.findViewById<TextView>(R.id.tv_username).text.toString())
        assertEquals("Lim & Partners LLC", daniel.findViewById<TextView>(R.id.tv_company).text.toString())

        daniel.findViewById<View>(R.id.ib_call).performClick()
        // nextStartedActivity takes the recorded intents in order, so each click is checked
        // against the intent it alone produced.
        val call = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        assertEquals(Uri.parse("tel:+6561234567"), call.data)

        daniel.findViewById<View>(R.id.ib_sms).performClick()
        val sms = shadowOf(screen).nextStartedActivity
        // The template puts in the provider's name and the signed-in user's name. The blank line
        // and the sign-off must match exactly.
        val message = "Hi Daniel Lim, got your contact through Harbor Estates preferred partners list. I have an enquiry. \n\nThank you, Alex Tan HE"
        // The call used the fourth constructor value, but SMS goes to the sixth. WhatsApp below
        // uses the seventh, which has no leading plus.
        assertEquals(Uri.parse("smsto:+6591234567"), sms.data)
        assertEquals(message, sms.getStringExtra(Intent.EXTRA_TEXT))

        daniel.findViewById<View>(R.id.ib_whatsapp).performClick()
        val whatsapp = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, whatsapp.action)
        // The message is form-encoded as UTF-8, so spaces become + and the newlines become %0A in
        // the link.
        assertEquals("https://api.whatsapp.com/send?phone=6591234567&text=" + URLEncoder.encode(message, "UTF-8"), whatsapp.dataString)
    }

    @Test
    fun missingNumbersDimTheirButtonsAndWhatsAppNeedsTheApp() {
        val screen = providers()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerviewServiceprovider)
        // The second lawyer has only the office number, with the later two numbers null. SMS and
        // WhatsApp are dimmed to 0.5 alpha and made unclickable, while call stays at full alpha.
        val grace = row(list, 1)
        assertEquals(1.0f, grace.findViewById<View>(R.id.ib_call).alpha)
        for (id in listOf(R.id.ib_sms, R.id.ib_whatsapp)) {
            assertEquals(0.5f, grace.findViewById<View>(id).alpha)
            assertFalse(grace.findViewById<View>(id).isClickable)
        }

        // With no package registered in this test, WhatsApp on a row that does have a number shows
        // a toast and starts nothing.
        row(list, 0).findViewById<View>(R.id.ib_whatsapp).performClick()
        assertEquals("Whatsapp app not installed in your phone", ShadowToast.getTextOfLatestToast())
        assertNull(started(screen))
    }
}
