// Stand-in for com.github.iamutkarshtiwari:Ananas (BaseActivity): no registry serves it.
// The base of the editor's screen, and the loading dialog callers borrow from it: a dialog with a
// spinner and the given text, cancellable or not.
package iamutkarshtiwari.github.io.ananas

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

abstract class BaseActivity : Activity() {
    companion object {
        fun getLoadingDialog(context: Context, titleId: Int, canCancel: Boolean): Dialog {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val pad = (16 * context.resources.displayMetrics.density).toInt()
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(pad, pad, pad, pad)
                addView(ProgressBar(context))
                addView(TextView(context).apply {
                    setText(titleId)
                    setPadding(pad, 0, 0, 0)
                })
            }
            dialog.setContentView(content)
            dialog.setCancelable(canCancel)
            dialog.setCanceledOnTouchOutside(canCancel)
            return dialog
        }
    }
}
