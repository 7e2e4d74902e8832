/*
 * Drives one screen from several network calls and shared lists. onCreate loads the categories and
 * the district counts once; each result clears and refills a list that an adapter already holds,
 * then notifies it. A spinner pick or a category tap calls getPropertyByLocation, which replaces
 * the horizontal listings, while an address search resets paging and appends pages to the vertical
 * list as it scrolls. Every reply is handled the same way: success with code 200 updates the
 * screen, code 601 clears the stored session and opens the login screen, and anything else is
 * ignored. The drawer's calendar entry requests calendar permissions, reads events off the main
 * thread and hands them to CalendarActivity through SharedPref.
 */
package com.app.KFAgency.activities.ICB

import android.Manifest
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.ESigning.ESignIngActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.calendar.CalendarActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.Category
import com.app.KFAgency.models.DataX
import com.app.KFAgency.models.GetPropertyLocationRequest
import com.app.KFAgency.models.GetPropertyLocationResponse
import com.app.KFAgency.models.ListEvents
import com.app.KFAgency.models.MapCountsDistrict
import com.app.KFAgency.models.MapCountsResponse
import com.app.KFAgency.models.PropertyCategoriesResponse
import com.app.KFAgency.models.SearchProjectResponse
import com.app.KFAgency.models.StmPro
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.Constants
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import de.hdodenhof.circleimageview.CircleImageView

import java.text.SimpleDateFormat
import java.util.Calendar

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ICB home: the property categories, the district counts, and two searches of the listings. A
 * district picked from the counts lists that district's listings (getPropertyByLocation); the
 * address search lists matching listings page by page (getPropertySearchByLocation). Both filter
 * by the selected categories and the ranges typed in. A listing opens ICBDetailsActivity.
 */
class ICBActivity : AppCompatActivity(), View.OnClickListener {
    private val TAG = "ICBActivity"

    /**
     * These views resolve lazily through kotterknife on first access, so none may be read before
     * setContentView runs in onCreate.
     */
    val rootLayout: DrawerLayout by bindView(R.id.rootLayout)
    val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    val iv_open_project_slider: ImageView by bindView(R.id.iv_open_project_slider)
    val iv_logo: ImageView by bindView(R.id.iv_logo)
    val menu_bg: ImageView by bindView(R.id.menu_bg)
    val tv_name: TextView by bindView(R.id.tv_name)
    val tv_role: TextView by bindView(R.id.tv_role)
    val rv_categories: RecyclerView by bindView(R.id.rv_categories)
    val sp_districts: Spinner by bindView(R.id.sp_districts)
    val et_search: EditText by bindView(R.id.et_search)
    val ib_search: ImageView by bindView(R.id.ib_search)
    val et_min_price: EditText by bindView(R.id.et_min_price)
    val et_max_price: EditText by bindView(R.id.et_max_price)
    val et_min_psf: EditText by bindView(R.id.et_min_psf)
    val et_max_psf: EditText by bindView(R.id.et_max_psf)
    val et_min_size: EditText by bindView(R.id.et_min_size)
    val et_max_size: EditText by bindView(R.id.et_max_size)
    val et_min_bed: EditText by bindView(R.id.et_min_bed)
    val et_max_bed: EditText by bindView(R.id.et_max_bed)
    val rv_projects: RecyclerView by bindView(R.id.rv_projects)
    val rv_list: RecyclerView by bindView(R.id.rv_list)
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)

    /**
     * Created in onCreate; each request builds a new service from sendHeader(this) instead of
     * reusing one.
     */
    lateinit var apiClient: ApiClient
    /**
     * All three adapters are assigned in initAdapters, which onCreate runs before any listener or
     * network callback can reach them.
     */
    lateinit var propertyCategoryAdapter: PropertyCategoryAdapter
    lateinit var icbProjectAdapter: ICBProjectAdapter
    lateinit var icbListAdapter: ICBListAdapter
    /**
     * Kept as a field so the scroll listener can ask it for the last fully visible row.
     */
    private lateinit var listLayoutManager: LinearLayoutManager

    /**
     * Each list is held by its adapter and refilled in place.
     */
    var categoryList = ArrayList<Category>()
    /**
     * Spinner position p maps to districtCounts[p - 1], because getMapCounts puts a prompt at
     * position 0.
     */
    var districtCounts = ArrayList<MapCountsDistrict>()
    /**
     * Backs icbProjectAdapter; each successful getPropertyByLocation replaces its contents.
     */
    var stmProList = ArrayList<StmPro>()
    /**
     * Backs icbListAdapter; pages of the address search are appended here.
     */
    var searchList = ArrayList<DataX>()

    /**
     * The district picked from the counts; null until one is picked.
     */
    var selectedDistrict: MapCountsDistrict? = null
    /**
     * The last submitted address; empty means no address search has run yet, so category taps skip
     * the address search.
     */
    var address = ""

    /**
     * The next page of the address search. It is 1 both before the first load and after the last
     * page has arrived, which stops the scroll paging.
     */
    var currentPage = 1
    /**
     * True from the start of getPropertySearchByLocation until the current request's reply,
     * failure or exception; while it is true the scroll listener asks for nothing.
     */
    var isLoading = false
    /**
     * The most recent address search call; callbacks compare themselves with it, so replies from
     * an older request are dropped.
     */
    private var searchCall: Call<SearchProjectResponse>? = null

    /**
     * Request code shared by checkAndRequestPermissions and onRequestPermissionsResult.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
    /**
     * Events from the last calendar read, stored in SharedPref just before CalendarActivity
     * starts.
     */
    var eventList1 = arrayListOf<ListEvents>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.activity_icb)
        // Both branches set a black status bar; only API 23 and up also get the light status bar
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.BLACK
        } else {
            window.statusBarColor = Color.BLACK
        }
        // A null or empty designation hides the role line instead of showing it blank.
        val designation = SharedPref.getInstance(this@ICBActivity).designation
        if (designation != null && designation != "") {
            tv_role.visibility = View.VISIBLE
            tv_role.text = designation
        } else {
            tv_role.visibility = View.GONE
        }
        tv_name.text = SharedPref.getInstance(this@ICBActivity).name

        apiClient = ApiClient()
        // Adapters are built before the spinner listener is set, because that listener can fire
        // for position 0 once the spinner gets its adapter, and that path calls
        // icbProjectAdapter.clearAllItems.
        initAdapters()

        iv_open_project_slider.setOnClickListener(this)
        ib_search.setOnClickListener(this)
        // The keyboard's search action runs the same path as the search icon; any other action
        // returns false so the default handling still applies.
        et_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchByAddress()
                true
            } else {
                false
            }
        }
        // Position 0 is the "All districts" prompt, which clears the district listings.
        sp_districts.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    selectedDistrict = null
                    icbProjectAdapter.clearAllItems()
                } else {
                    // For example, position 3 picks districtCounts[2], the third district after
                    // the prompt.
                    selectedDistrict = districtCounts[position - 1]
                    getPropertyByLocation()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Without a network neither list is requested and this screen does not request them again
        // later, so the spinner stays empty.
        if (NetworkHelper.getInstance().isNetworkAvailable(this@ICBActivity)) {
            getPropertyCategories()
            getMapCounts()
        } else {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        initDrawer()
        handleMenuVisiblity()
    }

    override fun onResume() {
        super.onResume()
        // Images come from Dashboard's static fields and are reloaded on every resume, so changes
        // made while another screen was on top show up.
        if (Dashboard.dashboard_image != "") {
            Glide.with(this).load(Dashboard.dashboard_image).into(backGroundImage)
        }
        Glide.with(this@ICBActivity).load(Uri.parse(Dashboard.menu_image)).into(menu_bg)
        Glide.with(this@ICBActivity).load(Uri.parse(Dashboard.menu_logo)).into(iv_logo)
        // The profile picture loads through the application context, while the other images use
        // the activity.
        Glide.with(applicationContext)
            .load(Uri.parse(SharedPref.getInstance(this@ICBActivity).prof_pic))
            .into(findViewById<CircleImageView>(R.id.profile_image))
    }

    private fun initDrawer() {
        // Each drawer entry starts another screen on top of this one; the ICB entry only closes
        // the drawer because this screen is already showing.
        findViewById<ImageView>(R.id.iv_home).setOnClickListener { startActivity(Intent(this@ICBActivity, Dashboard::class.java)) }
        findViewById<TextView>(R.id.calculators).setOnClickListener { startActivity(Intent(this@ICBActivity, CalculatorsActivity::class.java)) }
        // With both calendar permissions held, events are read now; otherwise a request is sent
        // and onRequestPermissionsResult does the same read once both are granted.
        findViewById<TextView>(R.id.calendar).setOnClickListener {
            if (checkAndRequestPermissions()) {
                Constants.calAccess = true
                eventList1.clear()
                ReadEventsTask().execute()
            } else {
                Constants.calAccess = false
            }
        }
        findViewById<TextView>(R.id.bd).setOnClickListener { startActivity(Intent(this@ICBActivity, BDActivity::class.java)) }
        findViewById<TextView>(R.id.icb).setOnClickListener { rootLayout.closeDrawers() }
        findViewById<TextView>(R.id.about_us).setOnClickListener { startActivity(Intent(this@ICBActivity, AboutUsActivity::class.java)) }
        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener { startActivity(Intent(this@ICBActivity, TransactionDocuments::class.java)) }
        findViewById<TextView>(R.id.transactionGuide).setOnClickListener { startActivity(Intent(this@ICBActivity, TransactionGuideActivity::class.java)) }
        findViewById<TextView>(R.id.serviceProviders).setOnClickListener { startActivity(Intent(this@ICBActivity, ServiceProviderMainActivity::class.java)) }
        findViewById<TextView>(R.id.settings).setOnClickListener { startActivity(Intent(this@ICBActivity, SettingsActivity::class.java)) }
        findViewById<TextView>(R.id.faq).setOnClickListener { startActivity(Intent(this@ICBActivity, FAQMainActivity::class.java)) }
        findViewById<TextView>(R.id.projects).setOnClickListener { startActivity(Intent(this@ICBActivity, ProjectsActivity::class.java)) }
        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener { startActivity(Intent(this@ICBActivity, STMProActivity::class.java)) }
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener { startActivity(Intent(this@ICBActivity, ESignIngActivity::class.java)) }
    }

    private fun initAdapters() {
        rv_categories.layoutManager = LinearLayoutManager(this@ICBActivity, LinearLayoutManager.HORIZONTAL, false)
        propertyCategoryAdapter = PropertyCategoryAdapter(categoryList)
        rv_categories.adapter = propertyCategoryAdapter
        // A tap toggles the category in or out of the filter and runs the searches shown again.
        propertyCategoryAdapter.setAdapterListener(object : PropertyCategoryAdapter.PropertyCategoryAdapterListener {
            override fun onItemClick(category: Category, position: Int, isClicked: Boolean) {
                // Flips the Category object held in categoryList, which buildRequest reads, so the
                // requests below pick up the change.
                category.isSelected = !category.isSelected
                propertyCategoryAdapter.notifyDataSetChanged()
                // Only searches already in use run again: the district listing when a district is
                // picked and the address search when an address was entered; both can run on one
                // tap.
                if (selectedDistrict != null) {
                    getPropertyByLocation()
                }
                if (address != "") {
                    startAddressSearch()
                }
            }
        })

        rv_projects.layoutManager = LinearLayoutManager(this@ICBActivity, LinearLayoutManager.HORIZONTAL, false)
        icbProjectAdapter = ICBProjectAdapter(stmProList)
        rv_projects.adapter = icbProjectAdapter
        icbProjectAdapter.setAdapterListener(object : ICBProjectAdapter.ICBProjectAdapterListener {
            override fun onItemClick(stmPro: StmPro, position: Int) {
                openDetails(stmPro.id)
            }
        })

        listLayoutManager = LinearLayoutManager(this@ICBActivity, LinearLayoutManager.VERTICAL, false)
        rv_list.layoutManager = listLayoutManager
        icbListAdapter = ICBListAdapter(searchList)
        rv_list.adapter = icbListAdapter
        icbListAdapter.setAdapterListener(object : ICBListAdapter.ICBListAdapterListener {
            override fun onItemClick(dataX: DataX, position: Int) {
                openDetails(dataX.id)
            }
        })
        // The next page is asked for once the last row is fully shown and no request is running.
        rv_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // currentPage != 1 means a further page is known, so a finished or not yet started
                // search never pages, and dy > 0 limits this to downward scrolls. With 20 rows
                // loaded, the request fires once row index 19 is fully visible.
                if (dy > 0 && currentPage != 1 && !isLoading &&
                    listLayoutManager.findLastCompletelyVisibleItemPosition() >= icbListAdapter.itemCount - 1) {
                    getPropertySearchByLocation()
                }
            }
        })
    }

    /**
     * Both lists pass the listing id under the prop_id extra.
     */
    private fun openDetails(id: Int) {
        val intent = Intent(this@ICBActivity, ICBDetailsActivity::class.java)
        intent.putExtra("prop_id", id)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        // Only the two views registered in onCreate use this listener; any other id is ignored.
        when (v!!.id) {
            R.id.iv_open_project_slider -> rootLayout.openDrawer(Gravity.LEFT)
            R.id.ib_search -> searchByAddress()
        }
    }

    private fun searchByAddress() {
        // The keyboard is hidden before the empty check, so it closes even when the toast is
        // shown.
        hideKeyboard()
        // Trimmed, so spaces alone count as empty and the stored address has no outer spaces.
        val text = et_search.text.toString().trim()
        if (text == "") {
            Toast.makeText(this@ICBActivity, "Please enter a location", Toast.LENGTH_SHORT).show()
        } else {
            address = text
            startAddressSearch()
        }
    }

    private fun startAddressSearch() {
        // Starts again from page 1 with an emptied list, so rows from an earlier address or filter
        // never mix with the new results.
        currentPage = 1
        icbListAdapter.clearAllItems()
        getPropertySearchByLocation()
    }

    /**
     * The request for both searches: the selected categories and the typed ranges (an empty field
     * is sent as 0), with the picked district's id and centre, or the typed address.
     */
    private fun buildRequest(district: MapCountsDistrict?, address: String): GetPropertyLocationRequest {
        // Ids of the selected categories in list order; with none selected an empty list is sent.
        val categoryIds = ArrayList<Int>()
        for (category in categoryList) {
            if (category.isSelected) categoryIds.add(category.id)
        }
        val districtIds = ArrayList<Int>()
        if (district != null) districtIds.add(district.id)
        // Arguments are positional and must follow the constructor's order: address, category ids,
        // unit, district ids, district id, latitude, longitude, the four maximums (bed, price,
        // psf, size), then the four minimums. A null district or an unparseable lat or lng gives 0
        // and 0.0.
        return GetPropertyLocationRequest(
            address,
            categoryIds,
            "km",
            districtIds,
            district?.id ?: 0,
            district?.lat?.toDoubleOrNull() ?: 0.0,
            district?.lng?.toDoubleOrNull() ?: 0.0,
            readNumber(et_max_bed).toInt(),
            readNumber(et_max_price).toLong(),
            readNumber(et_max_psf),
            readNumber(et_max_size).toLong(),
            readNumber(et_min_bed).toInt(),
            readNumber(et_min_price).toLong(),
            readNumber(et_min_psf),
            readNumber(et_min_size).toLong(),
            0.0,
            ArrayList<Int>()
        )
    }

    /**
     * Strips spaces and thousands commas before parsing, so "1,200,000" gives 1200000.0; empty or
     * non-numeric text gives 0.0. buildRequest then truncates with toInt or toLong, so "2.7" beds
     * is sent as 2.
     */
    private fun readNumber(editText: EditText): Double {
        return editText.text.toString().trim().replace(",", "").toDoubleOrNull() ?: 0.0
    }

    private fun hideKeyboard() {
        // currentFocus is null when no view has focus; the resulting exception is caught and
        // printed, and the search goes on.
        try {
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The transparent layer and the indicator are shown and hidden together, here and in
     * hideLoader.
     */
    private fun showLoader() {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
    }

    private fun hideLoader() {
        rl_transparent.visibility = View.GONE
        avl.hide()
        avl.visibility = View.GONE
    }

    /**
     * Clears the BD counters and the stored preferences before opening the login screen; this
     * activity is not finished here.
     */
    private fun logout() {
        BDActivity.newCount = 0
        BDActivity.oldBDIds_list.clear()
        SharedPref.getInstance(this@ICBActivity).clearAll()
        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this@ICBActivity, LoginActivity::class.java))
    }

    private fun getPropertyCategories() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        // enqueue is asynchronous, so this try only catches errors while building or enqueuing the
        // call, not those inside the callbacks.
        try {
            apiService.getPropertyCategories().enqueue(object : Callback<PropertyCategoriesResponse> {
                override fun onResponse(call: Call<PropertyCategoriesResponse>, response: Response<PropertyCategoriesResponse>) {
                    // A null body, as Retrofit gives for a non-2xx HTTP reply, returns without any
                    // message.
                    val resp = response.body() ?: return
                    if (resp.serverResponse.isSuccess && resp.serverResponse.code == 200) {
                        categoryList.clear()
                        // Refilled in place because propertyCategoryAdapter holds this same list
                        // object.
                        categoryList.addAll(resp.result.categories)
                        propertyCategoryAdapter.notifyDataSetChanged()
                    } else if (resp.serverResponse.code == 601) {
                        logout()
                    }
                }

                override fun onFailure(call: Call<PropertyCategoriesResponse>, t: Throwable) {
                    Toast.makeText(this@ICBActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getMapCounts() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.getMapCounts().enqueue(object : Callback<MapCountsResponse> {
                override fun onResponse(call: Call<MapCountsResponse>, response: Response<MapCountsResponse>) {
                    val resp = response.body() ?: return
                    if (resp.serverResponse.isSuccess && resp.serverResponse.code == 200) {
                        // districtCounts keeps the server's order, which is also the spinner's
                        // order after the prompt.
                        districtCounts.clear()
                        districtCounts.addAll(resp.result.districts)
                        // The prompt goes first so positions equal index plus one; a district
                        // named North with 12 projects shows as "North (12)" at position 1 when it
                        // is districtCounts[0].
                        val names = ArrayList<String>()
                        names.add("All districts")
                        for (district in districtCounts) {
                            names.add("${district.district_name} (${district.project_count})")
                        }
                        val adapter = ArrayAdapter(this@ICBActivity, android.R.layout.simple_spinner_item, names)
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        sp_districts.adapter = adapter
                    } else if (resp.serverResponse.code == 601) {
                        logout()
                    }
                }

                override fun onFailure(call: Call<MapCountsResponse>, t: Throwable) {
                    Toast.makeText(this@ICBActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getPropertyByLocation() {
        // The loader is hidden first in each callback, so a reply with a null body still clears
        // it.
        showLoader()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            // Sends the picked district with an empty address; the address search sends the
            // reverse.
            apiService.getPropertyByLocation(buildRequest(selectedDistrict, "")).enqueue(object : Callback<GetPropertyLocationResponse> {
                override fun onResponse(call: Call<GetPropertyLocationResponse>, response: Response<GetPropertyLocationResponse>) {
                    hideLoader()
                    val resp = response.body() ?: return
                    if (resp.serverResponse.isSuccess && resp.serverResponse.code == 200) {
                        stmProList.clear()
                        stmProList.addAll(resp.result.stm_pros)
                        icbProjectAdapter.notifyDataSetChanged()
                        // An empty result still clears the previous listings before the toast.
                        if (stmProList.size == 0) {
                            Toast.makeText(this@ICBActivity, "No listings found", Toast.LENGTH_SHORT).show()
                        }
                    } else if (resp.serverResponse.code == 601) {
                        logout()
                    }
                }

                // A failure hides the loader but leaves the previous listings in place.
                override fun onFailure(call: Call<GetPropertyLocationResponse>, t: Throwable) {
                    hideLoader()
                    Toast.makeText(this@ICBActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            hideLoader()
            e.printStackTrace()
        }
    }

    /**
     * Appends page currentPage of the address search. A non-null next_page_url moves to the next
     * page; the last page sets currentPage back to 1.
     */
    private fun getPropertySearchByLocation() {
        // Both flags are set before the call is built, so the scroll listener cannot start a
        // second request in the meantime.
        isLoading = true
        showLoader()
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            // currentPage goes out as the page argument; buildRequest gets no district, so only
            // the address, the categories and the typed ranges apply.
            val searchRequest = apiService.getPropertySearchByLocation(currentPage, buildRequest(null, address))
            searchCall = searchRequest
            searchRequest.enqueue(object : Callback<SearchProjectResponse> {
                override fun onResponse(call: Call<SearchProjectResponse>, response: Response<SearchProjectResponse>) {
                    // A newer search has replaced searchCall, so this stale reply leaves
                    // isLoading, the loader and the list to that newer request.
                    if (searchRequest !== searchCall) return
                    isLoading = false
                    hideLoader()
                    val resp = response.body() ?: return
                    if (resp.serverResponse.isSuccess && resp.serverResponse.code == 200) {
                        val page = resp.result.data
                        // The empty-result toast shows only on the first page, so an empty
                        // trailing page stays silent.
                        if (page.data.size > 0) {
                            searchList.addAll(page.data)
                            icbListAdapter.notifyDataSetChanged()
                        } else if (currentPage == 1) {
                            Toast.makeText(this@ICBActivity, "No listings found", Toast.LENGTH_SHORT).show()
                        }
                        // For a search with three pages, requests go out for pages 1, 2 and 3 as
                        // the user scrolls, and after page 3 the value is 1 again.
                        val nextPageUrl: String? = page.next_page_url
                        if (nextPageUrl != null) {
                            currentPage += 1
                        } else {
                            currentPage = 1
                        }
                    } else if (resp.serverResponse.code == 601) {
                        logout()
                    }
                }

                override fun onFailure(call: Call<SearchProjectResponse>, t: Throwable) {
                    if (searchRequest !== searchCall) return
                    isLoading = false
                    hideLoader()
                    Toast.makeText(this@ICBActivity, "Some error occurred in the server", Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            // Clears the flag so a failed enqueue does not block later paging.
            isLoading = false
            hideLoader()
            e.printStackTrace()
        }
    }

    fun handleMenuVisiblity() {
        val sharedPref = SharedPref.getInstance(this@ICBActivity)
        // Each stored flag is compared with true, so any value other than true, null included,
        // hides its entries.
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
        // Both drawer entries of a pro feature share one flag.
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
        // These four entries have no effect on either divider.
        showMenuItem(R.id.serviceProviders, sharedPref.serviceProvider1 == true)
        showMenuItem(R.id.calendar, sharedPref.calendar1 == true)
        showMenuItem(R.id.about_us, sharedPref.aboutUs1 == true)
        showMenuItem(R.id.settings, sharedPref.settings1 == true)
        // The first divider shows when a pro entry is visible, the second when one of the
        // entries above it is.
        showMenuItem(R.id.view_div1, sTMPro1 || marketingKitPro1 || tanancyManagementPro1)
        showMenuItem(R.id.view_div2, project1 || businessDevelopment1 || iCB1 || calculator1 || transactionGuide1 || documents1 || fAQ1)
    }

    private fun showMenuItem(id: Int, visible: Boolean) {
        // Every id passed here must exist in activity_icb, or findViewById returns null and
        // setting visibility throws.
        findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun checkAndRequestPermissions(): Boolean {
        // Only permissions not yet granted are requested; it returns false while a request is
        // pending and true when both are already held.
        val listPermissionsNeeded = ArrayList<String>()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.READ_CALENDAR)
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
            listPermissionsNeeded.add(Manifest.permission.WRITE_CALENDAR)
        if (listPermissionsNeeded.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, which Android gives when the request is interrupted, does
        // nothing.
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS && grantResults.isNotEmpty()) {
            // Both default to granted, so a permission absent from this result because it was
            // granted earlier still counts as held; only entries in permissions can mark one
            // denied.
            val perms = HashMap<String, Int>()
            perms[Manifest.permission.READ_CALENDAR] = PackageManager.PERMISSION_GRANTED
            perms[Manifest.permission.WRITE_CALENDAR] = PackageManager.PERMISSION_GRANTED
            for (i in permissions.indices)
                perms[permissions[i]] = grantResults[i]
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
        // Cursor columns are read by index, so this order must match the reads below: 0 event id,
        // 1 begin, 2 title, 4 description, 5 dtstart, 7 guests-can-modify, 8 end, 9 location, 10
        // dtend; 3 and 6 are not read.
        val INSTANCE_PROJECTION = arrayOf(CalendarContract.Instances.EVENT_ID, CalendarContract.Instances.BEGIN, CalendarContract.Instances.TITLE, CalendarContract.Instances.ORGANIZER, CalendarContract.Instances.DESCRIPTION, CalendarContract.Instances.DTSTART, CalendarContract.Instances.START_MINUTE, CalendarContract.Instances.GUESTS_CAN_MODIFY, CalendarContract.Instances.END, CalendarContract.Instances.EVENT_LOCATION, CalendarContract.Instances.DTEND)
        val beginTime = Calendar.getInstance()
        // Calendar months are zero-based, so 0 is January, and the end date's month 12 rolls over
        // into the following year.
        beginTime.set(1990, 0, 14, 7, 30)
        val endTime = Calendar.getInstance()
        endTime.set(2050, 12, 30, 8, 45)
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, beginTime.timeInMillis)
        ContentUris.appendId(builder, endTime.timeInMillis)
        // A null cursor returns the empty list.
        val cur: Cursor = contentResolver.query(builder.build(), INSTANCE_PROJECTION, null, null, CalendarContract.Instances.BEGIN)
            ?: return eventList
        val timeFormatter = SimpleDateFormat("HH:mm")
        val dateformat = SimpleDateFormat("dd MMMM yyyy")
        // Rows arrive sorted by BEGIN, so the earliest instance of a title on a day is the one
        // kept; a daily repeat keeps one entry per day, and two events sharing a title on one day
        // collapse into one.
        while (cur.moveToNext()) {
            val instanceStartDate = cur.getLong(5)
            val instanceEndDate = cur.getLong(10)
            val eventID: Long = cur.getLong(0)
            val beginVal: Long = cur.getLong(1)
            val endVal: Long = cur.getLong(8)
            val title = cur.getString(2)
            val description = cur.getString(4)
            // The GUESTS_CAN_MODIFY value is what goes into ListEvents as its type.
            val type: Int = cur.getInt(7)
            val location = cur.getString(9)
            val mStartdate = Calendar.getInstance()
            mStartdate.timeInMillis = beginVal
            val year = mStartdate[Calendar.YEAR]
            // MONTH is zero-based, so 1 is added: an instance in March is stored with month 3.
            val month = mStartdate[Calendar.MONTH] + 1
            val day = mStartdate[Calendar.DATE]
            // The check scans the whole list for every row, so the cost grows with the square of
            // the number of kept events.
            val isPresent = eventList.any { it.day == day && it.month == month && it.year == year && it.title == title }
            if (!isPresent) {
                eventList.add(ListEvents(eventID, day, month, year, title, description, type,
                    dateformat.format(java.util.Date(beginVal)), timeFormatter.format(java.util.Date(beginVal)),
                    dateformat.format(java.util.Date(endVal)), timeFormatter.format(java.util.Date(endVal)),
                    location, 0, instanceStartDate, instanceEndDate))
            }
        }
        cur.close()
        return eventList
    }

    /**
     * Inner so it can reach the loader, readEvents and eventList1; the query runs on a background
     * thread, and the result is handled on the main thread.
     */
    inner class ReadEventsTask : AsyncTask<Void, Void, ArrayList<ListEvents>>() {
        override fun onPreExecute() {
            super.onPreExecute()
            showLoader()
        }

        override fun doInBackground(vararg param: Void?): ArrayList<ListEvents> {
            return readEvents()
        }

        override fun onPostExecute(result: ArrayList<ListEvents>) {
            super.onPostExecute(result)
            eventList1.clear()
            eventList1.addAll(result)
            hideLoader()
            // The events reach CalendarActivity only through SharedPref, stored just before it
            // starts; the intent carries none.
            SharedPref.getInstance(this@ICBActivity).setList(eventList1)
            startActivity(Intent(this@ICBActivity, CalendarActivity::class.java))
        }
    }
}
