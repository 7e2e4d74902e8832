/*
 * Displays one document passed in by Intent extras, and lets the user share it, upload it into a
 * new server folder, or hand it to ESignatureSignActivity. getDataFromIntent picks one of four
 * display paths from the activtyType extra: an online viewer in the WebView wv2, a PDFView for a
 * given uri, a background download of pdf_file shown as PDF or image, or an image uri rendered
 * into a one-page PDF. The PDF paths and the image download store the shown file's URI in
 * uriSendNextScreen, and the share button, the upload and the signing screen all read that field.
 * An upload is a chain of Retrofit callbacks: createFolder, then uploadFiles, then
 * goToNextActivity.
 */
package com.app.KFAgency.activities.ESigning.WebViewLocal

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import android.view.View
import android.view.Window
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.app.KFAgency.R
import com.app.KFAgency.activities.ESigning.ESignatureSign.ESignatureSignActivity
import com.app.KFAgency.activities.ESigning.Util.DownLoadFileAndSaveForImage
import com.app.KFAgency.models.ESigning.CreateFolder.CreateFolderResponse
import com.app.KFAgency.models.ESigning.UploadFile.UplaodFileResponse
import com.app.KFAgency.network.ApiClient
import com.app.KFAgency.network.ApiService
import com.app.KFAgency.util.DownLoadFileAndSave
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.github.barteksc.pdfviewer.PDFView
import com.wang.avi.AVLoadingIndicatorView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import kotterknife.bindView

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Besides the Intent extras, the activity keeps uriSendNextScreen and fileId as state that changes
 * while it runs. Both are filled in as the document is shown and uploaded, then forwarded as the
 * "uri" and "fileId" extras.
 */
class PdfShowLocalActivity : AppCompatActivity() {
    private lateinit var wv2: WebView
    var avi: AVLoadingIndicatorView? = null
    var wv: PDFView? = null
    /**
     * The address passed to the online viewer in "webView" mode; the other modes ignore it.
     */
    var url: String = ""
    /**
     * The remote source downloaded by request() in "webViewForUrl" mode.
     */
    var pdf_file: String = ""
    /**
     * Read from its own extra, but the display mode is chosen from activtyType, not from this
     * field.
     */
    var activityType: String = ""
    /**
     * Only the value "filePdfType" matters, and only below Android 11, where it makes uploadFiles
     * copy through the content resolver instead of using the URI path directly.
     */
    var isPdfFromLocal: String = ""
    /**
     * The "pdf" directory under external storage, set up in intialization; request() writes
     * downloads into it.
     */
    lateinit var folder: File
    private lateinit var iv_webView: ImageView
    var title: String = ""
    lateinit var apiClient: ApiClient
    var uri: Uri? = null
    /**
     * Whether this contains ".pdf" decides three things: whether a download is saved and shown as
     * a PDF or as an image, its file extension, and the MIME type used when sharing.
     */
    var fileNameResp: String = ""
    /**
     * The URI of the document that is currently shown. It is written by showPdfFromUri and by the
     * image download, and read by sharing, uploading and goToNextActivity; it stays null in
     * "webView" mode.
     */
    var uriSendNextScreen: Uri? = null
    /**
     * Starts from the "fileId" extra (0 if absent) and is replaced by user_document_id after a
     * successful upload.
     */
    var fileId: Int = 0
    var activtyType: String = ""


    companion object {
        private const val PDF_SELECTION_CODE = 99
    }
    /**
     * kotterknife resolves this view lazily on first access, so it may only be touched after
     * setContentView, as intialization does.
     */
    val ib_download_button by bindView<ImageView>(R.id.ib_download_button)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_show_local)
        wv = findViewById(R.id.wv)
        wv2 = findViewById(R.id.wv2) as WebView
        avi = findViewById(R.id.avi)
        iv_webView = findViewById(R.id.iv_webView)
        // This must run before getDataFromIntent, because the mode branches use folder (request)
        // and the click handlers use apiClient (createFolder).
        intialization()
        getDataFromIntent()

        wv2.setBackgroundColor(Color.TRANSPARENT)

    }

    private fun intialization() {
        apiClient = ApiClient()
        // mkdir's result is ignored; if the directory is missing, file creation or download in
        // request() fails later instead.
        val path = Environment.getExternalStorageDirectory().toString()
        folder = File(path, "pdf")
        folder.mkdir()
        findViewById<TextView>(R.id.tv_updateSignatories).setOnClickListener {
            showDialogSaveFolderName()

        }
        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }
        // Despite its name, this button shares the shown document; when uriSendNextScreen is still
        // null, shareMultipleFiles does nothing.
        ib_download_button.setOnClickListener {
            Log.d("errorChexck", "button Clicked")
            shareMultipleFiles(uriSendNextScreen)
        }
        // Opens the signing screen straight away with the current uri and fileId, with no folder
        // creation or upload.
        findViewById<TextView>(R.id.tv_updateSignatoriesButton).setOnClickListener {
            val intent =
                Intent(this, ESignatureSignActivity::class.java)
                intent.putExtra(
                    "uri",
                    uriSendNextScreen
                )
                intent.putExtra(
                    "fileId",
                    fileId
                )
                startActivity(intent)
        }
        findViewById<ImageButton>(R.id.ib_message_button)
            .setOnClickListener {
                Log.d("errorChexck", "message button Clicked")
            }
    }

    /**
     * Each string extra falls back to "" when absent, so the mode comparisons below never see
     * null. An unknown or missing activtyType lands in the final else branch.
     */
    private fun getDataFromIntent() {
        activtyType = intent.getStringExtra("activtyType") ?: ""
        uri = intent.getParcelableExtra("uri")
        url = intent.getStringExtra("url") ?: ""
        pdf_file = intent.getStringExtra("pdfFileUrl") ?: ""
        title = intent.getStringExtra("title") ?: ""
        activityType = intent.getStringExtra("activityType") ?: ""
        isPdfFromLocal = intent.getStringExtra("isPdfFromLocal") ?: ""
        fileId = intent.getIntExtra("fileId", 0)
        fileNameResp = intent.getStringExtra("fileNameResp") ?: ""

         if (activtyType == "webView"){
             wv2.visibility = View.VISIBLE
             wv?.visibility = View.GONE
             openFile(this, url)
        }
         else if (activtyType == "pdfView"){
             wv2.visibility = View.GONE
             wv?.visibility = View.VISIBLE
             showPdfFromUri(uri)
         }
        else if (activtyType == "webViewForUrl") {
            wv2.visibility = View.GONE
            wv?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_updateSignatoriesButton).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_updateSignatories).visibility = View.GONE
            findViewById<ImageButton>(R.id.ib_message_button)
               .visibility = View.VISIBLE
            request()
        }
        else {
            wv2.visibility = View.GONE
            wv?.visibility = View.VISIBLE
            // Image-to-PDF mode: the "uri" extra must be present here, because a missing extra
            // throws at the !!.
            convertUriToBitmap(uri!!)
        }
    }
    /**
     * The name is the current time in milliseconds, e.g. 1700000000000.pdf when fileNameResp
     * contains ".pdf", or 1700000000000 with no extension otherwise. This keeps successive
     * downloads in folder from overwriting each other.
     */
    fun request() {
        Thread {
            try {
                val fileName: String
                val file: File
                if (fileNameResp.contains(".pdf")) {
                    fileName = System.currentTimeMillis().toString() + ".pdf"
                    file = File(folder, fileName)
                } else {
                    fileName = System.currentTimeMillis().toString()
                    file = File(folder, fileName)
                }

                // Below Android 10 the target file is created before downloading
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    file.createNewFile()
                }

                // This still runs on the worker thread, so DownloadFile and everything it calls
                // must post UI work through runOnUiThread.
                DownloadFile(pdf_file, file, fileName)
            } catch (e: IOException) {
                e.printStackTrace()
                runOnUiThread {
                    avi?.hide()
                    Toast.makeText(this@PdfShowLocalActivity, "Unable to load the file", Toast.LENGTH_SHORT).show()
                }
            }
        }.start()
    }

    /**
     * Picks PDF or image handling again from fileNameResp, which matches the naming choice in
     * request(). Both branches pass the same fileURL, directory and fileName to a download helper.
     */
    fun DownloadFile(fileURL: String?, directory: File?, fileName: String) {

        if (fileNameResp.contains(".pdf")) {

            // The returned URI goes to showPdfFromUri, which also stores it as uriSendNextScreen.
            showPdfFromUri(
                DownLoadFileAndSave().downloadAndSaveFile(
                    this,
                    fileURL,
                    directory,
                    fileName
                )
            )
        } else {
            uriSendNextScreen = DownLoadFileAndSaveForImage().downloadAndSaveFile(
                this,
                fileURL,
                directory,
                fileName
            )
            // Glide loads the remote fileURL itself, not the saved copy; the saved URI is only
            // kept for sharing, upload and the next screen.
            showImageFromUri(fileURL)
        }
    }

    /**
     * Runs on the UI thread because it is reached from the download thread. It hides the PDFView
     * and shows the ImageView in its place.
     */
    private fun showImageFromUri(fileURL: String?) {
        runOnUiThread {
            iv_webView.visibility = View.VISIBLE
            wv?.visibility = View.GONE
            avi?.hide()
            val requestBuilder: RequestBuilder<Drawable> =
                Glide.with(this).load(fileURL)
            requestBuilder.into(iv_webView)
        }
    }

    /**
     * The image behind uri becomes the single page of a fixed sample4.pdf file, and that file is
     * shown in the PDFView. Each call overwrites the file written by the previous call.
     */
    private fun convertUriToBitmap(uri: Uri) {
        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
        createDirectory("ChikuTest", bitmap)
        val filePath = File(Environment.getExternalStorageDirectory().toString() + "/ChikuTest/sample4.pdf")
        // createDirectory deletes the file when writing fails, so this check is how that failure
        // reaches the user.
        if (!filePath.exists()) {
            avi?.hide()
            Toast.makeText(this, "Unable to create the PDF", Toast.LENGTH_SHORT).show()
            return
        }
        val imageUri = Uri.fromFile(filePath)
        showPdfFromUri(imageUri)
    }

    /**
     * An empty folder name skips everything, which leaves no file for convertUriToBitmap to find.
     */
    private fun createDirectory(folder: String, bitmap: Bitmap) {
        if (folder.isNotEmpty()) {
            val directory = File(Environment.getExternalStorageDirectory().path, "/$folder/")
            if (!directory.exists()) directory.mkdir()
            try {
                val imageFile = File(directory, "sample4.pdf")
                val out = FileOutputStream(imageFile)
                val pdfDocument = PdfDocument()
                try {
                // The page size equals the bitmap's pixel size, e.g. a 1080x1920 image gives a
                // 1080x1920 page numbered 1.
                val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, 1).create()
                val page = pdfDocument.startPage(pageInfo)
                val canvas = page.canvas
                val paint = Paint()
                paint.color = Color.BLUE
                // The whole page is filled blue first, so any transparent areas of the bitmap show
                // blue once it is drawn at the top-left corner.
                canvas.drawPaint(paint)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                pdfDocument.finishPage(page)
                // The bitmap is recycled as soon as it is drawn, so the caller must not use it
                // after this call.
                bitmap.recycle()
                pdfDocument.writeTo(out);
                } finally {
                    // The finally block closes the document and the stream even when writing
                    // fails; the outer catch then removes the partly written file.
                    pdfDocument.close();
                    out.close()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                File(directory, "sample4.pdf").delete()
            }
        }
    }

    @SuppressLint("Range")
    fun getFileName(uri: Uri): String? {
        var result: String? = null
        if (uri.scheme == "content") {
            val cursor = contentResolver.query(uri, null, null, null, null)
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    result = cursor.getString(columnIndex)
                }
            } finally {
                cursor?.close()
            }
        }
        // This also covers a content: URI whose provider returns no row or a null name. A path
        // without '/' is returned whole.
        if (result.isNullOrEmpty()) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut + 1)
            }
        }
        return result
    }

    private fun shareMultipleFiles(uris: Uri?) {
        if (null != uris) {
            val pdfIntent = Intent()
            pdfIntent.action = Intent.ACTION_SEND
            pdfIntent.type = if (activtyType == "webViewForUrl" && !fileNameResp.contains(".pdf")) "image/*" else "application/pdf"
            pdfIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION
            // A file: URI may not leave the app, so a file on disk is shared through the FileProvider.
            pdfIntent.putExtra(Intent.EXTRA_STREAM, if (uris.scheme == "file") FileProvider.getUriForFile(this, "com.app.KFAgency.fileprovider", File(uris.path!!)) else uris)
            // The chooser lets the user pick the receiving app; the read-permission flag above is
            // what lets that app open a content: URI.
            startActivity(Intent.createChooser(pdfIntent, "Share File"))
        }
    }




    /**
     * It stores the URI before switching threads, so the field is set even while the load is still
     * pending. The UI work is posted because request() reaches this method from a worker thread.
     */
    private fun showPdfFromUri(uri: Uri?) {
        uriSendNextScreen = uri
        runOnUiThread {
            avi?.hide()
            wv?.fromUri(uri)?.load()
        }

    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        super.onBackPressed()
        wv2.clearCache(true)
        wv2.clearHistory()
        wv2.clearView()
        wv2.settings.domStorageEnabled = true
        finish()
    }

    //// Open Url In WebView


    private fun openFile(context: Context, url: String) {
        Log.d("urlurl", url.toString())
        // The client is installed before any load, so the spinner callbacks below also cover the
        // first page.
        wv2.webViewClient = myWebClient()
        wv2.clearCache(true)
        wv2.clearHistory()
        wv2.reload()
        wv2.settings.javaScriptEnabled = true
        wv2.isScrollbarFadingEnabled = true
        wv2.settings.builtInZoomControls = true
        wv2.settings.displayZoomControls = false
        wv2.clearCache(true)
        wv2.clearHistory()
        wv2.reload()
        // The document address is appended as the url query parameter of an embedded Google Drive
        // viewer page, which renders it inside wv2.
        wv2.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=$url")
    }

    /**
     * Drives the avi2 spinner from page start to page finish and logs load errors. Apart from the
     * JavaScript margin tweak, it leaves the page itself unchanged.
     */
    inner class myWebClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            Thread { Thread.sleep(1000) }
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.VISIBLE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).show()
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Clears the view and loads the new url itself, then returns false, which lets the WebView
         * go on with that navigation as well.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.clearCache(true)
            view.clearHistory()
            view.clearView()
            view.reload()
            view.loadUrl(url)
            return false
        }


        override fun onPageFinished(view: WebView, url: String) {
            System.out.println("urlrrr " + url)
            // The JavaScript sets the body margin to zero for non-image pages; URLs containing
            // .jpg, .jpeg or .png are left as loaded.
            if (!url.contains(".jpg") && !url.contains(".jpeg") && !url.contains(".png")) {
                view.loadUrl("javascript:document.body.style.margin=\"0%\"; void 0")
            }
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).hide()
            super.onPageFinished(view, url)
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            // Errors are only logged; the page keeps whatever the WebView shows for them.
            super.onReceivedError(view, request, error)
            System.out.println("onReceivedError " + error)
        }

        override fun onRenderProcessGone(
            view: WebView?,
            detail: RenderProcessGoneDetail?
        ): Boolean {
            System.out.println("onRenderProcessGone " + detail)
            return super.onRenderProcessGone(view, detail)
        }

        override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
        ) {
            System.out.println("onReceivedHttpError " + errorResponse)
            super.onReceivedHttpError(view, request, errorResponse)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            // The default WebViewClient handling cancels the request, so a page with a certificate
            // error does not load.
            super.onReceivedSslError(view, handler, error)
            System.out.println("onReceivedSslError " + error)
        }

    }

    ///// Dialog asking for a folder name
    private fun showDialogSaveFolderName() {

        // The dialog collects a folder name in the field called ed_email. Submit starts the
        // create-folder and upload chain; cancel skips it entirely.
        Dialog(this).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(true)
            setContentView(R.layout.update_folder_name)

            val btn_submit = findViewById<Button>(R.id.btn_submit)
            val btn_cancel = findViewById<Button>(R.id.btn_cancel)
            val ed_email = findViewById<EditText>(R.id.ed_email)

            btn_submit.setOnClickListener {
                if (ed_email.text.toString() != null) {
                    // A blank name only shows a toast and keeps the dialog open.
                    if (ed_email.text.toString() == "") {
                        Toast.makeText(applicationContext, "Can be empty", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        // The overlay and spinner go up before the dialog closes, so the screen
                        // stays blocked while createFolder's request is in flight.
                        this@PdfShowLocalActivity.findViewById<RelativeLayout>(R.id.rl_transparent).visibility =
                            View.VISIBLE
                        this@PdfShowLocalActivity.findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.VISIBLE
                        this@PdfShowLocalActivity.findViewById<AVLoadingIndicatorView>(R.id.avi2).show()

                        dismiss()

                        createFolder(ed_email.text.toString())
                    }
                } else {
                    Toast.makeText(applicationContext, "Can be empty", Toast.LENGTH_SHORT).show()
                }
            }
            // Cancel opens the signing screen with the current uri and fileId; the dialog itself
            // is not dismissed here.
            btn_cancel.setOnClickListener {
                goToNextActivity()
            }

        }.show()

    }

    /**
     * Sends the folder name with a second argument of 0. Only a body whose serverResponse has code
     * 200 and isSuccess true continues to uploadFiles, using folder_id as text.
     */
    private fun createFolder(folderName: String) {
        var retrofitAPI: ApiService = apiClient.sendHeader(this).create(ApiService::class.java);
        try {
            retrofitAPI.createFolder(folderName, 0).enqueue(object : Callback<CreateFolderResponse> {
                override fun onResponse(
                    call: Call<CreateFolderResponse>,
                    response: Response<CreateFolderResponse>
                ) {
                    var result = response.body()
                    Log.d("cpdeeffff", "result is " + result)

                    var statusCode = false
                    // A null body or missing serverResponse leaves statusCode false, which leads
                    // to the error toast branch.
                    if (result?.serverResponse != null) {
                        statusCode = result!!.serverResponse?.code == 200
                    }
                    if (statusCode && result!!.serverResponse?.isSuccess!!) {
                        uploadFiles(result.result.folder_id.toString())

                    } else {
                        Toast.makeText(
                            applicationContext,
                            result?.result?.errors.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // This runs after every response, even when uploadFiles has just been started,
                    // so the overlay is gone while the upload is in flight.
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE
                }

                // Called for transport failures such as no connection; HTTP error codes arrive in
                // onResponse instead, with a null body.
                override fun onFailure(call: Call<CreateFolderResponse>, t: Throwable) {
                    findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).hide()
                    findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE
                    Toast.makeText(
                        this@PdfShowLocalActivity,
                        "Your Internet is too weak",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown while building or enqueueing the call, and removes the
            // overlay so the screen is usable again.
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE
        }
    }

    /**
     * Needs a shown document. It turns uriSendNextScreen into a File, sends it as a multipart part
     * named "file" together with the folder id, and on success opens the signing screen with the
     * returned document id.
     */
    private fun uploadFiles(folderId: String) {
        if (uriSendNextScreen == null) {
            Toast.makeText(this, "No file to upload", Toast.LENGTH_SHORT).show()
            return
        }
        // From Android 11 on, the content is always copied into cacheDir through the content
        // resolver. Below that, only "filePdfType" is copied; other URIs are read straight from
        // their path, which suits file: URIs such as the one made in convertUriToBitmap.
        var file: File =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // for Android 11 and above

                createFileFromContentUri(uriSendNextScreen!!)
            } else {

                if (isPdfFromLocal == "filePdfType") {
                    createFileFromContentUri(uriSendNextScreen!!)
                } else {
                    File(uriSendNextScreen?.path)
                }
            }
        Log.d("filename", "the file name is " + file?.name)

        // The part carries the file's own name, e.g. a cached copy named contract.pdf is sent
        // under the file name contract.pdf.
        val requestFile: RequestBody = file!!.asRequestBody("multipart/form-data".toMediaTypeOrNull())

        // Prepare file using MultipartBody
        val filePart = MultipartBody.Part.createFormData("file", file!!.name, requestFile)
        // The folder id goes out as a plain-text form part next to the file part.
        val folderIdBody = folderId.toRequestBody("text/plain".toMediaTypeOrNull())
        var retrofitAPI: ApiService =
            apiClient.sendHeadernew(this).create(ApiService::class.java);
        try {
            // Calling the method
            retrofitAPI.uploadFile(folderIdBody, filePart)
                .enqueue(object : Callback<UplaodFileResponse> {
                    override fun onResponse(
                        call: Call<UplaodFileResponse>,
                        response: Response<UplaodFileResponse>
                    ) {
                        var result = response.body()
                        Log.d("theresponseis", "the response " + result)

                        var statusCode = false
                        if (result?.serverResponse != null) {
                            statusCode = result!!.serverResponse?.code == 200
                        }
                        if (statusCode && result!!.serverResponse?.isSuccess!!) {
                            // fileId is replaced before the next screen opens, so
                            // ESignatureSignActivity receives the id of the uploaded document
                            // rather than the id that arrived in the Intent.
                            fileId = result.result.user_document_id
                            goToNextActivity()
                        }
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi2).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE

                    }

                    // After a transport failure the overlay comes down and the user stays on this
                    // screen with the upload not done.
                    override fun onFailure(call: Call<UplaodFileResponse>, t: Throwable) {
                        findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
                        findViewById<AVLoadingIndicatorView>(R.id.avi2).hide()
                        findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE
                        Log.d("therrrhbb", "the error is " + t + " and call " + call)
                        Toast.makeText(
                            this@PdfShowLocalActivity,
                            "Your Internet is too weak",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
            findViewById<RelativeLayout>(R.id.rl_transparent).visibility = View.GONE
            findViewById<AVLoadingIndicatorView>(R.id.avi2).hide()
            findViewById<AVLoadingIndicatorView>(R.id.avi2).visibility = View.GONE
        }
    }


    /**
     * Returns null only when the query returns no cursor.
     */
    fun getPath(uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(uri, projection, null, null, null)
            ?: return null
        // A provider without the DATA column throws here.
        val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
        // With an empty cursor moveToFirst returns false and the following getString throws.
        cursor.moveToFirst()
        val s: String = cursor.getString(column_index)
        cursor.close()
        return s
    }
    /**
     * Copies the content behind fileUri into cacheDir under its display name and returns that
     * file, so the upload reads from a real file path. A file of the same name already in the
     * cache is overwritten.
     */
    fun createFileFromContentUri(fileUri: Uri): File {
        Log.d("filename", "the file uri is " + fileUri)

        var fileName: String = ""

        val cursor = contentResolver.query(fileUri, null, null, null)

        // Reads the display name from the first row; a null cursor leaves fileName empty for the
        // fallback below.
        cursor?.use {
            val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            it.moveToFirst()
            fileName = it.getString(nameIndex)
        }
        // getFileName repeats the DISPLAY_NAME lookup and then falls back to the last path
        // segment.
        if (fileName.isEmpty()) fileName = getFileName(fileUri) ?: ""
        val extension = contentResolver.getType(fileUri)
        Log.d("filename", "the file name folder is " + fileName + " and uri is " + fileUri)

        val inputStream = contentResolver.openInputStream(fileUri)!!

        // File(fileName).name keeps only the last path element, e.g. "docs/a.pdf" becomes "a.pdf".
        val file = File(this.cacheDir, File(fileName).name)
        // The target must resolve to a path strictly inside cacheDir. A name of ".." resolves to
        // cacheDir's parent, and an empty name resolves to cacheDir itself; both are rejected with
        // an IOException.
        if (!file.canonicalPath.startsWith(this.cacheDir.canonicalPath + File.separator)) {
            inputStream.close()
            throw IOException("Invalid file name: $fileName")
        }

        copyStreamToFile(inputStream, file)

        inputStream.close()

        return file
    }
    /**
     * Closes both streams through use, even when a read or write throws.
     */
    @Throws(IOException::class)
    fun copyStreamToFile(inputStream: InputStream, outputFile: File) {
        inputStream.use { input ->
            val outputStream = FileOutputStream(outputFile)
            outputStream.use { output ->
                val buffer = ByteArray(4 * 1024) // buffer size
                // read returns -1 only at end of stream; until then each pass writes exactly the
                // byteCount bytes read into the 4 KB buffer, e.g. a 10,000-byte file takes 4096,
                // 4096 and 1808.
                while (true) {
                    val byteCount = input.read(buffer)
                    if (byteCount < 0) break
                    output.write(buffer, 0, byteCount)
                }
                output.flush()
            }
        }
    }

    /**
     * Sends the same two extras as the signing button's listener, so either way
     * ESignatureSignActivity receives the shown document's URI and the current fileId.
     */
    private fun goToNextActivity() {
        val intent = Intent(this, ESignatureSignActivity::class.java
        )
        intent.putExtra("uri", uriSendNextScreen
        )
        intent.putExtra("fileId", fileId)
        startActivity(intent)
    }
}
