package com.app.KFAgency.stm

import android.app.Activity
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
import com.app.KFAgency.activities.StraightToMarketPro.LocationListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.PropertySubCategoryListingActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.StraightToMarketPro.StraightToMarketPro2Activity
import com.app.KFAgency.activities.StraightToMarketPro.UnitDetailsListingActivity
import com.app.KFAgency.util.database.AppDatabase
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
import org.robolectric.shadows.ShadowToast

/** Straight To Market Pro: the create-listing form, its pickers and the location search. */
@RunWith(RobolectricTestRunner::class)
class StmProTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()

    /** A stored session of an agent who may see STM Pro (the first menu flag). */
    @Before
    fun signIn() {
        backend
        TestHost.device()
        SharedPref.getInstance(context).clearAll()
        SharedPref.getInstance(context).saveUserData("Alex Tan", "agent@kfagency.test", backend.tokenFor("agent@kfagency.test"), null, null,
            "", "", "", null, true, false, false, false, false, false, false, false, false, false, false, false, false, false)
    }

    private fun count(a: Activity, id: Int) = a.findViewById<RecyclerView>(id)?.adapter?.itemCount ?: 0

    /** Lays out the list and returns the view of row [row]. */
    private fun row(a: Activity, list: Int, row: Int): View {
        val rv = a.findViewById<RecyclerView>(list)
        rv.scrollToPosition(row)
        rv.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 4000, 4000)
        return rv.findViewHolderForAdapterPosition(row)!!.itemView
    }

    private fun tapRow(a: Activity, list: Int, row: Int, id: Int) = row(a, list, row).findViewById<View>(id).performClick()

    /** The STM Pro form with its property types and portals loaded. */
    private fun stmPro(): STMProActivity {
        val stm = open<STMProActivity>(Intent(context, STMProActivity::class.java))
        waitUntil { count(stm, R.id.rv_propertyType) == 3 && count(stm, R.id.rv_portals) == 2 }
        return stm
    }

    @Test
    fun drawerItemOpensStmProWithPropertyTypesAndPortals() {
        val dashboard = Robolectric.buildActivity(Dashboard::class.java).setup().get()
        dashboard.findViewById<TextView>(R.id.tv_service_to_market).performClick()
        val intent = started(dashboard)!!
        assertEquals(STMProActivity::class.java.name, intent.component!!.className)
        val stm = open<STMProActivity>(intent)
        waitUntil { count(stm, R.id.rv_propertyType) == 3 && count(stm, R.id.rv_portals) == 2 }
        assertEquals("HDB", row(stm, R.id.rv_propertyType, 1).findViewById<TextView>(R.id.tv_property_name).text.toString())
    }

    @Test
    fun locationSearchFallsBackToOneMapAndReturnsTheChosenAddress() {
        val stm = stmPro()
        stm.findViewById<EditText>(R.id.et_search).performClick()
        val intent = started(stm)!!
        assertEquals(LocationListingActivity::class.java.name, intent.component!!.className)
        val search = open<LocationListingActivity>(intent)
        // PropertyGuru refuses the app's placeholder access token, so OneMap answers
        search.findViewById<EditText>(R.id.et_search).setText("marina")
        waitUntil { count(search, R.id.rv_locationListingOneMap) == 2 }
        tapRow(search, R.id.rv_locationListingOneMap, 0, R.id.rl_locationItem)
        val result = shadowOf(search).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(search).resultCode)
        assertEquals("10 BAYFRONT AVENUE MARINA BAY SANDS SINGAPORE 018956", result.getStringExtra("ADDRESS"))
        assertTrue(search.isFinishing)
    }

    @Test
    fun subCategoryNeedsATypeThenReturnsTheChosenOne() {
        val stm = stmPro()
        stm.findViewById<View>(R.id.ll_subCategorySelect).performClick()
        assertEquals("Please select Property Type", ShadowToast.getTextOfLatestToast())
        assertNull(started(stm))

        tapRow(stm, R.id.rv_propertyType, 1, R.id.cvCard) // HDB
        stm.findViewById<View>(R.id.ll_subCategorySelect).performClick()
        val intent = started(stm)!!
        assertEquals(PropertySubCategoryListingActivity::class.java.name, intent.component!!.className)
        val picker = open<PropertySubCategoryListingActivity>(intent)
        waitUntil { count(picker, R.id.recyclerView_category) == 3 }
        tapRow(picker, R.id.recyclerView_category, 1, R.id.rl_district)
        assertEquals("22", shadowOf(picker).resultIntent.getStringExtra("propertySubCategoryID"))
        shadowOf(stm).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("4 Room", stm.findViewById<TextView>(R.id.tv_subCategorySelect).text.toString())
    }

    @Test
    fun saveDraftIsRefusedWithoutAPortalLogin() {
        val stm = stmPro()
        stm.findViewById<View>(R.id.ll_saveDraftNext).performClick()
        assertEquals("Please Login and select a Portal", ShadowToast.getTextOfLatestToast())
        assertNull(started(stm))
    }

    @Test
    fun filledFormSavesADraftInRoomListsItAndNextOpensTheMediaScreen() {
        // a PropertyGuru login stored earlier selects that portal
        SharedPref.getInstance(context).savePgCredentials(true, "pg-token", "agent@pg.test", "pgsecret", 7, "Alex Tan", "7")
        val stm = stmPro()
        // each picker's answer, as it returns it (the pickers have tests of their own)
        stm.findViewById<EditText>(R.id.et_search).performClick()
        shadowOf(stm).receiveResult(shadowOf(stm).nextStartedActivity, Activity.RESULT_OK, Intent()
            .putExtra("ADDRESS", "10 BAYFRONT AVENUE MARINA BAY SANDS SINGAPORE 018956").putExtra("locationName", "")
            .putExtra("streetNumber", "").putExtra("streetName", "").putExtra("typeGroup", ""))
        tapRow(stm, R.id.rv_propertyType, 0, R.id.cvCard) // Condo: its unit-details rows come from the server
        waitUntil { count(stm, R.id.rv_unitDetails) == 2 }
        stm.findViewById<View>(R.id.ll_subCategorySelect).performClick()
        shadowOf(stm).receiveResult(shadowOf(stm).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("propertySubCategoryID", "11").putExtra("propertySubCategoryTitle", "Condominium"))
        stm.findViewById<View>(R.id.ll_selectFurnishing).performClick()
        shadowOf(stm).receiveResult(shadowOf(stm).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra("title", "Fully Furnished").putExtra("selectedPropertyFeaturesCodesFurnishingsList", arrayListOf("FULL")))
        // the required bedrooms row, through its option list
        tapRow(stm, R.id.rv_unitDetails, 0, R.id.rl_item)
        val optionsIntent = shadowOf(stm).nextStartedActivity
        assertEquals(UnitDetailsListingActivity::class.java.name, optionsIntent.component!!.className)
        val options = open<UnitDetailsListingActivity>(optionsIntent)
        tapRow(options, R.id.rv_typeOfProperty, 2, R.id.rl_district)
        shadowOf(stm).receiveResult(optionsIntent, Activity.RESULT_OK, shadowOf(options).resultIntent)
        stm.findViewById<EditText>(R.id.et_description).setText("Bright three-bedroom unit. ".repeat(10))
        stm.findViewById<EditText>(R.id.et_headline).setText("Marina Bay view condo")

        stm.findViewById<View>(R.id.ll_saveDraftNext).performClick()
        waitUntil { stm.findViewById<TextView>(R.id.tv_draftsValue).text.toString() == "1" }
        // Room refuses the main thread
        var drafts = emptyList<com.app.KFAgency.util.database.table.TableBean>()
        Thread { drafts = AppDatabase.getInstance(context)!!.personDao().getUserDetails() }.apply { start(); join() }
        val draft = drafts.single()
        assertEquals("10 BAYFRONT AVENUE MARINA BAY SANDS SINGAPORE 018956", draft.locationName)
        assertEquals("Condominium", draft.propertyTypeSubCategory)
        assertEquals("3", draft.udNumberOfBedrooms)
        stm.findViewById<View>(R.id.ll_drafts).performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(1, dialog.findViewById<RecyclerView>(R.id.rv_drafts).adapter!!.itemCount)
        dialog.dismiss()

        stm.findViewById<View>(R.id.ll_next).performClick()
        waitUntil { started(stm) != null }
        val next = started(stm)!!
        assertEquals(StraightToMarketPro2Activity::class.java.name, next.component!!.className)
        assertEquals(draft.id, next.getIntExtra("formId", 0))
        assertEquals(1, next.getIntExtra("fetchFromDB", -1))

        // the minus in the drafts list deletes the draft from Room
        stm.findViewById<View>(R.id.ll_drafts).performClick()
        val list = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val rv = list.findViewById<RecyclerView>(R.id.rv_drafts)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 1000)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.rl_minus).performClick()
        waitUntil { stm.findViewById<TextView>(R.id.tv_draftsValue).text.toString() == "0" }
        Thread { drafts = AppDatabase.getInstance(context)!!.personDao().getUserDetails() }.apply { start(); join() }
        assertTrue(drafts.isEmpty())
    }

    private fun pgLogin(stm: STMProActivity, email: String, password: String) {
        tapRow(stm, R.id.rv_portals, 0, R.id.backGroundImage) // PropertyGuru
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.ed_email).setText(email)
        dialog.findViewById<EditText>(R.id.ed_pass).setText(password)
        dialog.findViewById<android.widget.CheckBox>(R.id.cb_remember).isChecked = true
        dialog.findViewById<android.widget.CheckBox>(R.id.cb_agree).isChecked = true
        dialog.findViewById<View>(R.id.btn_login).performClick()
    }

    @Test
    fun propertyGuruLoginKeepsTheSessionAndAWrongPasswordIsRefused() {
        val stm = stmPro()
        pgLogin(stm, "alex.tan@pg.test", "wrong")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid credentials" }
        assertTrue(!SharedPref.getInstance(context).is_pgLogin)

        pgLogin(stm, "alex.tan@pg.test", "pgpass123")
        waitUntil { ShadowToast.getTextOfLatestToast() == "Loggedin" }
        assertTrue(SharedPref.getInstance(context).is_pgLogin)
        assertEquals("Alex Tan", SharedPref.getInstance(context).pg_fullname)
        assertTrue(SharedPref.getInstance(context).pg_token!!.isNotEmpty())
    }
}
