// Stand-in for com.github.iamutkarshtiwari:Ananas (EditImageActivity, the photo editor): no
// registry serves it. An editor that makes no edit: it returns RESULT_OK at once with the source
// path, the output path and is_image_edited = false, so the caller keeps using its source image.
// Has no layout; must be declared in the app's manifest.
package iamutkarshtiwari.github.io.ananas.editimage

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import iamutkarshtiwari.github.io.ananas.BaseActivity

class EditImageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EDITOR_TITLE)?.let { title = it }
        if (intent.getBooleanExtra(FORCE_PORTRAIT, false)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val result = Intent()
            .putExtra(SOURCE_PATH, intent.getStringExtra(SOURCE_PATH))
            .putExtra(OUTPUT_PATH, intent.getStringExtra(OUTPUT_PATH))
            .putExtra(IS_IMAGE_EDITED, false)
        setResult(RESULT_OK, result)
        finish()
    }

    companion object {
        const val SOURCE_PATH = "source_path"
        const val OUTPUT_PATH = "output_path"
        const val IS_IMAGE_EDITED = "is_image_edited"
        internal const val EDITOR_TITLE = "editor_title"
        internal const val FORCE_PORTRAIT = "force_portrait"
        internal const val ACTION_BAR_VISIBLE = "action_bar_visible"
        internal const val FEATURES = "features"

        fun start(activity: Activity, intent: Intent, requestCode: Int) {
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
