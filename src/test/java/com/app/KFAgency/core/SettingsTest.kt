/*
 * Robolectric tests drive the settings screen against the shared test backend. Each test starts
 * from a signed-in manager whose token the backend issued. It taps views, answers the dialog each
 * tap raises, and then waits for a toast or a changed view before checking the screen or
 * SharedPref. The setup must run before every test because clearAll wipes what an earlier test
 * stored, such as portal logins. Results come in after the click returns, so every check polls
 * with waitUntil instead of asserting at once.
 */
package com.app.KFAgency.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.app.KFAgency.R
import com.app.KFAgency.TestHost
import com.app.KFAgency.TestHost.backend
import com.app.KFAgency.TestHost.open
import com.app.KFAgency.TestHost.started
import com.app.KFAgency.TestHost.waitUntil
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.util.SharedPref
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** The settings screen: notification settings, logout, account deletion, the profile photo and the portal logins. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * A getter, so each use fetches the current test's application rather than one captured when
     * this instance was built.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // Evaluating the property on its own forces whatever initialisation its getter does,
        // before tokenFor is called below.
        backend
        TestHost.device()
        // Clearing must come before saving, or the user saved below would be wiped; it also drops
        // portal login flags left by earlier tests.
        SharedPref.getInstance(context).clearAll()
        // The token is issued by the backend for the same email, so the screen's authorised calls
        // are accepted; every trailing flag is true and passed by position.
        SharedPref.getInstance(context).saveUserData("Priya Nair", "manager@kfagency.test", backend.tokenFor("manager@kfagency.test"),
            "+65 9876 5432", "R067890B", "manager", "Division Director", "", "Division Director",
            true, true, true, true, true, true, true, true, true, true, true, true, true, true)
    }

    /** Opened from the drawer's "Settings", which puts no extras. */
    private fun settings(): SettingsActivity {
        val screen = open<SettingsActivity>(Intent(context, SettingsActivity::class.java))
        // The test takes the CRM switch turning checked as the sign that the stored settings have
        // reached the views; checks made earlier could see default switch states.
        waitUntil { screen.findViewById<SwitchCompat>(R.id.sw_crm_notification).isChecked }
        return screen
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun aNotificationToggleIsStoredAndShownNextTime() {
        val screen = settings()
        // Precondition: the tenancy switch starts off; the test turns it on and back off, so the
        // stored value ends as it began.
        assertFalse(screen.findViewById<SwitchCompat>(R.id.sw_tenancy_notification).isChecked)
        screen.findViewById<SwitchCompat>(R.id.sw_tenancy_notification).performClick()
        waitUntil { toast() == "Settings updated successfully" }
        // A fresh activity reads the setting again, so a checked switch here shows the change was
        // stored, not just kept by the old view.
        val again = settings()
        assertTrue(again.findViewById<SwitchCompat>(R.id.sw_tenancy_notification).isChecked)
        // put it back for a later run in this process
        again.findViewById<SwitchCompat>(R.id.sw_tenancy_notification).performClick()
        // Two toasts in all, one per toggle; waiting on the count as well as the switch makes sure
        // the second update finished before the test ends.
        waitUntil { !again.findViewById<SwitchCompat>(R.id.sw_tenancy_notification).isChecked && ShadowToast.shownToastCount() == 2 }
    }

    @Test
    fun logoutEndsTheSessionAndOpensLogin() {
        val screen = settings()
        screen.findViewById<LinearLayout>(R.id.ll_logout).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { started(screen) != null }
        assertEquals(LoginActivity::class.java.name, started(screen)!!.component!!.className)
        assertEquals("Logged out successfully", toast())
        // A null token and an empty one both count as logged out; the elvis turns null into "" so
        // one comparison covers both.
        assertEquals("", SharedPref.getInstance(context).getToken() ?: "")
    }

    @Test
    fun accountDeletionMailIsSentOnlyAfterThePasswordChecks() {
        val screen = settings()
        // Each call taps the row again and fills whichever dialog opened last, so the second
        // attempt uses a new dialog.
        fun delete(password: String) {
            screen.findViewById<LinearLayout>(R.id.ll_delete_account).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.ed_pass).setText(password)
            dialog.findViewById<Button>(R.id.btn_submit).performClick()
        }
        delete("wrong")
        // The error toast must appear before the right password is tried; the later success toast
        // then shows the mail went out only after a passing check.
        waitUntil { toast() == "Invalid password" }
        delete("manager456")
        waitUntil { toast() == "A link to delete your account has been sent to manager@kfagency.test" }
    }

    @Test
    fun aProfilePhotoFromTheGalleryIsStoredAndShownBack() {
        // Permission is granted before the screen opens, so the gallery path is not stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = settings()
        screen.findViewById<View>(R.id.iv_edit_profile).performClick()
        val choice = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // performItemClick runs the dialog's own item listener for position 1, as a real tap
        // would.
        choice.performItemClick(choice.adapter.getView(1, null, choice), 1, 1) // "Choose from Gallery"
        // The gallery is started for a result, so the test takes that request off the shadow and
        // answers it itself.
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // the gallery hands back the photo the user picked
        val photo = File(context.cacheDir, "picked.png").apply { writeBytes(File("stubs/backend/data/files/event.png").readBytes()) }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil { toast() == "Profile photo updated" }
        // prof_pic holds a URL; reading it back byte for byte shows the uploaded photo was stored
        // and served unchanged.
        val shown = SharedPref.getInstance(context).prof_pic!!
        assertArrayEquals(photo.readBytes(), URL(shown).readBytes())
    }

    /** Fills the latest portal login dialog as a user would, and taps its Login. */
    private fun portalLogin(email: String, password: String) {
        // Takes the latest dialog, so it must be called right after the tap that opened the login
        // dialog.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.ed_email).setText(email)
        dialog.findViewById<EditText>(R.id.ed_pass).setText(password)
        // performClick toggles, so ticking both boxes this way assumes each starts unchecked in a
        // new dialog.
        dialog.findViewById<CheckBox>(R.id.cb_remember).performClick()
        dialog.findViewById<CheckBox>(R.id.cb_agree).performClick()
        dialog.findViewById<Button>(R.id.btn_login).performClick()
    }

    @Test
    fun carousellLoginTakesTheRightPasswordOnly() {
        val screen = settings()
        val row = screen.findViewById<TextView>(R.id.tv_carousell_login)
        row.performClick()
        // The Carousell row first offers a choice; btn_standard leads to the email and password
        // dialog.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_standard).performClick()
        portalLogin("manager@kfagency.test", "not-the-password")
        waitUntil { toast() == "Invalid credentials" }
        assertEquals("Login", row.text.toString())
        row.performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_standard).performClick()
        portalLogin("manager@kfagency.test", "carousell456")
        waitUntil { toast() == "Loggedin" }
        assertEquals("Logout", row.text.toString())
        // The user id the backend returns for this account is saved to SharedPref on login.
        assertEquals(70413, SharedPref.getInstance(context).getCar_user_id())
    }

    @Test
    fun propertyGuruLogoutForgetsItsSession() {
        val screen = settings()
        val row = screen.findViewById<TextView>(R.id.tv_pg_login)
        row.performClick()
        portalLogin("alex.tan@pg.test", "pgpass123")
        waitUntil { toast() == "Loggedin" }
        // A second tap while logged in asks to confirm logout instead of opening the login dialog.
        row.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { toast() == "Logged out from the portal" }
        assertEquals("Login", row.text.toString())
        assertFalse(SharedPref.getInstance(context).is_pgLogin)
    }
}
