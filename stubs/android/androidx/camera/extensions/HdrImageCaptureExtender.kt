// Stand-in for androidx.camera (CameraX 1.0 alpha API): those alphas are not served, the served
// 1.5+ lacks these members, and a camera is a device that Robolectric does not have. A plain
// camera takes its place: it "sees" a uniform grey scene.
// extensions.HdrImageCaptureExtender: the HDR vendor extension; the stand-in camera has none, so
// it is never available and enabling it changes nothing.
package androidx.camera.extensions

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture

class HdrImageCaptureExtender private constructor() {

    fun isExtensionAvailable(cameraSelector: CameraSelector): Boolean = false

    fun enableExtension(cameraSelector: CameraSelector) {
    }

    companion object {
        fun create(builder: ImageCapture.Builder): HdrImageCaptureExtender = HdrImageCaptureExtender()
    }
}
