/*
 * Runs the app's first screens under Robolectric against TestHost's backend. Each test builds
 * SplashActivity or LoginActivity and gives it input or a stored token. It then moves the main
 * looper on with pass or waitUntil and checks which Intent the screen started, along with texts,
 * toasts or SharedPref. The @Before step starts the backend and wipes the session ahead of every
 * test. The expected names and messages are the ones this backend returns for the accounts used.
 */
package com.app.KFAgency

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.pass
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.SplashActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The start: splash, login, forgot password and the dashboard, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, not a field, so each use fetches the current test's application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // Reading backend starts the server only on first access; later tests reuse it.
        backend
        TestHost.device()
        // SharedPref is a process-wide singleton: drop what an earlier test's session left there
        SharedPref.getInstance(context).clearAll()
        // Routes android.util.Log to standard output so the app's logs show in the test output.
        org.robolectric.shadows.ShadowLog.stream = System.out
    }

    /** A session stored by an earlier start: only the token matters to the splash. */
    private fun storeToken(token: String) = SharedPref.getInstance(context).saveUserData("", "", token, null, null, "", "", "", null,
        false, false, false, false, false, false, false, false, false, false, false, false, false, false)

    /**
     * Builds LoginActivity through create, start and resume, fills both fields and clicks. It
     * returns without waiting, so callers either wait for a network answer themselves or assert at
     * once for checks the screen makes locally.
     */
    private fun login(email: String, password: String): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.et_email).setText(email)
        login.findViewById<EditText>(R.id.et_pass).setText(password)
        login.findViewById<Button>(R.id.btn_login).performClick()
        return login
    }

    @Test
    fun firstStartWithoutTokenOpensLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With no token stored, the splash starts nothing until the looper clock moves on; passing
        // 3 s fires its delayed post.
        pass(Duration.ofSeconds(3))
        assertEquals(LoginActivity::class.java.name, started(splash)!!.component!!.className)
    }

    @Test
    fun goodLoginEndsOnDashboardWithNameRoleEventsAndMenus() {
        val login = login("agent@kfagency.test", "secret123")
        // The login reply arrives on the main looper, which waitUntil idles until LoginActivity
        // has started something.
        waitUntil { started(login) != null }
        assertEquals(Dashboard::class.java.name, started(login)!!.component!!.className)
        val dashboard = open<Dashboard>(started(login)!!)
        waitUntil { (dashboard.findViewById<RecyclerView>(R.id.rv_events)?.adapter?.itemCount ?: 0) == 2 }
        assertEquals("Alex Tan", dashboard.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("Senior Associate", dashboard.findViewById<TextView>(R.id.tv_role).text.toString())
        // this agent may not see Marketing Kit Pro, but may see Projects
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.tv_marketing_kit).visibility)
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.projects).visibility)
    }

    @Test
    fun wrongPasswordShowsServerMessageAndStays() {
        val login = login("agent@kfagency.test", "wrong")
        // No screen should open here, so the test waits on the toast; started being null
        // afterwards shows the screen stayed.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast())
        assertNull(started(login))
    }

    @Test
    fun emptyEmailIsRefusedByTheScreen() {
        val login = login("", "secret123")
        // No wait is needed: an empty email is refused inside performClick, before any request.
        assertEquals("Please enter your email-id", ShadowToast.getTextOfLatestToast())
        assertNull(started(login))
    }

    @Test
    fun forgotPasswordShowsServerMessage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.tv_forgot_pass).performClick()
        // The dialog's views are not in the activity's tree, so it is fetched from ShadowDialog.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.ed_email).setText("nobody@kfagency.test")
        dialog.findViewById<Button>(R.id.btn_submit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("We can't find a user with that email address", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun storedTokenLoadsUserAndOpensDashboard() {
        storeToken(backend.tokenFor("manager@kfagency.test"))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Each round lets 1 s of looper time pass before checking, which covers both the splash's
        // delay and the network reply.
        waitUntil { pass(Duration.ofSeconds(1)); started(splash) != null }
        assertEquals(Dashboard::class.java.name, started(splash)!!.component!!.className)
        assertEquals("Priya Nair", SharedPref.getInstance(context).name)
    }

    @Test
    fun unknownStoredTokenIsClearedAndOpensLogin() {
        storeToken("expired-token")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { pass(Duration.ofSeconds(1)); started(splash) != null }
        assertEquals(LoginActivity::class.java.name, started(splash)!!.component!!.className)
        // The ?: "" makes a null token and an empty token compare alike.
        assertEquals("", SharedPref.getInstance(context).getToken() ?: "")
    }
}
