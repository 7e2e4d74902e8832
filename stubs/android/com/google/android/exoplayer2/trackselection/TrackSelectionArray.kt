// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// trackselection.TrackSelectionArray: the tracks chosen, as reported to onTracksChanged.
package com.google.android.exoplayer2.trackselection

class TrackSelectionArray
