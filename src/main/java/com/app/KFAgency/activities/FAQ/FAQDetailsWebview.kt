/*
 * Opens a single web page full screen. onCreate reads three intent extras, sets the title, loads
 * the background only when its extra is non-empty, and calls openLink only for a non-empty link;
 * otherwise it shows a toast and loads nothing. openLink configures the WebView, then attaches a
 * client whose page start and finish callbacks show and hide the loading indicator, so it is
 * visible only while a page loads.
 */
package com.app.KFAgency.activities.FAQ

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.app.KFAgency.R
import com.bumptech.glide.Glide
import com.wang.avi.AVLoadingIndicatorView

/**
 * Shows an external FAQ link, passed as the "pdfurl" extra, in a WebView under the "header" title
 * and the "backgroundiamge" background. PDF links open through the embedded document viewer, as
 * in PropertyTypeWebviewPdf; other links load directly.
 */
class FAQDetailsWebview : AppCompatActivity() {
    private lateinit var ic_back: ImageView
    private lateinit var tv_header: TextView
    private lateinit var backGroundImage: ImageView
    private lateinit var wv: WebView
    private lateinit var avi: AVLoadingIndicatorView
    /**
     * An empty string means no link; onCreate checks for it before calling openLink.
     */
    private var pdfurl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout extend behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }
        setContentView(R.layout.activity_faqdetails_webview)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.statusBarColor = Color.BLACK

        ic_back = findViewById(R.id.ic_back)
        tv_header = findViewById(R.id.tv_header)
        backGroundImage = findViewById(R.id.backGroundImage)
        wv = findViewById(R.id.wv)
        avi = findViewById(R.id.avi)

        ic_back.setOnClickListener { finish() }

        // Missing extras fall back to empty strings, so the checks below never see null.
        pdfurl = intent.getStringExtra("pdfurl") ?: ""
        tv_header.text = intent.getStringExtra("header") ?: ""
        val backgroundiamge = intent.getStringExtra("backgroundiamge") ?: ""
        if (backgroundiamge != "") {
            Glide.with(this).load(Uri.parse(backgroundiamge)).into(backGroundImage)
        }

        if (pdfurl != "") {
            openLink(pdfurl)
        } else {
            Toast.makeText(applicationContext, "Sorry no link found", Toast.LENGTH_SHORT).show()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun openLink(url: String) {
        wv.settings.javaScriptEnabled = true
        wv.settings.domStorageEnabled = true
        wv.settings.builtInZoomControls = true
        wv.settings.displayZoomControls = false
        wv.settings.loadWithOverviewMode = true
        wv.settings.useWideViewPort = true
        // The client is attached before loadUrl, so the very first page already toggles the
        // indicator.
        wv.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                avi.visibility = View.VISIBLE
                avi.show()
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView, url: String) {
                avi.hide()
                avi.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }
        // A case-insensitive substring test on the whole URL: for example a/Guide.PDF?x=1 takes
        // the viewer branch, as does any URL with .pdf anywhere in it.
        if (url.lowercase().contains(".pdf")) {
            // The link is appended as the url query parameter exactly as received.
            wv.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=$url")
        } else {
            wv.loadUrl(url)
        }
    }

}
