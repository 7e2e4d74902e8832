/*
 * Full-screen viewer for one project image. onCreate inflates the layout, sets a black status bar
 * with dark icons, fills the title and loads the image into the zoomable view. The back icon
 * closes the screen.
 */
package com.app.KFAgency.activities.Projects

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.app.KFAgency.R
import com.bumptech.glide.Glide

import kotterknife.bindView

/**
 * Shows one project image full screen, zoomable with a pinch. Reads "ZoomImage" (the image URL)
 * and "title" (the project name).
 */
class ZoomActivity : AppCompatActivity() {

    val ic_back: ImageView by bindView(R.id.ic_back)
    val tv_title: TextView by bindView(R.id.tv_title)
    val iv_zoom: TouchImageView by bindView(R.id.iv_zoom)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zoom)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
            // default status bar icons.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.statusBarColor = Color.BLACK

        // Without extras, the title and the image stay empty. An empty or missing "ZoomImage"
        // shows the no_image placeholder instead of asking Glide to load nothing.
        if (intent.extras != null) {
            tv_title.text = intent.extras!!.getString("title", "")
            val image = intent.extras!!.getString("ZoomImage", "")
            if (image != "") {
                Glide.with(this).load(Uri.parse(image)).into(iv_zoom)
            } else {
                iv_zoom.setImageResource(R.drawable.no_image)
            }
        }
        ic_back.setOnClickListener { finish() }
    }
}
