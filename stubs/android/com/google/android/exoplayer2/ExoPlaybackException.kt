// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// ExoPlaybackException: the error a player reports to Player.EventListener.onPlayerError.
package com.google.android.exoplayer2

class ExoPlaybackException(message: String, cause: Throwable? = null) : Exception(message, cause)
