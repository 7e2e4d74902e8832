// Stand-in for com.bigkoo:svprogresshud (SVProgressHUD): no registry serves it.
// A progress overlay laid over the activity's window: a spinner with a status text that blocks
// touches until dismiss() removes it.
package com.bigkoo.svprogresshud

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * Shows at most one overlay per instance, over the Activity's decor view, and does nothing for a
 * non-Activity context; a repeat showWithStatus only changes the text, and dismiss() removes the
 * overlay.
 */
class SVProgressHUD(private val context: Context) {
    private var overlay: FrameLayout? = null
    private var status: TextView? = null

    fun showWithStatus(message: String) {
        val root = (context as? Activity)?.window?.decorView as? ViewGroup ?: return
        status?.text = message
        if (overlay != null) return
        val box = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.argb(220, 40, 40, 40))
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                setTextColor(Color.WHITE)
                text = message
                status = this
            })
        }
        overlay = FrameLayout(context).apply {
            isClickable = true
            addView(box, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            root.addView(this, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun dismiss() {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
        status = null
    }
}
