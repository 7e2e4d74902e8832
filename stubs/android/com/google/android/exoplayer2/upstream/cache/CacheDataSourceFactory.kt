// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// upstream.cache.CacheDataSourceFactory: data sources that read through a cache from upstream.
package com.google.android.exoplayer2.upstream.cache

import com.google.android.exoplayer2.upstream.DataSource

class CacheDataSourceFactory(val cache: SimpleCache, val upstreamFactory: DataSource.Factory) : DataSource.Factory
