/*
 * Supplies three shared executors, built once behind a lock: a single background thread for disk
 * work, a three-thread pool for network work and one that runs tasks on the main thread. Callers
 * pick an executor by the kind of work they have.
 */
package com.app.KFAgency.util.database

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppExecutors private constructor(private val mDiskIO: Executor, private val mNetworkIO: Executor, private val mMainThread: Executor) {

    fun diskIO(): Executor {
        return mDiskIO
    }

    fun networkIO(): Executor {
        return mNetworkIO
    }

    fun mainThread(): Executor {
        return mMainThread
    }

    /**
     * Each command is posted to the main looper's queue, so it runs later on the UI thread and not
     * inline.
     */
    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    companion object {
        private val LOCK = Any()
        @Volatile
        private var sInstance: AppExecutors? = null
        fun getInstance(): AppExecutors? {
            if (sInstance == null) {
                synchronized(LOCK) {
                    if (sInstance == null) {
                        // The single-thread disk executor runs its tasks one at a time, in the
                        // order they were submitted.
                        sInstance = AppExecutors(Executors.newSingleThreadExecutor(),
                                Executors.newFixedThreadPool(3), MainThreadExecutor())
                    }
                }
            }
            return sInstance
        }
    }
}
