// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// source.TrackGroupArray: the media's tracks, as reported to onTracksChanged.
package com.google.android.exoplayer2.source

class TrackGroupArray
