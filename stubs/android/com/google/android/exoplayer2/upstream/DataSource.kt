// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// upstream.DataSource: where media bytes come from; Factory is what media sources are given.
package com.google.android.exoplayer2.upstream

interface DataSource {
    interface Factory
}
