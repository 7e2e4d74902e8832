/*
 * Shows the e-signing home screen: it lists the ways to bring in a document (file picker, camera,
 * camera roll, email guide), shows the user's folders and recent files, and offers rename, delete,
 * archive and open actions on them. onCreate builds the views, starts a banner/background request
 * when online, and always requests the folder listing. Each server call goes through an ApiService
 * made by ApiClient and answers asynchronously. All calls share one overlay (rl_transparent) and
 * one spinner (avi2): the caller or the call shows them, and every callback path hides them again.
 * Picked files come back through onActivityResult and are handed to a viewer activity as URIs, and
 * opening a stored file first fetches its download URL from the server.
 */
package com.app.KFAgency.activities.ESigning

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.app.KFAgency.R
import com.app.KFAgency.activities.BD.BDActivity
import com.app.KFAgency.activities.ESigning.CameraActivity.CustomCameraActivity
import com.app.KFAgency.activities.ESigning.CameraRollViewer.CameraRollViewerActivity
import com.app.KFAgency.activities.ESigning.ViewAllArchieve.ViewAllArchieveActivity
import com.app.KFAgency.activities.ESigning.WebViewLocal.PdfShowLocalActivity
import com.app.KFAgency.activities.FAQ.FAQMainActivity
import com.app.KFAgency.activities.ICB.ICBActivity
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.ProjectsActivity
import com.app.KFAgency.activities.ServiceProvider.ServiceProviderMainActivity
import com.app.KFAgency.activities.ServiceProvider.ViewPagerAdapter
import com.app.KFAgency.activities.StraightToMarketPro.STMProActivity
import com.app.KFAgency.activities.TransactionDocuments
import com.app.KFAgency.activities.TransactionGuide.TransactionGuideActivity
import com.app.KFAgency.activities.about_us.AboutUsActivity
import com.app.KFAgency.activities.calculators.CalculatorsActivity
import com.app.KFAgency.activities.dashboard.Dashboard
import com.app.KFAgency.activities.settings.SettingsActivity
import com.app.KFAgency.models.BackgroundImageResponse
import com.app.KFAgency.models.Banners
import com.app.KFAgency.models.ESigning.ArchieveFile.ArchieveFileResponse
import com.app.KFAgency.models.ESigning.DeleteFolder.DeleteFolderResponse
import com.app.KFAgency.models.ESigning.FileDownLoadUrl.FileDownLoadUrlResponse
import com.app.KFAgency.models.ESigning.GetFolderFiles.FileX
import com.app.KFAgency.models.ESigning.GetFolderFiles.GetFolderFileResponse
import com.app.KFAgency.models.ESigning.GetFolderFiles.UserDocument
import com.app.KFAgency.models.ESigning.RenameFile.RenameFileReq
import com.app.KFAgency.models.ESigning.RenameFile.RenameFileResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.network.NetworkHelper
import com.app.KFAgency.util.CommonItemDecoration
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.wang.avi.AVLoadingIndicatorView

import de.hdodenhof.circleimageview.CircleImageView

import kotterknife.bindView

import retrofit2.Call
import retrofit2.Callback

/**
 * Also listens for taps on child file rows through DocESignInChildAdapter. Such a tap arrives in
 * onItemClick and goes through the same download-URL path as a recent-file tap.
 */
class ESignIngActivity : AppCompatActivity(), DocESignInChildAdapter.DocESignInChildAdapterListener {

    /**
     * This spinner is paired with the rl_transparent overlay and shared by every request. The two
     * calls started from onCreate run at the same time, so whichever finishes first hides the
     * overlay while the other may still be loading.
     */
    lateinit var avi2: AVLoadingIndicatorView
    lateinit var rv_trending: RecyclerView
    lateinit var rv_recent_files: RecyclerView
    lateinit var recent_case: RecyclerView
    private lateinit var rl_banner: RelativeLayout
    private lateinit var viewPagerImages: ViewPager
   private var viewPagerAdapter: ViewPagerAdapter? = null
    private lateinit var dots_indicator: DotsIndicator
   /**
    * The same list object is given to ViewPagerAdapter in initialization. getBackGroundImage_2
    * later appends the server's banners to it and notifies the adapter, so the pager starts empty
    * and fills in once that response arrives.
    */
   var ViewpagerSetGetArrayList : ArrayList<Banners> = ArrayList()
    lateinit var apiClient: ApiClient
     /**
      * Stays null until a folder listing with a non-null first entry arrives. A null value leaves
      * recent_case with no adapter.
      */
     var recentCasesAdapter: RecentCasesAdapter? = null
    var docEsignINAdapter: DocEsignINAdapter? = null
    var recentDoccumentAdapter: RecentDoccumentAdapter? = null
    /**
     * kotterknife bindings resolve lazily on first access, so they can only be read after
     * setContentView in onCreate.
     */
    val ll_postAndActivate: LinearLayout by bindView(R.id.ll_postAndActivate)

    /**
     * The name says project slider, but the binding is to R.id.iv_menu. Tapping it opens the
     * navigation drawer.
     */
    val iv_open_project_slider: ImageView by bindView(R.id.iv_menu)
    val backGroundImage: ImageView by bindView(R.id.backgroundImage)

    private var pdfUri: Uri? = null

    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * The order matters here. The layout must be set before initialization calls findViewById, and
     * initialization must run before getRecentCasesData because it assigns apiClient and avi2,
     * which that request reads. The folder request runs whether or not the network check in
     * initialization passed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_esign_ing)
        initialization()
        initializeDocESignInAdapter()
        getRecentCasesData()
    }

    @SuppressLint("SetTextI18n")
    private fun initialization() {
        rv_trending = findViewById(R.id.rv_trending)
        rv_recent_files = findViewById(R.id.rv_recenet_case2)
        recent_case = findViewById(R.id.rv_recenet_case)
        avi2 = findViewById(R.id.avi2)
        apiClient = ApiClient()
        firebaseAnalytics = Firebase.analytics

        // tv_role is shown only when the stored designation is neither null nor empty. Both of
        // those cases hide it.
        if (SharedPref.getInstance(this).designation != null){
            if (SharedPref.getInstance(this).designation != ""){
                findViewById<TextView>(R.id.tv_role).visibility=View.VISIBLE
            findViewById<TextView>(R.id.tv_role).text = SharedPref.getInstance(this).designation
            }else{
                findViewById<TextView>(R.id.tv_role).visibility=View.GONE
            }
        }else{
            findViewById<TextView>(R.id.tv_role).visibility=View.GONE
        }

        findViewById<TextView>(R.id.tv_name).text = SharedPref.getInstance(this).name
        rl_banner = findViewById(R.id.rl_banner)
        viewPagerImages = findViewById(R.id.viewPagerImages)
        dots_indicator = findViewById(R.id.dots_indicator)
        // The pager adapter gets the application context and the shared banner list. The dots
        // indicator is attached after the adapter so it can track that adapter's pages.
        viewPagerAdapter = ViewPagerAdapter(applicationContext,ViewpagerSetGetArrayList)
        viewPagerImages.adapter = viewPagerAdapter
        dots_indicator.setViewPager(viewPagerImages)
        // Pixel gap between neighbouring banner pages.
        viewPagerImages.setPageMargin(13)

        // The analytics event and the background/banner request are sent only when NetworkHelper
        // reports a connection. Offline, only a toast appears and the banner pager stays empty.
        if (NetworkHelper
                .getInstance()
                .isNetworkAvailable(this)
        ) {
            // Name and email are added as event parameters only when they are non-null. A missing
            // value is left out, not sent as an empty parameter.
            val bundle = ParametersBuilder().apply {
                SharedPref.getInstance(this@ESignIngActivity).name
                    ?.let { param("name", it) }
                SharedPref.getInstance(this@ESignIngActivity).email
                    ?.let { param("email", it) }
            }
            firebaseAnalytics.logEvent("SERVICEPROVIDER", bundle.bundle)
            getBackGroundImage_2()


        }
        else{
            Toast.makeText(applicationContext, "No internet connection", Toast.LENGTH_SHORT).show()
        }

        findViewById<TextView>(R.id.tvViewArchieve).setOnClickListener {
        startActivity(Intent(this,ViewAllArchieveActivity::class.java))
        }

        // The drawer entries below each start their screen on top of this one. None of them
        // finishes this activity.
        iv_open_project_slider.setOnClickListener {
            println("clicked menu")
            findViewById<DrawerLayout>(R.id.rootLayout).openDrawer(Gravity.LEFT)
        }
        findViewById<ImageView>(R.id.iv_home).setOnClickListener {
            val intent = Intent(this, Dashboard::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.about_us).setOnClickListener {
            val intent = Intent(this, AboutUsActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.settings).setOnClickListener {
            val intent = Intent(this, SettingsActivity::class.java)
            startActivity(intent)
        }
        findViewById<TextView>(R.id.bd).setOnClickListener {
            startActivity(Intent(this, BDActivity::class.java))
        }
        findViewById<TextView>(R.id.icb).setOnClickListener {
            startActivity(Intent(this, ICBActivity::class.java))
        }
        findViewById<TextView>(R.id.transcationDocuments).setOnClickListener {
            startActivity(Intent(this, TransactionDocuments::class.java))
        }
        findViewById<TextView>(R.id.transactionGuide).setOnClickListener {
            startActivity(Intent(this, TransactionGuideActivity::class.java))
        }
        findViewById<TextView>(R.id.serviceProviders).setOnClickListener {
            startActivity(Intent(this, ServiceProviderMainActivity::class.java))
        }
        findViewById<TextView>(R.id.calculators).setOnClickListener {
            startActivity(Intent(this, CalculatorsActivity::class.java))
        }
        // This screen is the drawer's e-signing entry, so that entry only closes the drawer.
        findViewById<TextView>(R.id.tv_ten_man).setOnClickListener {
            findViewById<DrawerLayout>(R.id.rootLayout).closeDrawers()
        }

        findViewById<TextView>(R.id.faq).setOnClickListener {
            val intent = Intent(this, FAQMainActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.projects).setOnClickListener {
            startActivity(Intent(this, ProjectsActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_service_to_market).setOnClickListener {
            startActivity(Intent(this, STMProActivity::class.java))
        }
    }

    /**
     * Runs on every resume, not just the first, so menu images and the profile picture are
     * reloaded each time the screen returns. The menu images come from static fields on Dashboard.
     * The profile picture request uses the application context, so Glide does not tie it to this
     * activity's lifecycle.
     */
    override fun onResume() {
        super.onResume()
        Glide
            .with(this)
            .load(Uri.parse(Dashboard.menu_image))
            .into(findViewById<ImageView>(R.id.menu_bg))
        Glide
            .with(this)
            .load(Uri.parse(Dashboard.menu_logo))
            .into(findViewById<ImageView>(R.id.iv_logo))
        Glide
            .with(applicationContext)
            .load(Uri.parse(SharedPref.getInstance(this).prof_pic))
            .into(findViewById<CircleImageView>(R.id.profile_image))
    }
    /**
     * Sets up the horizontal row of document sources. The array order is the on-screen order, left
     * to right. The two spacing dimensions go to CommonItemDecoration, one for the gap between
     * items and one for the end.
     */
    private fun initializeDocESignInAdapter() {
        val itemSpacing: Int =
           this.resources.getDimensionPixelSize(R.dimen.spacing4)
        val itemSpacingEnd: Int =
            this.resources.getDimensionPixelSize(R.dimen.spacing7)
         val documentSources = arrayOf(
             "File Browser",
             "Take a Picture",
             "CameraRoll",
             "Email",
         )

        rv_trending.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.HORIZONTAL, false)
        docEsignINAdapter = DocEsignINAdapter(documentSources)
        rv_trending.adapter = docEsignINAdapter
        rv_trending.addItemDecoration(CommonItemDecoration(itemSpacing, itemSpacingEnd))

        // The listener is attached after the adapter is created, because docEsignINAdapter is null
        // until the line above assigns it.
        docEsignINAdapter!!.setAdapterListener(object : DocEsignINAdapter.ProjectsAdapterListener{
            override fun onItemClick(trending: String) {
                Log.d("camera", "camera running $trending")
                // Labels are matched against the exact strings in documentSources, so renaming
                // an entry there means renaming it here too. An unmatched label does nothing
                // beyond the log.
                when (trending) {
                    "Take a Picture" -> {
                        goToCameraActivity()
                    }
                    "Email" -> {
                        showDialog()
                    }
                    "File Browser" -> {
                        selectPdfFromStorage()
                    }
                    "CameraRoll" -> {
                        selectImageFromStorage()
                    }
                }
            }
        })

    }

    /**
     * Rebuilds the folder list from the first user-document entry. A null entry gives a null
     * adapter, which empties the RecyclerView. Each call makes a new adapter and listener instead
     * of updating the old one.
     */
    private fun setUpRecentCasesAdapter(folderArray: UserDocument?) {
        recent_case.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        recentCasesAdapter = folderArray?.let { RecentCasesAdapter(it,recent_case) }
        recent_case.adapter = recentCasesAdapter

        recentCasesAdapter?.setAdapterListener(object : RecentCasesAdapter.RecentCasesAdapterListener{
            override fun onDialogItemClicked(itemName: String, position: Int) {
                // The action names must match, letter for letter, the strings RecentCasesAdapter
                // sends. An unknown name does nothing. The second argument is passed on unchanged
                // as the id for the rename, delete and archive requests and for the download-URL
                // lookup.
                when (itemName) {
                    "rename" -> {
                        showDialogUpdateFolderName(position, "folder")
                    }
                    "delete" -> {
                        showDialogDeleteFolder(position)
                    }
                    "Edit" -> {
                        // Opened with an empty file name, so the viewer receives "" under
                        // fileNameResp.
                        getFileDownloadUrl(position,"")
                    }
                    "archieve" -> {
                        archieveFolder(position)
                    }
                }
            }

        })
        // Called on the class itself, not on an instance, so this activity becomes the listener
        // that DocESignInChildAdapter calls back through onItemClick.
        DocESignInChildAdapter.setAdapterListener(this)
    }

    /**
     * A null file list gives a null adapter, which empties rv_recent_files. Otherwise a new
     * adapter is built from the list and this activity.
     */
    private fun recentFileAdapter(recentCaseData: List<FileX>?) {

        rv_recent_files.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        recentDoccumentAdapter = recentCaseData?.let {
            RecentDoccumentAdapter(
                it,
                this)
        }
        rv_recent_files.adapter = recentDoccumentAdapter
        recentDoccumentAdapter?.setAdapterListener(object :
            RecentDoccumentAdapter.RecentDoccumentAdapterListener {
            // The logId reported by the row is used directly as the id for the download-URL
            // request, and the row's file name is passed along to the viewer.
            override fun OnRecentItemClicked(logId: Int, fileName: String) {
                getFileDownloadUrl(logId, fileName)
                Log.d("LogId", "Log id is $logId")
            }
        })
    }

    private fun goToCameraActivity() {
        val intent = Intent(this, CustomCameraActivity::class.java)
        startActivity(intent)
    }

    /**
     * Shows the overlay, then fetches the folder listing with the sendHeadernew client. The
     * try/catch only covers exceptions thrown while building or enqueueing the call. Errors on the
     * network side arrive in onFailure instead.
     */
    private fun getRecentCasesData() {

        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        avi2.visibility = View.VISIBLE
        avi2.show()
        val service: ApiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            service.getFolderFiles().enqueue(object : Callback<GetFolderFileResponse> {
                override fun onResponse(
                    call: Call<GetFolderFileResponse>,
                    response: retrofit2.Response<GetFolderFileResponse>) {
                    val myResponse = response.body()
                    // isNullOrEmpty is true for a null body, a null result, a null list or an
                    // empty list. For example, user_documents = [] takes the clearing branch,
                    // while a null list takes neither branch.
                    val isEmpty =
                        myResponse?.result?.user_documents.isNullOrEmpty()

                    // Only element 0 of user_documents is shown, for both the folder list and the
                    // file list. An empty list clears both RecyclerViews; a missing list skips the
                    // rebuild, so both keep whatever they showed before.
                    if (!isEmpty) {
                        val folderArray = if (myResponse?.result?.user_documents != null) {
                            myResponse.result.user_documents?.get(0)
                        } else {
                            null
                        }

                        // Files come from the same first entry as the folders, so both lists
                        // always describe user_documents[0].
                        val fileArray = myResponse?.result?.user_documents?.get(0)?.files

                        setUpRecentCasesAdapter(folderArray)
                        recentFileAdapter(fileArray)
                    } else if (myResponse?.result?.user_documents != null) {
                        recent_case.adapter = null
                        rv_recent_files.adapter = null
                    }
                    // Hides the overlay on every response, including non-2xx responses where
                    // body() is null.
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                }


                override fun onFailure(call: Call<GetFolderFileResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                    Toast.makeText(this@ESignIngActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }

            })

        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            avi2.hide()
            avi2.visibility = View.GONE
        }
    }

    /**
     * Fetches the screen background and banner images with the sendHeader client, not
     * sendHeadernew. It is called once per activity creation from initialization, and only when
     * online.
     */
    private fun getBackGroundImage_2() {
        val service: ApiService = apiClient.sendHeader(this).create(ApiService::class.java)
        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
        avi2.visibility = View.VISIBLE
        avi2.show()

        try {
            service.getBackgroundImage(13).enqueue(object : Callback<BackgroundImageResponse> {
                override fun onResponse(
                    call: Call<BackgroundImageResponse>,
                    response: retrofit2.Response<BackgroundImageResponse>
                ) {
                    val myResponse = response.body()
                    // Banners and the background are applied only when isSuccess is true and the
                    // code is 200. Code 601 clears every stored preference and opens the login
                    // screen. Any other code hides the overlay and logs the message.
                    if (myResponse != null && myResponse.serverResponse?.isSuccess == true && myResponse.serverResponse?.code == 200) {
                        val result = myResponse.result
                        // The isDestroyed check stops Glide from being started for an activity
                        // that has already been destroyed, because Glide rejects such requests.
                        if (!isDestroyed) Glide.with(this@ESignIngActivity).load(Uri.parse(result!!.backgroundImage))
                            .into(backGroundImage)
                        // Saves the link in a static field on ServiceProviderMainActivity, so
                        // other screens can use it without asking the server again.
                        ServiceProviderMainActivity.imageBackgroundLink = result.backgroundImage
                        // Appends the banners and does not replace the list. The list starts empty
                        // and this runs once per creation, so the pager shows exactly this
                        // response's banners.
                        ViewpagerSetGetArrayList.addAll(myResponse.result.banners)
                        viewPagerAdapter?.notifyDataSetChanged()
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        avi2.hide()
                        avi2.visibility = View.GONE
                    } else if (myResponse?.serverResponse?.code == 601) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        avi2.hide()
                        avi2.visibility = View.GONE
                        // clearAll wipes every stored preference before the login screen opens.
                        // This activity is not finished here, so it stays on the back stack under
                        // the login screen.
                        SharedPref.getInstance(this@ESignIngActivity).clearAll()
                        Toast.makeText(applicationContext, "Token expired. Please login again", Toast.LENGTH_SHORT).show()
                        val loginActivity = Intent(this@ESignIngActivity, LoginActivity::class.java)
                        startActivity(loginActivity)
                    } else {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        avi2.hide()
                        avi2.visibility = View.GONE
                    }
                    Log.d("MainActivity", "response " + myResponse?.serverResponse?.message)
                }

                override fun onFailure(call: Call<BackgroundImageResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                    Toast.makeText(this@ESignIngActivity, "Your Connection is very Slow " + t.message, Toast.LENGTH_SHORT).show()
                }
            })
        } catch (e: Exception) {
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            avi2.hide()
            avi2.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Looks up a download URL for the given id and opens it in PdfShowLocalActivity. It does not
     * show the overlay itself, but it always hides it when the call ends. If the code is not 200,
     * isSuccess is false or download_url is null, nothing opens and no message appears.
     */
    private fun getFileDownloadUrl(id: Int, fileName: String) {
        val service: ApiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            service.getFileDownloadUrl(id).enqueue(object : Callback<FileDownLoadUrlResponse>{
                override fun onResponse(
                    call: Call<FileDownLoadUrlResponse>,
                    response: retrofit2.Response<FileDownLoadUrlResponse>
                ) {
                    val myResponse = response.body()

                    // code is read only after serverResponse is checked for null, so the !! here
                    // cannot fail. A null body makes isSuccess false.
                    val isSuccess = myResponse?.serverResponse != null && myResponse.serverResponse!!.code == 200
                    if (isSuccess) {
                        if (myResponse!!.serverResponse!!.isSuccess && myResponse.result.download_url != null) {
                            val intent = Intent(this@ESignIngActivity, PdfShowLocalActivity::class.java)
                            Log.d("dresopmd", "the responswe is $myResponse")
                            // PdfShowLocalActivity reads these extra keys, including the
                            // "activtyType" spelling, exactly as written. The value
                            // "webViewForUrl" marks a remote file, while sendDataToNextScreen uses
                            // "pdfView" for a local one.
                            intent.putExtra("pdfFileUrl", myResponse.result.download_url)
                            intent.putExtra("fileId", id)
                            intent.putExtra("fileNameResp", fileName)
                            intent.putExtra("activtyType", "webViewForUrl")
                            startActivity(intent)
                        }
                    }
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                }

                override fun onFailure(call: Call<FileDownLoadUrlResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                    Toast.makeText(this@ESignIngActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            avi2.hide()
            avi2.visibility = View.GONE
        }
    }

    /**
     * Sends a RenameFileReq built from the id, the type string (always "folder" from the folder
     * menu) and the new name. The folder list is reloaded only when the server reports code 200
     * and isSuccess. The server's result message is then shown as a toast.
     */
    private fun renameFileFolder(
        id : Int,
        folder : String,
        name : String
    ) {
        val service: ApiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            val renameFileReq = RenameFileReq(id,folder,name)
            service.renameFileFolder(renameFileReq).enqueue(object : Callback<RenameFileResponse> {
                override fun onResponse(
                    call: Call<RenameFileResponse>,
                    response: retrofit2.Response<RenameFileResponse>
                ) {
                    val myResponse = response.body()

                    val isSuccess = myResponse?.serverResponse != null && myResponse.serverResponse!!.code == 200
                    if (isSuccess) {
                        if (myResponse!!.serverResponse!!.isSuccess) {
                            getRecentCasesData()
                          Toast.makeText(applicationContext,"${myResponse.result.message}",Toast.LENGTH_SHORT).show()
                        }
                    }
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                }

                override fun onFailure(call: Call<RenameFileResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                    Toast.makeText(this@ESignIngActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            avi2.hide()
            avi2.visibility = View.GONE
        }
    }
    /**
     * Archives the folder with the given id. Only code 200 with isSuccess reloads the folder list.
     * Any other outcome leaves the list as it was and just hides the overlay.
     */
    private fun archiveFolders(id: Int) {
        val service: ApiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            service.archiveFolders(id).enqueue(object : Callback<ArchieveFileResponse> {
                override fun onResponse(
                    call: Call<ArchieveFileResponse>,
                    response: retrofit2.Response<ArchieveFileResponse>
                ) {
                    val myResponse = response.body()

                    val isSuccess = myResponse?.serverResponse != null && myResponse.serverResponse!!.code == 200
                    if (isSuccess) {
                        if (myResponse!!.serverResponse!!.isSuccess) {
                            getRecentCasesData()
                        }
                    }
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                }


                override fun onFailure(call: Call<ArchieveFileResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                    Toast.makeText(this@ESignIngActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            avi2.hide()
            avi2.visibility = View.GONE
        }
    }

    /**
     * Deletes the folder with the given id. Like the archive call, it reloads the list only on
     * code 200 with isSuccess, and a failed or refused delete shows no message.
     */
    private fun deleteFolder(
       id: Int
    ) {
        val service: ApiService = apiClient.sendHeadernew(this).create(ApiService::class.java)
        try {
            service.deleteFolder(id).enqueue(object : Callback<DeleteFolderResponse>{
                override fun onResponse(
                    call: Call<DeleteFolderResponse>,
                    response: retrofit2.Response<DeleteFolderResponse>
                ) {
                    val myResponse = response.body()

                    val isSuccess = myResponse?.serverResponse != null && myResponse.serverResponse!!.code == 200
                    if (isSuccess) {
                        if (myResponse!!.serverResponse!!.isSuccess) {
                            getRecentCasesData()
                        }
                    }
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                }

                override fun onFailure(call: Call<DeleteFolderResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    avi2.hide()
                    avi2.visibility = View.GONE
                    Toast.makeText(this@ESignIngActivity, "Your Internet is too weak", Toast.LENGTH_SHORT).show()
                }

            })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            avi2.hide()
            avi2.visibility = View.GONE
        }
    }
    /**
     * Shows the email guide, which only explains a step and sends nothing. The dialog cannot be
     * cancelled by back or outside taps, so the button is the only way to close it. The
     * transparent window background lets the layout's own shape show.
     */
    private fun showDialog(){
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.email_guide_dialog)
        val btn_yes = dialog.findViewById<Button>(R.id.bt_sendlink)
        btn_yes.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Asks for a new name and sends it as typed. Empty or blank text is not checked here and goes
     * to the server as it is.
     */
    private fun showDialogUpdateFolderName(
        id : Int,
        type : String
    ) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.update_folder_name)
        val btn_send = dialog.findViewById<Button>(R.id.btn_submit)
        val ed_name = dialog.findViewById<EditText>(R.id.ed_email)
        val btn_cancel = dialog.findViewById<Button>(R.id.btn_cancel)
        btn_send.setOnClickListener {
            dialog.dismiss()
           // The overlay is shown after enqueueing, which is still in time: Retrofit delivers the
           // callback on the main thread, and this click handler has to finish first, so the
           // callback cannot hide the overlay before it appears.
           renameFileFolder(id, type, ed_name.text.toString())
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            avi2.visibility = View.VISIBLE
            avi2.show()
        }
        btn_cancel.setOnClickListener{
            dialog.dismiss()
        }
        dialog.show()
    }
    /**
     * Asks for confirmation before deleting. The delete request starts only from the submit
     * button, and cancel just closes the dialog.
     */
    private fun showDialogDeleteFolder(position: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_folder)
        val btn_delete_folder = dialog.findViewById<TextView>(R.id.btn_submit)
        val btn_cancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        btn_delete_folder.setOnClickListener {
            deleteFolder(position)
            dialog.dismiss()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            avi2.visibility = View.VISIBLE
            avi2.show()
        }
        btn_cancel.setOnClickListener{
            dialog.dismiss()
        }
        dialog.show()
    }
    /**
     * Reuses the delete-confirmation layout and rewrites its title and message in code, so the
     * archive and delete dialogs share one layout and must keep the same view ids.
     */
    private fun archieveFolder(position: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_delete_folder)
        val btn_delete_folder = dialog.findViewById<TextView>(R.id.btn_submit)
        val btn_cancel = dialog.findViewById<TextView>(R.id.btn_cancel)
        val deletetext = dialog.findViewById<TextView>(R.id.delete)
        val message = dialog.findViewById<TextView>(R.id.ed_email)
        deletetext.text="ARCHIEVE"
        message.text="Are you sure to archieve this folder"
        btn_delete_folder.setOnClickListener {
            archiveFolders(position)
            dialog.dismiss()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.VISIBLE
            avi2.visibility = View.VISIBLE
            avi2.show()
        }
        btn_cancel.setOnClickListener{
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Opens the system picker for openable PDF content. The result comes back to onActivityResult
     * under PDF_SELECTION_CODE, and a cancelled pick sends nothing on.
     */
    private fun selectPdfFromStorage() {
        Toast.makeText(this, "selectPDF", Toast.LENGTH_LONG).show()

        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.type = "application/pdf" // Set the type to PDF
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(Intent.createChooser(intent, "Select PDF"), PDF_SELECTION_CODE)

    }

//============================================select image from local storage
private fun selectImageFromStorage() {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.type = "image/*"
    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true) // Allow multiple selection
    intent.addCategory(Intent.CATEGORY_OPENABLE)
    startActivityForResult(Intent.createChooser(intent, "Select Image"), IMAGE_SELECTION_CODE)
}


    /**
     * Each branch requires its own request code, RESULT_OK and non-null data. A cancelled pick, or
     * a result for any other request code, is ignored apart from the call to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PDF_SELECTION_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // Only one URI is forwarded, even though multiple selection is allowed: data.data, or
            // the first clipData item when data.data is empty.
            val pdfUri = data.data ?: data.clipData?.getItemAt(0)?.uri
            // Read only for logging and not used by the forwarding step.
            var firstClipUri = data.clipData?.getItemAt(0)?.uri
            Log.d("theUri", "uti is array $firstClipUri")
           // Can pass null when the result has neither data nor clipData. The viewer then receives
           // a null "uri" extra.
           sendDataToNextScreen(pdfUri)
        }

        if (requestCode == IMAGE_SELECTION_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // This part handles multiple images
            val imageUri = data.data
            val selectedImageUris = ArrayList<Uri>()

            // clipData takes priority when present, even for a single pick. data.data is used only
            // when clipData is absent. If both are missing, an empty list is still sent to the
            // viewer.
            if (data.clipData != null) {
                // Multiple images selected
                val count = data.clipData!!.itemCount
                for (i in 0 until count) {
                    val uri = data.clipData?.getItemAt(i)?.uri
                    selectedImageUris.add(uri!!)
                }
            } else {
                // Single image selected
                val uri = data.data
                if (uri != null) {
                    selectedImageUris.add(uri)
                }
            }
            sendDataToNextScreenBitmap(selectedImageUris)
        }
    }
    /**
     * Opens a local PDF in PdfShowLocalActivity. The Uri goes in as a Parcelable under "uri", and
     * "activtyType" = "pdfView" together with "isPdfFromLocal" = "filePdfType" tells that screen
     * the file is on the device.
     */
    private fun sendDataToNextScreen(pdfUri: Uri?) {
        val intent = Intent(this, PdfShowLocalActivity::class.java)
        intent.putExtra("uri",pdfUri)
        intent.putExtra("activtyType","pdfView")
        intent.putExtra("isPdfFromLocal", "filePdfType")
        Log.d("theUri", "uti is $pdfUri")
        startActivity(intent)
    }
    /**
     * Hands every picked image URI to CameraRollViewerActivity as one Parcelable list under "uri",
     * tagged "imageView". The list keeps the order the picker returned.
     */
    private fun sendDataToNextScreenBitmap(pdfUri: ArrayList<Uri>) {
        val intent = Intent(this, CameraRollViewerActivity::class.java)
        intent.putParcelableArrayListExtra("uri",pdfUri)
        intent.putExtra("activtyType","imageView")
        Log.d("theUri", "uti is $pdfUri")
        startActivity(intent)
    }

    /**
     * Called by DocESignInChildAdapter. The reported value is used as the file id for the
     * download-URL lookup, the same way a recent-file tap is.
     */
    override fun onItemClick(position: Int, fileName: String) {
        getFileDownloadUrl(position, fileName)
    }

    companion object {
        /**
         * The two request codes must differ, because onActivityResult relies on them alone to tell
         * an image pick from a PDF pick.
         */
        private const val IMAGE_SELECTION_CODE = 98
        private const val PDF_SELECTION_CODE = 99
    }

}
