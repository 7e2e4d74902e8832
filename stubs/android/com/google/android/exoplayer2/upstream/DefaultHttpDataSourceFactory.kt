// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// upstream.DefaultHttpDataSourceFactory: HTTP data sources sending the given user agent.
package com.google.android.exoplayer2.upstream

class DefaultHttpDataSourceFactory(val userAgent: String) : DataSource.Factory
