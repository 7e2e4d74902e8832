/*
 * Lists the agent's locally stored property listings for one status, lets the agent sort and open
 * them, and runs bulk actions on the rows picked in edit mode. Rows are read from the local
 * database on the disk executor. Each stored bean, with its location and image JSON, becomes an
 * ActiveListingModel, and the list is handed to ActiveListingAdapter on the main thread.
 * Selections gathered by the adapter callbacks feed repost, sold, unlist and delete. These call
 * the listing portal through Retrofit, then the app server, then change the local row status and
 * reload. Copy duplicates the selected beans into another table and downloads their media to app
 * storage.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.ActiveListingModel
import com.app.KFAgency.models.ActiveListingsItemID
import com.app.KFAgency.models.GetCreditCostsResponse
import com.app.KFAgency.models.Listings
import com.app.KFAgency.models.LocationCoordinatesRequestModel
import com.app.KFAgency.models.LocationRequestModel
import com.app.KFAgency.models.MediaURLMediaIDBean
import com.app.KFAgency.models.PropertyGuruLoginResponse
import com.app.KFAgency.models.RemoveListingResponse
import com.app.KFAgency.models.RepostListingRequest
import com.app.KFAgency.models.RepostListingResponse
import com.app.KFAgency.models.RestoreListingResponse
import com.app.KFAgency.models.RestoreListingResponseLocation
import com.app.KFAgency.models.STMProGetPortalsListingSite
import com.app.KFAgency.models.STMProUpdateStatusResponse
import com.app.KFAgency.models.SoldCompleteListingRequest
import com.app.KFAgency.models.SoldCompleteListingResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.GlobalSharedPref
import com.app.KFAgency.util.SharedPref
import com.app.KFAgency.util.TopSpaceItemDecoration
import com.app.KFAgency.util.database.AppDatabase
import com.app.KFAgency.util.database.AppExecutors
import com.app.KFAgency.util.database.table.FloorPlansPathBean
import com.app.KFAgency.util.database.table.ImagesPathBean
import com.app.KFAgency.util.database.table.PGListingBean
import com.app.KFAgency.util.database.table.TableBean
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wang.avi.AVLoadingIndicatorView

import iamutkarshtiwari.github.io.ananas.BaseActivity

import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.util.Collections
import java.util.regex.Pattern

import kotterknife.bindView

import org.json.JSONArray
import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fields here are shared by three kinds of code: click handlers, tasks queued on the AppExecutors
 * disk executor, and Retrofit callbacks. The loaders reassign pgListingTableBean and
 * locationObject on the disk side, while activeListingList is cleared and refilled on the main
 * thread.
 */
class ActiveListingsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate. Each network method asks it for a Retrofit builder with the headers
     * that call needs and creates an ApiService from that builder. The builders are a bearer
     * pg_token for credit costs and repost, sendPGListingsHeader, sendHeader or
     * sendAuthPropertyGuru.
     */
    lateinit var apiClient: ApiClient
    /**
     * Uri string of the background picture from the "image" extra. Glide loads it behind the list,
     * and it is forwarded as an extra to the details and map screens.
     */
    var bg_image = ""
    /**
     * Chooses the status shown: "ActiveListing" loads ACT, "ClosedListing" COMP and "PastListing"
     * EXP. For any other value the Sale and Rent toggles fall back to the ACT loader, while
     * onResume loads nothing.
     */
    var listingType = ""
    lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Created in loadListProjects over activeListingList and imagesArrayList. The loaders and the
     * edit toggle use it, so running them before loadListProjects raises Kotlin's uninitialized
     * lateinit property error.
     */
    lateinit var activeListingAdapter: ActiveListingAdapter
    /**
     * Row models the adapter draws. Loaders clear and refill it on the main thread, the sort
     * dialog reorders it in place, and the edit toggle flips isEditable and isChecked on its
     * items.
     */
    var activeListingList: ArrayList<ActiveListingModel> = ArrayList()

    /**
     * Set in onCreate from AppDatabase.getInstance. Every DAO call in this class goes through
     * personDao() inside a disk-executor task and asserts the database with !!.
     */
    private var mDb: AppDatabase? = null
    /**
     * Full-screen overlay paired with the avl spinner. The network methods make both visible
     * before a call and hide both again in their callbacks or catch blocks.
     */
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val iv_repost: ImageView by bindView(R.id.iv_repost)
    val iv_sold: ImageView by bindView(R.id.iv_sold)
    val iv_copy: ImageView by bindView(R.id.iv_copy)
    val iv_unlist: ImageView by bindView(R.id.iv_unlist)
    val iv_delete: ImageView by bindView(R.id.iv_delete)
    /**
     * Row id passed as the first argument of the TableBean, PGListingBean, FloorPlansPathBean and
     * ImagesPathBean built here. Nothing in this class assigns it after its 0 start, so the insert
     * paths in copy and restoreListingsFromOurServer take 1 for an empty table, or the stored
     * maximum plus one.
     */
    var id: Int = 0
    val ic_back: ImageView by bindView(R.id.ic_back)
    val tv_showOnMap: TextView by bindView(R.id.tv_showOnMap)
    /**
     * True while edit mode is on. The tv_edit click flips it and switches between the action bar
     * ll_edit and the sort icon.
     */
    var isEdit = false
    var isFixedYes_No = false
    var isUploaded = false
    val tv_project_title: TextView by bindView(R.id.tv_project_title)
    private var loadingDialog: Dialog? = null
    private val TAG = "ActiveListingsActivity"
    /**
     * Items checked in edit mode. Each entry pairs the row's id with its bean's stmProID, read
     * back as propertyGuruListingID and stmProID. The LinkedHashSet keeps check order, and the set
     * is cleared when edit mode closes.
     */
    var selectedListingList = LinkedHashSet<ActiveListingsItemID>()
    /**
     * Rebuilt from selectedListingList at the start of repost, sold, unlist and delete. This gives
     * those actions indexed access in check order, so index 0 is the earliest still-checked row.
     */
    var selectedListingArrayList = ArrayList<ActiveListingsItemID>()

    var listings: ArrayList<Listings> = ArrayList()

    /**
     * Beans of the current load. Each loader clears it, then replaces it with the DAO result, and
     * the per-row loop reads from it.
     */
    var pgListingTableBean: ArrayList<PGListingBean> = ArrayList()
    /**
     * Refilled by copy from the values of copyPGListingTableBeanHashMap each time copy runs.
     */
    var copyPGListingTableBean: ArrayList<PGListingBean> = ArrayList()
    /**
     * Beans of checked rows keyed by adapter position. onItemCheck adds an entry, onItemUnCheck
     * removes it by position, closing edit mode clears the map, and copy reads its values.
     * Checking the same position twice overwrites the entry, so each position contributes at most
     * one bean.
     */
    var copyPGListingTableBeanHashMap: HashMap<Int, PGListingBean> = HashMap()
    /**
     * Portal ids recorded by loginPropertyGuru after a successful login.
     */
    val set: MutableSet<Int> = HashSet<Int>()
    /**
     * Portal entries whose isLoggedIn and isClickable flags loginPropertyGuru sets by position.
     */
    val dataPortals: ArrayList<STMProGetPortalsListingSite> = ArrayList()
    /**
     * Whole-string pattern used by checkEmail. It takes 1 to 256 local-part characters, then "@",
     * then a first domain label of 1 to 65 characters starting with a letter or digit. One or more
     * further label groups of up to 27 characters each must follow.
     */
    val EMAIL_ADDRESS_PATTERN: Pattern = Pattern.compile(
        "[a-zA-Z0-9+._%-+]{1,256}@" + "[a-zA-Z0-9][a-zA-Z0-9-]{0,64}" + "(.[a-zA-Z0-9][a-zA-Z0-9-]{0,25})+"
    )

    /**
     * Parsed location of the row a loader is building. Each iteration overwrites it, so after a
     * load it holds the last row's location.
     */
    private var locationObject: LocationRequestModel? = null
    var locationArrayList: ArrayList<LocationRequestModel>? = ArrayList()

    /**
     * Passed to the adapter constructor. The field itself is not reassigned in this class. The
     * loaders declare a local list with the same name and assign that list to the adapter's
     * imagesArrayList property.
     */
    var imagesArrayList: ArrayList<MediaURLMediaIDBean>? = ArrayList()
    var floorPlansArrayList = ArrayList<MediaURLMediaIDBean>()
    var videosArrayList = ArrayList<MediaURLMediaIDBean>()
    var virtualToursArrayList = ArrayList<MediaURLMediaIDBean>()

    /**
     * Serialized media strings. restoreListingsFromOurServer resets the four media ones to ""
     * before it rebuilds listings.
     */
    var locationArrayListDB = ""
    var locationObjectDB = ""
    var imagesArrayListDB = ""
    var floorPlansArrayListDB = ""
    var videosArrayListDB = ""
    var virtualToursArrayListDB = ""
    var countImagesArrayList = 1

    /**
     * Raw location JSON of the row a loader is currently parsing.
     */
    private var location: String = ""
    /**
     * One Gson instance reused by the loaders for parsing and by restore for the media JSON.
     * Restore builds new Gson() objects for the location and furnishing JSON.
     */
    val gson = Gson()

    var current_page = 1

    /**
     * "SALE" or "RENT", starting as "SALE". The two toggle buttons set it, and it is passed to the
     * DAO query and to the map screen.
     */
    var udSaleRent: String = "SALE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("onCreate", "onCreate: Active Listings Page")
        // Built once here. Only showLoader shows or dismisses it, and copy calls showLoader around
        // its disk work.
        loadingDialog = BaseActivity.getLoadingDialog(this, R.string.iamutkarshtiwari_github_io_ananas_copying, false)
        // Colours the status bar and sets FLAG_LAYOUT_NO_LIMITS, which lets the layout extend
        // under the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val w = window
            window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
            w.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_active_listing)
        // On M and above, light-status-bar mode draws the status-bar icons dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        // Read once at creation, so a later change in GlobalSharedPref is not seen here until the
        // activity is created again.
        isUploaded = GlobalSharedPref.getInstance(this).isUploaded
        mDb = AppDatabase.getInstance(applicationContext)
        apiClient = ApiClient()

        // Both extras default to "" when a key is absent. With no extras at all, bg_image and
        // listingType keep their starting values and no background is loaded.
        if (intent.extras != null) {
            bg_image = intent.extras!!.getString("image", "")
            listingType = intent.extras!!.getString("listingType", "")
            Glide.with(this)
                .load(
                    Uri.parse(bg_image)
                ) // Uri of the picture
                .into(findViewById<ImageView>(R.id.backGroundImage))
        }
        ic_back.setOnClickListener { finish() }

        // Sale toggle. It stores "SALE", sets isFixedYes_No, and swaps the two buttons'
        // backgrounds and text colours (Sale white text, Rent black). It then reloads from the
        // local database with the loader that matches listingType.
        findViewById<Button>(R.id.btn_sale).setOnClickListener {
            udSaleRent="SALE"
            isFixedYes_No = true
            findViewById<Button>(R.id.btn_sale).setBackgroundResource(R.drawable.toggle_no)
            findViewById<Button>(R.id.btn_rent).setBackgroundResource(R.drawable.toggle_yes1)
            findViewById<Button>(R.id.btn_sale).setTextColor(ContextCompat.getColor(this,R.color.white))
            findViewById<Button>(R.id.btn_rent).setTextColor(ContextCompat.getColor(this,R.color.black))
            // Same branch order as onResume, except that an unknown listingType falls back to the
            // ACT loader here, whereas onResume loads nothing for it.
            if (listingType == "ActiveListing")
            {
                loadActiveListings()
            }
            else if (listingType == "ClosedListing") {
                loadActiveListingsByStatus("COMP")
            } else if (listingType == "PastListing") {
                loadActiveListingsByStatus("EXP")
            } else {
                loadActiveListings()
            }
        }
        // Rent toggle. It takes the same steps as Sale but stores "RENT", clears isFixedYes_No and
        // mirrors the colours. Neither toggle makes a network call.
        findViewById<Button>(R.id.btn_rent).setOnClickListener {
            udSaleRent="RENT"
            isFixedYes_No = false
            findViewById<Button>(R.id.btn_rent).setBackgroundResource(R.drawable.toggle_no)
            findViewById<Button>(R.id.btn_sale).setBackgroundResource(R.drawable.toggle_yes)
            findViewById<Button>(R.id.btn_rent).setTextColor(ContextCompat.getColor(this,R.color.white))
            findViewById<Button>(R.id.btn_sale).setTextColor(ContextCompat.getColor(this,R.color.black))
            if (listingType == "ActiveListing")
            {
                loadActiveListings()
            }
            else if (listingType == "ClosedListing") {
                loadActiveListingsByStatus("COMP")
            } else if (listingType == "PastListing") {
                loadActiveListingsByStatus("EXP")
            } else {
                loadActiveListings()
            }
        }
        findViewById<ImageView>(R.id.iv_sort).setOnClickListener {
            openSortDialog()
        }
        // Edit toggle. Turning it on marks every row editable and notifies each position, shows
        // ll_edit and hides sort. Turning it off clears both selection stores and resets editable
        // and checked on every row, so the visible checks and the stored selection both end empty.
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            if (!isEdit) {
                isEdit = true
                findViewById<TextView>(R.id.tv_edit).text = "Close"
                findViewById<LinearLayout>(R.id.ll_edit).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_sort).visibility = View.GONE

                // With an empty list the loop is skipped, and only the label, bar and sort icon
                // change.
                if (activeListingList.size > 0) {
                    for (t in activeListingList.indices) {
                        activeListingList[t].isEditable = true
                        activeListingAdapter.notifyItemChanged(t)
                    }
                }
            } else {
                // selectedListingArrayList is left as is, but every action clears it and rebuilds
                // it from selectedListingList before use.
                selectedListingList.clear()
                copyPGListingTableBeanHashMap.clear()
                isEdit = false
                findViewById<TextView>(R.id.tv_edit).text = "Edit"

                // Sort is hidden for the whole of edit mode, so no re-sort moves rows while
                // copyPGListingTableBeanHashMap is keyed by their positions.
                findViewById<ImageView>(R.id.iv_sort).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_edit).visibility = View.GONE

                if (activeListingList.size > 0) {
                    for (t in activeListingList.indices) {
                        activeListingList[t].isEditable = false
                        activeListingList[t].isChecked = false
                        activeListingAdapter.notifyItemChanged(t)
                    }
                }
            }
        }
        // Must run before any loader, because it assigns linearLayoutManager and
        // activeListingAdapter, which the loaders and the edit toggle use. The first load comes
        // from onResume, which runs after onCreate.
        loadListProjects()

        // Repost opens its confirmation without the is_pgLogin check that sold, copy, unlist and
        // delete make below.
        iv_repost.setOnClickListener {
            openRepostDialog()
        }
        // Sold, copy, unlist and delete share this gate. While the stored is_pgLogin flag is
        // false, they show an error dialog instead of the confirmation.
        iv_sold.setOnClickListener {
            if (!SharedPref.getInstance(this).is_pgLogin) {
                showAlertDialog(
                    "Error!",
                    "Please first login to PropertyGuru"
                )

            } else {
                openSoldDialog()

            }
        }
        iv_copy.setOnClickListener {
            if (!SharedPref.getInstance(this).is_pgLogin) {
                showAlertDialog(
                    "Error!",
                    "Please first login to PropertyGuru"
                )

            } else {
                openCopyDialog()
            }
        }
        iv_unlist.setOnClickListener {
            if (!SharedPref.getInstance(this).is_pgLogin) {
                showAlertDialog(
                    "Error!",
                    "Please first login to PropertyGuru"
                )

            } else {
                openUnlistDialog()
            }
        }
        iv_delete.setOnClickListener {
            if (!SharedPref.getInstance(this).is_pgLogin) {
                showAlertDialog(
                    "Error!",
                    "Please first login to PropertyGuru"
                )

            } else {
                openDeleteDialog()
            }
        }

        // Opens the map screen with the same filter. The status follows listingType (COMP for
        // closed, EXP for past, otherwise ACT), and the Sale/Rent choice and background image are
        // passed along.
        tv_showOnMap.setOnClickListener {
            var status = "ACT"
            if (listingType == "ActiveListing")
            {
                status="ACT"
            }
            else if (listingType == "ClosedListing") {
                status="COMP"
            } else if (listingType == "PastListing") {
                status="EXP"
            }
            val intent= Intent(this, ActiveListingsMapsActivity::class.java)
            intent.putExtra("image", bg_image)
            intent.putExtra("udSaleRent", udSaleRent)
            intent.putExtra("status", status)
            intent.putExtra("listingType", listingType)
            startActivity(intent)
        }
    }

    /**
     * Runs after onCreate and on every return to this screen, for example back from the details
     * screen, so the list is reloaded each time. Only the active branch makes the Edit button
     * visible here. For closed and past lists, its visibility is left to the loader.
     */
    override fun onResume() {
        super.onResume()
        if (listingType == "ActiveListing")
        {
            tv_project_title.text="Active Listing"
            findViewById<TextView>(R.id.tv_edit).visibility=View.VISIBLE
            loadActiveListings()
        }
        else if (listingType == "ClosedListing") {
            tv_project_title.text="Closed Listing"
            // loadActiveListingsByStatus posts its own disk task. This wrapper therefore runs a
            // disk task whose only job is to queue the loader's disk task.
            AppExecutors.getInstance()!!.diskIO().execute { loadActiveListingsByStatus("COMP") }
        } else if (listingType == "PastListing") {
            tv_project_title.text="Past Listing"
            AppExecutors.getInstance()!!.diskIO().execute { loadActiveListingsByStatus("EXP") }
        }
    }

    /**
     * Sort dialog with six choices. Each choice sorts activeListingList in place with its
     * comparator, logs the new order, asks the adapter to redraw every row and closes the dialog.
     */
    private fun openSortDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_sort)
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        val ll_dateNewestFirst = dialog.findViewById<LinearLayout>(R.id.ll_dateNewestFirst)
        val ll_dateOldestFirst = dialog.findViewById<LinearLayout>(R.id.ll_dateOldestFirst)
        val ll_nameAFirst = dialog.findViewById<LinearLayout>(R.id.ll_nameAFirst)
        val ll_nameZFirst = dialog.findViewById<LinearLayout>(R.id.ll_nameZFirst)
        val ll_PriceLowestFirst = dialog.findViewById<LinearLayout>(R.id.ll_PriceLowestFirst)
        val ll_PriceHighestFirst = dialog.findViewById<LinearLayout>(R.id.ll_PriceHighestFirst)

        ll_dateNewestFirst.setOnClickListener() {
            Collections.sort(activeListingList, DatesComparatorDescending())
            for (i in activeListingList.indices) {
                Log.e(TAG, "openSortDialog: Descending " + activeListingList[i].dateLastPosted)
            }
            // Click listeners already run on the main thread, so runOnUiThread executes this
            // refresh at once.
            runOnUiThread {
                activeListingAdapter.notifyDataSetChanged()
            }
            dialog.dismiss()
        }
        ll_dateOldestFirst.setOnClickListener() {
            Collections.sort(activeListingList, DatesComparatorAscending())
            for (i in activeListingList.indices) {
                Log.e(TAG, "openSortDialog: Ascending " + activeListingList[i].dateLastPosted)
            }
            runOnUiThread {
                activeListingAdapter.notifyDataSetChanged()
            }
            dialog.dismiss()
        }
        ll_nameAFirst.setOnClickListener() {
            Collections.sort(activeListingList, NameComparatorAscending())
            for (i in activeListingList.indices) {
                Log.e(TAG, "openSortDialog: Ascending " + activeListingList[i].prop_name)
            }
            runOnUiThread {
                activeListingAdapter.notifyDataSetChanged()
            }
            dialog.dismiss()
        }
        ll_nameZFirst.setOnClickListener() {
            Collections.sort(activeListingList, NameComparatorDescending())
            for (i in activeListingList.indices) {
                Log.e(TAG, "openSortDialog: Descending " + activeListingList[i].prop_name)
            }
            runOnUiThread {
                activeListingAdapter.notifyDataSetChanged()
            }
            dialog.dismiss()
        }
        ll_PriceLowestFirst.setOnClickListener() {
            Collections.sort(activeListingList, PriceComparator())
            for (i in activeListingList.indices) {
                Log.e(TAG, "openSortDialog: Ascending " + activeListingList[i].price)
            }
            runOnUiThread {
                activeListingAdapter.notifyDataSetChanged()
            }
            dialog.dismiss()
        }
        ll_PriceHighestFirst.setOnClickListener() {
            Collections.sort(activeListingList, PriceComparatorDescending())
            for (i in activeListingList.indices) {
                Log.e(TAG, "openSortDialog: Descending " + activeListingList[i].price)
            }
            runOnUiThread {
                activeListingAdapter.notifyDataSetChanged()
            }
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Confirmation for repost. Only Yes starts it, and the dialog is dismissed before the action
     * runs. Touches outside do not close it, which leaves the two buttons or Back.
     */
    private fun openRepostDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_repost_listing)
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        val btn_no = dialog.findViewById<Button>(R.id.btn_no)
        val btn_yes = dialog.findViewById<Button>(R.id.btn_yes)
        btn_no.setOnClickListener { dialog.dismiss() }
        btn_yes.setOnClickListener {
            dialog.dismiss()
            repost()
        }

        dialog.show()
    }

    /**
     * Confirmation for sold. Yes runs sold(), which sends every selected listing in one request.
     */
    private fun openSoldDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_sold_listing)
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        val btn_no = dialog.findViewById<Button>(R.id.btn_no)
        val btn_yes = dialog.findViewById<Button>(R.id.btn_yes)
        btn_no.setOnClickListener { dialog.dismiss() }
        btn_yes.setOnClickListener {
            dialog.dismiss()
            sold()
        }
        dialog.show()
    }

    /**
     * Confirmation for copy. Yes runs copy(), which copies every bean held in
     * copyPGListingTableBeanHashMap.
     */
    private fun openCopyDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_copy_listing)
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        val btn_no = dialog.findViewById<Button>(R.id.btn_no)
        val btn_yes = dialog.findViewById<Button>(R.id.btn_yes)
        btn_no.setOnClickListener { dialog.dismiss() }
        btn_yes.setOnClickListener {
            dialog.dismiss()
            copy()
        }
        dialog.show()
    }

    /**
     * Confirmation for unlist. Yes runs unlist() on the whole selection.
     */
    private fun openUnlistDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_unlist_listings)
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        val btn_no = dialog.findViewById<Button>(R.id.btn_no)
        val btn_yes = dialog.findViewById<Button>(R.id.btn_yes)
        btn_no.setOnClickListener { dialog.dismiss() }
        btn_yes.setOnClickListener {
            dialog.dismiss()
            unlist()
        }
        dialog.show()
    }

    /**
     * Confirmation for delete. Yes runs delete(), which sends only the first selected listing.
     */
    private fun openDeleteDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(R.layout.dialog_delete_listing)
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        val btn_no = dialog.findViewById<Button>(R.id.btn_no)
        val btn_yes = dialog.findViewById<Button>(R.id.btn_yes)
        btn_no.setOnClickListener { dialog.dismiss() }
        btn_yes.setOnClickListener {
            dialog.dismiss()
            delete()
        }
        dialog.show()
    }

    /**
     * Sets or clears bits in the window flags and writes the attributes back; the write-back is
     * what applies the change. Example: flags 0b0101 with bits 0b0100 and on false gives 0b0001,
     * and on true turns 0b0001 back into 0b0101.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Sets up the RecyclerView: a vertical layout, top spacing per item, the adapter over
     * activeListingList, and the listener that routes taps and check changes into the selection
     * stores.
     */
    fun loadListProjects() {
        linearLayoutManager = LinearLayoutManager(
            applicationContext, LinearLayoutManager.VERTICAL, false
        )

        findViewById<RecyclerView>(R.id.rv_list).layoutManager = linearLayoutManager
        val topSpacing = resources.getDimensionPixelSize(R.dimen.spacing11)
        // Each call adds another decoration, so running this setup twice would apply the top
        // spacing twice.
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(TopSpaceItemDecoration(topSpacing))

        activeListingAdapter = ActiveListingAdapter(activeListingList, imagesArrayList, this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = activeListingAdapter
        activeListingAdapter.setAdapterListener(object :
            ActiveListingAdapter.ActiveListingAdapterListener {
            // Opens the details screen for the tapped row. bg_image and listingType are passed
            // with it.
            override fun onItemClick(activeListingModel: ActiveListingModel, position: Int) {
                Log.e(TAG, "onItemClick: activeListingAdapter ")

                val intent = Intent(this@ActiveListingsActivity, ActiveListingDetailsActivity::class.java)
                // The row's own bean goes to the details screen as a Serializable extra.
                intent.putExtra("pgListingTableBean", activeListingModel.pgListingBean)
                intent.putExtra("bg_image", bg_image)
                intent.putExtra("listingType", listingType)
                startActivity(intent)
            }

            // Adds the row to both selection stores. Checking the same row again replaces its map
            // entry by position. It adds no second set entry only if ActiveListingsItemID compares
            // by value.
            override fun onItemCheck(activeListingModel: ActiveListingModel, position: Int) {
                Log.e(
                    TAG,
                    "onItemCheck: activeListingAdapter " + activeListingModel.id
                )
                selectedListingList.add(
                    ActiveListingsItemID(
                        activeListingModel.id,
                        activeListingModel.pgListingBean!!.stmProID
                    )
                )
                copyPGListingTableBeanHashMap[position] = activeListingModel.pgListingBean!!
                println("size selected" + " " + selectedListingList.size.toString())
            }

            // Removes the row from both stores. The set lookup uses a newly built
            // ActiveListingsItemID, so it finds the stored entry only if that type compares by
            // value. The map entry is dropped by position either way.
            override fun onItemUnCheck(activeListingModel: ActiveListingModel, position: Int) {
                Log.e(
                    TAG,
                    "onItemUnCheck: activeListingAdapter " + activeListingModel.id
                )
                if (selectedListingList.size > 0 && selectedListingList.contains(
                        ActiveListingsItemID(
                            activeListingModel.id,
                            activeListingModel.pgListingBean!!.stmProID
                        )
                    )
                ) {
                    selectedListingList.remove(
                        ActiveListingsItemID(
                            activeListingModel.id,
                            activeListingModel.pgListingBean!!.stmProID
                        )
                    )
                }
                copyPGListingTableBeanHashMap.remove(position)
                println("size selected" + " " + selectedListingList.size.toString())
            }
        })

    }

    /**
     * Reads the local table on the disk thread, filtered by udSaleRent and status ACT, and
     * rebuilds activeListingList from it on the main thread. The list is cleared and refilled in
     * place because the adapter was given this same ArrayList instance.
     */
    fun loadActiveListings() {
        AppExecutors.getInstance()!!.diskIO()?.execute {
            pgListingTableBean.clear()
            // Rows are built here and handed to activeListingList on the main thread.
            val rows = ArrayList<ActiveListingModel>()
            // The DAO result replaces pgListingTableBean, which the loop below reads.
            pgListingTableBean = mDb!!.personDao()?.getPGListingDetails1(udSaleRent,"ACT") as ArrayList<PGListingBean>
            Log.e(TAG, "loadActiveListings: pgListingTableBean " + pgListingTableBean.size)
            Log.e(TAG, "loadActiveListings: activeListingList " + rows.size)
            // rows was created just above, so it is empty here and this branch always runs. The
            // list is cleared and the Edit and map controls hidden, and the per-row refreshes
            // below show them again.
            if (rows.size == 0) {
                runOnUiThread {
                    activeListingList.clear()
                    Log.i("listing123", "listing123")
                    findViewById<TextView>(R.id.tv_edit).visibility = View.INVISIBLE
                    tv_showOnMap.visibility = View.INVISIBLE
                    activeListingAdapter.notifyDataSetChanged()
                }
            } else {
                Log.i("listing1234", "listing1234")
                findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
                tv_showOnMap.visibility = View.VISIBLE

            }
            // i always indexes the same element as bean, so pgListingTableBean[i] and bean refer
            // to one row.
            var i = 0
            for (bean in pgListingTableBean) {
                location = pgListingTableBean[i].location
                val listType = object : TypeToken<LocationRequestModel?>() {}.type
                // The stored location JSON is parsed with Gson into a LocationRequestModel. Its
                // property_name, coordinates, district and districtCode feed the model, and
                // street_number becomes the second field ("" when absent).
                locationObject = gson.fromJson(location, listType)
                val listType1 =
                    object : TypeToken<ArrayList<MediaURLMediaIDBean?>?>() {}.type

                var imagesArrayList: ArrayList<MediaURLMediaIDBean?>? = null
                // An empty stored string leaves imagesArrayList null, and the row is skipped. A
                // stored "[]" parses to an empty list, so that row is still shown, with no
                // pictures.
                if (pgListingTableBean[i].imagesArrayList != "") {
                    imagesArrayList =
                        gson.fromJson(pgListingTableBean[i].imagesArrayList, listType1)
                }
                var shared_mobile = ""
                shared_mobile = if (locationObject?.street_number != null) {
                    locationObject?.street_number!!

                } else {
                    ""
                }
                // Only listings with a stored image list are shown
                if (imagesArrayList != null) {
                    // The !! operators require property_name, both coordinates, district and
                    // districtCode in the stored location. A null one throws on the disk thread
                    // and ends the load. The bean goes in as the last argument so the click and
                    // check handlers can reach it through pgListingBean.
                    val model = ActiveListingModel(
                        locationObject?.property_name!!,
                        shared_mobile,
                        pgListingTableBean[i].locationName,
                        pgListingTableBean[i].udAskingPrice,
                        pgListingTableBean[i].udFloorSize,
                        pgListingTableBean[i].udNumberOfBedrooms,
                        false,
                        false,
                        pgListingTableBean[i].listingID,
                        imagesArrayList,
                        locationObject?.coordinates?.lat!!,
                        locationObject?.coordinates?.lng!!,
                        locationObject?.district!!,
                        locationObject?.districtCode!!,
                        pgListingTableBean[i].dateLastPosted,
                        pgListingTableBean[i]
                    )
                    rows.add(model)
                }
                if (imagesArrayList != null) {
                    // Every row that has images overwrites the adapter's imagesArrayList. After
                    // the loop it holds the list of the last such row.
                    activeListingAdapter.imagesArrayList = imagesArrayList
                }
                // One UI refresh is posted per row. Each refresh copies the rows built so far into
                // activeListingList.
                val snapshot = ArrayList(rows)
                // Each refresh posts a snapshot, so it shows exactly the rows built up to its own
                // bean. Example: three beans where the second has no image string post lists of 1,
                // 1 and 2 models.
                runOnUiThread {
                    activeListingList.clear()
                    activeListingList.addAll(snapshot)
                    activeListingAdapter.notifyDataSetChanged()
                    // A bean with images always adds a row before its refresh. The controls
                    // therefore end hidden only while no bean so far has had images.
                    if (activeListingList.size == 0 && imagesArrayList == null) {
                        findViewById<TextView>(R.id.tv_edit).visibility = View.INVISIBLE
                        tv_showOnMap.visibility = View.INVISIBLE

                    } else {
                        findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
                        tv_showOnMap.visibility = View.VISIBLE
                    }
                }
                i++
            }
        }
    }

    /**
     * Same steps as loadActiveListings, with the status given by the caller: "COMP" for closed
     * listings and "EXP" for past ones.
     */
    fun loadActiveListingsByStatus(status:String) {
        AppExecutors.getInstance()!!.diskIO()?.execute {
            pgListingTableBean.clear()
            // Rows are built here and handed to activeListingList on the main thread.
            val rows = ArrayList<ActiveListingModel>()
            // Same DAO query as the ACT loader, with the given status, so COMP and EXP rows are
            // also filtered by udSaleRent.
            pgListingTableBean = mDb!!.personDao()?.getPGListingDetails1(udSaleRent,status) as ArrayList<PGListingBean>
            Log.e(TAG, "loadActiveListings: pgListingTableBean " + pgListingTableBean.size)
            Log.e(TAG, "loadActiveListings: activeListingList " + rows.size)
            // rows is empty here as well, so this branch always runs and clears the list before
            // the per-row refreshes.
            if (rows.size == 0) {
                Log.i("listing1237", "listing1235")

                runOnUiThread {
                    activeListingList.clear()
                    findViewById<TextView>(R.id.tv_edit).visibility = View.INVISIBLE
                    tv_showOnMap.visibility = View.INVISIBLE
                    activeListingAdapter.notifyDataSetChanged()
                }
            } else {
                Log.i("listing1238", "listing1236")
                findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
                tv_showOnMap.visibility = View.VISIBLE

            }
            var i = 0
            for (bean in pgListingTableBean) {
                location = pgListingTableBean[i].location
                val listType = object : TypeToken<LocationRequestModel?>() {}.type
                locationObject = gson.fromJson(location, listType)
                val listType1 =
                    object : TypeToken<ArrayList<MediaURLMediaIDBean?>?>() {}.type

                var imagesArrayList: ArrayList<MediaURLMediaIDBean?>? = null
                if (pgListingTableBean[i].imagesArrayList != "") {
                    imagesArrayList =
                        gson.fromJson(pgListingTableBean[i].imagesArrayList, listType1)
                }
                var shared_mobile = ""
                shared_mobile = if (locationObject?.street_number != null) {
                    locationObject?.street_number!!
                } else {
                    ""
                }
                // Beans with no stored image list are left out, as in the ACT loader.
                if (imagesArrayList != null) {
                    val model = ActiveListingModel(
                        locationObject?.property_name!!,
                        shared_mobile,
                        pgListingTableBean[i].locationName,
                        pgListingTableBean[i].udAskingPrice,
                        pgListingTableBean[i].udFloorSize,
                        pgListingTableBean[i].udNumberOfBedrooms,
                        false,
                        false,
                        pgListingTableBean[i].listingID,
                        imagesArrayList,
                        locationObject?.coordinates?.lat!!,
                        locationObject?.coordinates?.lng!!,
                        locationObject?.district!!,
                        locationObject?.districtCode!!,
                        pgListingTableBean[i].dateLastPosted,
                        pgListingTableBean[i]
                    )
                    rows.add(model)
                }
                if (imagesArrayList != null) {
                    activeListingAdapter.imagesArrayList = imagesArrayList
                }
                // A snapshot per bean, so each main-thread refresh shows the rows built up to that
                // point.
                val snapshot = ArrayList(rows)
                runOnUiThread {
                    activeListingList.clear()
                    activeListingList.addAll(snapshot)
                    activeListingAdapter.notifyDataSetChanged()
                    if (activeListingList.size == 0 && imagesArrayList == null) {
                        findViewById<TextView>(R.id.tv_edit).visibility = View.INVISIBLE
                        tv_showOnMap.visibility = View.INVISIBLE

                    } else {
                        findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
                        tv_showOnMap.visibility = View.VISIBLE

                    }
                }
                i++
            }
        }
    }

    /**
     * Repost sends only the first selected item. Its id goes to getCreditCosts, which reposts it
     * if the cost check passes. The rest of the selection is ignored.
     */
    fun repost() {
        selectedListingArrayList.clear()
        // A new ActiveListingsItemID with the same two ids is built for each set entry.
        for (str in selectedListingList) {
            selectedListingArrayList.add(
                ActiveListingsItemID(
                    str.propertyGuruListingID,
                    str.stmProID
                )
            )
        }
        // With nothing selected, the method returns with no message.
        if (selectedListingArrayList.size > 0) {
            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                getCreditCosts(
                    selectedListingArrayList[0].propertyGuruListingID
                )
            } else {
                Toast.makeText(
                    applicationContext,
                    "No internet connection",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Marks every selected listing sold on the portal. Both id lists come from the same ordered
     * copy, so position k refers to the same row in each. Without a network connection, only a
     * toast is shown and nothing is sent.
     */
    fun sold() {
        selectedListingArrayList.clear()
        for (str in selectedListingList) {
            selectedListingArrayList.add(str)
        }
        if (selectedListingArrayList.size > 0) {
            val propertyGuruListingIdArrayList = ArrayList<Int>()
            for (str in selectedListingArrayList) {
                propertyGuruListingIdArrayList.add(str.propertyGuruListingID)
            }

            val selectedListingSTMProIDArrayList = ArrayList<Int>()
            for (str in selectedListingArrayList) {
                selectedListingSTMProIDArrayList.add(str.stmProID)
            }
            // "sg" is the region and "COMP" the status sent to the portal. pg_UserID must be
            // stored and numeric, because !! and toInt() throw otherwise.
            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                soldCompleteListingPropertyGuru(
                    "sg",
                    propertyGuruListingIdArrayList,
                    SharedPref.getInstance(this).pg_UserID!!.toInt(),
                    "COMP",
                    selectedListingSTMProIDArrayList
                )
            } else {
                Toast.makeText(
                    applicationContext,
                    "No internet connection",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Copies each checked row's bean into a new TableBean row and downloads the bean's floor-plan
     * and image files. Each bean gets its own disk task, so with three rows checked the copying
     * dialog and the "Copied" toast each appear three times.
     */
    fun copy() {
        copyPGListingTableBean.clear()
        // HashMap order is not check order, so the copies are made in the map's iteration order.
        for ((key, value) in copyPGListingTableBeanHashMap) {
            val id = key
            copyPGListingTableBean.add(value)
        }
        for (bean in copyPGListingTableBean) {
            var property_id = 1
            if (bean.propertyTypeCode == "N") {
                property_id = 1
            } else if (bean.propertyTypeCode == "H") {
                property_id = 5
            } else if (bean.propertyTypeCode == "L") {
                property_id = 3
            } else if (bean.propertyTypeCode == "O") {
                property_id = 6
            } else if (bean.propertyTypeCode == "R") {
                property_id = 7
            } else if (bean.propertyTypeCode == "I") {
                property_id = 8
            } else if (bean.propertyTypeCode == "D") {
                property_id = 9
            }
            // locationName, propertyTypeCode and propertyTypeSubCategoryID go through toString(),
            // so a null is stored as the text "null". Most fields below use !!, so a bean missing
            // any of them throws before its task is queued. Unit features, HDB estate and land
            // size fall back to "" instead.
            val locationName = bean.locationName.toString()
            val propertyCategoryParentID = property_id.toString()
            val propertyCategoryGroup = bean.propertyTypeCode.toString()
            val propertyCategoryID = bean.propertyTypeSubCategoryID.toString()
            val propertyCategory = bean.propertyTypeSubCategory!!
            val districtTitle =
                bean.propertyTypeDistrict!!
            val postingTypeTitle =
                bean.unitDetailsSaleRentRmRent!!
            // capitalize upper-cases only the first character, so "sale" becomes "Sale" and "SALE"
            // stays "SALE".
            val postingType = postingTypeTitle.capitalize()
            val asking_price = bean.udAskingPrice!!
            val price_term = bean.udPriceTerms!!
            val no_of_bedrooms = bean.udNumberOfBedrooms!!
            val no_of_bathroom = bean.udNumberOfBathrooms!!
            val unit_size = bean.udFloorSize!!
            val floor_level = bean.udFloorLevel!!
            val currently_tenanted = bean.udCurrentlyTenanted!!
            val tenancy_expiry_date = bean.udDateTenanted!!
            val available_from = bean.udUnitAvailability!!
            val availability_date = bean.udUnitAvailableFrom!!
            val maintenance_fees = bean.udoMaintenanceFees!!
            val lease_term = bean.udoLeaseTerm!!
            val floor_no = bean.udoFloorNumber!!
            val stack_no = bean.udoStackNumber!!
            val furnishing = bean.pfFurnishing!!
            val furnishing_option = bean.pfFurnishingOptions!!
            val unit_feature = bean.pfUnitFeatures
            val unit_features = unit_feature ?: ""
            val public_facilities = bean.pfFacilities!!
            val description = bean.description!!
            val headline = bean.headline!!
            val keys_on_hand = bean.odKeysOnHand!!
            val notes_for_agent = bean.odNotesForCobrokers!!
            val odPrivateNotes = bean.odPrivateNotes!!
            val udHDBEstate = bean.udHDBEstate
            val hdb_town = udHDBEstate ?: ""
            val udLandSize = bean.udLandSize
            val land_size = udLandSize ?: ""
            val aircon = bean.udoCentralAirConditioning!!
            val aircon_operating_hours = bean.udoAirconOperatingHours!!
            val floor_loading = bean.udoFloorLoading!!
            val ceiling_height = bean.udoCeilingHeight!!
            val cargo_lift = bean.udoNumberOfCargoLift!!
            val cargo_lifting_capacity = bean.udoCargoLiftingCapacity!!
            val passenger_lift = bean.udoNumberOfPassengerLifts!!
            val carpark = bean.udoNumberOfParkingSpaces!!
            val parking_fees = bean.udoParkingFees!!
            val electricity_phase = bean.udoElectricityPhase!!
            val live_tour = bean.udAvailForLiveTour!!
            // The names here do not match what they hold. imagesArrayListDB and
            // floorPlansArrayListDB hold the bean's unitDetailsArrayList and
            // unitDetailsOptionalArrayList. The two ...DB2 values hold its location and
            // payloadPropertyGuru, in the order the TableBean constructor takes them.
            val imagesArrayListDB = bean.unitDetailsArrayList
            val floorPlansArrayListDB = bean.unitDetailsOptionalArrayList
            val imagesArrayListDB2 = bean.location!!
            val floorPlansArrayListDB2 = bean.payloadPropertyGuru!!
            val selectedCodesFurnishingsDB = bean.selectedCodesFurnishings!!
            val selectedCodesFurnishingsOptionsDB =
                bean.selectedCodesFurnishingsOptions!!
            val selectedCodesUnitFeaturesDB = bean.selectedCodesUnitFeatures!!
            val selectedCodesFacilitiesDB = bean.selectedCodesFacilities!!
            // id here is the activity's id field; the loop variable named id above is out of
            // scope. The trailing "" values and 0 fill the remaining TableBean columns.
            val tableBean = TableBean(
                id, locationName, propertyCategoryParentID,
                propertyCategoryGroup, propertyCategoryID, propertyCategory,
                districtTitle, postingType, asking_price, price_term, no_of_bedrooms,
                no_of_bathroom, unit_size, floor_level, currently_tenanted, tenancy_expiry_date,
                available_from, availability_date, maintenance_fees, lease_term, floor_no,
                stack_no, furnishing, furnishing_option, unit_features, public_facilities,
                description, headline, keys_on_hand, notes_for_agent, odPrivateNotes, hdb_town,
                land_size, aircon, aircon_operating_hours, floor_loading, ceiling_height,
                cargo_lift, cargo_lifting_capacity, passenger_lift, carpark, parking_fees,
                electricity_phase, live_tour, imagesArrayListDB, floorPlansArrayListDB,
                imagesArrayListDB2,
                floorPlansArrayListDB2,
                selectedCodesFurnishingsDB, selectedCodesFurnishingsOptionsDB,
                selectedCodesUnitFeaturesDB, selectedCodesFacilitiesDB, "", "", "", "",
                "", 0, ""
            )
            // If AppExecutors or its disk executor is null, this bean is skipped without a loader
            // or a toast.
            val appExecutors = AppExecutors.getInstance()
            if (appExecutors != null) {
                val diskExecutor = appExecutors.diskIO()
                if (diskExecutor != null) {
                    diskExecutor.execute {
                        // The loader is posted from inside the disk task, so it appears once the
                        // task starts rather than on the click.
                        runOnUiThread { showLoader(true) }
                        // An empty table starts at id 1, otherwise a new row takes the next free id
                        val rows = mDb!!.personDao()?.checkRowExists()
                        // When the table already has rows and tableBean.id is non-zero, neither
                        // insert runs, yet the media below are still recorded under that id.
                        if (rows == 0) {
                            tableBean.id = 1
                            mDb!!.personDao()?.insertUserDetails(tableBean)
                        }
                        else{
                            // Example: a stored maximum of 7 gives the copy id 8, and its
                            // floor-plan and image rows below point at 8.
                            if (tableBean.id==0) {
                                val maxRows = mDb!!.personDao()?.fetchMaxRows()
                                tableBean.id = maxRows!! + 1
                                mDb!!.personDao()?.insertUserDetails(tableBean)
                            }
                        }
                        // list containing files urls.
                        val floorPlansFilesUrlsDB =bean.floorPlansArrayList
                        // The stored floor-plan string must be a JSON array of objects, each with
                        // "mediaURL". A malformed string or a missing key throws JSONException,
                        // and nothing after it in this task runs.
                        val floor_url_array = JSONArray(floorPlansFilesUrlsDB)
                        for (j in 0 until floor_url_array.length()) {
                            val floorObject = floor_url_array.getJSONObject(j)
                            val floorFileUrl = floorObject.getString("mediaURL")
                            // Each file gets a new path under filesDir, named from the clock and
                            // the URL's extension. saveImageFromUrlPath downloads the file
                            // synchronously on this disk thread.
                            val floorFilePath = getFilePath(floorFileUrl)
                            val floorUri = saveImageFromUrlPath(floorFileUrl, floorFilePath)
                            Log.d("onCreate", "floorFilePath: $floorFilePath")
                            val str = if (floorUri != null) floorUri.toString() else ""
                            Log.d("onCreate", "floorUri: $str")
                            // A failed download still inserts a path row, with the file path set
                            // and the Uri string empty.
                            val realtyFlowPathBean = FloorPlansPathBean(id,tableBean.id,floorFilePath.toString(), if (floorUri != null) floorUri.toString() else "", "", "", 0)
                            mDb!!.personDao()?.insertFloorPlansPath(realtyFlowPathBean)
                        }
                        // list containing files urls.
                        val imagesFilesUrlsDB =bean.imagesArrayList
                        // Images take the same steps as floor plans: from the bean's
                        // imagesArrayList JSON into ImagesPathBean rows under tableBean.id.
                        val images_url_array = JSONArray(imagesFilesUrlsDB)
                        for (j in 0 until images_url_array.length()) {
                            val imageObject = images_url_array.getJSONObject(j)
                            val imageUrl = imageObject.getString("mediaURL")
                            val imagesFilePath = getFilePath(imageUrl)
                            val uri = saveImageFromUrlPath(imageUrl, imagesFilePath)
                            Log.d("onCreate", "imageFilePath: $imagesFilePath")
                            val str = if (uri != null) uri.toString() else ""
                            Log.d("onCreate", "imageUri: $str")
                            val imagesPathBean = ImagesPathBean(id,
                                tableBean.id, imagesFilePath.toString(), if (uri != null) uri.toString() else "", "", "", "", 0
                            )
                            mDb!!.personDao()?.insertImagesPath(imagesPathBean)
                        }
                        // Runs only after every file of this bean has been downloaded and
                        // recorded.
                        runOnUiThread {
                            showLoader(false)
                            Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows or dismisses the dialog built in onCreate. The ?. calls do nothing if loadingDialog is
     * null.
     */
    private fun showLoader(b: Boolean) {
        if (b) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * Blocking download of fileUrl into filePath. It returns the file Uri once the whole stream
     * has been written. It returns null for an empty argument, a URL that cannot be opened, or an
     * error while writing. Once the stream has opened, it is closed in every case.
     */
    private fun saveImageFromUrlPath(fileUrl: String, filePath: String): Uri? {
        if (fileUrl.isEmpty()) return null
        if (filePath.isEmpty()) {
            return null
        }
        val input: InputStream
        try {
            input = URL(fileUrl).openStream()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        var uri: Uri? = null
        try {
            val file = File(filePath)
            val output = FileOutputStream(file)
            try {
                // Copies in 4096-byte chunks until read returns -1. Example: a 10,000-byte file is
                // written as 4096, 4096 and 1808 bytes.
                val data = ByteArray(4096)
                var count: Int
                while (input.read(data, 0, 4096).also { count = it } >= 0) {
                    output.write(data, 0, count)
                }
                uri = Uri.fromFile(file)
            } finally {
                output.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                input.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return uri
    }

    /**
     * Returns the text from the last dot to the end, dot included: "plan.png" gives ".png". A null
     * or empty name gives null.
     */
    private fun getMime(file: String?): String? {
        if (file == null || file.isEmpty()) return null
        val point_index = file.lastIndexOf(".")
        return file.substring(point_index)
    }

    /**
     * Builds a path in app-private storage: filesDir, then "/download_image_", the current time in
     * milliseconds and the extension. ".jpg" is used when getMime returns null.
     */
    private fun getFilePath(path: String): String {
        var mime = getMime(path)
        if (mime == null) mime = ".jpg"
        Log.d("onCreate", "getFilePath: mime type obtained: $mime")
        return filesDir.absolutePath + "/download_image_" + System.currentTimeMillis() + mime
    }

    /**
     * Same selection handling as sold(), but it requests "EXP" through the unlist endpoint, and on
     * success the local rows are marked EXP.
     */
    fun unlist() {
        selectedListingArrayList.clear()
        for (str in selectedListingList) {
            selectedListingArrayList.add(str)
        }
        if (selectedListingArrayList.size > 0) {
            val propertyGuruListingIdArrayList = ArrayList<Int>()
            for (str in selectedListingArrayList) {
                propertyGuruListingIdArrayList.add(str.propertyGuruListingID)
            }

            val selectedListingSTMProIDArrayList = ArrayList<Int>()
            for (str in selectedListingArrayList) {
                selectedListingSTMProIDArrayList.add(str.stmProID)
            }
            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                unlistDeactivateListingPropertyGuru(
                    "sg",
                    propertyGuruListingIdArrayList,
                    SharedPref.getInstance(this).pg_UserID!!.toInt(),
                    "EXP",
                    selectedListingSTMProIDArrayList
                )
            } else {
                Toast.makeText(
                    applicationContext,
                    "No internet connection",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * Both id lists are built from the whole selection, but only their first entries are sent.
     * With three rows checked, one listing is removed.
     */
    fun delete() {
        selectedListingArrayList.clear()
        for (str in selectedListingList) {
            selectedListingArrayList.add(str)
        }
        if (selectedListingArrayList.size > 0) {
            val propertyGuruListingIdArrayList = ArrayList<Int>()
            for (str in selectedListingArrayList) {
                propertyGuruListingIdArrayList.add(str.propertyGuruListingID)
            }
            val selectedListingSTMProIDArrayList = ArrayList<Int>()
            for (str in selectedListingArrayList) {
                selectedListingSTMProIDArrayList.add(str.stmProID)
            }
            if (NetworkHelper.getInstance().isNetworkAvailable(this)) {
                deleteRemoveListingPropertyGuru(
                    "sg",
                    propertyGuruListingIdArrayList[0],
                    selectedListingSTMProIDArrayList[0]
                )
            } else {
                Toast.makeText(
                    applicationContext,
                    "No internet connection",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

    /**
     * First step of repost. It shows the overlay, asks the portal for the listing's charges using
     * the stored pg_token as a bearer token, and passes the result to repostListingPropertyGuru.
     */
    private fun getCreditCosts(listingIds: Int) {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        val apiService: ApiService =
            apiClient.getCreditCosts(
                this,
                "Bearer " + SharedPref.getInstance(this).pg_token
            )
                .create(
                    ApiService::class.java
                )
        try {
            apiService.getCreditCosts(listingIds)
                .enqueue(object : Callback<GetCreditCostsResponse?> {
                    override fun onResponse(
                        call: Call<GetCreditCostsResponse?>,
                        response: Response<GetCreditCostsResponse?>
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        val listingCost = response.body()
                        Log.e("TAG", "onResponse: getCreditCosts result $listingCost")
                        // Repost goes ahead only when a body arrived, result is non-empty and its
                        // first entry's charges.activate equals 1. charges.repost becomes the
                        // expected credit. Otherwise the overlay just closes, with no message.
                        if ((listingCost != null) && (listingCost.result.size > 0) && (listingCost.result[0].charges.activate == 1)) {
                            repostListingPropertyGuru(
                                "sg",
                                listingIds,
                                listingCost.result[0].charges.repost,
                                SharedPref.getInstance(this@ActiveListingsActivity).pg_UserID!!.toInt()
                            )
                        }
                    }

                    override fun onFailure(call: Call<GetCreditCostsResponse?>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@ActiveListingsActivity, "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: JSONException) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Reposts one listing with the credit amount from getCreditCosts. On the "Repost Confirmed"
     * result, the local row goes back to ACT and the ACT list reloads.
     */
    private fun repostListingPropertyGuru(
        region: String,
        listingId: Int,
        expectedCredit: Int,
        userId: Int
    ) {
        // runOnUiThread lets this start from any thread. Here it is called from a Retrofit
        // callback, which Retrofit delivers on the main thread on Android.
        runOnUiThread {
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()
        }
        val repostListingRequest =
            RepostListingRequest(listingId, expectedCredit, userId)
        val apiService: ApiService =
            apiClient.activateListing(
                this,
                "Bearer " + SharedPref.getInstance(this).pg_token
            ).create(ApiService::class.java)
        try {
            apiService.getRepostListing(region, repostListingRequest)
                .enqueue(object : Callback<RepostListingResponse?> {
                    override fun onResponse(
                        call: Call<RepostListingResponse?>,
                        response: Response<RepostListingResponse?>
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        val repostListing = response.body()
                        Log.e(
                            "TAG",
                            "onResponse: repostListingPropertyGuru result $repostListing"
                        )
                        // Any other result, including a null body, leaves the local row unchanged
                        // and shows nothing.
                        if ((repostListing != null) && repostListing.result == "Repost Confirmed") {
                            AppExecutors.getInstance()!!.diskIO()
                                ?.execute {
                                    mDb!!.personDao()!!
                                        .updatePgUserDetailsStatusByListingID("ACT", listingId)
                                    loadActiveListings()
                                }
                        }
                    }

                    override fun onFailure(call: Call<RepostListingResponse?>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@ActiveListingsActivity, "Some error occurred in the server",

                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e(TAG, "onFailure: repostListingPropertyGuru $t")
                    }
                })
        } catch (e: JSONException) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Sends all given listing ids to the portal in one request with statusCode, then reflects a
     * confirmed change on the app server and in the local table.
     */
    private fun soldCompleteListingPropertyGuru(
        region: String, listingIds: ArrayList<Int>, agentId: Int, statusCode: String,
        selectedListingSTMProIDArrayList: ArrayList<Int>
    ) {
        runOnUiThread {
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()
        }
        val soldCompleteListingRequest =
            SoldCompleteListingRequest(listingIds, agentId, statusCode)
        // Uses the same sendPGListingsHeader builder as unlist and delete.
        val apiService: ApiService =
            apiClient.sendPGListingsHeader(this).create(ApiService::class.java)
        try {
            apiService.getSoldCompleteListing(region, soldCompleteListingRequest)
                .enqueue(object : Callback<SoldCompleteListingResponse?> {
                    override fun onResponse(
                        call: Call<SoldCompleteListingResponse?>,
                        response: Response<SoldCompleteListingResponse?>
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        val soldListingResponse = response.body()
                        Log.e(
                            "TAG",
                            "onResponse: soldCompleteListingPropertyGuru result $soldListingResponse"
                        )
                        // Only status "OK" continues. One app-server status update goes out per
                        // selected item, then each local row, by listing id, is set to COMP and
                        // the ACT list reloads.
                        if (soldListingResponse?.status == "OK") {
                            var i = 0
                            // The loop runs once per STM Pro id but passes the entry of listingIds
                            // at the same position. Both lists come from one selection, so they
                            // have the same length.
                            for (dummy in selectedListingSTMProIDArrayList) {
                                stmproUpdateStatus("COMP", listingIds[i++])
                            }
                            // loadActiveListings is called only after every local row in this task
                            // has been updated.
                            AppExecutors.getInstance()!!.diskIO()
                                ?.execute {
                                    var i = 0
                                    for (dummy in listingIds) {
                                        mDb!!.personDao()!!
                                            .updatePgUserDetailsStatusByListingID("COMP", listingIds[i++])
                                    }
                                    loadActiveListings()
                                }
                        }
                    }

                    override fun onFailure(call: Call<SoldCompleteListingResponse?>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@ActiveListingsActivity, "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e(TAG, "onFailure: soldCompleteListingPropertyGuru $t")
                    }
                })
        } catch (e: JSONException) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Sends one status change for one id to the app server, showing the overlay while it runs.
     * Back-to-back calls share the one overlay, so the first response to arrive hides it.
     */
    private fun stmproUpdateStatus(status: String, s_t_m_pros_id: Int) {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val apiService: ApiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.stmproUpdateStatus(status, s_t_m_pros_id)
                .enqueue(object : Callback<STMProUpdateStatusResponse?> {
                    override fun onResponse(
                        call: Call<STMProUpdateStatusResponse?>,
                        response: Response<STMProUpdateStatusResponse?>
                    ) {
                        // The response body is only logged; the outcome is not checked before the
                        // overlay is hidden.
                        rl_transparent.visibility = View.GONE
                        avl.visibility = View.GONE
                        avl.hide()
                        val update = response.body()
                        Log.e(TAG, "onResponse: stmproUpdateStatus $update")
                        if (NetworkHelper.getInstance().isNetworkAvailable(
                                this@ActiveListingsActivity
                            )
                        ) {
                            AppExecutors.getInstance()!!.diskIO()
                                ?.execute { }
                        } else {
                            Toast.makeText(
                                applicationContext,
                                "No internet connection",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }

                    override fun onFailure(call: Call<STMProUpdateStatusResponse?>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@ActiveListingsActivity, "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: JSONException) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Uses the same request type as the sold flow. Only a response with a body sends the status
     * updates and marks the local rows EXP.
     */
    private fun unlistDeactivateListingPropertyGuru(
        region: String, listingIds: ArrayList<Int>,
        agentId: Int, statusCode: String,
        selectedListingSTMProIDArrayList: ArrayList<Int>
    ) {
        // The overlay is shown through runOnUiThread, whatever thread calls this.
        runOnUiThread {
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()
        }
        val unlistDeactivateListingRequest =
            SoldCompleteListingRequest(listingIds, agentId, statusCode)
        val apiService: ApiService =
            apiClient.sendPGListingsHeader(this).create(ApiService::class.java)
        try {
            apiService.getUnlistDeactivateListing(
                region,
                unlistDeactivateListingRequest
            ).enqueue(object : Callback<SoldCompleteListingResponse?> {
                override fun onResponse(
                    call: Call<SoldCompleteListingResponse?>,
                    response: Response<SoldCompleteListingResponse?>
                ) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    val unlistDeactivateListingResponse = response.body()
                    Log.e(
                        "TAG",
                        "onResponse: unlistDeactivateListingPropertyGuru result $unlistDeactivateListingResponse"
                    )
                    // Unlike the sold flow, any non-null body counts as success here; no status
                    // field is checked.
                    if (unlistDeactivateListingResponse != null) {
                        var i = 0
                        // One EXP status update goes out per selected item, using the entry of
                        // listingIds at the same position. The disk task then marks each local row
                        // EXP and reloads the ACT list.
                        for (dummy in selectedListingSTMProIDArrayList) {
                            stmproUpdateStatus("EXP", listingIds[i++])
                        }
                        AppExecutors.getInstance()!!.diskIO()
                            ?.execute {
                                var i = 0
                                for (dummy in listingIds) {
                                    mDb!!.personDao()!!
                                        .updatePgUserDetailsStatusByListingID("EXP", listingIds[i++])
                                }
                                loadActiveListings()
                            }
                    }
                }

                override fun onFailure(call: Call<SoldCompleteListingResponse?>, t: Throwable) {
                    rl_transparent.visibility = View.GONE
                    avl.hide()
                    avl.visibility = View.GONE
                    Toast.makeText(
                        this@ActiveListingsActivity, "Some error occurred in the server",
                        Toast.LENGTH_SHORT
                    ).show()
                    Log.e(TAG, "onFailure: unlistDeactivateListingPropertyGuru $t")
                }
            })
        } catch (e: JSONException) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Removes one listing on the portal, then, when the portal answers with a body, marks it DEL
     * on the app server and in the local row and reloads.
     */
    private fun deleteRemoveListingPropertyGuru(
        region: String, id: Int,
        stmProID: Int
    ) {
        runOnUiThread {
            rl_transparent.visibility = View.VISIBLE
            avl.visibility = View.VISIBLE
            avl.show()
        }
        val apiService: ApiService =
            apiClient.sendPGListingsHeader(this).create(ApiService::class.java)
        try {
            // The portal call takes the listing id first and the region second.
            apiService.getRemoveListing(id, region)
                .enqueue(object : Callback<RemoveListingResponse?> {
                    override fun onResponse(
                        call: Call<RemoveListingResponse?>,
                        response: Response<RemoveListingResponse?>
                    ) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        val removeListingResponse = response.body()
                        Log.e(
                            "TAG",
                            "onResponse: deleteRemoveListingPropertyGuru result $removeListingResponse"
                        )
                        if (removeListingResponse != null) {
                            // The app-server DEL update and the local row update both use the
                            // portal listing id, id.
                            stmproUpdateStatus("DEL", id)
                            AppExecutors.getInstance()!!.diskIO()?.execute {
                                mDb!!.personDao()!!.updatePgUserDetailsStatusByListingID("DEL", id)
                                loadActiveListings()
                            }
                        }
                    }

                    override fun onFailure(call: Call<RemoveListingResponse?>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@ActiveListingsActivity, "Some error occurred in the server",
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e(TAG, "onFailure: deleteRemoveListingPropertyGuru $t")
                    }
                })
        } catch (e: JSONException) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Fetches one page of the agent's listings from the app server and upserts each listing into
     * the local PG listing table. It rebuilds the location, media and furnishing JSON that the
     * loaders later parse. Only the page given is requested, and when it has no next_page_url the
     * ACT list is reloaded.
     */
    private fun restoreListingsFromOurServer(
        page: Int
    ) {
        // No overlay is shown before this call. The success, 601 and failure paths hide it anyway.
        val apiService: ApiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.restoreListingsFromOurServer(page)
                .enqueue(object : Callback<RestoreListingResponse?> {
                    override fun onResponse(
                        call: Call<RestoreListingResponse?>,
                        response: Response<RestoreListingResponse?>
                    ) {
                        val getCategoriesResponse = response.body()
                        // Success needs a body, isSuccess true and code 200. A 601 code signs the
                        // user out below, and any other outcome only logs the message.
                        if ((getCategoriesResponse != null) &&
                            (getCategoriesResponse.serverResponse?.isSuccess == true) && (getCategoriesResponse.serverResponse.code == 200)
                        ) {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            val mediaURLMediaIDArrayList =
                                ArrayList<MediaURLMediaIDBean>()
                            val floorPlansMediaURLMediaIDArrayList =
                                ArrayList<MediaURLMediaIDBean>()
                            val videosMediaURLMediaIDArrayList =
                                ArrayList<MediaURLMediaIDBean>()
                            val virtualToursMediaURLMediaIDArrayList =
                                ArrayList<MediaURLMediaIDBean>()

                            imagesArrayListDB = ""
                            floorPlansArrayListDB = ""
                            videosArrayListDB = ""
                            virtualToursArrayListDB = ""
                            val payload = ArrayList<String>()

                            // Rebuild every listing of the response and store it in the local PG listing table
                            for (dataString in getCategoriesResponse.result.data.data) {
                                val furnishingCodes = ArrayList<String?>()

                                var shared_asking_price = ""
                                var shared_price_term = ""
                                var shared_no_of_bedrooms = ""
                                var shared_unit_size = ""
                                var shared_floor_level = ""
                                var shared_currently_tenanted = ""
                                var shared_tenancy_expiry_date = ""
                                var shared_live_tour = ""
                                // Each unit-details entry matches by its input_field key or by its
                                // display title, so either form fills the same value. A later
                                // match overwrites an earlier one, and a null labelvalue keeps the
                                // previous value, which starts as "".
                                for (unitDetails in dataString.unit_details) {
                                    if ((unitDetails.input_field == "asking_price") || (unitDetails.title == "Asking Price")) {
                                        if (unitDetails.labelvalue != null) {
                                            shared_asking_price = unitDetails.labelvalue
                                        }
                                    }
                                    if ((unitDetails.input_field == "price_terms") || (unitDetails.title == "Price Terms")) {
                                        if (unitDetails.labelvalue != null) {
                                            shared_price_term = unitDetails.labelvalue
                                        }
                                    }

                                    if ((unitDetails.input_field == "no_of_bedrooms") || (unitDetails.title == "No. of Bedrooms")) {
                                        if (unitDetails.labelvalue != null) {
                                            shared_no_of_bedrooms = unitDetails.labelvalue
                                        }
                                    }

                                    if ((unitDetails.input_field == "floor_size") || (unitDetails.title == "Floor Size (sqft)")) {
                                        if (unitDetails.labelvalue != null) {
                                            shared_unit_size = unitDetails.labelvalue
                                        }
                                    }

                                    if ((unitDetails.input_field == "floor_level") || (unitDetails.title == "Floor Level")) {
                                        if (unitDetails.labelvalue != null) {
                                            shared_floor_level = unitDetails.labelvalue
                                        }
                                    }

                                    if ((unitDetails.input_field == "currently_tenanted") || (unitDetails.title == "Currently Tenanted?")) {
                                        if (unitDetails.labelvalue != null) {
                                            shared_currently_tenanted = unitDetails.labelvalue
                                        }
                                    }

                                    if ((unitDetails.input_field == "date_tenanted_until") || (unitDetails.title == "Date Tenanted Until")) {
                                        if (unitDetails.labelvalue != null) {
                                            shared_tenancy_expiry_date = unitDetails.labelvalue
                                        }
                                    }

                                    if ((unitDetails.input_field == "live_tour") || (unitDetails.title == "Avail for Live Tour?")) {
                                        if (unitDetails.labelvalue != null) {
                                            shared_live_tour = unitDetails.labelvalue
                                        }
                                    }
                                }
                                var shared_maintenance_fees = ""
                                var shared_floor_no = ""
                                var shared_stack_no = ""
                                // Optional details follow the same matching rules for maintenance
                                // fees, floor number and stack number.
                                for (unitDetailsOptional in dataString.unit_details_optional) {
                                    if ((unitDetailsOptional.input_field == "maintenance_fees") || (unitDetailsOptional.title == "Maintenance Fees")) {
                                        if (unitDetailsOptional.labelvalue != null) {
                                            shared_maintenance_fees =
                                                unitDetailsOptional.labelvalue
                                        }
                                    }

                                    if ((unitDetailsOptional.input_field == "floor_no") || (unitDetailsOptional.title == "Floor No. (hidden)")) {
                                        if (unitDetailsOptional.labelvalue != null) {
                                            shared_floor_no = unitDetailsOptional.labelvalue
                                        }
                                    }
                                    if ((unitDetailsOptional.input_field == "stack_no") || (unitDetailsOptional.title == "Stack No. (hidden)")) {
                                        if (unitDetailsOptional.labelvalue != null) {
                                            shared_stack_no = unitDetailsOptional.labelvalue
                                        }
                                    }
                                }

                                var shared_keys_on_hand = ""
                                var shared_notes_for_agent = ""
                                var shared_odPrivateNotes = ""
                                // A missing additional_info, or a null field inside it, leaves the
                                // matching note as "".
                                val additionalInfo = dataString.additional_info
                                if (additionalInfo != null) {
                                    if (additionalInfo.keys_on_hand != null) {
                                        shared_keys_on_hand =
                                            additionalInfo.keys_on_hand.toString()
                                    }

                                    if (additionalInfo.note_to_agents != null) {
                                        shared_notes_for_agent =
                                            additionalInfo.note_to_agents.toString()
                                    }

                                    if (additionalInfo.private_notes != null) {
                                        shared_odPrivateNotes =
                                            additionalInfo.private_notes.toString()
                                    }
                                }

                                // Floor and HDB town are read through location?. The coordinates
                                // below are read from dataString.location directly, so a listing
                                // without a location throws there.
                                val location: RestoreListingResponseLocation? = dataString.location
                                var shared_property_floor_no = ""
                                if (location?.floor != null) {
                                    shared_property_floor_no = location.floor.toString()
                                }

                                var shared_hdb_block = ""
                                if (location?.hdb_town != null) {
                                    shared_hdb_block = location.hdb_town.toString()
                                }

                                val locationCoordinatesRequestModel =
                                    LocationCoordinatesRequestModel(
                                        dataString.location.coordinates.lat,
                                        dataString.location.coordinates.lng
                                    )

                                val shared_districtCode = location?.districtCode
                                val shared_postal_code = location?.postal_code
                                val shared_property_name = location?.property_name
                                val shared_street_name = location?.street_name
                                val shared_street_number = location?.street_number
                                val shared_location_id = location?.locationID
                                val shared_area_code = location?.areaCode
                                val shared_region_code = location?.regionCode
                                val shared_types = location?.typeCode
                                val shared_type_group = location?.typeGroup
                                val shared_mrt_code = ""
                                val shared_mrt_station = ""
                                val shared_landed_id = ""

                                // The constructor is positional: districtCode fills two slots, and
                                // the MRT code, MRT station and landed id are always "".
                                val restoreListingLocation = LocationRequestModel(
                                    locationCoordinatesRequestModel,
                                    shared_districtCode,
                                    shared_property_floor_no,
                                    shared_hdb_block,
                                    shared_postal_code,
                                    shared_property_name,
                                    shared_street_name,
                                    shared_street_number,
                                    shared_mrt_code,
                                    shared_location_id,
                                    shared_mrt_station,
                                    shared_area_code,
                                    shared_districtCode,
                                    shared_region_code,
                                    shared_landed_id,
                                    shared_types,
                                    shared_type_group
                                )
                                // Stored as JSON text. The loaders parse it back into
                                // LocationRequestModel for the name, street number, coordinates
                                // and district.
                                val location_changed = Gson().toJson(restoreListingLocation)

                                // Keeps only the codes whose parrent_category_id is the string "1"
                                // and serializes them as a JSON array. With none kept, "[]" is
                                // stored.
                                if (dataString.furnishing.code.size > 0) {
                                    for (code in dataString.furnishing.code) {
                                        if ((code.parrent_category_id == "1")) {
                                            furnishingCodes.add(code.code)
                                        }
                                    }
                                }

                                val furnishingCodeList = Gson().toJson(furnishingCodes)

                                // The four media lists are reused across listings. Each one is
                                // cleared, filled and turned into a JSON string before the next
                                // listing clears it, so no listing's JSON carries another's media.
                                // Every media URL and id is forced non-null with !!.
                                mediaURLMediaIDArrayList.clear()
                                if (!dataString.photos.isEmpty()) {
                                    for (i in dataString.photos.indices) {
                                        mediaURLMediaIDArrayList.add(
                                            MediaURLMediaIDBean(
                                                dataString.photos.get(i).file_url!!,
                                                dataString.photos.get(i).photo_id!!)
                                        )
                                    }
                                }

                                floorPlansMediaURLMediaIDArrayList.clear()
                                if (!dataString.floor_plans.isEmpty()) {
                                    for (images in dataString.floor_plans
                                    ) {
                                        floorPlansMediaURLMediaIDArrayList.add(
                                            MediaURLMediaIDBean(
                                                images.file_url!!,
                                                images.floor_plan_id!!)
                                        )
                                    }
                                }
                                videosMediaURLMediaIDArrayList.clear()
                                if (!dataString.videos.isEmpty()) {
                                    for (images in dataString.videos
                                    ) {
                                        videosMediaURLMediaIDArrayList.add(
                                            MediaURLMediaIDBean(
                                                images.video_url!!,
                                                images.video_id!!)
                                        )
                                    }
                                }
                                virtualToursMediaURLMediaIDArrayList.clear()
                                if (!dataString.virtual_tours.isEmpty()) {
                                    for (images in dataString.virtual_tours
                                    ) {
                                        virtualToursMediaURLMediaIDArrayList.add(
                                            MediaURLMediaIDBean(
                                                images.video_url!!,
                                                images.video_id!!)
                                        )
                                    }
                                }
                                // Example: a listing with two photos and nothing else stores a
                                // two-element JSON array for images, and "[]" for floor plans,
                                // videos and virtual tours.
                                val imagesJson = gson.toJson(mediaURLMediaIDArrayList)
                                val floorPlansJson = gson.toJson(floorPlansMediaURLMediaIDArrayList)
                                val videosJson = gson.toJson(videosMediaURLMediaIDArrayList)
                                val virtualToursJson = gson.toJson(virtualToursMediaURLMediaIDArrayList)

                                var property_posted_date = ""
                                if (dataString.property_posted_date != null) {
                                    property_posted_date = dataString.property_posted_date.toString()
                                }

                                val furnishing = dataString.furnishing.title
                                // PGListingBean is filled by position, with "" for fields the
                                // response does not supply. The first argument is the activity's
                                // id field. posting_type.title is upper-cased. The last three
                                // arguments are the server listing id, propertyguru_id converted
                                // with toInt(), and the property status.
                                val payloadCurrent = PGListingBean(
                                    id,
                                    dataString.address,
                                    dataString.property_category_parent_id.toString(),
                                   dataString.location
                                        .typeGroup,
                                    dataString.property_category_id.toString(),
                                   dataString.location
                                        .typeCode,
                                    dataString.property_category.title,
                                    dataString.district_title,
                                    dataString.posting_type.title.toUpperCase(),
                                    shared_asking_price,
                                    shared_price_term,
                                    shared_no_of_bedrooms,
                                    "",
                                    shared_unit_size,
                                    shared_floor_level,
                                    shared_currently_tenanted,
                                    shared_tenancy_expiry_date,
                                    "",
                                    "",
                                    shared_maintenance_fees,
                                    "",
                                    shared_floor_no,
                                    shared_stack_no,
                                    furnishing,
                                    "",
                                    "",
                                    "",
                                    dataString.description,
                                    dataString.headline,
                                    shared_keys_on_hand,
                                    shared_notes_for_agent,
                                    shared_odPrivateNotes,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    shared_live_tour,
                                    "",
                                    "",
                                    location_changed,
                                    "",
                                    furnishingCodeList,
                                    "",
                                    "",
                                    "",
                                    imagesJson,
                                    floorPlansJson,
                                    videosJson,
                                    virtualToursJson,
                                    property_posted_date,
                                    dataString.id,
                                    dataString.propertyguru_id.toInt(),
                                    dataString.property_status
                                )
                                // As in copy, a missing executor skips storing this listing with
                                // no notice.
                                val appExecutors = AppExecutors.getInstance()
                                if (appExecutors != null) {
                                    val diskExecutor = appExecutors.diskIO()
                                    if (diskExecutor != null) {
                                        diskExecutor.execute {
                                            // An empty table starts at id 1; otherwise update a known row or insert with the next free id
                                            val rows = mDb!!.personDao()?.checkPgRowExists()
                                            if (rows == 0) {
                                                payloadCurrent.id = 1
                                                mDb!!.personDao()?.insertPgUserDetails(payloadCurrent)
                                            }
                                            else{
                                                // Because the id field is 0, each restored listing
                                                // takes the insert branch with the next free id, and
                                                // the update branch is not used. Example: with a
                                                // stored maximum of 12 and the tasks running one
                                                // after another, a page of three listings becomes
                                                // rows 13, 14 and 15.
                                                if (payloadCurrent.id!=0) {
                                                    mDb!!.personDao()?.updatePgUserDetails(payloadCurrent)
                                                } else if (payloadCurrent.id==0){
                                                    val maxRows = mDb!!.personDao()?.fetchPgMaxRows()
                                                    payloadCurrent.id = maxRows!! + 1
                                                    mDb!!.personDao()?.insertPgUserDetails(payloadCurrent)
                                                }
                                            }
                                        }
                                    }
                                }
                                // This check sits inside the per-listing loop. On a last page with
                                // five listings, the ACT reload is requested five times, and each
                                // request posts its own disk task.
                                if (getCategoriesResponse.result.data.next_page_url == null) {
                                    loadActiveListings()
                                }
                            }
                        } else if (getCategoriesResponse?.serverResponse!= null && getCategoriesResponse.serverResponse.code == 601) {
                            // Code 601 clears all stored preferences, shows the token-expired
                            // toast and starts LoginActivity.
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            SharedPref.getInstance(this@ActiveListingsActivity).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            startActivity(
                                Intent(
                                    this@ActiveListingsActivity,
                                    LoginActivity::class.java
                                )
                            )
                        }

                        // Logged for every response; with a null body, the message is null.
                        val giveAwayTokenPriceResponseString =
                            getCategoriesResponse?.serverResponse?.message
                        Log.d("MainActivity", "response $giveAwayTokenPriceResponseString")
                    }

                    override fun onFailure(call: Call<RestoreListingResponse?>?, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(
                            this@ActiveListingsActivity,
                            "Your Connection is very Slow " + t.message,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Logs in to PropertyGuru with grant type "password" and region "singapore". On success the
     * credentials are saved, the portal entry at pos is marked logged in and clickable, and the
     * sold confirmation opens. An empty token only closes the overlay, and a null body shows
     * "Invalid credentials".
     */
    private fun loginPropertyGuru(email: String, pass: String, pos: Int, id: Int) {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()

        val apiService: ApiService = apiClient.sendAuthPropertyGuru(this).create(ApiService::class.java)
        try {
            apiService.loginPropertyGuru(email, pass, "password", "singapore")
                .enqueue(object : Callback<PropertyGuruLoginResponse?> {
                    override fun onResponse(
                        call: Call<PropertyGuruLoginResponse?>,
                        response: Response<PropertyGuruLoginResponse?>
                    ) {
                        val pgLoginResponse = response.body()
                        if (pgLoginResponse != null) {
                            if (pgLoginResponse.accessToken.isEmpty()) {
                                rl_transparent.visibility = View.GONE
                                avl.hide()
                                avl.visibility = View.GONE
                            } else {
                                rl_transparent.visibility = View.GONE
                                avl.hide()
                                avl.visibility = View.GONE
                                // Saves true and the access token, the email and password as
                                // entered, and the user's agent id, full name and user id as a
                                // string.
                                SharedPref.getInstance(this@ActiveListingsActivity).savePgCredentials(
                                    true, pgLoginResponse.accessToken, email, pass,
                                    pgLoginResponse.user.agentId, pgLoginResponse.user.fullName,
                                    pgLoginResponse.user.userId.toString()
                                )
                                // Removing before adding leaves id in set exactly once either way.
                                if (set.contains(id)) set.remove(id)
                                set.add(id)
                                // pos must be a valid index into dataPortals. An index outside the
                                // list throws here, after the credentials have been saved.
                                dataPortals[pos].isLoggedIn = true
                                dataPortals[pos].isClickable = true
                                Toast.makeText(this@ActiveListingsActivity.applicationContext, "Loggedin", Toast.LENGTH_SHORT).show()
                                openSoldDialog()
                            }
                        } else {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            Toast.makeText(this@ActiveListingsActivity.applicationContext, "Invalid credentials", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun onFailure(call: Call<PropertyGuruLoginResponse?>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.hide()
                        avl.visibility = View.GONE
                        Toast.makeText(this@ActiveListingsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()

                    }
                })
        } catch (e: Exception) {
            rl_transparent.visibility = View.GONE
            avl.hide()
            avl.visibility = View.GONE
            e.printStackTrace()
        }
    }

    private fun checkEmail(m: String): Boolean {
        return EMAIL_ADDRESS_PATTERN.matcher(m)
            .matches()
    }

    /**
     * Single-button alert with the given heading and body; the button with id btn_yes only
     * dismisses it. In this class it is shown by the PropertyGuru login gate.
     */
    private fun showAlertDialog(header: String, body: String) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.small_alert_dialog)
        dialog.setCanceledOnTouchOutside(false)
        val btn_ok = dialog.findViewById<Button>(R.id.btn_yes)
        val alert_heading = dialog.findViewById<TextView>(R.id.alert_heading)
        val tv_update_text = dialog.findViewById<TextView>(R.id.tv_update_text)
        alert_heading.text = header
        tv_update_text.text = body
        btn_ok.setOnClickListener { dialog.dismiss() }
        dialog.window!!.attributes.windowAnimations = R.style.DialogTheme
        dialog.show()
    }

    /**
     * Downloads and decodes an image synchronously on the calling thread. It returns null when the
     * URL is null or malformed, the connection fails, or BitmapFactory cannot decode the data.
     * Both streams are closed afterwards.
     */
    fun getBitmapFromUrl1(url: String?): Bitmap? {
        var `in`: InputStream? = null
        var bufout: BufferedInputStream? = null
        return try {
            var response: Bitmap? = null
            // run only groups the steps. The in and bufout it assigns are the streams the finally
            // block closes.
            run {
                val url1 = URL(url)
                val conn: URLConnection = url1.openConnection()
                conn.connect()
                `in` = conn.getInputStream()
                // An 8192-byte buffer wraps the connection stream for decoding.
                bufout = BufferedInputStream(`in`, 8192)
                response = BitmapFactory.decodeStream(bufout)
            }
            response
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                bufout?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                `in`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
