// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// ui.PlayerView: a FrameLayout with a shutter (the colour shown where video would be) and, while
// useController is on and a player is set, a play/pause button that flips the player's
// playWhenReady.
package com.google.android.exoplayer2.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import com.google.android.exoplayer2.Player

class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shutter = View(context).apply { setBackgroundColor(Color.BLACK) }
    private val playPause = ImageButton(context)
    private var player: Player? = null
    private val listener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) = updateControls()
    }

    var useController: Boolean = true
        set(value) {
            field = value
            updateControls()
        }

    init {
        addView(shutter, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(playPause, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        playPause.setOnClickListener { player?.let { it.setPlayWhenReady(!it.getPlayWhenReady()) } }
        updateControls()
    }

    fun setPlayer(player: Player?) {
        this.player?.removeListener(listener)
        this.player = player
        player?.addListener(listener)
        updateControls()
    }

    fun setShutterBackgroundColor(color: Int) {
        shutter.setBackgroundColor(color)
    }

    private fun updateControls() {
        val p = player
        playPause.visibility = if (useController && p != null) VISIBLE else GONE
        playPause.setImageResource(
            if (p != null && p.getPlayWhenReady()) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
        playPause.contentDescription = if (p != null && p.getPlayWhenReady()) "Pause" else "Play"
    }
}
