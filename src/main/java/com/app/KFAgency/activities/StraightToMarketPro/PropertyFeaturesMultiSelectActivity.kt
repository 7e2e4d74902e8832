/*
 * Shows the property features multi-select screen from its layout and styles the status bar. From
 * API 19 it sets the app's status bar colour and lets the window draw under the system bars
 * through FLAG_LAYOUT_NO_LIMITS; from API 23 the light status bar flag gives the status icons a
 * dark tint.
 */
package com.app.KFAgency.activities.StraightToMarketPro

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.app.KFAgency.R

class PropertyFeaturesMultiSelectActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_property_features_multi_select)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.apply {
                statusBarColor = ContextCompat.getColor(this@PropertyFeaturesMultiSelectActivity, R.color.statusBarColor)
                setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
