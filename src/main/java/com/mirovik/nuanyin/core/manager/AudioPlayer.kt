/*
 * Holds at most one MediaPlayer. Every play method releases the current player, then creates and
 * stores a new one, sets its source and prepares it in the background. The methods differ only in
 * the source and in who starts playback. mute, resetVolume and release act on the stored player
 * and do nothing when there is none.
 */
package com.mirovik.nuanyin.core.manager

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.AudioManager
import android.media.MediaPlayer
import java.io.IOException

/**
 * 全局唯一的播放器：新的播放前先 release 旧的
 */
object AudioPlayer {

    var player: MediaPlayer? = null
        private set

    /**
     * 准备好后立即播放，再通知 onPrepared
     */
    @Throws(IOException::class)
    fun playFilePrepared(path: String?, onPrepared: MediaPlayer.OnPreparedListener?, onCompletion: MediaPlayer.OnCompletionListener?) {
        release()
        val mp = MediaPlayer()
        // The player is stored before setDataSource, so if that call throws, the half-built player
        // is still freed by the next release.
        player = mp
        mp.setDataSource(path)
        mp.setOnPreparedListener { it.start(); onPrepared?.onPrepared(it) }
        mp.setOnCompletionListener(onCompletion)
        mp.prepareAsync()
    }

    /**
     * 用扬声器播放；onPrepared 为 null 时准备好即播放，否则由它开始播放
     */
    @Throws(IOException::class)
    fun playFileWithSpeaker(context: Context, path: String?, onPrepared: MediaPlayer.OnPreparedListener?, onCompletion: MediaPlayer.OnCompletionListener?) {
        release()
        useSpeaker(context)
        val mp = MediaPlayer()
        player = mp
        mp.setDataSource(path)
        // A listener passed by the caller replaces the default start, so it must start playback
        // itself.
        mp.setOnPreparedListener(onPrepared ?: MediaPlayer.OnPreparedListener { it.start() })
        mp.setOnCompletionListener(onCompletion)
        mp.prepareAsync()
    }

    /**
     * 用扬声器播放 assets 中的声音，准备好即播放；先停掉正在播的
     */
    @Throws(IOException::class)
    fun playAssetWithSpeaker(context: Context, fd: AssetFileDescriptor, onCompletion: MediaPlayer.OnCompletionListener?) {
        release()
        useSpeaker(context)
        val mp = MediaPlayer()
        player = mp
        mp.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
        mp.setOnPreparedListener { it.start() }
        mp.setOnCompletionListener(onCompletion)
        mp.prepareAsync()
    }

    fun mute() {
        player?.setVolume(0f, 0f)
    }

    fun resetVolume() {
        player?.setVolume(1f, 1f)
    }

    fun release() {
        player?.release()
        player = null
    }

    private fun useSpeaker(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_NORMAL
        // No method here turns the speaker off again, so it stays on after playback.
        audioManager.isSpeakerphoneOn = true
    }
}
