/*
 * Plays a single video full screen with ExoPlayer, from the URL passed in the "url" intent extra.
 * The status bar is made black, and the layout runs behind it. The player is built by
 * initializePlayer and freed by releasePlayer. Above API 23 these run in onStart and onStop; at
 * API 23 or below they run in onResume and onPause. Each instance reads bytes through a cache when
 * VideoCache supplies one, and straight from the source otherwise. Its listener shows a progress
 * spinner while data loads, and turns the playback controls on only when loading stops.
 */
package com.app.KFAgency.activities.ICB

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity

import com.app.KFAgency.R
import com.app.KFAgency.util.VideoCache
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util

class ShowVideoActivity : AppCompatActivity(), Player.EventListener {

    /**
     * Assigned in initializePlayer and used by releasePlayer, so both must run in the lifecycle
     * pairs set up below.
     */
    private lateinit var simpleExoPlayer: SimpleExoPlayer
    private var mediaDataSourceFactory: DataSource.Factory? = null
    /**
     * Stays empty when the intent has no extras, or no "url" extra. It is read in
     * initializePlayer, which runs after onCreate because onStart or onResume always follows it.
     */
    var url:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on API 19 and 20 is the status bar made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                true
            )
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // From Lollipop on, both flags are cleared, because the window's status bar colour has no
        // effect while FLAG_TRANSLUCENT_STATUS is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                false
            )
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                false
            )
        }
        setContentView(R.layout.activity_show_video)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.BLACK
        }
        else {
            window.statusBarColor = Color.BLACK
        }

        if (intent.extras != null){
            url = intent.extras!!.getString("url","")
        }

        findViewById<ImageView>(R.id.ic_back).setOnClickListener {
            finish()
        }

    }

    /**
     * Turns bits on with OR and off with AND against their inverse. For example, flags 0b0110 with
     * bits 0b0100 become 0b0010 when off, and stay 0b0110 when on. The attributes are then written
     * back to the window so the change takes effect.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    /**
     * Builds a new player on each call: it gets the cache, wraps the URL in a media source,
     * prepares it, attaches it to the PlayerView, and starts playback as soon as it is ready.
     */
    private fun initializePlayer() {

        val cache = VideoCache.getInstance().saveCache(this)
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(this)
        mediaDataSourceFactory = DefaultDataSourceFactory(
            this,
            Util.getUserAgent(this, "mediaPlayerSample")
        )
        val uri: Uri = Uri.parse(
            url
        )
        val mediaSource: MediaSource = buildMediaSource(uri,cache)
        // Passing false for both reset flags keeps the player's position and state when the source
        // is prepared.
        simpleExoPlayer.prepare(mediaSource, false, false)
        findViewById<PlayerView>(R.id.playerView).setShutterBackgroundColor(Color.TRANSPARENT)
        findViewById<PlayerView>(R.id.playerView).setPlayer(simpleExoPlayer)
        findViewById<PlayerView>(R.id.playerView).requestFocus()
        simpleExoPlayer.setPlayWhenReady(true);

        simpleExoPlayer.addListener(object : Player.EventListener {
            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                Log.d("ShowVideoActivity", "onPlaybackParametersChanged: ")
            }

            override fun onTracksChanged(
                trackGroups: TrackGroupArray,
                trackSelections: TrackSelectionArray
            ) {
                Log.d("ShowVideoActivity", "onTracksChanged: ")
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                Log.d("ShowVideoActivity", "onPlayerError: ")
            }

            // Buffering shows the spinner and ready hides it. Ready uses INVISIBLE, so the spinner
            // keeps its space. Other states leave it as it is.
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when(playbackState){

                    Player.STATE_BUFFERING->{
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    }

                    Player.STATE_READY ->{
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
                    }

                }
            }

            // This callback drives the same spinner as onPlayerStateChanged, so whichever fires
            // last decides what is visible. While loading, the controls are also switched off.
            override fun onLoadingChanged(isLoading: Boolean) {
                Log.d("ShowVideoActivity", "onLoadingChanged: ")
                if (isLoading){
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    findViewById<PlayerView>(R.id.playerView).useController = false
                }
                else{
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<PlayerView>(R.id.playerView).useController = true
                }
            }

            override fun onPositionDiscontinuity(reason: Int) {
                Log.d("ShowVideoActivity", "onPositionDiscontinuity: ")
            }

            override fun onRepeatModeChanged(repeatMode: Int) {
                Log.d("ShowVideoActivity", "onRepeatModeChanged: ")
            }

            override fun onTimelineChanged(
                timeline: Timeline,
                manifest: Any?,
                reason: Int
            ) {
                Log.d("ShowVideoActivity", "onTimelineChanged: ")

            }


        })


    }

    /**
     * Chooses the byte source for a progressive, single-file stream. A non-null cache gives cached
     * reads backed by HTTP, and null gives a plain default data source.
     */
    private fun buildMediaSource(uri: Uri,simpleCache: SimpleCache?): MediaSource {
        val dataSourceFactory: DataSource.Factory

        // The cache factory serves bytes already held in simpleCache and fetches the rest over
        // HTTP, using the app's user agent.
        if (simpleCache != null){
            //Using cached factory
            dataSourceFactory = CacheDataSourceFactory(
                simpleCache,
                DefaultHttpDataSourceFactory(getAppUserAgent(this))
            )
        }
        else{

            // Without a cache, DefaultDataSourceFactory is used; besides network URLs it also
            // handles local and content URIs.
            dataSourceFactory = DefaultDataSourceFactory(
                this,
                Util.getUserAgent(this,getAppUserAgent(this))
            )
        }


        val videoSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(uri)
        return videoSource
    }

    /**
     * Builds a user agent from the app's visible label, found through the package manager's record
     * of this app. If the lookup throws, packageInfo stays null, and the !! on the return line
     * throws a NullPointerException.
     */
    fun getAppUserAgent(context: Context) :String{
        var packageInfo: PackageInfo? = null
        val packageManager = context.packageManager
        try {
            packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return Util.getUserAgent(context, packageInfo!!.applicationInfo.loadLabel(packageManager).toString())
    }


    /**
     * After release the instance can't be reused, so the next onStart or onResume builds a fresh
     * one through initializePlayer.
     */
    private fun releasePlayer() {
        simpleExoPlayer.release()
    }


    /**
     * Above API 23, an activity can still be visible while paused, for example in multi-window
     * mode. So the player lives from onStart to onStop there, and from onResume to onPause on
     * older versions.
     */
    override fun onStart() {
        super.onStart()
        if (Util.SDK_INT > Build.VERSION_CODES.M) initializePlayer()
    }

    override fun onResume() {
        super.onResume()

        if (Util.SDK_INT <= Build.VERSION_CODES.M) initializePlayer()
    }

    override fun onPause() {
        super.onPause()
        // Uses the same API check as onResume, so each player created there is released exactly
        // once.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) releasePlayer();
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > Build.VERSION_CODES.M) releasePlayer()
    }

}
