// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// upstream.cache.LeastRecentlyUsedCacheEvictor: keeps a cache under maxBytes by removing the
// files used longest ago.
package com.google.android.exoplayer2.upstream.cache

import java.io.File

class LeastRecentlyUsedCacheEvictor(val maxBytes: Long) {
    internal fun trim(dir: File) {
        val files = dir.walkTopDown().filter { it.isFile }.sortedBy { it.lastModified() }.toMutableList()
        var total = files.sumOf { it.length() }
        while (total > maxBytes && files.isNotEmpty()) {
            val oldest = files.removeAt(0)
            total -= oldest.length()
            oldest.delete()
        }
    }
}
