/*
 * Shows an HTML snippet, passed in the "url" extra, inside a WebView under a black status bar.
 * onCreate sets the window and status bar flags and inflates the layout. It then reads the extra
 * and appends width and height attributes when the markup lacks them, before passing the result to
 * loadVideo. loadVideo configures the WebView and loads the markup as inline HTML, and onResume
 * resumes that same WebView by reflection.
 */
package com.app.KFAgency.activities.ICB

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.app.KFAgency.R
import java.util.Locale

class ICBWebviewActivity : AppCompatActivity() {
    /**
     * Holds HTML markup rather than a plain address, since loadVideo hands it to loadData as
     * text/html.
     */
    var url: String = ""

    /**
     * Becomes true when the markup contains both width= and height=, which stops the size
     * attributes from being appended.
     */
    var found: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                true
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            @Suppress("DEPRECATION") window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        // From Lollipop on, the translucent and no-limits flags are cleared so that the
        // statusBarColor set after setContentView can take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                false
            )
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                false
            )

        }

        setContentView(R.layout.activity_icb_webview)
        // On M and later this assignment replaces the fullscreen and stable layout flags set above
        // rather than adding to them. No flag is left, so the status bar keeps light icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION") window.decorView.systemUiVisibility =
                0
            @Suppress("DEPRECATION") window.statusBarColor = Color.BLACK

        } else {

            @Suppress("DEPRECATION") window.statusBarColor = Color.BLACK
        }

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }

        // With no extras at all, nothing loads and no message appears; the toast covers only an
        // empty or absent url in a present bundle.
        if (intent.extras != null) {
            url = (intent.extras)!!.getString("url", "")
            if (url != "") {
                // The lowercase test inside the loop checks the whole markup rather than the
                // current word, so the first pass already decides found.
                val words = url.split("\\b".toRegex()).toTypedArray()
                for (word in words) {
                    System.out.println("words $word")
                    if (url.lowercase(Locale.US).contains("width=") &&
                        url.lowercase(Locale.US).contains("height=")
                    ) {
                        println("found")
                        found = true
                        break
                    } else {
                        println("not found")
                    }
                }

                // Without size attributes, the last ten characters are cut and replaced with width
                // 375, height 325 and a closing iframe tag. For example, <iframe src="v"
                // ></iframe> becomes <iframe src="v" width = "375" height="325"></iframe>.
                var tmp_url = url
                if (!found) {
                    println(url.substring(0, url.length - 10))
                    tmp_url =
                        url.substring(0, url.length - 10) + "width = \"375\" height=\"325\"></iframe>"
                }
                println("trim url $tmp_url $url $found")
                loadVideo(tmp_url)
            } else
                Toast.makeText(
                    applicationContext,
                    "Sorry no url found to play",
                    Toast.LENGTH_SHORT
                ).show()

        }
    }

    /**
     * Sets or clears the given bits on the window's layout params; for example, on=false ANDs the
     * flags with the inverse of bits. setAttributes then writes the params back so the window
     * applies them.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams: WindowManager.LayoutParams = win.getAttributes()
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.setAttributes(winParams)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadVideo(url: String) {

        @Suppress("DEPRECATION") val ws: WebSettings =
            findViewById<WebView>(R.id.wv_view).getSettings()
        ws.javaScriptEnabled = true
        ws.allowFileAccess = false
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            ws.pluginState = WebSettings.PluginState.ON
        } else {
            ws.pluginState
        }

        // Page progress from 0 to 100 is multiplied by 1000 and forwarded to the activity's window
        // progress.
        findViewById<WebView>(R.id.wv_view).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, progress: Int) {
                this@ICBWebviewActivity.setProgress(progress * 1000)
            }
        }

        findViewById<WebView>(R.id.wv_view).webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView,
                errorCode: Int,
                description: String,
                failingUrl: String
            ) {
                Toast.makeText(
                    this@ICBWebviewActivity,
                    "Oh no! $description",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        findViewById<WebView>(R.id.wv_view).loadData(url, "text/html", null);
    }

    /**
     * Calls WebView.onResume through reflection on the layout's WebView. Any exception from the
     * lookup or the call is printed and ignored, so the activity still resumes.
     */
    override fun onResume() {
        super.onResume()
        try {
            val webView: WebView? = findViewById<WebView>(R.id.wv_view)
            WebView::class.java.getMethod("onResume").invoke(webView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
