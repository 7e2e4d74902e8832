// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// PlaybackParameters: playback speed and pitch, as reported to onPlaybackParametersChanged.
package com.google.android.exoplayer2

class PlaybackParameters(val speed: Float, val pitch: Float)
