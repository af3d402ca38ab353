package com.mirovik.nuanyin.core.manager

import android.content.Context
import android.media.SoundPool

/**
 * 短音效
 */
object SoundEffects {

    private val soundPool: SoundPool = SoundPool.Builder().setMaxStreams(1).build()

    /**
     * 载入 raw 资源后播放一次（loop 为重复次数），以 priority 为优先级
     */
    fun playNormal(context: Context, rawId: Int, priority: Int, loop: Int) {
        soundPool.setOnLoadCompleteListener { pool, sampleId, status ->
            if (status == 0) {
                pool.play(sampleId, 1f, 1f, priority, loop, 1f)
            }
        }
        soundPool.load(context, rawId, priority)
    }
}
