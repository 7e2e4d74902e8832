/*
 * Holds a single process-wide ExoPlayer SimpleCache for video, created lazily by saveCache and
 * capped at 15 MB with least-recently-used eviction. getCache returns null until saveCache has
 * run, and clearCache drops the cache so the next saveCache builds a new one.
 */
package com.app.KFAgency.util

import android.content.Context
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache

class VideoCache {
    private var sDownloadCache: SimpleCache? = null

    private val MAX_PREVIEW_CACHE_SIZE_IN_BYTES = (15 * 1024 * 1024).toLong()// 15 MB
    companion object {
        private val instance = VideoCache()

        fun getInstance(): VideoCache {
            return instance
        }
    }

    fun saveCache(context: Context): SimpleCache? {
        if (sDownloadCache == null) {
            sDownloadCache = SimpleCache(
                FilePaths.VIDEO_CACHE_FOLDER.getFile(context, false),
                LeastRecentlyUsedCacheEvictor(MAX_PREVIEW_CACHE_SIZE_IN_BYTES)
            )
        }
        return sDownloadCache
    }

    fun getCache(): SimpleCache? {
        return sDownloadCache
    }

    fun clearCache() {
        // Releasing the cache frees its folder lock, which a new SimpleCache on the same folder
        // needs.
        sDownloadCache?.release()
        sDownloadCache = null
    }

}
