// Stand-in for androidx.camera (CameraX 1.0 alpha API): those alphas are not served, the served
// 1.5+ lacks these members, and a camera is a device that Robolectric does not have. A plain
// camera takes its place: it "sees" a uniform grey scene.
// core.CameraSelector: which lens to use.
package androidx.camera.core

class CameraSelector private constructor(val lensFacing: Int?) {

    class Builder {
        private var lensFacing: Int? = null

        fun requireLensFacing(lensFacing: Int): Builder = apply { this.lensFacing = lensFacing }

        fun build(): CameraSelector = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_FRONT = 0
        const val LENS_FACING_BACK = 1
    }
}
