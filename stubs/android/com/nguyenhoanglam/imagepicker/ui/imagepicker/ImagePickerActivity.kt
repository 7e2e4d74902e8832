// Stand-in for com.github.nguyenhoanglam:ImagePicker (the picker screen): no registry serves it.
// Started by ImagePicker.Builder.start(). It asks the system for images (ACTION_GET_CONTENT,
// else ACTION_PICK on MediaStore, with EXTRA_ALLOW_MULTIPLE in multiple mode), keeps at most the
// maximum count (showing the limit message when more were picked), turns each picked uri into an
// Image (MediaStore id, name and bucket where the provider has them; a readable file path: the
// file itself, the MediaStore file, or else a copy in the cache folder) on a worker thread, and
// returns them as ArrayList<Image> under Config.EXTRA_IMAGES. Has no layout; must be declared in
// the app's manifest (a translucent theme suits it).
package com.nguyenhoanglam.imagepicker.ui.imagepicker

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.widget.Toast
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image
import java.io.File

class ImagePickerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }
        if (savedInstanceState != null) return
        val multiple = intent.getBooleanExtra(EXTRA_MULTIPLE, false)
        val getContent = Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*")
            .addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple)
        try {
            startActivityForResult(getContent, PICK)
        } catch (e: ActivityNotFoundException) {
            try {
                startActivityForResult(pick, PICK)
            } catch (e2: ActivityNotFoundException) {
                Toast.makeText(this, "No app to pick images with", Toast.LENGTH_SHORT).show()
                setResult(RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != PICK) return
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val uris = ArrayList<Uri>()
        val clip = data.clipData
        if (clip != null) {
            for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
        } else {
            data.data?.let { uris.add(it) }
        }
        val maxSize = intent.getIntExtra(EXTRA_MAX_SIZE, Int.MAX_VALUE)
        if (uris.size > maxSize) {
            intent.getStringExtra(EXTRA_LIMIT_MESSAGE)?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
            // Picks beyond the maximum are dropped from the end of the list only after the system
            // picker returns; the library's own gallery screen instead refuses the selection past
            // the maximum as the user taps it, showing the limit message then.
            while (uris.size > maxSize) uris.removeAt(uris.size - 1)
        }
        Thread {
            val images = ArrayList<Image>()
            for (uri in uris) {
                try {
                    images.add(toImage(uri))
                } catch (e: Exception) {
                    android.util.Log.w("ImagePicker", "cannot read $uri", e)
                }
            }
            runOnUiThread {
                setResult(RESULT_OK, Intent().putParcelableArrayListExtra(Config.EXTRA_IMAGES, images))
                finish()
            }
        }.start()
    }

    private fun toImage(uri: Uri): Image {
        var id = uri.lastPathSegment?.toLongOrNull() ?: 0L
        var name = uri.lastPathSegment?.substringAfterLast('/') ?: "image"
        var dataPath: String? = null
        var bucketId = 0L
        var bucketName = ""
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            contentResolver.query(uri, null, null, null, null)?.use { c ->
                if (c.moveToFirst()) {
                    fun column(col: String) = c.getColumnIndex(col).takeIf { it >= 0 && !c.isNull(it) }
                    column(MediaStore.MediaColumns._ID)?.let { id = c.getLong(it) }
                    column(OpenableColumns.DISPLAY_NAME)?.let { name = c.getString(it) }
                    @Suppress("DEPRECATION")
                    column(MediaStore.MediaColumns.DATA)?.let { dataPath = c.getString(it) }
                    column(MediaStore.Images.ImageColumns.BUCKET_ID)?.let { bucketId = c.getLong(it) }
                    column(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)?.let { bucketName = c.getString(it) }
                }
            }
        }
        val path = when {
            uri.scheme == ContentResolver.SCHEME_FILE || uri.scheme == null -> uri.path ?: ""
            dataPath != null && File(dataPath!!).canRead() -> dataPath!!
            else -> copyToCache(uri, name)
        }
        if (bucketName.isEmpty()) bucketName = File(path).parentFile?.name ?: ""
        return Image(id, name, uri, path, bucketId, bucketName)
    }

    private fun copyToCache(uri: Uri, name: String): String {
        val dir = File(cacheDir, "image_picker").apply { mkdirs() }
        val target = File(dir, "${System.currentTimeMillis()}_${name.replace('/', '_')}")
        contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
        return target.absolutePath
    }

    internal companion object {
        const val EXTRA_MULTIPLE = "ImagePickerMultiple"
        const val EXTRA_MAX_SIZE = "ImagePickerMaxSize"
        const val EXTRA_LIMIT_MESSAGE = "ImagePickerLimitMessage"
        const val EXTRA_TITLE = "ImagePickerTitle"
        private const val PICK = 1
    }
}
