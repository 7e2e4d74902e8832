// Stand-in for com.github.iamutkarshtiwari:Ananas (ImageEditorIntentBuilder): no registry serves
// it. Builds the Intent that opens EditImageActivity on a source image with an output path; the
// chosen features travel as a list extra. build() fails without a source or an output path.
package iamutkarshtiwari.github.io.ananas.editimage

import android.content.Context
import android.content.Intent

class ImageEditorIntentBuilder(
    private val context: Context,
    private val sourcePath: String?,
    private val outputPath: String?
) {
    private val features = ArrayList<String>()
    private var title: String? = null
    private var portrait = false
    private var actionBarVisible = true

    fun withAddText() = feature("add_text")
    fun withPaintFeature() = feature("paint")
    fun withFilterFeature() = feature("filter")
    fun withRotateFeature() = feature("rotate")
    fun withCropFeature() = feature("crop")
    fun withBrightnessFeature() = feature("brightness")
    fun withSaturationFeature() = feature("saturation")
    fun withBeautyFeature() = feature("beauty")
    fun withStickerFeature() = feature("sticker")
    fun withEditorTitle(title: String) = apply { this.title = title }
    fun forcePortrait(isForcePortrait: Boolean) = apply { portrait = isForcePortrait }
    fun setSupportActionBarVisibility(isVisible: Boolean) = apply { actionBarVisible = isVisible }

    private fun feature(name: String) = apply { features.add(name) }

    fun build(): Intent {
        if (sourcePath.isNullOrEmpty()) throw Exception("Source image path required.")
        if (outputPath.isNullOrEmpty()) throw Exception("Output image path required.")
        return Intent(context, EditImageActivity::class.java)
            .putExtra(EditImageActivity.SOURCE_PATH, sourcePath)
            .putExtra(EditImageActivity.OUTPUT_PATH, outputPath)
            .putExtra(EditImageActivity.EDITOR_TITLE, title)
            .putExtra(EditImageActivity.FORCE_PORTRAIT, portrait)
            .putExtra(EditImageActivity.ACTION_BAR_VISIBLE, actionBarVisible)
            .putStringArrayListExtra(EditImageActivity.FEATURES, features)
    }
}
