/*
 * Shows one project's details screen. It reads a title, an image URL and a project id from the
 * launching intent, then sends two independent Retrofit requests: one for a page background image
 * and one for the project's data. The project response fills the text views, the unit list and the
 * horizontal image strip, refills the shared contacts list and collects files, while the
 * background response stores its URL. A scroll listener fades the project card in from an opacity
 * chosen by scroll depth. Tapping the contact row forwards the title, both image URLs, the
 * commission details and the files, so what the next screen gets depends on which responses have
 * already arrived.
 */
package com.app.KFAgency.activities.Projects

import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.Banners
import com.app.KFAgency.models.ProjectDetailsContact
import com.app.KFAgency.models.ProjectDetailsFile
import com.app.KFAgency.models.ProjectDetailsImage
import com.app.KFAgency.models.ProjectDetailsResponse
import com.app.KFAgency.models.ProjectDetailsUnit
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.ProjectImageItemDecoration
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.southernbox.springscrollview.SpringScrollView
import com.wang.avi.AVLoadingIndicatorView

import kotterknife.bindView

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own click listener, and onClick tells the back icon and the contact row apart by
 * view id.
 */
class ProjectDetailsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * These views are looked up lazily by id, so none of them may be read before setContentView
     * has run in onCreate.
     */
    val ll_contact by bindView<LinearLayout>(R.id.ll_contact)
    val backGroundImage by bindView<ImageView>(R.id.backGroundImage)
    val avl by bindView<AVLoadingIndicatorView>(R.id.avl)
    val ns_scrollview by bindView<SpringScrollView>(R.id.ns_scrollview)
    val cv_pro by bindView<CardView>(R.id.cv_pro)
    val rl_transparent by bindView<RelativeLayout>(R.id.rl_transparent)
    val tv_project_title by bindView<TextView>(R.id.tv_project_title)
    val rv_units by bindView<RecyclerView>(R.id.rv_units)
    val rv_images by bindView<RecyclerView>(R.id.rv_images)
    val tv_developer by bindView<TextView>(R.id.tv_developer)
    val tv_district by bindView<TextView>(R.id.tv_district)
    val tv_tenure by bindView<TextView>(R.id.tv_tenure)
    val tv_nou by bindView<TextView>(R.id.tv_nou)
    val tv_etop by bindView<TextView>(R.id.tv_etop)
    val tv_comm by bindView<TextView>(R.id.tv_comm)
    val ic_back by bindView<ImageView>(R.id.ic_back)
    val ll_images by bindView<LinearLayout>(R.id.ll_images)
    val iv_proimage by bindView<ImageView>(R.id.iv_proimage)
    val rl_banner by bindView<RelativeLayout>(R.id.rl_banner)

    lateinit var unitMixAdapter: UnitMixAdapter
    lateinit var projectImageAdapter: ProjectImageAdapter
    lateinit var apiClient: ApiClient
    var ViewpagerSetGetArrayList = ArrayList<Banners>()
    var files_list = ArrayList<ProjectDetailsFile>()
    /**
     * Stays 0 when the intent carries no extras, and is sent unchanged as the id in the details
     * request.
     */
    var project_id = 0
    var project_title: String? = ""
    /**
     * Empty until the background request succeeds, and the contact screen gets whatever value this
     * holds at the moment of the tap.
     */
    var backGroundImageUrl = ""
    var project_image: String? = ""
    /**
     * Filled only by a successful details response, and until then the contact screen receives the
     * empty string.
     */
    var commission_details: String? = ""

    companion object{
        /**
         * Shared by every instance of this screen and kept across launches. It is refilled from
         * every loaded project, so a project with no contacts shows none.
         */
        var contacts_list = ArrayList<ProjectDetailsContact>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Set before the layout is inflated so that content can draw under the system bars,
            // which the full-bleed background image relies on.
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        setContentView(R.layout.activity_project_details)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for dark status bar icons, which stay readable over content that now extends
            // under the bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        ic_back.setOnClickListener(this)
        ll_contact.setOnClickListener(this)
        // Must be assigned before either request method runs, because both read this lateinit
        // field and would throw if it were unset.
        apiClient = ApiClient()
        // Runs asynchronously and independently of the details request, so the two responses can
        // arrive in either order.
        getBackGroundImage_2()
        // Fade the project card according to how far the page has been scrolled
        ns_scrollview.setOnScrollChangeListener { v: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            val scrollPos = scrollY.toDouble() / v.getChildAt(0).height * 100
            println("scroll pos $scrollPos")
            // scrollPos is the scroll offset as a percentage of the content height. With content
            // 5000 px tall and scrollY 1000 it is 20, which picks the 0.4 band. Values of exactly
            // 19, 22, 24 or 26, and anything up to 15, match no ranged branch and reach the final
            // one.
            if (scrollPos > 15 && scrollPos < 19) {
                // Each scroll event starts a fresh animation on the card, replacing the previous
                // one. It waits 3000 ms, then fades from the band's opacity to full over 4000 ms,
                // and fillAfter keeps the end state.
                val animation1 = AlphaAnimation(0.7f, 1.0f)
                animation1.duration = 4000
                animation1.startOffset = 3000
                animation1.fillAfter = true

                cv_pro.startAnimation(animation1)
            } else if (scrollPos > 19 && scrollPos < 22) {
                val animation1 = AlphaAnimation(0.4f, 1.0f)
                animation1.duration = 4000
                animation1.startOffset = 3000
                animation1.fillAfter = true

                cv_pro.startAnimation(animation1)
            } else if (scrollPos > 22 && scrollPos < 24) {
                val animation1 = AlphaAnimation(0.2f, 1.0f)
                animation1.duration = 4000
                animation1.startOffset = 3000
                animation1.fillAfter = true

                cv_pro.startAnimation(animation1)
            } else if (scrollPos > 24 && scrollPos < 26) {
                val animation1 = AlphaAnimation(0.1f, 1.0f)
                animation1.duration = 4000
                animation1.startOffset = 3000
                animation1.fillAfter = true

                cv_pro.startAnimation(animation1)
            }else if (scrollPos>26){
                val animation1 = AlphaAnimation(0.0f, 1.0f)
                animation1.duration = 4000
                animation1.startOffset = 3000
                animation1.fillAfter = true

                cv_pro.startAnimation(animation1)

            }else {
                // Near the top, or between bands, the animation runs from 1.0 to 1.0, so the card
                // stays fully opaque.
                val animation1 = AlphaAnimation(1.0f, 1.0f)
                animation1.duration = 4000
                animation1.startOffset = 3000
                animation1.fillAfter = true

                cv_pro.startAnimation(animation1)
            }




        }
        // The title and image are shown at once from the intent, before any network data, so the
        // header is not blank while loading.
        if (intent.extras != null) {
            project_title = intent.extras!!.getString("title")
            project_image = intent.extras!!.getString("image")
            Glide.with(this)
                .load(Uri.parse(project_image))
                .into(iv_proimage)
            tv_project_title.text = project_title
            // Must be read before getProjectDetails is called below, because that request sends
            // project_id.
            project_id = intent.extras!!.getInt("id")
        }

        getProjectDetails()
        calculateMargin()

    }

    /**
     * Puts the top margin of the view with id oo at half the screen height in pixels. For a 2400
     * px screen that is 1200. The density-based heights are only logged.
     */
    private fun calculateMargin() {

        val displayMetrics: DisplayMetrics = this.resources.displayMetrics
        val dpHeight = displayMetrics.heightPixels / displayMetrics.density
        Log.d("ProjectActivity", "height $dpHeight")

        val display: Display = this.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val actualHeight = size.y
        val density: Float = this.resources.displayMetrics.density
        println("density $density")
        // The density threshold picks 100 or 90 dp, and multiplying by density turns that into
        // pixels. At density 3.0 this gives 90 * 3.0 = 270.
        val height = when {
            density < 2.625 -> {
                100
            }
            else -> {
                90
            }
        } * density
        // Integer division, so an odd height such as 2341 gives 1170.
        val left_bottom_margin = actualHeight / 2
        println("main height $height $left_bottom_margin $actualHeight")
        val heightView = (90 * density)
        Log.d("Pr", "heightView $heightView $density")
        // The cast assumes the view's parent supplies margin-aware layout params.
        val params = findViewById<View>(R.id.oo).layoutParams as ViewGroup.MarginLayoutParams
        // Screens 2232 px high get the top margin moved up a little
        if (actualHeight == 2232){
            // For this height the margin is 1116 - 45 = 1071.
            val left_bottom_margin = (actualHeight / 2) - 45
            params.setMargins(0, left_bottom_margin, 0, 0)
        }
        else{
            params.setMargins(0, left_bottom_margin, 0, 0)
        }

    }

    /**
     * Turns window flag bits on or off without touching the others.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            // With flags 0b0101 and bits 0b0100, clearing leaves 0b0001.
            winParams.flags = winParams.flags and bits.inv()
        }
        // The changed attributes only take effect once they are written back to the window.
        win.attributes = winParams
    }


    private fun getProjectDetails() {
        // The overlay and spinner stay visible until one of the callback branches below hides
        // them.
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        // The client is built with headers from this activity, and those headers are what an
        // expired-session reply (code 601) depends on.
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            apiService.getProjectDetails(project_id)
                .enqueue(object : Callback<ProjectDetailsResponse> {
                    override fun onResponse(
                        call: Call<ProjectDetailsResponse>,
                        response: Response<ProjectDetailsResponse>
                    ) {
                        val responseBody = response.body()
                        val serverResponse = responseBody?.serverResponse
                        // Success needs a non-null body and a server response that both reports
                        // success and carries code 200. Otherwise the branches below run and no
                        // view is filled.
                        if (responseBody != null && responseBody.serverResponse.isSuccess && responseBody.serverResponse.code == 200) {
                            tv_developer.text = responseBody.result.project.developer_name
                            tv_district.text = responseBody.result.project.district
                            tv_tenure.text = responseBody.result.project.tenure
                            // number_of_units is numeric, so it is turned into a string before it
                            // can be set as text.
                            tv_nou.text =
                                responseBody.result.project.number_of_units.toString()
                            tv_etop.text = responseBody.result.project.expected_top
                            tv_comm.text = responseBody.result.project.commission
                            commission_details = responseBody.result.project.commission_details
                                println("conaaaa ${responseBody.result.project.contacts.size}")
                            contacts_list.clear()
                            contacts_list.addAll(responseBody.result.project.contacts)

                            // Files are appended to the list rather than replacing it, and the
                            // list is later sent as the files extra.
                            if (responseBody.result.project.files.size >0){
                                files_list.addAll(responseBody.result.project.files)
                            }
                            // With no units, no adapter is attached, so the unit list stays empty.
                            if (responseBody.result.project.units.size > 0) {
                                initUnitAdapter(responseBody.result.project.units)
                            }
                            // The whole images section is hidden when the project has no images,
                            // so no empty strip shows.
                            if (responseBody.result.project.images.size > 0) {
                                ll_images.visibility = View.VISIBLE
                                initImageAdapter(responseBody.result.project.images)
                            } else {
                                ll_images.visibility = View.GONE
                            }
                            rl_transparent.visibility = View.GONE
                            avl.visibility = View.GONE
                            avl.hide()
                        } else if (serverResponse?.code == 601) {
                            rl_transparent.visibility = View.GONE
                            avl.hide()
                            avl.visibility = View.GONE
                            SharedPref.getInstance(this@ProjectDetailsActivity).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent =
                                Intent(this@ProjectDetailsActivity, LoginActivity::class.java)
                            startActivity(intent)
                        } else {
                            rl_transparent.visibility = View.GONE
                            avl.visibility = View.GONE
                            avl.hide()
                        }
                    }

                    // Called on network or conversion failures. The loader is hidden so the screen
                    // does not stay blocked.
                    override fun onFailure(call: Call<ProjectDetailsResponse>, t: Throwable) {
                        rl_transparent.visibility = View.GONE
                        avl.visibility = View.GONE
                        avl.hide()
                        Toast.makeText(this@ProjectDetailsActivity, "", Toast.LENGTH_SHORT).show()
                    }
                })
        } catch (e: JSONException) {
            // Only a JSONException thrown while the call is being enqueued lands here. Errors in
            // the response arrive in onFailure instead.
            rl_transparent.visibility = View.GONE
            avl.visibility = View.GONE
            avl.hide()
            e.printStackTrace()
        }

    }

    /**
     * Builds a vertical list of the project's unit mix from the response's unit items.
     */
    fun initUnitAdapter(units: List<ProjectDetailsUnit>) {
        rv_units.layoutManager =
            LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)

        unitMixAdapter = UnitMixAdapter(units)
        rv_units.adapter = unitMixAdapter
    }

    /**
     * Builds the horizontal strip of project images, spaced by the spacing1 dimension.
     */
    fun initImageAdapter(images: List<ProjectDetailsImage>) {
        rv_images.setHasFixedSize(false)
        // Nested scrolling is turned off so that vertical drags over the strip keep scrolling the
        // outer page.
        rv_images.isNestedScrollingEnabled = false
        val spacingInPixels: Int = resources.getDimensionPixelSize(R.dimen.spacing1)
        rv_images.addItemDecoration(ProjectImageItemDecoration(spacingInPixels))
        rv_images.layoutManager =
            LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        projectImageAdapter = ProjectImageAdapter(images)
        rv_images.adapter = projectImageAdapter

        // to make user to able to click and expand it
        projectImageAdapter.setAdapterListener(object : ProjectImageAdapter.ProjectImageAdapterListener {
                // Opens the zoom screen for the tapped image and passes the project title along
                // for its header.
                override fun onItemClick(projectDetailsImage: ProjectDetailsImage) {
                    val intent =
                        Intent(this@ProjectDetailsActivity, ZoomActivity::class.java)
                    intent.putExtra("ZoomImage", projectDetailsImage.image_url)
                    intent.putExtra("title", project_title)
                    startActivity(intent)
                }
            })
    }

    /**
     * Fetches the page background image and keeps its URL in backGroundImageUrl for the contact
     * screen.
     */
    private fun getBackGroundImage_2() {
        val apiService = apiClient.sendHeader(this).create(ApiService::class.java)
        try {
            // The request always asks with the fixed argument 1, whatever project is shown.
            apiService.getBackgroundImage(1)
                .enqueue(object : Callback<BackgroundImageResponse> {
                    override fun onResponse(
                        call: Call<BackgroundImageResponse>,
                        response: Response<BackgroundImageResponse>
                    ) {
                        val responseBody = response.body()
                        val serverResponse = responseBody?.serverResponse
                        if (responseBody != null && responseBody.serverResponse.isSuccess && responseBody.serverResponse.code == 200) {
                            // The URL is stored before the load, so it is forwarded even if the
                            // image itself fails to display.
                            backGroundImageUrl = responseBody.result.backgroundImage
                            // The response can arrive after the activity is gone, and isDestroyed
                            // stops Glide from being started on a destroyed activity.
                            if (!isDestroyed) Glide.with(this@ProjectDetailsActivity)
                                .load(Uri.parse(backGroundImageUrl))
                                .into(backGroundImage)
                        } else if (serverResponse?.code == 601) {
                            // Same expired-session handling as in the details request. The spinner
                            // is not touched here because this request never showed it.
                            SharedPref.getInstance(this@ProjectDetailsActivity).clearAll()
                            Toast.makeText(
                                applicationContext,
                                "Token expired. Please login again",
                                Toast.LENGTH_SHORT
                            ).show()
                            val intent =
                                Intent(this@ProjectDetailsActivity, LoginActivity::class.java)
                            startActivity(intent)
                        }
                        // Runs for every response, not only on success.
                        Log.d("MainActivity", "response " + serverResponse?.message)
                    }

                    // A failed background request only shows a toast, and the page keeps whatever
                    // background the layout defines.
                    override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                        Toast.makeText(
                            this@ProjectDetailsActivity,
                            "Your Internet is too weak",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches on the clicked view's id. Only the two views registered in onCreate reach this
     * method.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ic_back -> {
                finish()
            }
            R.id.ll_contact -> {
                // Contacts are not put in the intent. They stay in the shared companion list that
                // the details response refills.
                val intent = Intent(this, ProjectContactDetailsActivity::class.java)
                intent.putExtra("title", project_title)
                intent.putExtra("pro_image",project_image)
                // Empty if the background request has not succeeded yet.
                intent.putExtra("bg_image",backGroundImageUrl)
                intent.putExtra("commision",commission_details)
                // Sent as a parcelable list, so ProjectDetailsFile must be Parcelable. The list
                // holds every file appended by details responses so far.
                intent.putParcelableArrayListExtra("files",files_list)
                startActivity(intent)
            }
        }
    }
}
