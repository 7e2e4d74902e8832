// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// source.MediaSource: what a player is prepared with.
package com.google.android.exoplayer2.source

interface MediaSource
