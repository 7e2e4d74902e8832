// Stand-in for androidx.camera (CameraX 1.0 alpha API): those alphas are not served, the served
// 1.5+ lacks these members, and a camera is a device that Robolectric does not have. A plain
// camera takes its place: it "sees" a uniform grey scene.
// core.ImageCapture: takePicture, while bound, writes a photo of what the camera sees (a grey
// JPEG, 640x480, or 480x640 for a portrait target rotation) to the MediaStore collection given in
// OutputFileOptions, on the calling thread (Robolectric's graphics are meant for the main one),
// then calls onImageSaved with its uri (or onError) through the given executor.
package androidx.camera.core

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.Surface
import java.util.concurrent.Executor

class ImageCapture private constructor(private val targetRotation: Int) : UseCase() {

    class Builder {
        private var targetRotation = Surface.ROTATION_0

        fun setTargetRotation(rotation: Int): Builder = apply { targetRotation = rotation }

        fun build(): ImageCapture = ImageCapture(targetRotation)
    }

    class OutputFileOptions private constructor(
        internal val contentResolver: ContentResolver,
        internal val saveCollection: Uri,
        internal val contentValues: ContentValues
    ) {
        class Builder(
            private val contentResolver: ContentResolver,
            private val saveCollection: Uri,
            private val contentValues: ContentValues
        ) {
            fun build(): OutputFileOptions = OutputFileOptions(contentResolver, saveCollection, contentValues)
        }
    }

    class OutputFileResults(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    fun takePicture(outputFileOptions: OutputFileOptions, executor: Executor, imageSavedCallback: OnImageSavedCallback) {
        if (!bound) {
            executor.execute {
                imageSavedCallback.onError(ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a valid Camera", null))
            }
            return
        }
        try {
            val portrait = targetRotation == Surface.ROTATION_0 || targetRotation == Surface.ROTATION_180
            val photo = Bitmap.createBitmap(if (portrait) 480 else 640, if (portrait) 640 else 480, Bitmap.Config.ARGB_8888)
            photo.eraseColor(Color.GRAY)
            val resolver = outputFileOptions.contentResolver
            val uri = resolver.insert(outputFileOptions.saveCollection, ContentValues(outputFileOptions.contentValues))
                ?: throw IllegalStateException("Failed to insert URI into " + outputFileOptions.saveCollection)
            val stream = resolver.openOutputStream(uri)
                ?: throw IllegalStateException("Failed to open " + uri)
            stream.use { photo.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            executor.execute { imageSavedCallback.onImageSaved(OutputFileResults(uri)) }
        } catch (e: Exception) {
            executor.execute {
                imageSavedCallback.onError(ImageCaptureException(ERROR_FILE_IO, e.message ?: "Failed to write the image", e))
            }
        }
    }

    companion object {
        const val ERROR_UNKNOWN = 0
        const val ERROR_FILE_IO = 1
        const val ERROR_CAMERA_CLOSED = 3
    }
}
