/*
 * Builds the projects home screen and turns the user's choices into a search on TrendingProject.
 * onCreate binds the views, wires adapters to lists that start empty, and then starts three
 * Retrofit calls whose callbacks refill those lists in place and notify the adapters. Taps on
 * filter items update the selection fields, and the district picker's answer, delivered through
 * onActivityResult, sets either the chosen districts or a lat/lng pair. The search methods read
 * that shared state and the range fields to build the intent extras. The drawer's calendar entry
 * asks for calendar permission, reads device events on a background task, stores them and opens
 * CalendarActivity.
 */
package com.app.KFAgency.activities.Projects

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.ServiceProvider.ViewPagerAdapter
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.Trendings.TrendingProject
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.Banners
import com.app.KFAgency.models.CompletionType
import com.app.KFAgency.models.District
import com.app.KFAgency.models.DistrictsResponse
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.ProjectCategory
import com.app.KFAgency.models.TopType
import com.app.KFAgency.models.TransactionType
import com.app.KFAgency.models.Trending
import com.app.KFAgency.models.TrendingResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.Constants
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.wang.avi.AVLoadingIndicatorView

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Calendar

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Projects home: banners, the trending lists, a search by project name, and the search filters
 * (tenure, completion, category, transaction type, districts or current location, ranges). Every
 * search opens TrendingProject with its "search_by" mode and the extras that mode reads.
 */
class ProjectsActivity : AppCompatActivity(), View.OnClickListener {
    private val TAG = "ProjectsActivity"

    /**
     * kotterknife resolves each view lazily on first access, so none of these may be touched
     * before setContentView runs in onCreate.
     */
    val rootLayout: DrawerLayout by bindView(R.id.rootLayout)
    val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    val iv_open_project_slider: ImageView by bindView(R.id.iv_open_project_slider)
    val iv_logo: ImageView by bindView(R.id.iv_logo)
    val menu_bg: ImageView by bindView(R.id.menu_bg)
    val tv_name: TextView by bindView(R.id.tv_name)
    val tv_role: TextView by bindView(R.id.tv_role)
    val viewPagerImages: ViewPager by bindView(R.id.viewPagerImages)
    val dots_indicator: DotsIndicator by bindView(R.id.dots_indicator)
    val rv_trending: RecyclerView by bindView(R.id.rv_trending)
    val et_search: EditText by bindView(R.id.et_search)
    val ib_search: ImageView by bindView(R.id.ib_search)
    val rv_top_types: RecyclerView by bindView(R.id.rv_top_types)
    val rv_completion_types: RecyclerView by bindView(R.id.rv_completion_types)
    val rv_project_category: RecyclerView by bindView(R.id.rv_project_category)
    val rv_transaction_type: RecyclerView by bindView(R.id.rv_transaction_type)
    val tv_districts: TextView by bindView(R.id.tv_districts)
    val et_min_price: EditText by bindView(R.id.et_min_price)
    val et_max_price: EditText by bindView(R.id.et_max_price)
    val et_min_psf: EditText by bindView(R.id.et_min_psf)
    val et_max_psf: EditText by bindView(R.id.et_max_psf)
    val et_min_size: EditText by bindView(R.id.et_min_size)
    val et_max_size: EditText by bindView(R.id.et_max_size)
    val et_min_comm: EditText by bindView(R.id.et_min_comm)
    val et_max_comm: EditText by bindView(R.id.et_max_comm)
    val et_min_bed: EditText by bindView(R.id.et_min_bed)
    val et_max_bed: EditText by bindView(R.id.et_max_bed)
    val cb_unit_available: CheckBox by bindView(R.id.cb_unit_available)
    val tv_search_projects: TextView by bindView(R.id.tv_search_projects)
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)

    /**
     * Created in onCreate before any of the three fetches, which each build their service from it.
     */
    lateinit var apiClient: ApiClient
    private var viewPagerAdapter: ViewPagerAdapter? = null
    /**
     * Handed to ViewPagerAdapter in onCreate; getBackGroundImage_2 clears and refills this same
     * instance, so it must never be reassigned.
     */
    var ViewpagerSetGetArrayList = ArrayList<Banners>()
    /**
     * Set from the background image response and also passed to DistrictsActivity as "bg_image".
     */
    var backGroundImageUrl = ""

    /**
     * All five adapters are assigned in onCreate before the fetches start, because the response
     * callbacks call notifyDataSetChanged on them.
     */
    lateinit var projectsAdapter: ProjectsAdapter
    lateinit var tenureAdapter: TenureAdapter
    lateinit var completeTypesAdapter: CompleteTypesAdapter
    lateinit var categoryAdapter: CategoryAdapter
    lateinit var transactionTypeAdapter: TransactionTypeAdapter

    /**
     * Every list is held by its adapter, so the responses refill them in place.
     */
    var trendList = ArrayList<Trending>()
    /**
     * Tenure items for rv_top_types, filled by getDistrictList.
     */
    var topTypeList = ArrayList<TopType>()
    var completionTypeList = ArrayList<CompletionType>()
    var projectCategoryList = ArrayList<ProjectCategory>()
    var transactionTypeList = ArrayList<TransactionType>()
    /**
     * Not shown in any list here; it only gates and feeds DistrictsActivity, so the picker cannot
     * open until getDistrictList has succeeded.
     */
    var districtList = ArrayList<District>()

    /**
     * The filter ids sent to TrendingProject. Tenure and completion are multi-select; category and
     * transaction type hold one id each (0 when none is picked).
     */
    var selectedTopTypes = ArrayList<Int>()
    /**
     * Ids are added on check and removed by value on uncheck; sent as "completion_type".
     */
    var selectedCompletionTypes = ArrayList<Int>()
    /**
     * Rewritten by the category tap handler; 0 is sent when nothing is picked.
     */
    var cat_id = 0
    var type_id = 0

    /**
     * DistrictsActivity answers either with chosen districts (RESULT_OK) or with the current
     * location (OPEN_NEAR_LOCATION). Each answer replaces the other.
     */
    var selectedDistricts = ArrayList<District>()
    /**
     * The pair 0.0, 0.0 means no location, and searchByFilters tests it that way.
     */
    var lat = 0.0
    var lng = 0.0
    /**
     * Request code for DistrictsActivity.
     */
    val OPEN_DISTRICTS = 100
    /**
     * Used as a result code, not a request code: DistrictsActivity answers with it when the user
     * picks the current location instead of districts.
     */
    val OPEN_NEAR_LOCATION = 101

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
    /**
     * Shared by the calendar drawer entry, the permission result and ReadEventsTask, which
     * replaces its contents before storing it.
     */
    var eventList1 = arrayListOf<ListEvents>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_LAYOUT_NO_LIMITS lets the window draw under the system bars, so the background
        // image can fill the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.activity_projects)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.BLACK
        } else {
            window.statusBarColor = Color.BLACK
        }
        // A null or empty designation hides the role line.
        val designation = SharedPref.getInstance(this@ProjectsActivity).designation
        if (designation != null && designation != "") {
            tv_role.visibility = View.VISIBLE
            tv_role.text = designation
        } else {
            tv_role.visibility = View.GONE
        }
        tv_name.text = SharedPref.getInstance(this@ProjectsActivity).name

        apiClient = ApiClient()

        // The pager starts on an empty banner list and shows banners once getBackGroundImage_2
        // refills it.
        viewPagerAdapter = ViewPagerAdapter(applicationContext, ViewpagerSetGetArrayList)
        viewPagerImages.adapter = viewPagerAdapter
        // ViewPager takes the page margin in pixels.
        viewPagerImages.pageMargin = 13
        dots_indicator.setViewPager(viewPagerImages)

        // The adapters must exist before the fetches below, whose callbacks notify them.
        initTrendingAdapter()
        initFilterAdapters()

        iv_open_project_slider.setOnClickListener(this)
        ib_search.setOnClickListener(this)
        tv_districts.setOnClickListener(this)
        tv_search_projects.setOnClickListener(this)
        // The keyboard's search action runs the same name search as the search icon; returning
        // true consumes the action.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchByName()
                true
            } else {
                false
            }
        }

        // When offline nothing is fetched, so the lists stay empty and the district picker refuses
        // to open.
        if (NetworkHelper.getInstance().isNetworkAvailable(this@ProjectsActivity)) {
            getBackGroundImage_2()
            getTrendingList()
            getDistrictList()
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        // Menu visibility is applied after the listeners are set, so hidden entries keep their
        // listeners but cannot be tapped.
        initDrawer()
        handleMenuVisiblity()
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so images changed on another screen show on return.
        Glide.with(this@ProjectsActivity).load(Uri.parse(Dashboard.menu_image)).into(menu_bg)
        Glide.with(this@ProjectsActivity).load(Uri.parse(Dashboard.menu_logo)).into(iv_logo)
        Glide.with(applicationContext)
            .load(Uri.parse(SharedPref.getInstance(this@ProjectsActivity).prof_pic))
            .into(findViewById<CircleImageView>(R.id.profile_image))
    }

    /**
     * Wires each drawer entry to the screen it opens; every entry except calendar and projects
     * starts its activity directly.
     */
    private fun initDrawer() {
        findViewById<ImageView>(R.id.iv_home).setOnClickListener { startActivity(Intent(this@ProjectsActivity, Dashboard::class.java)) }
        findViewById<TextView>(R.id.calculators).setOnClickListener { startActivity(Intent(this@ProjectsActivity, CalculatorsActivity::class.java)) }
        // With both calendar permissions held, events are read at once; otherwise a request is
        // shown and the flow continues in onRequestPermissionsResult.
        findViewById<TextView>(R.id.calendar).setOnClickListener {
            if (checkAndRequestPermissions()) {
                Constants.calAccess = true
                eventList1.clear()
                ReadEventsTask().execute()
            } else {
                Constants.calAccess = false
            }
        }
        findViewById<TextView>(R.id.bd).setOnClickListener { startActivity(Intent(this@ProjectsActivity, BDActivity::class.java)) }
        findViewById<TextView>(R.id.icb).setOnClickListener { startActivity(Intent(this@ProjectsActivity, ICBActivity::class.java)) }
        findViewById<TextView>(R.id.about_us).setOnClickListener { startActivity(Intent(this@ProjectsActivity, AboutUsActivity::class.java)) }
        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener { startActivity(Intent(this@ProjectsActivity, TransactionDocuments::class.java)) }
        findViewById<TextView>(R.id.transactionGuide).setOnClickListener { startActivity(Intent(this@ProjectsActivity, TransactionGuideActivity::class.java)) }
        findViewById<TextView>(R.id.serviceProviders).setOnClickListener { startActivity(Intent(this@ProjectsActivity, ServiceProviderMainActivity::class.java)) }
        findViewById<TextView>(R.id.settings).setOnClickListener { startActivity(Intent(this@ProjectsActivity, SettingsActivity::class.java)) }
        findViewById<TextView>(R.id.faq).setOnClickListener { startActivity(Intent(this@ProjectsActivity, FAQMainActivity::class.java)) }
        // The drawer's projects entry only closes the drawer, as this is already the projects
        // screen.
        findViewById<TextView>(R.id.projects).setOnClickListener { rootLayout.closeDrawers() }
        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener { startActivity(Intent(this@ProjectsActivity, STMProActivity::class.java)) }
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener { startActivity(Intent(this@ProjectsActivity, ESignIngActivity::class.java)) }
    }

    private fun initTrendingAdapter() {
        rv_trending.layoutManager = LinearLayoutManager(this@ProjectsActivity, LinearLayoutManager.HORIZONTAL, false)
        projectsAdapter = ProjectsAdapter(trendList)
        rv_trending.adapter = projectsAdapter
        // A tapped trending card searches in "ID" mode, passing the card's name and id.
        projectsAdapter.setAdapterListener(object : ProjectsAdapter.ProjectsAdapterListener {
            override fun onItemClick(trending: Trending) {
                val intent = Intent(this@ProjectsActivity, TrendingProject::class.java)
                intent.putExtra("search_by", "ID")
                intent.putExtra("name", trending.trending_name)
                intent.putExtra("id", trending.trending_id)
                startActivity(intent)
            }
        })
    }

    private fun initFilterAdapters() {
        rv_top_types.layoutManager = LinearLayoutManager(this@ProjectsActivity, LinearLayoutManager.HORIZONTAL, false)
        tenureAdapter = TenureAdapter(topTypeList)
        rv_top_types.adapter = tenureAdapter
        // Tenure is multi-select; the adapter reports each check and uncheck, and this list
        // mirrors them.
        tenureAdapter.setAdapterListener(object : TenureAdapter.TenureAdapterListener {
            override fun onItemCheck(topType: TopType, position: Int) {
                selectedTopTypes.add(topType.id)
            }

            override fun onItemUncheck(topType: TopType, position: Int) {
                // remove on an ArrayList<Int> with an Int argument removes the first element equal
                // to the id, not the element at that index.
                selectedTopTypes.remove(topType.id)
            }
        })

        rv_completion_types.layoutManager = LinearLayoutManager(this@ProjectsActivity, LinearLayoutManager.HORIZONTAL, false)
        completeTypesAdapter = CompleteTypesAdapter(completionTypeList)
        rv_completion_types.adapter = completeTypesAdapter
        // Completion types follow the same check and uncheck pattern as tenure.
        completeTypesAdapter.setAdapterListener(object : CompleteTypesAdapter.CompleteTypesAdapterListener {
            override fun onItemCheck(completionType: CompletionType, position: Int) {
                selectedCompletionTypes.add(completionType.id)
            }

            override fun onItemUncheck(completionType: CompletionType, position: Int) {
                selectedCompletionTypes.remove(completionType.id)
            }
        })

        // The category and transaction type adapters only report the tap: one item is checked at a
        // time, and a second tap on the checked item clears the choice.
        rv_project_category.layoutManager = LinearLayoutManager(this@ProjectsActivity, LinearLayoutManager.HORIZONTAL, false)
        categoryAdapter = CategoryAdapter(projectCategoryList)
        rv_project_category.adapter = categoryAdapter
        categoryAdapter.setAdapterListener(object : CategoryAdapter.CategoryAdapterListener {
            override fun onItemCheck(projectCategory: ProjectCategory, position: Int) {
                // Example: with A checked, a tap on B reads wasChecked false, clears all, checks B
                // and sets cat_id to B's id; a second tap on B reads true, leaves all cleared and
                // sets cat_id to 0.
                val wasChecked = projectCategory.isChecked
                for (category in projectCategoryList) {
                    category.isChecked = false
                }
                projectCategory.isChecked = !wasChecked
                cat_id = if (projectCategory.isChecked) projectCategory.id else 0
                categoryAdapter.notifyDataSetChanged()
            }
        })

        rv_transaction_type.layoutManager = LinearLayoutManager(this@ProjectsActivity, LinearLayoutManager.HORIZONTAL, false)
        transactionTypeAdapter = TransactionTypeAdapter(transactionTypeList)
        rv_transaction_type.adapter = transactionTypeAdapter
        transactionTypeAdapter.setAdapterListener(object : TransactionTypeAdapter.TransactionTypeAdapterListener {
            // Same single-choice toggle as category; type_id becomes 0 when the checked type is
            // tapped again.
            override fun onItemCheck(transactionType: TransactionType, position: Int) {
                val wasChecked = transactionType.isChecked
                for (type in transactionTypeList) {
                    type.isChecked = false
                }
                transactionType.isChecked = !wasChecked
                type_id = if (transactionType.isChecked) transactionType.id else 0
                transactionTypeAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * Handles the four views registered in onCreate; any other id falls through the when without
     * action.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_open_project_slider -> rootLayout.openDrawer(Gravity.LEFT)
            R.id.ib_search -> searchByName()
            R.id.tv_districts -> {
                // districtList stays empty until getDistrictList succeeds, so an early tap only
                // shows a toast.
                if (districtList.size > 0) {
                    val intent = Intent(this@ProjectsActivity, DistrictsActivity::class.java)
                    intent.putParcelableArrayListExtra("districts", districtList)
                    // The current selection goes along as "saved_districts", so the picker can
                    // show what was chosen before.
                    intent.putParcelableArrayListExtra("saved_districts", selectedDistricts)
                    intent.putExtra("bg_image", backGroundImageUrl)
                    startActivityForResult(intent, OPEN_DISTRICTS)
                } else {
                    Toast.makeText(applicationContext, "Districts are not loaded yet", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.tv_search_projects -> searchByFilters()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null data intent is ignored, and a result code other than the two handled, such as a
        // cancel, keeps the previous selection.
        if (requestCode == OPEN_DISTRICTS && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra becomes an empty list, which searchByFilters then treats as no
                // districts.
                selectedDistricts = data.getParcelableArrayListExtra<District>("selected_districts") ?: ArrayList<District>()
                lat = 0.0
                lng = 0.0
                // Example: districts named North and East show as "North, East".
                tv_districts.text = selectedDistricts.joinToString(", ") { it.district_name }
            } else if (resultCode == OPEN_NEAR_LOCATION) {
                // Choosing a location empties selectedDistricts, so searchByFilters takes the
                // "LOCATION" branch.
                lat = data.getDoubleExtra("lat", 0.0)
                lng = data.getDoubleExtra("lng", 0.0)
                selectedDistricts = ArrayList<District>()
                tv_districts.text = "Near current location"
            }
        }
    }

    /**
     * Opens TrendingProject in "NAME" mode with the trimmed text; input of only spaces trims to
     * empty and shows a toast instead.
     */
    private fun searchByName() {
        hideKeyboard()
        val name = et_search.text.toString().trim()
        if (name == "") {
            Toast.makeText(this@ProjectsActivity, "Please enter a project name", Toast.LENGTH_SHORT).show()
        } else {
            val intent = Intent(this@ProjectsActivity, TrendingProject::class.java)
            intent.putExtra("search_by", "NAME")
            intent.putExtra("name", name)
            startActivity(intent)
        }
    }

    /**
     * Districts chosen in DistrictsActivity search by "DISTRICT"; a location fix searches by
     * "LOCATION". Empty range fields are sent as 0.
     */
    private fun searchByFilters() {
        // The keyboard is hidden first, even when the search then stops at the district check.
        hideKeyboard()
        val intent = Intent(this@ProjectsActivity, TrendingProject::class.java)
        // Districts are tested before the location; onActivityResult empties the other one, so at
        // most one branch has data.
        if (selectedDistricts.size > 0) {
            intent.putExtra("search_by", "DISTRICT")
            intent.putParcelableArrayListExtra("districts", selectedDistricts)
        } else if (lat != 0.0 || lng != 0.0) {
            intent.putExtra("search_by", "LOCATION")
            intent.putExtra("lat", lat)
            intent.putExtra("lng", lng)
        } else {
            Toast.makeText(this@ProjectsActivity, "Please select any district", Toast.LENGTH_SHORT).show()
            return
        }
        // Both multi-select lists go as integer array lists; empty lists are sent as they are.
        intent.putIntegerArrayListExtra("top_type", selectedTopTypes)
        intent.putIntegerArrayListExtra("completion_type", selectedCompletionTypes)
        // Prices are read as Double and truncated by toLong, so "1,250.9" is sent as 1250.
        intent.putExtra("min_price", readNumber(et_min_price).toLong())
        intent.putExtra("max_price", readNumber(et_max_price).toLong())
        // type_id 1 searches with whole psf values and every other type with decimal ones, so both
        // forms go along.
        intent.putExtra("min_psf", readNumber(et_min_psf).toLong())
        intent.putExtra("max_psf", readNumber(et_max_psf).toLong())
        // Example: "12.75" in the min psf field goes out as min_psf 12 and new_min_psf 12.75.
        intent.putExtra("new_min_psf", readNumber(et_min_psf))
        intent.putExtra("new_max_psf", readNumber(et_max_psf))
        intent.putExtra("min_size", readNumber(et_min_size).toLong())
        intent.putExtra("max_size", readNumber(et_max_size).toLong())
        // Commission keeps its fraction as a Float, while bedrooms below are truncated, so "2.7"
        // becomes 2.
        intent.putExtra("min_comm", readNumber(et_min_comm).toFloat())
        intent.putExtra("max_comm", readNumber(et_max_comm).toFloat())
        intent.putExtra("min_bed", readNumber(et_min_bed).toInt())
        intent.putExtra("max_bed", readNumber(et_max_bed).toInt())
        intent.putExtra("type_id", type_id)
        intent.putExtra("cat_id", cat_id)
        // The unit-available check box is sent as a plain boolean flag.
        intent.putExtra("unit_flag", cb_unit_available.isChecked)
        startActivity(intent)
    }

    /**
     * An empty or unreadable field counts as 0.
     */
    private fun readNumber(editText: EditText): Double {
        // Commas are stripped before parsing: "1,250.5" reads as 1250.5, and "abc" or an empty
        // field reads as 0.0.
        return editText.text.toString().trim().replace(",", "").toDoubleOrNull() ?: 0.0
    }

    private fun hideKeyboard() {
        // When no view has focus, the !! throws and the catch swallows it, so the keyboard is left
        // as it is.
        try {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The transparent overlay is shown together with the spinner, covering the screen while
     * loading.
     */
    private fun showLoader() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
    }

    /**
     * Undoes showLoader in reverse order: overlay first, then the spinner is stopped and hidden.
     */
    private fun hideLoader() {
        rl_transparent.visibility = View.GONE
        avl.hide()
        avl.visibility = View.GONE
    }

    /**
     * Run when a response carries code 601: resets the BDActivity counters, clears all stored
     * preferences and opens LoginActivity.
     */
    private fun logout() {
        BDActivity.newCount = 0
        BDActivity.oldBDIds_list.clear()
        SharedPref.getInstance(this@ProjectsActivity).clearAll()
        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this@ProjectsActivity, LoginActivity::class.java))
    }

    /**
     * Fetches the background image URL and the banner list in one call and applies both on
     * success.
     */
    private fun getBackGroundImage_2() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.getBackgroundImage(1).enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(call: Call<BackgroundImageResponse>, response: Response<BackgroundImageResponse>) {
                    // Retrofit gives a null body for non-2xx HTTP responses; such a response ends
                    // the callback silently.
                    val responseBody = response.body() ?: return
                    // Only a success flag together with code 200 applies the data; 601 logs out,
                    // and any other code is only logged.
                    if (responseBody.serverResponse.isSuccess && responseBody.serverResponse.code == 200) {
                        backGroundImageUrl = responseBody.result.backgroundImage
                        // The callback can arrive after the activity is gone, so Glide is only
                        // asked to load while it still exists.
                        if (!isDestroyed) Glide.with(this@ProjectsActivity).load(Uri.parse(backGroundImageUrl)).into(backGroundImage)
                        // The pager adapter holds this list, so banners are replaced in place.
                        ViewpagerSetGetArrayList.clear()
                        ViewpagerSetGetArrayList.addAll(responseBody.result.banners)
                        viewPagerAdapter?.notifyDataSetChanged()
                    } else if (responseBody.serverResponse.code == 601) {
                        logout()
                    }
                    // Logs the server message for every response that has a body, whatever its
                    // code.
                    Log.d(TAG, "response " + responseBody.serverResponse.message)
                }

                // A network failure only shows a toast; the banners and background keep their
                // previous state.
                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    Toast.makeText(this@ProjectsActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the trending cards; the loader is shown here and hidden on every exit path below.
     */
    private fun getTrendingList() {
        showLoader()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.getTrendingList().enqueue(object : Callback<TrendingResponse> {
                override fun onResponse(call: Call<TrendingResponse>, response: Response<TrendingResponse>) {
                    hideLoader()
                    // The loader is hidden before the null-body check, so an empty HTTP response
                    // does not leave the overlay up.
                    val responseBody = response.body() ?: return
                    if (responseBody.serverResponse.isSuccess && responseBody.serverResponse.code == 200) {
                        trendList.clear()
                        trendList.addAll(responseBody.result.trendings)
                        // trendList is the adapter's own list, so clearing and refilling it
                        // followed by a notify redraws the cards.
                        projectsAdapter.notifyDataSetChanged()
                    } else if (responseBody.serverResponse.code == 601) {
                        logout()
                    }
                }

                override fun onFailure(call: Call<TrendingResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@ProjectsActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            // Covers a failure while enqueuing; the callbacks cover everything after that.
            hideLoader()
            e.printStackTrace()
        }
    }

    /**
     * One response fills all four filter lists and the district list, without showing the loader.
     */
    private fun getDistrictList() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.getDistrictList().enqueue(object : Callback<DistrictsResponse> {
                override fun onResponse(call: Call<DistrictsResponse>, response: Response<DistrictsResponse>) {
                    val districtsResponse = response.body() ?: return
                    // Each list is cleared before it is refilled, so a repeated call does not
                    // duplicate items.
                    if (districtsResponse.serverResponse.isSuccess && districtsResponse.serverResponse.code == 200) {
                        Log.d(TAG, "data: " + districtsResponse.result.top_types)
                        topTypeList.clear()
                        topTypeList.addAll(districtsResponse.result.top_types)
                        tenureAdapter.notifyDataSetChanged()
                        completionTypeList.clear()
                        completionTypeList.addAll(districtsResponse.result.completion_types)
                        completeTypesAdapter.notifyDataSetChanged()
                        projectCategoryList.clear()
                        projectCategoryList.addAll(districtsResponse.result.project_category)
                        categoryAdapter.notifyDataSetChanged()
                        transactionTypeList.clear()
                        transactionTypeList.addAll(districtsResponse.result.transaction_type)
                        transactionTypeAdapter.notifyDataSetChanged()
                        districtList.clear()
                        // Filling this list is what lets tv_districts open the picker.
                        districtList.addAll(districtsResponse.result.districts)
                    } else if (districtsResponse.serverResponse.code == 601) {
                        logout()
                    }
                }

                override fun onFailure(call: Call<DistrictsResponse>, t: Throwable) {
                    Toast.makeText(this@ProjectsActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies stored feature flags to the drawer; only a value equal to true shows an entry, and
     * anything else hides it.
     */
    fun handleMenuVisiblity() {
        val sharedPref = SharedPref.getInstance(this@ProjectsActivity)
        // Each pro flag controls two views, the entry and its pro label, so both are read once
        // into locals.
        val sTMPro1 = sharedPref.STMPro1 == true
        val marketingKitPro1 = sharedPref.marketingKitPro1 == true
        val tanancyManagementPro1 = sharedPref.tanancyManagementPro1 == true
        val project1 = sharedPref.project1 == true
        val businessDevelopment1 = sharedPref.businessDevelopment1 == true
        val iCB1 = sharedPref.ICB1 == true
        val calculator1 = sharedPref.calculator1 == true
        val transactionGuide1 = sharedPref.transactionGuide1 == true
        val documents1 = sharedPref.documents1 == true
        val fAQ1 = sharedPref.FAQ1 == true
        showMenuItem(R.id.tv_service_to_market, sTMPro1)
        showMenuItem(R.id.tv_service_pro, sTMPro1)
        showMenuItem(R.id.tv_marketing_kit, marketingKitPro1)
        showMenuItem(R.id.tv_market_pro, marketingKitPro1)
        showMenuItem(R.id.tv_ten_man, tanancyManagementPro1)
        showMenuItem(R.id.tv_ten_man_pro, tanancyManagementPro1)
        showMenuItem(R.id.projects, project1)
        showMenuItem(R.id.bd, businessDevelopment1)
        showMenuItem(R.id.icb, iCB1)
        showMenuItem(R.id.calculators, calculator1)
        showMenuItem(R.id.transactionGuide, transactionGuide1)
        showMenuItem(R.id.transcationDocuments, documents1)
        showMenuItem(R.id.faq, fAQ1)
        showMenuItem(R.id.serviceProviders, sharedPref.serviceProvider1 == true)
        showMenuItem(R.id.calendar, sharedPref.calendar1 == true)
        showMenuItem(R.id.about_us, sharedPref.aboutUs1 == true)
        showMenuItem(R.id.settings, sharedPref.settings1 == true)
        // The first divider shows when a pro entry is visible, the second when one of the
        // entries above it is.
        showMenuItem(R.id.view_div1, sTMPro1 || marketingKitPro1 || tanancyManagementPro1)
        showMenuItem(R.id.view_div2, project1 || businessDevelopment1 || iCB1 || calculator1 || transactionGuide1 || documents1 || fAQ1)
    }

    /**
     * The id must exist in this layout; findViewById gives the view whose visibility is switched
     * between VISIBLE and GONE.
     */
    private fun showMenuItem(id: Int, visible: Boolean) {
        findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns true only when both calendar permissions are already granted; otherwise it asks for
     * the missing ones and returns false.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val listPermissionsNeeded = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        // Only the permissions still missing are requested, so the result may name one permission
        // or both.
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array, as when the request is interrupted, is ignored.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS && grantResults.isNotEmpty()) {
            // Both permissions start as granted, so one that was held before and not requested
            // counts as granted; example: only WRITE_CALENDAR asked and granted gives both
            // granted.
            val perms = HashMap<String, Int>()
            perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED
            // Results overwrite the defaults pair by pair, in the order the system returned them.
            for (i in permissions.indices)
                perms[permissions[i]] = grantResults[i]
            // Both must be granted to read events; any denial sets Constants.calAccess to false
            // and shows a toast.
            if (perms[Manifest.permission.READ_CALENDAR] == PackageManager.PERMISSION_GRANTED && perms[Manifest.permission.WRITE_CALENDAR] == PackageManager.PERMISSION_GRANTED) {
                Constants.calAccess = true
                eventList1.clear()
                ReadEventsTask().execute()
            } else {
                Constants.calAccess = false
                Toast.makeText(applicationContext, "Calendar Permission is required for this app", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Reads the device calendar's instances from 14 January 1990 to 30 January 2051, keeping one
     * entry per day and title, as the other drawer screens do before opening CalendarActivity.
     */
    fun readEvents(): ArrayList<ListEvents> {
        val eventList = ArrayList<ListEvents>()
        // The cursor reads below use indexes into this array: 0 event id, 1 begin, 2 title, 4
        // description, 5 DTSTART, 7 GUESTS_CAN_MODIFY, 8 end, 9 location, 10 DTEND.
        val INSTANCE_PROJECTION = arrayOf(CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.BEGIN, CalendarContract.Instances.TITLE, CalendarContract.Instances.ORGANIZER, CalendarContract.Instances.DESCRIPTION, CalendarContract.Instances.DTSTART, CalendarContract.Instances.START_MINUTE, CalendarContract.Instances.GUESTS_CAN_MODIFY, CalendarContract.Instances.END, CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.DTEND)
        val beginTime = Calendar.getInstance()
        beginTime.set(1990, 0, 14, 7, 30)
        val endTime = Calendar.getInstance()
        // Month index 12 is one past December, and the lenient Calendar rolls it into January of
        // the next year.
        endTime.set(2050, 12, 30, 8, 45)
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        // Instances.CONTENT_URI needs the range start and end in milliseconds appended as path
        // segments, start first.
        ContentUris.appendId(builder, beginTime.timeInMillis)
        ContentUris.appendId(builder, endTime.timeInMillis)
        // A null cursor returns the empty list, so CalendarActivity still opens with no events.
        val cur: Cursor = contentResolver.query(builder.build(), INSTANCE_PROJECTION, null, null, CalendarContract.Instances.BEGIN)
            ?: return eventList
        val timeFormatter = SimpleDateFormat("HH:mm")
        val dateformat = SimpleDateFormat("dd MMMM yyyy")
        while (cur.moveToNext()) {
            // DTSTART and DTEND describe the event, while BEGIN and END at indexes 1 and 8 are
            // this instance's own times.
            val instanceStartDate = cur.getLong(5)
            val instanceEndDate = cur.getLong(10)
            val eventID: Long = cur.getLong(0)
            val beginVal: Long = cur.getLong(1)
            val endVal: Long = cur.getLong(8)
            val title = cur.getString(2)
            val description = cur.getString(4)
            // The value stored as type comes from column 7, GUESTS_CAN_MODIFY.
            val type: Int = cur.getInt(7)
            val location = cur.getString(9)
            val mStartdate = Calendar.getInstance()
            mStartdate.timeInMillis = beginVal
            val year = mStartdate[Calendar.YEAR]
            // Calendar.MONTH is zero-based, so one is added to get months 1 to 12.
            val month = mStartdate[Calendar.MONTH] + 1
            val day = mStartdate[Calendar.DATE]
            // Example: two instances titled Standup on the same day keep only the first; the same
            // title on another day is kept.
            val isPresent = eventList.any { it.day == day && it.month == month && it.year == year && it.title == title }
            if (!isPresent) {
                eventList.add(ListEvents(eventID, day, month, year, title, description, type,
                    dateformat.format(java.util.Date(beginVal)), timeFormatter.format(java.util.Date(beginVal)),
                    dateformat.format(java.util.Date(endVal)), timeFormatter.format(java.util.Date(endVal)),
                    location, 0, instanceStartDate, instanceEndDate))
            }
        }
        // Closed only after the loop; an exception inside the loop would leave it open.
        cur.close()
        return eventList
    }

    /**
     * An inner class so it can call readEvents, the loader and startActivity on the activity that
     * created it.
     */
    inner class ReadEventsTask : AsyncTask<Void, Void, ArrayList<ListEvents>>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // Runs on the main thread before the query, covering the screen while events are read.
            showLoader()
        }

        override fun doInBackground(vararg param: Void?): ArrayList<ListEvents> {
            // The content provider query runs here, off the main thread.
            return readEvents()
        }

        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            // The result replaces whatever eventList1 held, then the loader is hidden.
            eventList1.clear()
            eventList1.addAll(result)
            hideLoader()
            // The list is stored in SharedPref before CalendarActivity is started.
            SharedPref.getInstance(this@ProjectsActivity).setList(eventList1)
            startActivity(Intent(this@ProjectsActivity, CalendarActivity::class.java))
        }
    }
}
