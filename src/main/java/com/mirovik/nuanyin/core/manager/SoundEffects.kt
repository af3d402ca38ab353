/*
 * Plays short raw sounds through a SoundPool with one stream. Each loaded sample id is cached by
 * resource id, so only the first play of a sound waits for a load.
 */
package com.mirovik.nuanyin.core.manager

import android.content.Context
import android.media.SoundPool

/**
 * 短音效
 */
object SoundEffects {

    private val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(1).build()

    private val loadedSamples = HashMap<Int, Int>()

    /**
     * 载入 raw 资源后播放一次（loop 为重复次数），以 priority 为优先级
     */
    fun playNormal(context: Context, rawId: Int, priority: Int, loop: Int) {
        val cached = loadedSamples[rawId]
        if (cached != null) {
            soundPool.play(cached, 1f, 1f, priority, loop, 1f)
            return
        }
        // The pool keeps one listener, so the priority and loop of the latest uncached call apply
        // to each load. A failed load is dropped from the cache so that a later call can retry it.
        soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
            if (status == 0) {
                pool.play(sampleId, 1f, 1f, priority, loop, 1f)
            } else {
                loadedSamples.values.remove(sampleId)
                pool.unload(sampleId)
            }
        }
        loadedSamples[rawId] = soundPool.load(context, rawId, priority)
    }
}
