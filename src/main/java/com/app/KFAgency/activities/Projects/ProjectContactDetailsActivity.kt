/*
 * Shows one project's contacts, commission text and downloadable files, and turns ticked files
 * into an emailed list or a share, while each contact row can start a call, SMS or WhatsApp chat.
 * onCreate reads the title, image URIs, commission text and file list from the intent extras,
 * takes the contact list held by ProjectDetailsActivity, drops contacts with no categories and
 * fills two RecyclerViews. The file adapter's check callbacks keep selected_projectDetailsFile
 * current. The mail icon sends those files' ids to the server through SendEmailPopup and
 * SentMsgApicall, and the share icon hands their names and URLs to the inherited
 * startFilesShareProcess, whose success and failure hooks below finish the job. The rl_transparent
 * overlay with the avl spinner covers the screen while work runs, and contact_no is stored before
 * the CALL_PHONE check because the dial may only happen later, in onRequestPermissionsResult.
 */
package com.app.KFAgency.activities.Projects

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.KFAgency.R
import com.app.KFAgency.activities.LoginActivity
import com.app.KFAgency.activities.Projects.share_module.ShareUtilActivity
import com.app.KFAgency.activities.PropertyTypeDetailsWebviewPdf.PropertyTypeWebviewPdf
import com.app.KFAgency.models.ProjectContactCategoriesContacts
import com.app.KFAgency.models.ProjectDetailsContact
import com.app.KFAgency.models.ProjectDetailsFile
import com.app.KFAgency.models.SendmailRequest
import com.app.KFAgency.models.SendmailResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.SharedPref
import com.bumptech.glide.Glide
import com.southernbox.springscrollview.SpringScrollView
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Objects

import kotterknife.bindView

import org.json.JSONException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProjectContactDetailsActivity  : ShareUtilActivity(),View.OnClickListener, ContactItemClick {
    /**
     * Used as the log tag in the storage branch of onRequestPermissionsResult.
     */
    private val TAG = ProjectContactDetailsActivity::class.java.simpleName

    /**
     * kotterknife resolves each of these views lazily on first access, so none may be touched
     * before setContentView in onCreate.
     */
    val ic_back:ImageView by bindView(R.id.ic_back)
    val iv_msg:ImageView by bindView(R.id.iv_msg)
    val iv_share:ImageView by bindView(R.id.iv_share)
    val avl:AVLoadingIndicatorView by bindView(R.id.avl)
    val rl_transparent:RelativeLayout by bindView(R.id.rl_transparent)
    val backGroundImage:ImageView by bindView(R.id.backGroundImage)
    val iv_proimage:ImageView by bindView(R.id.iv_proimage)
    val rv_contacts:RecyclerView by bindView(R.id.rv_contacts)
    val tv_project_title:TextView by bindView(R.id.tv_project_title)
    val tv_commission_details:TextView by bindView(R.id.tv_commission_details)
    val rv_files:RecyclerView by bindView(R.id.rv_files)
    val ll_files:LinearLayout by bindView(R.id.ll_files)
    val ns_scrollview:SpringScrollView by bindView(R.id.ns_scrollview)
    val cv_pro:CardView by bindView(R.id.cv_pro)
    val rl_banner:RelativeLayout by bindView(R.id.rl_banner)
    companion object {

        // Request codes that tell onRequestPermissionsResult whether a result belongs to the
        // storage request or the call request.
        val REQUEST_ID_MULTIPLE_PERMISSIONS = 1
        val REQUEST_ID_CALL_PERMISSION = 2
    }
    var bg_image: String?=null
    var pro_image: String?=null
    var commission: String?=null
    /**
     * Number of the contact whose call button was tapped last; it is kept across the permission
     * request so callPhone can still dial after the grant arrives.
     */
    var contact_no: String?=null
    var contactsAdapter1: ContactAdapter1?=null
    /**
     * Directory named "pdf" that onCreate creates and request downloads into; reading it before
     * onCreate throws because it is lateinit.
     */
    lateinit var folder:File
    /**
     * Count of files DownloadFile has finished in the current batch; it is compared with the
     * selection size, and reset to 0 on a failed download and in shareFiles.
     */
    var count=0
    lateinit var apiClient:ApiClient
     var projectFileAdapter:ProjectFileAdapter?=null
    /**
     * Rebuilt from scratch each time SendEmailPopup opens, so names from an earlier popup do not
     * pile up.
     */
    private var sendpdfname= StringBuilder()
    /**
     * URIs of downloaded files gathered by DownloadFile until the whole batch is done, then passed
     * to shareFiles and cleared.
     */
    var readUriFiles = ArrayList<Uri>()
    var project_title: String? = ""
    /**
     * Full file list from the intent; the list below holds only ticked items, in the order they
     * were ticked.
     */
    var projectDetailsFile = ArrayList<ProjectDetailsFile>()
    var selected_projectDetailsFile = ArrayList<ProjectDetailsFile>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on API 19 and 20 is the translucent status flag set; from Lollipop on it is cleared
        // again and the status bar is coloured instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // STABLE with LAYOUT_FULLSCREEN lets the content draw under the status bar.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            setWindowFlag(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, false)
        }
        setContentView(R.layout.activity_project_contact)
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            // Assignment replaces the STABLE|FULLSCREEN flags set before setContentView, so from M
            // on no flag is set and the black status bar keeps light icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
        // The status bar ends up black on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            window.statusBarColor = Color.BLACK
        } else {
            window.statusBarColor = Color.BLACK
        }
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        builder.detectFileUriExposure()
        // This is the same list object ProjectDetailsActivity holds, so the pruning below also
        // removes those contacts from that list.
        val contacts_list = ProjectDetailsActivity.contacts_list
        apiClient = ApiClient()
        var root = ""
        // Before Android 11 files go under the shared storage root; from R on they go into the
        // app's own external files dir, which needs no storage permission.
        root = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Environment.getExternalStorageDirectory().toString()
        } else {
            applicationContext.getExternalFilesDir("").toString()
        }
        folder = File(root,"pdf")
        // mkdir returns false when the folder already exists or its parent is missing; the result
        // is not checked.
        folder.mkdir()
        ic_back.setOnClickListener(this)
        iv_msg.setOnClickListener(this)
        iv_share.setOnClickListener(this)
        Log.d("PPP", "data " + contacts_list.size)

        ns_scrollview.setOnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            //                Scroll % Example
            //                    (amount scrolled div by  height child)*100 = good amount
            var scrollPercent = 0.0
            // Scroll position as a percent of the child's height, e.g. scrollY 180 over a 1000 px
            // child gives 18, which falls in the 15–19 band and fades the card from 0.7 to full
            // alpha. Values of 15 or below and the exact band edges 19, 22, 24 and 26 fall into
            // the last branch, which runs a 1→1 animation. A new 4 s animation with a 3 s delay
            // starts on every scroll event, and fillAfter leaves the card at alpha 1 when it ends.
            scrollPercent = scrollY.toDouble() / (view as ViewGroup).getChildAt(0).height * 100
            println("scroll pos $scrollPercent")
            if (scrollPercent > 15 && scrollPercent < 19) {
                val fadeIn = AlphaAnimation(0.7f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                cv_pro.startAnimation(fadeIn)
            } else if (scrollPercent > 19 && scrollPercent < 22) {
                val fadeIn = AlphaAnimation(0.4f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                cv_pro.startAnimation(fadeIn)
            } else if (scrollPercent > 22 && scrollPercent < 24) {
                val fadeIn = AlphaAnimation(0.2f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                cv_pro.startAnimation(fadeIn)
            }else if (scrollPercent > 24 && scrollPercent < 26) {
                val fadeIn = AlphaAnimation(0.1f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                cv_pro.startAnimation(fadeIn)
            }else if (scrollPercent > 26) {
                val fadeIn = AlphaAnimation(0.0f, 1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                cv_pro.startAnimation(fadeIn)
            }
            else {
                val fadeIn = AlphaAnimation(1f,1.0f)
                fadeIn.duration = 4000
                fadeIn.startOffset = 3000
                fadeIn.fillAfter = true
                cv_pro.startAnimation(fadeIn)
            }
        }

        // Removes contacts with an empty categories list; going through the iterator lets items be
        // removed mid-loop without a ConcurrentModificationException.
        val iterator = contacts_list.iterator()
        while (iterator.hasNext()) {
            val currentItem = iterator.next()
            if(currentItem.categories.size==0)
                iterator.remove()
        }


        // Without extras, the title, images, files section and contacts list are all left unset;
        // calculateMargin still runs.
        if (intent.extras != null){
            project_title = intent.extras!!.getString("title")
            bg_image = intent.extras!!.getString("bg_image")
            pro_image = intent.extras!!.getString("pro_image")
            commission = intent.extras!!.getString("commision")
            // A missing "files" extra becomes an empty list, which hides the files section below.
            projectDetailsFile = intent.getParcelableArrayListExtra<ProjectDetailsFile>("files")?: ArrayList<ProjectDetailsFile>()
            tv_project_title.text = project_title
            if (projectDetailsFile.size>0){
                ll_files.visibility = View.VISIBLE
                initFilesAdapter(projectDetailsFile)
            }else{
                ll_files.visibility = View.GONE
            }
            Log.d("FFF", "data1 " + projectDetailsFile.size)
            // Throws if the "commision" extra is absent; CRLF line ends become plain newlines for
            // the TextView.
            val commission_details = commission!!.replace("\r\n", "\n")
            tv_commission_details.text = commission_details
            Glide.with(this).load(Uri.parse(bg_image)).into(backGroundImage)
            Glide.with(this).load(Uri.parse(pro_image)).into(iv_proimage)
            if (contacts_list.size>0) {
                initContactsAdapter(contacts_list)
            }
        }
        // Must run after setContentView, since it looks up R.id.oo1 in the inflated layout.
        calculateMargin()



    }

    /**
     * Sets the top margin of view oo1 to half the display height in pixels, e.g. 2000 px gives
     * 1000; a height of exactly 2232 gives 1116 − 45 = 1071. heightDpi, heightDp and
     * main_height_itemview only feed the log lines. The params object is edited in place, which
     * takes effect because the first layout pass comes after onCreate.
     */
    private fun calculateMargin() {
        val metrics = this.resources.displayMetrics
        val heightDpi = metrics.heightPixels / metrics.density
        Log.d(
            "ProjectActivity",
            "height $heightDpi"
        )
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val height = size.y
        val density: Float = resources.displayMetrics.density
        println("density $density")
        var heightDp: Float = if (density < 2.625f) 100f else 90f
        val main_height_itemview = heightDp * density
        var topMargin  : Int = height/2
        println("main height $main_height_itemview $topMargin $height")
        Log.d("Pr", "heightView " + (90 * density) + " " + density);
        val params: ViewGroup.MarginLayoutParams = findViewById<View>(R.id.oo1)
            .getLayoutParams() as ViewGroup.MarginLayoutParams
        if (height == 2232) {
            topMargin = topMargin - 45

            params.setMargins(0, topMargin, 0, 0)
        }else{
            params.setMargins(0, topMargin, 0, 0)

        }


    }
    /**
     * Each call makes a new adapter, replacing any earlier one on rv_contacts.
     */
    fun initContactsAdapter(contactlist:ArrayList<ProjectDetailsContact>){
        rv_contacts.layoutManager = LinearLayoutManager(applicationContext,LinearLayoutManager.VERTICAL,false)
        contactsAdapter1 = ContactAdapter1( contactlist
        )
        rv_contacts.setAdapter(contactsAdapter1)
    }
    /**
     * Sets or clears the given flag bits on the window: on gives flags | bits, off gives flags &
     * ~bits. Assigning attributes back is what makes the window apply the change.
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
     * Check and uncheck callbacks keep selected_projectDetailsFile in step with the list; tapping
     * a row opens the file in PropertyTypeWebviewPdf.
     */
    fun initFilesAdapter(projectDetailsFileList:ArrayList<ProjectDetailsFile>){
        rv_files.layoutManager = LinearLayoutManager(applicationContext,LinearLayoutManager.VERTICAL,false)
        projectFileAdapter = ProjectFileAdapter( projectDetailsFileList
        )
        rv_files.setAdapter(projectFileAdapter)
        projectFileAdapter!!.setAdapterListener(object :ProjectFileAdapter.ProjectFileAdapterListener
        {
            override fun onItemCheck(projectDetailsFile: ProjectDetailsFile, position: Int) {
                // add does not look for duplicates, and remove below takes out only the first
                // equal item.
                selected_projectDetailsFile.add(projectDetailsFile)

            }

            override fun onItemUncheck(projectDetailsFile: ProjectDetailsFile, position: Int) {
                selected_projectDetailsFile.remove(projectDetailsFile)
            }

            override fun onItemClick(projectDetailsFile: ProjectDetailsFile, position: Int) {
                val intent = Intent(this@ProjectContactDetailsActivity, PropertyTypeWebviewPdf::class.java)
                intent.putExtra("pdfurl",projectDetailsFile.file_url)
                intent.putExtra("file_name",projectDetailsFile.file_name)
                intent.putExtra("file_id",projectDetailsFile.file_id)
                intent.putExtra("pagename","project")
                intent.putExtra("bg_image", bg_image)
                intent.putExtra("tittle",projectDetailsFile.file_name)
                startActivity(intent)
            }

        })
    }

    /**
     * v!! throws on a null view; the when routes the three header icons.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.ic_back->{
                finish()
            }
            R.id.iv_msg->{
                Log.d("seleceted files", "seee" + selected_projectDetailsFile.size)
                SendEmailPopup()
            }
            R.id.iv_share->{
                Log.d("onCreate", "onClick: selected_projectDetailsFile: $selected_projectDetailsFile")
                if (selected_projectDetailsFile.size>0){
                    // Share stays disabled until fileShareProcessSuccess or
                    // fileShareProcessFailure turns it back on, so a second tap cannot start
                    // another batch.
                    iv_share.isClickable = false
                    val fileUrlList: ArrayList<String> = ArrayList<String>()
                    val fileNameList: ArrayList<String> = ArrayList<String>()
                    val listSize = selected_projectDetailsFile.size
                    for (i in 0 until listSize) {
                        // Spaces become underscores, e.g. "Floor Plan.pdf" gives "Floor_Plan.pdf";
                        // names and URLs stay index-aligned in the two lists.
                        fileNameList.add(selected_projectDetailsFile[i].file_name.replace(' ', '_'))
                        fileUrlList.add(selected_projectDetailsFile[i].file_url)
                    }
                    startFilesShareProcess(fileNameList, fileUrlList, this)
                }else{
                    Toast.makeText(this,"Please Select Any Item",Toast.LENGTH_SHORT).show()
                }


            }
        }
    }
    /**
     * Builds a numbered list of the ticked file names, e.g. "A.pdf" and "B.pdf" give " 1) A.pdf\n
     * 2) B.pdf\n", and collects their file ids in tick order. The dialog cannot be dismissed by
     * back or outside taps, and OK closes it before sending the ids through SentMsgApicall. With
     * nothing ticked only a toast appears.
     */
    fun SendEmailPopup() {
        val mDialogView = LayoutInflater.from(this).inflate(R.layout.property_type_details_send_email_popup, null)
        //AlertDialogBuilder
        val mBuilder = AlertDialog.Builder(this)
                .setView(mDialogView)
        val mAlertDialog = mBuilder.create()
        if (mAlertDialog.window != null) {
            mAlertDialog.window!!.attributes
        }
        if (mAlertDialog.window != null) {
            mAlertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Replaces the builder's view with the same layout plus 15 px spacing on the left and
        // right.
        mAlertDialog.setView(mDialogView, 15, 0, 15, 0)
        mAlertDialog.setCancelable(false)
        val tv = mDialogView.findViewById<TextView>(R.id.tv_pdf_name)
        val bt_ok: Button = mDialogView.findViewById<Button>(R.id.bt_ok)
        val ib_useremail: TextView = mDialogView.findViewById<TextView>(R.id.ib_useremail)
        ib_useremail.text = SharedPref.getInstance(this).email
        val bt_cancel: Button = mDialogView.findViewById<Button>(R.id.bt_cancel)
        sendpdfname = StringBuilder()
        var i = 0
        val selected_files_orders = ArrayList<Int>()
        var fileCount = 0
        for (k in 0 until selected_projectDetailsFile.size) {
            i++
            selected_files_orders.add(selected_projectDetailsFile[k].file_id)
            sendpdfname.append(" ").append(
                i.toString() + ") " + selected_projectDetailsFile[k].file_name + "\n"
            )
            fileCount = fileCount + 1
        }
        tv.text = sendpdfname.toString()
        bt_cancel.setOnClickListener {
            mAlertDialog.cancel()
        }
        bt_ok.setOnClickListener {
            mAlertDialog.cancel()
            SentMsgApicall(selected_files_orders)

        }
        // The animation style must be set before show to apply; requireNonNull throws if the
        // dialog has no window.
        Objects.requireNonNull(mAlertDialog.window)!!.attributes.windowAnimations = R.style.DialogTheme
        if (fileCount == 0) {
            Toast.makeText(this, "Please Select Any Item", Toast.LENGTH_SHORT).show()
        } else {
            mAlertDialog.show()
        }
    }

    /**
     * Shows the overlay, then posts the file ids through the header-bearing client from apiClient.
     * Retrofit on Android runs the callbacks on the main thread, so they can update views
     * directly. A null body or a network failure gives a generic toast; success with code 200
     * shows the server message; code 601 clears the stored session and opens LoginActivity without
     * finishing this screen; any other code shows the server message.
     */
    fun SentMsgApicall(selected_files_orders: ArrayList<Int>?) {
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
        val retrofit = apiClient!!.sendHeadernew(this)!!.create(
            ApiService::class.java)
        try {
            val sendMailCall: Call<SendmailResponse> =
                retrofit.sendProjectMail(SendmailRequest(
                    selected_files_orders))
            sendMailCall.enqueue(object : Callback<SendmailResponse> {
                override fun onResponse(
                    call: Call<SendmailResponse>,
                    response: Response<SendmailResponse>
                ) {
                    val sendMsgResponse:SendmailResponse = response.body() ?: run {
                        Toast.makeText(this@ProjectContactDetailsActivity, "Some error occured", Toast.LENGTH_SHORT).show()
                        rl_transparent!!.visibility = View.GONE
                        avl!!.hide()
                        avl!!.visibility = View.GONE
                        return
                    }
                    val serverResponse = sendMsgResponse.serverResponse
                    if (serverResponse.isSuccess && sendMsgResponse.serverResponse.code.equals(200)
                    ) {
                        rl_transparent!!.visibility = View.GONE
                        avl!!.hide()
                        avl!!.visibility = View.GONE
                        Toast.makeText(this@ProjectContactDetailsActivity, "" + sendMsgResponse.serverResponse.message,Toast.LENGTH_LONG
                        ).show()
                    } else if (sendMsgResponse.serverResponse.code.equals(601)
                    ) {
                        rl_transparent!!.visibility = View.GONE
                        avl!!.hide()
                        avl!!.visibility = View.GONE
                        SharedPref.getInstance(this@ProjectContactDetailsActivity).clearAll()
                        Toast.makeText(applicationContext,
                            "Token expired. Please login again",
                            Toast.LENGTH_SHORT
                        ).show()
                        val intent = Intent(this@ProjectContactDetailsActivity, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        Toast.makeText(
                            this@ProjectContactDetailsActivity,
                            "" + sendMsgResponse.serverResponse.message,
                            Toast.LENGTH_LONG
                        ).show()
                        rl_transparent!!.visibility = View.GONE
                        avl!!.hide()
                        avl!!.visibility = View.GONE
                    }
                }

                override fun onFailure(call: Call<SendmailResponse>, t: Throwable) {
                    Toast.makeText(
                        this@ProjectContactDetailsActivity,
                        "Some error occured",
                        Toast.LENGTH_SHORT
                    ).show()
                    rl_transparent!!.visibility = View.GONE
                    avl!!.hide()
                    avl!!.visibility = View.GONE
                }
            })
        } catch (e: JSONException) {
            rl_transparent!!.visibility = View.GONE
            avl!!.hide()
            avl!!.visibility = View.GONE
            e.printStackTrace()
        }
    }

    /**
     * Dialling happens right away if CALL_PHONE is held, otherwise after the grant in
     * onRequestPermissionsResult.
     */
    override fun CallItemClik(projectContactCategoriesContacts: ProjectContactCategoriesContacts, position: Int) {
        Log.d("call","call")
        contact_no = projectContactCategoriesContacts.contact_number
        checkPermission()
    }

    override fun MsgItemClik(projectContactCategoriesContacts: ProjectContactCategoriesContacts, position: Int) {
        Log.d("sms","sms")
        // Prefilled enquiry naming the contact, the project title and the user's name stored in
        // SharedPref.
        val msg =
            "Hi " + projectContactCategoriesContacts.contact_name + ", would like to enquire regarding " + project_title + ". May I know latest availability and pricing?\n\nThank you, " + SharedPref.getInstance(
                this
            ).name + " KF"
        // The smsto: URI opens only SMS apps; the body goes under both "sms_body" and EXTRA_TEXT
        // because different SMS apps read different keys.
        val uri = Uri.parse("smsto:" + projectContactCategoriesContacts.contact_number)
        val smsIntent = Intent(Intent.ACTION_SENDTO, uri)
        smsIntent.putExtra(Intent.EXTRA_TEXT, msg)
        smsIntent.putExtra("sms_body", msg)
        startActivity(smsIntent)
    }

    override fun WhatsappItemClik(projectContactCategoriesContacts: ProjectContactCategoriesContacts, position: Int) {
        Log.d("whatsapp","whatsapp")
        val str_msg =
            "Hi " + projectContactCategoriesContacts.contact_name + ", would like to enquire regarding " + project_title + ". May I know latest availability and pricing?\n\nThank you, " + SharedPref.getInstance(
                this
            ).name + " KF"
        // The message is URL-encoded, so spaces become '+' and the newlines become %0A; the
        // contact number is added as stored.
        val url = "https://api.whatsapp.com/send?phone=" + projectContactCategoriesContacts.contact_number + "&text=" + URLEncoder.encode(
            str_msg,
            "UTF-8"
        )
        try {
            val pm: PackageManager = applicationContext.packageManager
            // getPackageInfo throws NameNotFoundException when WhatsApp is not installed, which
            // sends control to the toast below.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
            val i: Intent = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            i.putExtra(Intent.EXTRA_TEXT, str_msg)
            startActivity(i)
        } catch (e: PackageManager.NameNotFoundException) {
            Toast.makeText(
                applicationContext,
                "Whatsapp app not installed in your phone",
                Toast.LENGTH_SHORT
            ).show()
            e.printStackTrace()
        }
    }

    fun checkPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE),
                REQUEST_ID_CALL_PERMISSION )
        } else {
            callPhone()
        }
    }
    /**
     * For storage, both permissions start as granted in the map and are overwritten with the real
     * results, so one that was not part of this request counts as granted. An empty result (a
     * cancelled request) does nothing. If both permissions are denied with no rationale to show,
     * the user is sent toward app settings; otherwise the OK button asks again and Cancel finishes
     * the activity. A denied call permission is ignored silently.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

        when (requestCode) {

            REQUEST_ID_MULTIPLE_PERMISSIONS -> {
                val perms = HashMap<String, Int>()
                // Initialize the map with both permissions
                perms[Manifest.permission.READ_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
                perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] = PackageManager.PERMISSION_GRANTED
                // Fill with actual results from user
                if (grantResults.isNotEmpty()) {

                    for (i in permissions.indices)
                        perms[permissions[i]] = grantResults[i]
                    // Check for both permissions
                    if (perms[Manifest.permission.READ_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED &&
                        perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == PackageManager.PERMISSION_GRANTED) {
                        Log.d(TAG, "sms & location services permission granted")
                    } else {
                        Log.d(TAG, "Some permissions are not granted ask again ")
                        // "never ask again" checked: offer the app settings, otherwise explain and ask again
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )) {
                            explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?")
                        } else {
                            showDialogOK("Storage Permissions are required for this app"
                            ) { dialog, which ->
                                when (which) {
                                    DialogInterface.BUTTON_POSITIVE -> checkAndRequestPermissions()
                                    DialogInterface.BUTTON_NEGATIVE -> finish()
                                }
                            }
                        }
                    }
                }
            }
            REQUEST_ID_CALL_PERMISSION->{
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone()
                }
            }
        }
    }

    /**
     * One listener serves both buttons and tells them apart by the which argument.
     */
    private fun showDialogOK( message: String,  okListener: DialogInterface.OnClickListener ) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", okListener)
            .create()
            .show()
    }

    /**
     * Yes opens this app's details page in system settings; Cancel finishes the activity.
     */
    private fun explain(msg:String){
        val dialog = AlertDialog.Builder(this)
        dialog.setMessage(msg)
            .setPositiveButton(
                "Yes"
            ) { _, _ ->
                startActivity(Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:$packageName")
                ))
            }
            .setNegativeButton(
                "Cancel"
            ) { _, _ -> finish() }
        dialog.show()
    }

    /**
     * ACTION_CALL dials at once without showing the dialer and needs CALL_PHONE; a null or empty
     * number does nothing.
     */
    fun callPhone(){
        if (!contact_no.isNullOrEmpty()){
            val call = Intent(Intent.ACTION_CALL, Uri.parse("tel:" +contact_no))
            startActivity(call)
        }
    }
    /**
     * Returns true when both storage permissions are already held; otherwise it requests only the
     * missing ones and returns false. The answer arrives in onRequestPermissionsResult under
     * REQUEST_ID_MULTIPLE_PERMISSIONS, whose OK button can call this again.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val read_external_storage_permission :Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        val write_external_storage_permission :Int =
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val listPermissionsNeeded = ArrayList<String>()

        if (read_external_storage_permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (write_external_storage_permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(
                this,
                listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    /**
     * Downloads the given files one after another on a single background thread, since network I/O
     * on the main thread throws NetworkOnMainThreadException. Because there is one thread, count
     * and readUriFiles are updated sequentially.
     */
    fun request(selectedProjectdetailsfile:ArrayList<ProjectDetailsFile>){
        val thread = Thread(Runnable{
            for (i in selectedProjectdetailsfile){
                Log.d("elemets","elemsts$i")
                val file = File(folder, i.file_name)
                try {
                    // Returns false if the file already exists; FileOutputStream in DownloadFile
                    // truncates it either way.
                    file.createNewFile()
                    DownloadFile(i.file_url, file,i.file_name)
                } catch (e: IOException) {
                    e.printStackTrace()

                }

            }

        })
        thread.start()
    }
    fun setText(txt:String?){
        runOnUiThread{
            Log.d("down","success$txt")
        }
    }
    /**
     * The second parameter is the target file, not a folder. The loop copies in 1024-byte chunks
     * until read returns -1 at end of stream. The URI recorded afterwards is rebuilt from folder
     * and fileName, which matches the target when called from request. When count reaches the
     * number of selected files, the overlay is hidden and the batch is shared.
     */
    fun DownloadFile(fileURL:String?, directory: File?, fileName:String){
        var f: FileOutputStream? = null
        var c: HttpURLConnection? = null
        var inputStream: InputStream? = null
        try {
            f = FileOutputStream(directory)
            val  u = URL(fileURL)
            c = u.openConnection() as HttpURLConnection
            c.setRequestMethod("GET");
            c.connect();
            inputStream = c.inputStream
            val buffer = ByteArray(1024)
            var bytesRead = 0
            while (  (inputStream.read(buffer)).also { bytesRead = it } > 0) {
                f.write(buffer, 0, bytesRead)
            }
            f.close()
            val files = File(folder, fileName)
            val path = Uri.fromFile(files)

            readUriFiles.add(path)
            Log.d("onCreate", "DownloadFile: readUriFiles: $readUriFiles")

            Log.d("complete","downloaded"+readUriFiles.distinct())
            // Counts against selected_projectDetailsFile, so changing the selection during a batch
            // shifts when sharing fires.
            count++
            if (selected_projectDetailsFile.size==count){
                try {
                    runOnUiThread{
                        rl_transparent.visibility= View.GONE
                        avl.hide()
                        avl.visibility = View.GONE

                    }
                }catch (e:Exception){

                }
                shareFiles(readUriFiles)
                // Cleared only after shareFiles returns; startActivity has already parceled the
                // list by then.
                readUriFiles.clear()
            }


        } catch ( e:Exception) {
            // Any failure drops the URIs and the count gathered so far and reports an error on the
            // UI thread.
            readUriFiles.clear()
            count = 0
            e.printStackTrace()
            runOnUiThread{
                rl_transparent.visibility= View.GONE
                avl.hide()
                avl.visibility = View.GONE
                Toast.makeText(this@ProjectContactDetailsActivity, "Some error occured", Toast.LENGTH_SHORT).show()
            }
        } finally {
            try { inputStream?.close() } catch (e: IOException) {}
            // Closing a FileOutputStream that is already closed does nothing, so closing again
            // here after the success path is harmless.
            try { f?.close() } catch (e: IOException) {}
            c?.disconnect()
        }
    }
    /**
     * Resets count for the next batch and offers the downloaded URIs as PDFs through a chooser;
     * NO_HISTORY keeps the shared screen out of the back stack.
     */
    fun shareFiles(readUriFiles: ArrayList<Uri>){
        Log.d("onCreate", "shareFiles readUriFiles: $readUriFiles")
        count=0
        val docPath = Environment.getExternalStorageDirectory().toString() + "/pdf/Read.pdf"
        val file = File(docPath)
        val target = Intent(Intent.ACTION_SEND_MULTIPLE)
        target.setType("application/pdf")
        val pm: PackageManager = packageManager
        val resolveInfoList = pm.queryIntentActivities(
            target, PackageManager.MATCH_DEFAULT_ONLY
        )
        val intent = Intent()
        intent.action = Intent.ACTION_SEND_MULTIPLE
        intent.type = "application/pdf"
        intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, readUriFiles)
        startActivity(Intent.createChooser(intent, "Share File"))

    }

    /**
     * After the base class finishes, hides the overlay, re-enables share and shares the inherited
     * downloadedFilUris.
     */
    override fun fileShareProcessSuccess() {
        super.fileShareProcessSuccess()
        Log.d("onCreate", "onCachingSuccess: dowload list:$downloadedFilUris")
        rl_transparent.visibility = View.GONE
        avl.hide()
        avl.visibility = View.GONE
        iv_share.isClickable = true
        shareMultipleFiles(downloadedFilUris)
    }

    /**
     * Only restores the UI; nothing is shared.
     */
    override fun fileShareProcessFailure() {
        super.fileShareProcessFailure()
        rl_transparent.visibility = View.GONE
        avl.hide()
        avl.visibility = View.GONE
        iv_share.isClickable = true
    }

    /**
     * Disables share and covers the screen while the base class fetches files.
     */
    override fun showFilesShareProgBar() {
        super.showFilesShareProgBar()
        iv_share.isClickable = false
        rl_transparent.visibility = View.VISIBLE
        avl.visibility = View.VISIBLE
        avl.show()
    }

    private fun shareMultipleFiles(uris: ArrayList<Uri>) {
        if (uris.isNotEmpty()) {
            val share = Intent(Intent.ACTION_SEND_MULTIPLE)
            share.type = "*/*"
            share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            startActivity(share)
        }
    }
}
