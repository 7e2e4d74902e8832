// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// Timeline: the structure of the media, as reported to onTimelineChanged; the stand-in player
// has none to describe.
package com.google.android.exoplayer2

abstract class Timeline
