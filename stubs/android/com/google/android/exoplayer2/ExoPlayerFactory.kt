// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// ExoPlayerFactory: makes the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2

import android.content.Context

object ExoPlayerFactory {
    fun newSimpleInstance(context: Context): SimpleExoPlayer = SimpleExoPlayer()
}
