/*
 * Wraps one MediaPlayer for the view's whole life. play() resets it to a new source and prepares
 * it in the background, the prepared listener starts it only while isPlaying is still set, and
 * completion clears isPlaying. The surface is handed to the player when it is created and taken
 * back when it is destroyed.
 */
package com.example.administrator.zahbzayxy.player.widget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView

/**
 * Plays one video at a time through Android's MediaPlayer, on its own surface.
 */
class CCPlayerView(context: Context, attrs: AttributeSet? = null) : SurfaceView(context, attrs), SurfaceHolder.Callback {
    private val mediaPlayer = MediaPlayer()
    var videoPath: String? = null
        private set
    var isPlaying = false
        private set

    init {
        holder.addCallback(this)
        mediaPlayer.setOnPreparedListener { if (isPlaying) it.start() }
        mediaPlayer.setOnCompletionListener { isPlaying = false }
    }

    /** Starts the file or URL as soon as it is prepared. */
    fun play(path: String) {
        videoPath = path
        // Set before preparing so that the prepared listener starts playback.
        isPlaying = true
        try {
            // reset returns the player to its idle state, the only state in which setDataSource is
            // allowed.
            mediaPlayer.reset()
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
            isPlaying = false
        }
    }

    /** Pauses a playing video, else goes on with it. */
    fun playOrPause() {
        if (videoPath == null) return
        isPlaying = !isPlaying
        try {
            if (isPlaying) mediaPlayer.start() else mediaPlayer.pause()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun release() {
        isPlaying = false
        // After release the player cannot be used again, so the view must not play afterwards.
        mediaPlayer.release()
    }

    override fun surfaceCreated(holder: SurfaceHolder) = mediaPlayer.setDisplay(holder)

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) = mediaPlayer.setDisplay(null)
}
