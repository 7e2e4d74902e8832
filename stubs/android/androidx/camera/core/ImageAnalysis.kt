// Stand-in for androidx.camera (CameraX 1.0 alpha API): those alphas are not served, the served
// 1.5+ lacks these members, and a camera is a device that Robolectric does not have. A plain
// camera takes its place: it "sees" a uniform grey scene.
// core.ImageAnalysis: a use case for analysing frames; the app binds it with no analyzer.
package androidx.camera.core

class ImageAnalysis private constructor() : UseCase() {
    class Builder {
        fun build(): ImageAnalysis = ImageAnalysis()
    }
}
