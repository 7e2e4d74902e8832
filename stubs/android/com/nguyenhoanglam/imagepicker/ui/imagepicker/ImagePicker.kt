// Stand-in for com.github.nguyenhoanglam:ImagePicker (ui.imagepicker.ImagePicker): no registry
// serves it. with(activity) starts a builder; start() opens ImagePickerActivity for the request
// code, which lets the user pick images with the system picker and returns them as
// ArrayList<Image> under Config.EXTRA_IMAGES. The multiple mode, the maximum count with its limit
// message and the folder title are used; the folder/camera/number-indicator options only shape
// the real library's own gallery screen and camera, and are taken and ignored.
package com.nguyenhoanglam.imagepicker.ui.imagepicker

import android.app.Activity
import android.content.Intent
import com.nguyenhoanglam.imagepicker.model.Config
import com.nguyenhoanglam.imagepicker.model.Image

class ImagePicker private constructor() {

    class Builder internal constructor(private val activity: Activity) {
        private var multipleMode = false
        private var maxSize = Int.MAX_VALUE
        private var limitMessage: String? = null
        private var folderTitle: String? = null
        private var requestCode = DEFAULT_REQUEST_CODE

        fun setFolderMode(folderMode: Boolean) = this
        fun setFolderTitle(title: String) = apply { folderTitle = title }
        fun setRootDirectoryName(rootDirectoryName: String) = this
        fun setDirectoryName(directoryName: String) = this
        fun setMultipleMode(multipleMode: Boolean) = apply { this.multipleMode = multipleMode }
        fun setShowNumberIndicator(showNumberIndicator: Boolean) = this
        fun setMaxSize(maxSize: Int) = apply { this.maxSize = maxSize }
        fun setLimitMessage(message: String) = apply { limitMessage = message }
        fun setShowCamera(showCamera: Boolean) = this
        fun setRequestCode(requestCode: Int) = apply { this.requestCode = requestCode }

        fun start() {
            val intent = Intent(activity, ImagePickerActivity::class.java)
                .putExtra(ImagePickerActivity.EXTRA_MULTIPLE, multipleMode)
                .putExtra(ImagePickerActivity.EXTRA_MAX_SIZE, maxSize)
                .putExtra(ImagePickerActivity.EXTRA_LIMIT_MESSAGE, limitMessage)
                .putExtra(ImagePickerActivity.EXTRA_TITLE, folderTitle)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    companion object {
        private const val DEFAULT_REQUEST_CODE = 100

        fun with(activity: Activity): Builder = Builder(activity)

        fun shouldHandleResult(requestCode: Int, resultCode: Int, data: Intent?, expectedRequestCode: Int): Boolean =
            requestCode == expectedRequestCode && resultCode == Activity.RESULT_OK && data != null

        fun getImages(data: Intent?): ArrayList<Image> =
            data?.getParcelableArrayListExtra<Image>(Config.EXTRA_IMAGES) ?: ArrayList()
    }
}
