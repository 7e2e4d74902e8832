// Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.x): its decoders and renderers need a
// device and do not run under Robolectric, so a plain player takes its place (see SimpleExoPlayer).
// upstream.cache.SimpleCache: a cache folder, trimmed by its evictor when opened. As with the
// real one, only one instance may use a folder until release().
package com.google.android.exoplayer2.upstream.cache

import java.io.File

class SimpleCache(val cacheDir: File, private val evictor: LeastRecentlyUsedCacheEvictor) {
    private var released = false

    init {
        synchronized(lockedDirs) {
            check(lockedDirs.add(cacheDir.absoluteFile)) { "Another SimpleCache instance uses the folder: $cacheDir" }
        }
        cacheDir.mkdirs()
        evictor.trim(cacheDir)
    }

    fun release() {
        if (released) return
        released = true
        synchronized(lockedDirs) { lockedDirs.remove(cacheDir.absoluteFile) }
    }

    private companion object {
        val lockedDirs = HashSet<File>()
    }
}
