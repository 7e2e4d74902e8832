// Stand-in for androidx.camera (CameraX 1.0 alpha API): those alphas are not served, the served
// 1.5+ lacks these members, and a camera is a device that Robolectric does not have. A plain
// camera takes its place: it "sees" a uniform grey scene.
// core.UseCase: what ProcessCameraProvider.bindToLifecycle binds; bound while the camera runs.
package androidx.camera.core

abstract class UseCase {
    internal var bound = false
        private set

    internal open fun onBound(isBound: Boolean) {
        bound = isBound
    }
}
