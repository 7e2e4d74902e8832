// Stand-in for androidx.camera (CameraX 1.0 alpha API): those alphas are not served, the served
// 1.5+ lacks these members, and a camera is a device that Robolectric does not have. A plain
// camera takes its place: it "sees" a uniform grey scene.
// view.PreviewView: a FrameLayout showing the camera's frames once a bound Preview streams to the
// SurfaceProvider it made (grey; black when no frames come). bitmap is the frame on screen, or
// null before the first frame or while the view has no size.
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var streaming = false

    val bitmap: Bitmap?
        get() {
            if (!streaming || width <= 0 || height <= 0) return null
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(SCENE) }
        }

    init {
        setBackgroundColor(Color.BLACK)
    }

    fun createSurfaceProvider(): Preview.SurfaceProvider = object : Preview.SurfaceProvider {
        override fun onStreamingChanged(streaming: Boolean) {
            this@PreviewView.streaming = streaming
            setBackgroundColor(if (streaming) SCENE else Color.BLACK)
        }
    }

    private companion object {
        const val SCENE = Color.GRAY
    }
}
