// Stand-in for androidx.camera (CameraX 1.0 alpha API): those alphas are not served, the served
// 1.5+ lacks these members, and a camera is a device that Robolectric does not have. A plain
// camera takes its place: it "sees" a uniform grey scene.
// core.Preview: streams camera frames to its SurfaceProvider (a PreviewView) while bound.
package androidx.camera.core

class Preview private constructor() : UseCase() {

    /** Told when frames start and stop reaching it. */
    interface SurfaceProvider {
        fun onStreamingChanged(streaming: Boolean)
    }

    private var surfaceProvider: SurfaceProvider? = null

    class Builder {
        fun build(): Preview = Preview()
    }

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
        this.surfaceProvider?.onStreamingChanged(false)
        this.surfaceProvider = surfaceProvider
        if (bound) surfaceProvider?.onStreamingChanged(true)
    }

    override fun onBound(isBound: Boolean) {
        super.onBound(isBound)
        surfaceProvider?.onStreamingChanged(isBound)
    }
}
