// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// SimpleExoPlayer: keeps the player's state without decoding anything. prepare() takes the media
// source and goes BUFFERING (loading) then READY; setPlayWhenReady and release() change the state.
// Listeners hear each change from the main looper, so one added right after prepare() hears it too.
package com.google.android.exoplayer2

import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.source.MediaSource
import java.util.concurrent.CopyOnWriteArrayList

class SimpleExoPlayer internal constructor() : Player {
    private val listeners = CopyOnWriteArrayList<Player.EventListener>()
    private val handler = Handler(Looper.getMainLooper())
    private var playWhenReady = false
    private var state = Player.STATE_IDLE
    private var source: MediaSource? = null
    private var released = false

    fun prepare(mediaSource: MediaSource, resetPosition: Boolean, resetState: Boolean) {
        check(!released) { "Player is released" }
        source = mediaSource
        changeState(Player.STATE_BUFFERING)
        notifyAll { it.onLoadingChanged(true) }
        handler.post {
            if (source === mediaSource && !released) {
                notifyAll { it.onLoadingChanged(false) }
                changeState(Player.STATE_READY)
            }
        }
    }

    override fun addListener(listener: Player.EventListener) {
        listeners.addIfAbsent(listener)
    }

    override fun removeListener(listener: Player.EventListener) {
        listeners.remove(listener)
    }

    override fun getPlayWhenReady(): Boolean = playWhenReady

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (this.playWhenReady == playWhenReady) return
        this.playWhenReady = playWhenReady
        val now = state
        notifyAll { it.onPlayerStateChanged(playWhenReady, now) }
    }

    override fun getPlaybackState(): Int = state

    fun release() {
        released = true
        source = null
        state = Player.STATE_IDLE
        handler.removeCallbacksAndMessages(null)
        listeners.clear()
    }

    private fun changeState(newState: Int) {
        if (state == newState) return
        state = newState
        val play = playWhenReady
        notifyAll { it.onPlayerStateChanged(play, newState) }
    }

    private fun notifyAll(event: (Player.EventListener) -> Unit) {
        handler.post { if (!released) listeners.forEach(event) }
    }
}
