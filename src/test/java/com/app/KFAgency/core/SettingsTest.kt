package com.app.KFAgency.core

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The settings screen: notification settings, logout and account deletion. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        SharedPref.getInstance(context).saveUserData("Priya Nair", "manager@kfagency.test", backend.tokenFor("manager@kfagency.test"),
            "+65 9876 5432", "R067890B", "manager", "Division Director", "", "Division Director",
            true, true, true, true, true, true, true, true, true, true, true, true, true, true)
    }

    /** Opened from the drawer's "Settings", which puts no extras. */
    private fun settings(): SettingsActivity {
        val screen = open<SettingsActivity>(Intent(context, SettingsActivity::class.java))
        waitUntil { screen.findViewById<SwitchCompat>(R.id.sw_crm_notification).isChecked }
        return screen
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun aNotificationToggleIsStoredAndShownNextTime() {
        val screen = settings()
        assertFalse(screen.findViewById<SwitchCompat>(R.id.sw_tenancy_notification).isChecked)
        screen.findViewById<SwitchCompat>(R.id.sw_tenancy_notification).performClick()
        waitUntil { toast() == "Settings updated successfully" }
        val again = settings()
        assertTrue(again.findViewById<SwitchCompat>(R.id.sw_tenancy_notification).isChecked)
        // put it back for a later run in this process
        again.findViewById<SwitchCompat>(R.id.sw_tenancy_notification).performClick()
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
        assertEquals("", SharedPref.getInstance(context).getToken() ?: "")
    }

    @Test
    fun accountDeletionMailIsSentOnlyAfterThePasswordChecks() {
        val screen = settings()
        fun delete(password: String) {
            screen.findViewById<LinearLayout>(R.id.ll_delete_account).performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(R.id.ed_pass).setText(password)
            dialog.findViewById<Button>(R.id.btn_submit).performClick()
        }
        delete("wrong")
        waitUntil { toast() == "Invalid password" }
        delete("manager456")
        waitUntil { toast() == "A link to delete your account has been sent to manager@kfagency.test" }
    }
}
