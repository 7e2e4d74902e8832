// Stand-in for androidx.camera (CameraX 1.0 alpha API): those alphas are not served, the served
// 1.5+ lacks these members, and a camera is a device that Robolectric does not have. A plain
// camera takes its place: it "sees" a uniform grey scene.
// core.ImageCaptureException: why ImageCapture.takePicture failed.
package androidx.camera.core

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) :
    Exception(message, cause)
