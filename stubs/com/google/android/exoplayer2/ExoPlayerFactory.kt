// Stand-in for ExoPlayer 2.8 ExoPlayerFactory over the served ExoPlayer 2.14: builds a SimpleExoPlayer from a renderers factory, track selector and load control.
package com.google.android.exoplayer2

import android.content.Context
import com.google.android.exoplayer2.trackselection.TrackSelector

object ExoPlayerFactory {
    @JvmStatic
    fun newSimpleInstance(renderersFactory: DefaultRenderersFactory, trackSelector: TrackSelector, loadControl: LoadControl): SimpleExoPlayer {
        val context = DefaultRenderersFactory::class.java.getDeclaredField("context").apply { isAccessible = true }.get(renderersFactory) as Context
        return SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build()
    }
}
