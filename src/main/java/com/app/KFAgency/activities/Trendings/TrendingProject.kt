/*
 * Shows a list of property projects for one of four search modes ("ID", "NAME", "DISTRICT",
 * "LOCATION"), chosen by the "search_by" extra of the starting intent. onCreate reads that mode's
 * filters into fields and sets up the list; the project data is requested only after the
 * background-image call succeeds with code 200. In "ID" mode one call fills a
 * TrendingProjectAdapter. The other three modes fill a SearchProjectAdapter page by page.
 * currentPage and the visibility of the avl loader are shared between the scroll listener and the
 * response callbacks, and together they decide whether another page may be requested.
 */
package com.app.KFAgency.activities.Trendings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectDetailsActivity
import com.app.KFAgency.activities.Projects.SearchProjectAdapter
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.District
import com.app.KFAgency.models.ProjectDetailsContact
import com.app.KFAgency.models.ProjectNameRequest
import com.app.KFAgency.models.ProjectSearchRequestByDistrict
import com.app.KFAgency.models.ProjectSearchResponse
import com.app.KFAgency.models.ProjectsData
import com.app.KFAgency.models.TrendingData
import com.app.KFAgency.models.TrendingProjectIdResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

import kotterknife.bindView

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity that also handles clicks on its own views; only the back icon is routed to onClick.
 */
class TrendingProject : AppCompatActivity(), View.OnClickListener {
    private var linearLayoutManager: LinearLayoutManager? = null

    /**
     * Filter bounds taken from the intent in "DISTRICT" and "LOCATION" modes. Each one is 0 when
     * its extra is missing, because Bundle getters return 0 for absent keys.
     */
    var min_comm: Float =0.0f
    var max_comm:Float=0.0f
    var min_bed: Int=0
    var max_bed: Int=0

    /**
     * Price bounds are Long, so they are sent to the server as whole numbers.
     */
    var min_price: Long=0
    var max_price: Long=0

    /**
     * Whole-number PSF bounds. They are sent only when type_id is 1; any other type_id sends
     * new_minPsf and new_maxPsf instead.
     */
    var min_psf: Long=0
    var max_psf: Long=0

    /**
     * Decimal PSF bounds. They are sent in place of min_psf and max_psf whenever type_id is not 1.
     */
    var new_minPsf = 0.0
    var new_maxPsf = 0.0

    var min_size: Long=0
    var max_size: Long=0
    var isUnitChecked = false
    /**
     * type_id also picks which PSF pair goes into the request. It is wrapped into typeList and
     * cat_id into catList, so each list holds exactly one value.
     */
    var type_id = 0
    var cat_id = 0
    /**
     * The coordinates are sent only in "LOCATION" mode, and "DISTRICT" mode sends 0.0 for both. A
     * lat of exactly 0.0 is treated as "no location" when the background response decides whether
     * to search.
     */
    var lat = 0.0
    var lng = 0.0

    /**
     * Set in onCreate before any request method runs; each request builds its endpoint from it.
     */
    lateinit var apiClient: ApiClient
    /**
     * Assigned only by initAdapter, which runs solely after a successful "ID" response.
     */
    lateinit var trendingProjectAdapter: TrendingProjectAdapter

    val trendingtitle: TextView by bindView(R.id.trendingtitle)
    val backGroundImage: ImageView by bindView(R.id.backGroundImage)
    val rv_trending_ids: RecyclerView by bindView(R.id.rv_trending_ids)
    val ic_back: ImageView by bindView(R.id.ic_back)
    val avl: AVLoadingIndicatorView by bindView(R.id.avl)
    val rl_transparent: RelativeLayout by bindView(R.id.rl_transparent)

    /**
     * Read only in "ID" mode and passed to getTrendingProjects.
     */
    var trending_id=0
    /**
     * In "NAME" mode this text is the search term sent in ProjectNameRequest; in "ID" mode it is
     * shown as the screen title.
     */
    var trending_title = ""
    /**
     * Empty when the intent has no extras, so none of the mode branches runs and no list is
     * loaded.
     */
    var search_by=""
    var backGroundImageUrl = ""

    /**
     * Next page to request. It starts at 1 and goes up by one after each page that has a
     * next_page_url. It goes back to 1 after the last page, and that value turns off scroll
     * paging. Example: page 1 returns a next_page_url, so currentPage becomes 2; scrolling to the
     * end requests page 2; page 2 has no next_page_url, so currentPage becomes 1 and paging stops.
     */
    var currentPage: Int = 1
    /**
     * Parcelable districts from the intent; only their ids, copied into districtIdList, go to the
     * server.
     */
    var districtList = ArrayList<District>()
    /**
     * Backing list owned by searchProjectAdapter. Pages are appended and never cleared, so later
     * pages grow the list.
     */
    var projectList = ArrayList<ProjectsData>()
    /**
     * Filter id lists from the intent; each becomes an empty list when its extra is absent.
     */
    var topTypeList = ArrayList<Int>()
    /**
     * Stays empty in "LOCATION" mode, so that request carries no district ids.
     */
    var districtIdList = ArrayList<Int>()
    var completionTypeList = ArrayList<Int>()
    var typeList = ArrayList<Int>()
    var catList = ArrayList<Int>()
    /**
     * Assigned by initAdapterCommon in every mode except "ID". The scroll listener reaches it only
     * while currentPage is not 1, and that never happens in "ID" mode.
     */
    lateinit var searchProjectAdapter: SearchProjectAdapter
    /**
     * Reads the mode and filters, creates the adapter for the list modes, then starts the
     * background-image call. That call in turn starts the first data request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is allowed to draw past the screen limits, so the layout can extend under the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.activity_trending_projects_id)
        // Asks for dark status-bar icons. This flag exists only from API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        apiClient= ApiClient()
        // The scroll listener queries this manager for visible positions, so it must stay the
        // RecyclerView's layout manager.
        linearLayoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false);
        rv_trending_ids.layoutManager = linearLayoutManager
        // The `!!` uses below rely on this check. The branches compare search_by with exact,
        // case-sensitive strings.
        if(intent.extras != null) {
            // String template: a missing extra becomes the text "null", which matches no branch.
            search_by="${intent.extras!!.getString("search_by")}"
            if(search_by.equals("ID"))
            {
                trending_title = "${intent.extras!!.getString("name")}"
                System.out.println("titlee"+trending_title)
                trendingtitle.setText(trending_title)
                // "ID" mode creates no adapter here; initAdapter does that once the trending
                // response arrives.
                trending_id=intent.extras!!.getInt("id")
            }
            else if(search_by.equals("NAME"))
            {
                trending_title = "${intent.extras!!.getString("name")}"
                // The adapter is attached empty now, and the page callbacks append to projectList
                // later.
                initAdapterCommon()
            }
            else if(search_by.equals("DISTRICT"))
            {
                // A missing extra becomes an empty list, which leaves districtIdList empty as
                // well.
                districtList = intent.getParcelableArrayListExtra<District>("districts")?: ArrayList<District>()
                if(districtList.size>0)
                {
                    for(district in districtList)
                    {
                        districtIdList.add(district.id)
                    }
                }
                topTypeList = intent.getIntegerArrayListExtra("top_type") ?: ArrayList<Int>()
                completionTypeList = intent.getIntegerArrayListExtra("completion_type") ?: ArrayList<Int>()
                // The same filter extras are read in "LOCATION" mode. Each missing key yields 0,
                // 0.0 or false.
                min_price = intent.extras!!.getLong("min_price")
                max_price = intent.extras!!.getLong("max_price")

                min_psf = intent.extras!!.getLong("min_psf")
                max_psf = intent.extras!!.getLong("max_psf")

                new_minPsf = intent.extras!!.getDouble("new_min_psf")
                new_maxPsf = intent.extras!!.getDouble("new_max_psf")
                min_size = intent.extras!!.getLong("min_size")
                max_size = intent.extras!!.getLong("max_size")
                min_comm = intent.extras!!.getFloat("min_comm")
                max_comm = intent.extras!!.getFloat("max_comm")
                min_bed = intent.extras!!.getInt("min_bed")
                max_bed = intent.extras!!.getInt("max_bed")
                type_id = intent.extras!!.getInt("type_id")
                cat_id = intent.extras!!.getInt("cat_id")
                isUnitChecked = intent.extras!!.getBoolean("unit_flag")

                // clear() comes before add(), so each list ends up with exactly one element even
                // if it already held values.
                typeList.clear()
                typeList.add(type_id)

                catList.clear()
                catList.add(cat_id)
                Log.d("district_serarch", "mainsearh" + topTypeList.size + " "+completionTypeList.size)

                // The adapter must exist before getProjectByDistrict's callback calls
                // notifyDataSetChanged on it.
                initAdapterCommon()
            }
            else if(search_by.equals("LOCATION"))
            {
                // The default 0.0 is what later makes the background callback show the "Location
                // not detected" toast instead of searching.
                lat = intent.getDoubleExtra("lat", 0.0)
                lng = intent.getDoubleExtra("lng", 0.0)
                topTypeList = intent.getIntegerArrayListExtra("top_type") ?: ArrayList<Int>()
                completionTypeList = intent.getIntegerArrayListExtra("completion_type") ?: ArrayList<Int>()

                min_price = intent.extras!!.getLong("min_price")
                max_price = intent.extras!!.getLong("max_price")

                min_psf = intent.extras!!.getLong("min_psf")
                max_psf = intent.extras!!.getLong("max_psf")

                new_minPsf = intent.extras!!.getDouble("new_min_psf")
                new_maxPsf = intent.extras!!.getDouble("new_max_psf")

                min_size = intent.extras!!.getLong("min_size")
                max_size = intent.extras!!.getLong("max_size")

                min_comm = intent.extras!!.getFloat("min_comm")
                max_comm = intent.extras!!.getFloat("max_comm")

                min_bed = intent.extras!!.getInt("min_bed")
                max_bed = intent.extras!!.getInt("max_bed")
                isUnitChecked = intent.extras!!.getBoolean("unit_flag")

                type_id = intent.extras!!.getInt("type_id")
                cat_id = intent.extras!!.getInt("cat_id")

                typeList.clear()
                typeList.add(type_id)

                catList.clear()
                catList.add(cat_id)
                Log.d("district_serarch", "mainsearh" + topTypeList.size + " "+completionTypeList.size+ " "+lat)

                initAdapterCommon()
            }
        }
        ic_back.setOnClickListener(this)
        // When offline, nothing is loaded at all, because every data request is started from
        // getBackGroundImage_2's success path.
        if(NetworkHelper.getInstance().isNetworkAvailable(this))
        {
            getBackGroundImage_2()
        }
        else
        {
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }
        // Infinite scroll for the three list modes. A new page is requested only when the user
        // scrolls down, a later page exists (currentPage is not 1), no request is loading (avl is
        // GONE), and the last item is fully visible.
        rv_trending_ids.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                System.out.println("dyindex"+dy)

                // These values are only logged and play no part in the paging decision.
                var last_item_index1=linearLayoutManager?.findLastCompletelyVisibleItemPosition()
                Log.e("TAG", "last_item_index1: "+last_item_index1.toString() )
                var total_items=linearLayoutManager!!.getChildCount()
                var all_items=linearLayoutManager!!.getItemCount()
                var pos_items=linearLayoutManager!!.findFirstVisibleItemPosition()

                System.out.println("all pos "+total_items+" "+all_items+" "+pos_items)
                // currentPage is 1 before the first page arrives and again after the last page, so
                // paging is blocked in both states.
                if(currentPage!=1) {
                    // The loader's visibility is the "request in flight" flag. Every response path
                    // has to set it back to GONE, or paging never resumes.
                    if(avl.visibility==View.GONE) {
                        System.out.println("calledindex")
                        // Only downward scrolls count; dy is negative when scrolling up.
                        if (dy > 0) {
                            var last_item_index =
                                linearLayoutManager?.findLastCompletelyVisibleItemPosition()
                            Log.e("TAG", "last_item_index: $last_item_index")
                            if (last_item_index != null) {
                                // Example: with 10 items the check passes once position 9, the
                                // last one, is fully visible.
                                if (last_item_index >= searchProjectAdapter.itemCount - 1) {
                                    // Load the next page shortly after the end of the list is reached
                                    Handler().postDelayed(Runnable {
                                        System.out.println("pagination")
                                        // Checked again because a response can arrive during the
                                        // 500 ms delay and reset currentPage to 1 after the last
                                        // page. The loader is checked so only one delayed
                                        // request starts while another is in flight.
                                        if (currentPage != 1 && avl.visibility == View.GONE) {
                                            if(NetworkHelper.getInstance().isNetworkAvailable(this@TrendingProject))
                                            {
                                                // "ID" mode has no branch here; its list is never
                                                // paged.
                                                if (search_by.equals("DISTRICT")) {
                                                    getProjectByDistrict()
                                                } else if (search_by.equals("LOCATION")) {
                                                    getProjectByLocation()
                                                } else if (search_by.equals("NAME")) {
                                                    getProjectByName()
                                                }
                                            }
                                            else
                                            {
                                                Toast.makeText(
                                                    this@TrendingProject,
                                                    "No internet connection",
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    }, 500)
                                }

                            }

                        }
                    }
                }
            }
        })
    }

    /**
     * Loads the background image, which is also the gate for the first data request. A body with
     * code 200 sets the image and starts the request for the current mode. Code 601 clears the
     * shared preferences and opens LoginActivity. This method never shows or hides the loader.
     */
    private fun getBackGroundImage_2() {
        val endpoint = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            endpoint.getBackgroundImage(1).enqueue(object :
                Callback<BackgroundImageResponse> {
                override fun onResponse(
                    call: Call<BackgroundImageResponse>,
                    response: Response<BackgroundImageResponse>
                ) {
                    // An empty body ends the callback silently, and no list request is made.
                    val rspns = response.body() ?: return

                    if (rspns.serverResponse.isSuccess && rspns.serverResponse.code == 200) {
                        backGroundImageUrl = rspns.result.backgroundImage
                        // Glide is not called with an activity that has already been destroyed.
                        if (!isDestroyed) {
                            Glide.with(this@TrendingProject).load(Uri.parse(backGroundImageUrl))
                                .into(backGroundImage)
                        }

                        // The list request starts only after this success, so a failed background
                        // call leaves the list empty.
                        if(search_by.equals("ID"))
                        {
                            getTrendingProjects()
                        }
                        else if(search_by.equals("NAME"))
                        {
                            getProjectByName()
                        }
                        else if(search_by.equals("DISTRICT"))
                        {
                            getProjectByDistrict()
                        }
                        else if(search_by.equals("LOCATION"))
                        {
                            // lat is 0.0 when the "lat" extra was missing.
                            if(lat!=0.0){
                                getProjectByLocation()
                            }
                            else
                            {
                                Toast.makeText(this@TrendingProject.applicationContext, "Location not detected due to technical reasons", Toast.LENGTH_SHORT).show()
                            }
                        }

                    }
                    else if (rspns.serverResponse.code == 601)
                    {
                        // Code 601 clears every value in SharedPref and then starts LoginActivity;
                        // this activity is not finished.
                        SharedPref.getInstance(this@TrendingProject).clearAll()
                        Toast.makeText(
                            this@TrendingProject.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intentLogout = Intent(this@TrendingProject, LoginActivity::class.java)
                        startActivity(intentLogout)
                    }
                    Log.d(
                        "MainActivity",
                        "response " + rspns.serverResponse.message
                    )
                }

                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    Toast.makeText(
                        this@TrendingProject,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            // Only exceptions thrown while building or enqueuing the call are caught here; errors
            // inside the callbacks are not.
            e.printStackTrace()
        }
    }
    /**
     * Fetches the single list of trending projects for trending_id, showing the overlay and loader
     * while it runs. Every outcome (success, 601, other code, empty body, failure, exception)
     * hides the loader again.
     */
    private fun getTrendingProjects()
    {
        val endpoint = apiClient!!.sendHeader(this).create(ApiService::class.java)
        rl_transparent.setVisibility(View.VISIBLE)
        avl.setVisibility(View.VISIBLE)
        avl.show()
        try {
            endpoint.getTrendingProjects(trending_id).enqueue(object :
                Callback<TrendingProjectIdResponse> {
                override fun onResponse(
                    call: Call<TrendingProjectIdResponse>,
                    response: Response<TrendingProjectIdResponse>
                ) {
                    // An empty body only hides the loader, so the list stays without an adapter.
                    val rspns = response.body() ?: run { rl_transparent.setVisibility(View.GONE); avl.hide(); avl.setVisibility(View.GONE); return }

                    if (rspns.serverResponse.isSuccess && rspns.serverResponse.code == 200) {
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                        // `!!` assumes data is present on a successful response. Each success
                        // replaces the adapter entirely.
                        initAdapter(rspns.result.trending.data!!)

                    }
                    else if (rspns.serverResponse.code == 601)
                    {
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)

                        SharedPref.getInstance(this@TrendingProject).clearAll()
                        Toast.makeText(
                            this@TrendingProject.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intentLogout = Intent(this@TrendingProject, LoginActivity::class.java)
                        startActivity(intentLogout)
                    }
                    else
                    {
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                    }
                    Log.d(
                        "TrendingProject",
                        "response " + rspns.serverResponse.message
                    )
                }

                override fun onFailure(call: Call<TrendingProjectIdResponse>, t: Throwable) {
                    rl_transparent.setVisibility(View.GONE)
                    avl.setVisibility(View.GONE)
                    avl.hide()
                    Toast.makeText(
                        this@TrendingProject,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            rl_transparent.setVisibility(View.GONE)
            avl.setVisibility(View.GONE)
            avl.hide()
            e.printStackTrace()
        }
    }
    /**
     * Builds a new TrendingProjectAdapter over the given list and makes it the RecyclerView's
     * adapter. A clicked row opens ProjectDetailsActivity with its name, id and image.
     */
    fun initAdapter( trendingData: ArrayList<TrendingData>) {
        trendingProjectAdapter = TrendingProjectAdapter( trendingData)
        rv_trending_ids.adapter = trendingProjectAdapter

        trendingProjectAdapter.setAdapterListener(object : TrendingProjectAdapter.TrendingProjectAdapterListener {
            override fun onItemClick(trendingData: TrendingData) {
                val intent =
                    Intent(this@TrendingProject, ProjectDetailsActivity::class.java)
                intent.putExtra("title",trendingData.project_name)
                intent.putExtra("id",trendingData.id)
                intent.putExtra("image",trendingData.project_image)
                startActivity(intent)
            }
        })
    }
    /**
     * Attaches a SearchProjectAdapter backed by projectList, so later pages only need to append to
     * that list and notify. A clicked row opens ProjectDetailsActivity.
     */
    fun initAdapterCommon() {
        searchProjectAdapter = SearchProjectAdapter(projectList)
        rv_trending_ids.adapter = searchProjectAdapter

        searchProjectAdapter.setAdapterListener(object : SearchProjectAdapter.SearchProjectAdapterListener {
            override fun onItemClick(projectsData: ProjectsData) {
                // Empties the shared companion list before the details screen opens.
                contacts_list.clear()
                val intent =
                    Intent(this@TrendingProject, ProjectDetailsActivity::class.java)
                intent.putExtra("title",projectsData.project_name)
                intent.putExtra("id",projectsData.id)
                intent.putExtra("image",projectsData.project_image)
                startActivity(intent)
            }
        })
    }
    /**
     * Only ic_back is registered with this listener, and it closes the activity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ic_back -> {
                finish()
            }
        }
    }
    /**
     * Requests page currentPage of projects matching trending_title. On success it appends the
     * results and advances or resets currentPage.
     */
    private fun getProjectByName()
    {
        rl_transparent.setVisibility(View.VISIBLE)
        avl.setVisibility(View.VISIBLE)
        avl.show()
        val endpoint = apiClient!!.sendHeader(this).create(ApiService::class.java)
        try {
            // The request body holds only the search term; the page number goes as a separate
            // argument.
            val requestD = ProjectNameRequest(
                trending_title
            )
            endpoint.getTrendingProjectsByName(currentPage,requestD).enqueue(object :
                Callback<ProjectSearchResponse> {
                override fun onResponse(
                    call: Call<ProjectSearchResponse>,
                    response: Response<ProjectSearchResponse>
                ) {
                    // An empty body hides the loader and leaves currentPage unchanged, so the same
                    // page can be requested again.
                    val rspns = response.body() ?: run { rl_transparent.setVisibility(View.GONE); avl.hide(); avl.setVisibility(View.GONE); return }

                    if (rspns.serverResponse.isSuccess && rspns.serverResponse.code == 200) {
                        // An empty page still goes through the next_page_url step below, so paging
                        // state is updated either way.
                        if (rspns.result.projects.data.size > 0) {
                            projectList.addAll(rspns.result.projects.data)
                            searchProjectAdapter.notifyDataSetChanged()
                        } else {
                            Toast.makeText(
                                this@TrendingProject.applicationContext, "No projects found",
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        // currentPage is reset to 1 on the last page. Because of that reset, the
                        // scroll listener makes no more requests after it.
                        if (rspns.result.projects.next_page_url != null) {
                            currentPage += 1
                        } else {
                            currentPage = 1
                        }
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)

                    }
                    else if (rspns.serverResponse.code == 601)
                    {
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                        SharedPref.getInstance(this@TrendingProject).clearAll()
                        Toast.makeText(
                            this@TrendingProject.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intentLogout = Intent(this@TrendingProject, LoginActivity::class.java)
                        startActivity(intentLogout)
                    }
                    else
                    {
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                    }
                }

                override fun onFailure(call: Call<ProjectSearchResponse>, t: Throwable) {
                    rl_transparent.setVisibility(View.GONE)
                    avl.hide()
                    avl.setVisibility(View.GONE)
                    Toast.makeText(
                        this@TrendingProject, "",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: JSONException) {
            rl_transparent.setVisibility(View.GONE)
            avl.hide()
            avl.setVisibility(View.GONE)
            e.printStackTrace()
        }
    }
    /**
     * Runs the district filter search for page currentPage. The results are appended to
     * projectList, and currentPage advances while the server reports a next page.
     */
    private fun getProjectByDistrict()
    {

        rl_transparent.setVisibility(View.VISIBLE)
        avl.setVisibility(View.VISIBLE)
        avl.show()
        val endpoint = apiClient!!.sendHeader(this).create(ApiService::class.java)
        try {
            // Only the PSF pair differs between the branches: type_id 1 sends the Long min_psf and
            // max_psf, and any other value sends the Double new_minPsf and new_maxPsf. Both
            // branches send 0.0 for the coordinates.
            val requestD =if (type_id == 1) {
                ProjectSearchRequestByDistrict(
                    completionTypeList,
                    districtIdList,
                    0.0,
                    0.0,
                    max_bed,
                    max_comm,
                    max_price,
                    max_psf,
                    max_size,
                    min_bed,
                    min_comm,
                    min_price,
                    min_psf,
                    min_size,
                    topTypeList,
                    isUnitChecked,
                    catList,
                    typeList
                )
            } else {
                ProjectSearchRequestByDistrict(
                    completionTypeList,
                    districtIdList,
                    0.0,
                    0.0,
                    max_bed,
                    max_comm,
                    max_price,
                    new_maxPsf,
                    max_size,
                    min_bed,
                    min_comm,
                    min_price,
                    new_minPsf,
                    min_size,
                    topTypeList,
                    isUnitChecked,
                    catList,
                    typeList
                )
            }
            // The district search passes currentPage as the page argument.
            endpoint.getProjectByDistrict(currentPage,requestD).enqueue(object :
                Callback<ProjectSearchResponse> {
                override fun onResponse(
                    call: Call<ProjectSearchResponse>,
                    response: Response<ProjectSearchResponse>
                ) {
                    val rspns = response.body() ?: run { rl_transparent.setVisibility(View.GONE); avl.hide(); avl.setVisibility(View.GONE); return }

                    if (rspns.serverResponse.isSuccess && rspns.serverResponse.code == 200) {
                        if (rspns.result.projects.data.size > 0) {
                            projectList.addAll(rspns.result.projects.data)
                            searchProjectAdapter.notifyDataSetChanged()
                        } else {
                            Toast.makeText(
                                this@TrendingProject.applicationContext, "No projects found",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                        // Here the loader is hidden before currentPage changes, the reverse of
                        // getProjectByName. Both steps finish inside this one callback, before the
                        // delayed paging check can run.
                        if (rspns.result.projects.next_page_url != null) {
                            currentPage += 1
                        } else {
                            currentPage = 1
                        }

                    }
                    else if (rspns.serverResponse.code == 601)
                    {
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                        SharedPref.getInstance(this@TrendingProject).clearAll()
                        Toast.makeText(
                            this@TrendingProject.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intentLogout = Intent(this@TrendingProject, LoginActivity::class.java)
                        startActivity(intentLogout)
                    }
                    else
                    {
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                    }
                }

                override fun onFailure(call: Call<ProjectSearchResponse>, t: Throwable) {
                    rl_transparent.setVisibility(View.GONE)
                    avl.setVisibility(View.GONE)
                    avl.hide()
                    Toast.makeText(
                        this@TrendingProject, "",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: JSONException) {
            rl_transparent.setVisibility(View.GONE)
            avl.hide()
            avl.setVisibility(View.GONE)
            e.printStackTrace()
        }
    }
    /**
     * Runs the same search as getProjectByDistrict through the same endpoint, except that lat and
     * lng are filled in. districtIdList is normally empty in this mode.
     */
    private fun getProjectByLocation()
    {

        rl_transparent.setVisibility(View.VISIBLE)
        avl.setVisibility(View.VISIBLE)
        avl.show()
        val endpoint = apiClient!!.sendHeader(this).create(ApiService::class.java)
        try {
            // The PSF pair is chosen by type_id in the same way as for the district search.
            val requestD =if (type_id == 1) {
                ProjectSearchRequestByDistrict(
                    completionTypeList,
                    districtIdList,
                    lat,
                    lng,
                    max_bed,
                    max_comm,
                    max_price,
                    max_psf,
                    max_size,
                    min_bed,
                    min_comm,
                    min_price,
                    min_psf,
                    min_size,
                    topTypeList,
                    isUnitChecked,
                    catList,
                    typeList
                )
            } else {
                ProjectSearchRequestByDistrict(
                    completionTypeList,
                    districtIdList,
                    lat,
                    lng,
                    max_bed,
                    max_comm,
                    max_price,
                    new_maxPsf,
                    max_size,
                    min_bed,
                    min_comm,
                    min_price,
                    new_minPsf,
                    min_size,
                    topTypeList,
                    isUnitChecked,
                    catList,
                    typeList
                )
            }
            // This reuses getProjectByDistrict; the location search differs only in the request
            // body.
            endpoint.getProjectByDistrict(currentPage,requestD).enqueue(object :
                Callback<ProjectSearchResponse> {
                override fun onResponse(
                    call: Call<ProjectSearchResponse>,
                    response: Response<ProjectSearchResponse>
                ) {
                    val rspns = response.body() ?: run { rl_transparent.setVisibility(View.GONE); avl.hide(); avl.setVisibility(View.GONE); return }

                    if (rspns.serverResponse.isSuccess && rspns.serverResponse.code == 200) {
                        if (rspns.result.projects.data.size > 0) {
                            projectList.addAll(rspns.result.projects.data)
                            searchProjectAdapter.notifyDataSetChanged()
                        } else {
                            Toast.makeText(
                                this@TrendingProject.applicationContext, "No projects found",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                        // The paging state follows the same rules as the district and name
                        // searches.
                        if (rspns.result.projects.next_page_url != null) {
                            currentPage += 1
                        } else {
                            currentPage = 1
                        }

                    }
                    else if (rspns.serverResponse.code == 601)
                    {
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                        SharedPref.getInstance(this@TrendingProject).clearAll()
                        Toast.makeText(
                            this@TrendingProject.applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intentLogout = Intent(this@TrendingProject, LoginActivity::class.java)
                        startActivity(intentLogout)
                    }
                    else
                    {
                        rl_transparent.setVisibility(View.GONE)
                        avl.hide()
                        avl.setVisibility(View.GONE)
                    }
                }

                override fun onFailure(call: Call<ProjectSearchResponse>, t: Throwable) {
                    rl_transparent.setVisibility(View.GONE)
                    avl.hide()
                    avl.setVisibility(View.GONE)
                    Toast.makeText(
                        this@TrendingProject, "",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: JSONException) {
            rl_transparent.setVisibility(View.GONE)
            avl.hide()
            avl.setVisibility(View.GONE)
            e.printStackTrace()
        }
    }
    /**
     * Holds state at class level, shared by every instance of this activity for as long as the
     * process lives.
     */
    companion object {
        /**
         * This screen never adds to the list; it only clears it before opening a project's
         * details.
         */
        var contacts_list: ArrayList<ProjectDetailsContact> = ArrayList()

    }
}
