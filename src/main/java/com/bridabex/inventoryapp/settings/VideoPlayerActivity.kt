/*
 * Plays one video in a loop, using a copy in the public Downloads folder when one exists and
 * otherwise streaming it over HTTP while DownloadManager saves a copy for later runs. onCreate
 * picks the link and derives a file name from it. onStart builds the player only when the network
 * is up or a local copy exists, then chooses the source and restores the saved position. onStop
 * releases the player and keeps its position, so the next onStart resumes from there. Player state
 * events show or hide a progress bar.
 */
package com.bridabex.inventoryapp.settings

import android.app.DownloadManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.URLUtil
import android.widget.ProgressBar
import com.danikula.videocache.CacheListener
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.bridabex.inventoryapp.R
import com.bridabex.inventoryapp.main.BaseFragmentActivity
import com.bridabex.inventoryapp.utilities.UIAlertView
import com.bridabex.inventoryapp.utilities.UserDefaultsHelper
import java.io.File

class VideoPlayerActivity: BaseFragmentActivity(), Player.EventListener, CacheListener {

    /**
     * Built in onStart and released in onStop, so it is a new instance for each visible period.
     */
    private lateinit var simpleExoPlayer : SimpleExoPlayer
    /**
     * Saved by releaseExoPlayer and restored by initializeExoPlayer; it is 0 on the first start.
     */
    private var playbackPosition: Long = 0
    /**
     * Guards onStop, because reading the lateinit player before its first assignment would throw.
     */
    private var exoPlayerInitialized: Boolean = false
    /**
     * Starts as the remote URL, but prepareExoPlayer replaces it with the local file path once a
     * copy is found.
     */
    private var videoLink = ""
    private var retriedFileLoad: Boolean = false
    private var videoName = ""


    /**
     * Created on first use and then shared by every HTTP source this activity builds.
     */
    private val bandwidthMeter: DefaultBandwidthMeter by lazy {
        DefaultBandwidthMeter()
    }

    private val adaptiveTrackSelectionFactory: AdaptiveTrackSelection.Factory by lazy {
        AdaptiveTrackSelection.Factory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        // Falls back to the inactivity URL from UserDefaultsHelper when the intent carries no
        // "videoLink" extra.
        videoLink = intent?.extras?.getString("videoLink") ?: UserDefaultsHelper.getInstance().inactivityURL
        // With no content disposition or MIME type, the name comes from the URL alone. Download
        // and lookup both append ".mp4" to it, so a finished download is found on a later start.
        videoName = URLUtil.guessFileName(videoLink, null, null)
    }

    /**
     * Init ExoPlayer.
     */
    private fun initializeExoPlayer() {
        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(
            DefaultRenderersFactory(this),
            DefaultTrackSelector(adaptiveTrackSelectionFactory),
            DefaultLoadControl()
        )

        // The source must be prepared before the seek and before playback is requested below.
        prepareExoPlayer()

        val playerView = findViewById<PlayerView>(R.id.videoPlayerView)

        playerView.player = simpleExoPlayer
        // Resumes at the position kept by the last releaseExoPlayer call.
        simpleExoPlayer.seekTo(playbackPosition)
        simpleExoPlayer.playWhenReady = true
        simpleExoPlayer.addListener(this)
        // Loops the single video until the activity stops.
        simpleExoPlayer.repeatMode = Player.REPEAT_MODE_ONE
    }

    private fun prepareExoPlayer() {
        // A local copy wins over the network, so no download or stream starts once the file
        // exists.
        val localVideo = checkVideoLocally(videoName)

        localVideo?.let {
            videoLink = it.absolutePath

            Uri.fromFile(it)?.let {      fileUri ->
                val mediaSource: MediaSource = buildMediaSource(fileUri)
                simpleExoPlayer.prepare(mediaSource)
                // Returns early so the download and the HTTP stream below run only when no local
                // file was found.
                return
            }
        }

        // Starts a background copy into Downloads while the same URL is streamed, so a later start
        // can play it offline.
        downloadData(videoLink,videoName)
        Uri.parse(videoLink)?.let {    fileUri ->
            val mediaSource: ExtractorMediaSource = buildExtractorMediaSource(fileUri)
            simpleExoPlayer.prepare(mediaSource)
        }
    }

    private fun buildExtractorMediaSource (uri: Uri): ExtractorMediaSource {
        // Streams over HTTP and reports transfer speeds to the shared bandwidth meter.
        return ExtractorMediaSource.Factory(DefaultHttpDataSourceFactory("userAgent",bandwidthMeter)).createMediaSource(uri)
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory: DataSource.Factory = DefaultDataSourceFactory(this, "userAgent")
        return ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
    }

    private fun checkVideoLocally(videoName:String): File? {
        // This is the same folder DownloadManager writes into in downloadData, so a finished
        // download is found here.
        val videoFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(videoFilePath, "$videoName.mp4")

        return if(file.exists()){
            file
        }else{
            null
        }
    }

    private fun downloadData(uri: String, fileName: String) {
        val downloadUri = Uri.parse(uri)
        val request = DownloadManager.Request(downloadUri)
            request.setTitle("Data Download")
            .setDescription("Downloading video: $title ")
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$fileName.mp4")

        // The download runs in the system service and continues after this activity finishes. The
        // returned id is not kept.
        val manager: DownloadManager? = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
        manager?.enqueue(request)
    }

    /**
     * Release ExoPlayer.
     */
    private fun releaseExoPlayer() {
        // The position is read before release, since a released player can no longer report it.
        playbackPosition = simpleExoPlayer.currentPosition
        simpleExoPlayer.removeListener(this)
        simpleExoPlayer.release()
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onSeekProcessed() {

    }

    /**
     * The bar is shown while buffering and hidden when ready; ENDED and IDLE leave it as it is.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                findViewById<ProgressBar>(R.id.videoProgressBar).visibility = View.VISIBLE
            }
            Player.STATE_ENDED -> {}
            Player.STATE_READY -> {
                findViewById<ProgressBar>(R.id.videoProgressBar).visibility = View.INVISIBLE
            }
            Player.STATE_IDLE -> {
            }
        }
    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onPlayerError(error: ExoPlaybackException) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {

    }

    fun isNetworkAvailable(context: Context?):Boolean {
        val connectivityManager: ConnectivityManager =
            context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, which counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }
    override fun onCacheAvailable(file: File?, url: String?, percentsAvailable: Int) {
        // Puts the cache fill percentage (0 to 100) into the bar's secondary progress.
        findViewById<ProgressBar>(R.id.videoProgressBar).secondaryProgress = percentsAvailable
    }

    override fun onStart() {
        super.onStart()
        // No network and no local copy means alert and close.
        if (isNetworkAvailable(this) || checkVideoLocally(videoName) != null) {
            initializeExoPlayer()
            // Set only after a successful build, so onStop releases only a player that exists.
            exoPlayerInitialized = true
        } else {
            UIAlertView.showAlertWithTitle(this, getString(R.string.no_internet_connection), getString(R.string.the_internet_connection_appears_to_be_offline_))
            // Closes the activity without building a player, so exoPlayerInitialized keeps its
            // current value.
            finish()
        }
    }
    override fun onStop() {
        super.onStop()
        if (exoPlayerInitialized) {
            releaseExoPlayer()
        }
    }

}
