package com.mirovik.nuanyin.core.utils

import android.os.Environment
import android.os.StatFs
import java.io.File

/**
 * SDCard(Secure Digital Memory Card 记忆卡) 安全数码卡 <br></br>
 * (internal storage 内部存储) + (external storage 外部存储)(又分为primary external storage和secondary external storage) =>internal+external=total
 */
object SDCardUtils {
    /**
     * 判断SDCard是否可用
     */
    fun isSDCardEnable(): Boolean {
        var isSDCardEnable = false
        try {
            // Any exception is reported as not available.
            isSDCardEnable = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
        } catch (e: Exception) {

        }

        return isSDCardEnable

    }

    /**
     * 获取SD卡路径
     *
     * @return like this /mnt/sdcard/
     */
    fun getSDCardPath(): String {
        return Environment.getExternalStorageDirectory().absolutePath + File.separator
    }

    /**
     * 获取SD卡的可用空间大小（保留四个数据块）
     * @return size=Bytes
     */
    fun getSDCardAllSize(): Long {
        var allSize: Long = 0
        if (isSDCardEnable()) {
            // Free blocks minus four reserved, times the block size. For example, 1000 free blocks
            // of 4096 bytes gives 996 × 4096 = 4,079,616 bytes.
            val stat = StatFs(getSDCardPath())
            // 获取空闲数据块的数量
            allSize = stat.getAvailableBlocks().toLong() - 4//这里需要保留四个空间
            // 获取单个数据块的大小（byte）
            allSize *= stat.getBlockSize().toLong()
        }
        return allSize
    }

    fun getFreeBytes(filePath: String): Long {
        // 如果是sd卡的下的路径，则获取sd卡可用容量
        var filePath = filePath
        // The SD card path ends with a separator, so one is appended before comparing so that
        // the card root given without a trailing separator is also measured on the card.
        filePath = if ((filePath + File.separator).startsWith(getSDCardPath())) getSDCardPath()
        else Environment.getDataDirectory().absolutePath// 如果是内部存储的路径，则获取内存存储的可用容量
        val stat = StatFs(filePath)
        val availableBlocks = stat.getAvailableBlocks().toLong() - 4
        // The Int block size is widened to Long here, so the product does not overflow Int.
        return stat.getBlockSize() * availableBlocks
    }

    fun getRootDirectoryPath(): String {
        return Environment.getRootDirectory().absolutePath
    }
}
