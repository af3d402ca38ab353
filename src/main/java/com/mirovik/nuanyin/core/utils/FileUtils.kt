/*
 * Provides java.io helpers for checking, creating, deleting, copying and moving files and folders,
 * and for reporting sizes as readable text. Most methods catch exceptions and only print or log
 * them, so a failure shows up only as a missing result on disk or a zero size. The move methods
 * copy first and delete the source only after the copy has been checked. Size reporting walks the
 * tree through getFileSize and getFileSizes, and FormetFileSize then picks the unit.
 */
package com.mirovik.nuanyin.core.utils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.text.DecimalFormat

object FileUtils {
    /**
     * The object itself, for callers that reach it as FileUtils.instance.
     */
    @JvmField
    val instance = this

    /**
     * Prefix for the messages that getFileSize passes to LogUtils.
     */
    private val TAG = javaClass.simpleName

    /**
     * 编码
     */
    private const val ZIP_ENCODING = "UTF-8"

    /**
     * 文件或文件夹是否存在
     *
     * @param filePath
     * 文件路径
     * @return true or false
     */
    fun isExist(filePath: String): Boolean {
        var ret = true
        // Any exception from building the File or calling exists() is reported as false instead of
        // being thrown.
        try {
            val tmpFile = File(filePath)
            ret = tmpFile.exists()
        } catch (e: Exception) {
            e.printStackTrace()
            ret = false
        }
        return ret
    }

    /**
     * 获取唯一文件
     *
     * @param folderPath
     * @param fileName
     */
    fun clearFile(folderPath: String, fileName: String): File {
        var i = 0
        var file = File(folderPath + "/" + fileName)
        // fileName must contain a '.', because substring(0, -1) throws when indexOf finds none.
        // The split happens at the first dot, so "a.tar.gz" gives "a" and ".tar.gz".
        val fileName1 = fileName.substring(0, fileName.indexOf("."))
        val fileName2 = fileName.substring(fileName.indexOf("."),
                fileName.length)
        // The counter goes between the base name and the extension until a free name is found. For
        // example, if "a.txt" and "a1.txt" both exist, the result is "a2.txt". The file is only
        // named here and is not created.
        while (file.exists()) {
            i++
            val nameString = fileName1 + i
            file = File(folderPath + "/" + nameString + fileName2)
        }
        return file
    }

    /**
     * 创建目录
     *
     * @param folderPath
     */
    fun createDir(folderPath: String): File? {
        var folder: File? = null
        try {
            folder = File(folderPath)
            // mkdirs also creates missing parents. Its result is ignored, so the returned File may
            // still not exist.
            if (!folder.exists() && !folder.isDirectory) {
                folder.mkdirs()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return folder
    }

    /**
     * 创建文件
     *
     * @param filePath
     */
    fun createFile(filePath: String): File {
        val file = File(filePath)
        try {
            // createNewFile leaves an existing file untouched. If it fails, for example because
            // the parent folder is missing, the error is printed and the File is still returned.
            file.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return file
    }

    /*
	 * 向文件中写入内容
	 */
    fun createFile(filePath: String, fileContent: String) {
        try {
            val f = File(filePath)
            if (f.exists() == false) {
                f.createNewFile()
            }
            // FileWriter replaces any earlier contents, and println adds a line separator after
            // the text.
            val fw = FileWriter(f)
            val printWriter = PrintWriter(fw)
            printWriter.println(fileContent)
            fw.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除文件
     *
     * @param filePath
     */
    fun delFile(filePath: String) {
        try {
            val file = File(filePath)
            // delete() returns false for a folder that is not empty, and that result is ignored
            // here.
            file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除文件及目录
     *
     * @param folderPath
     */
    fun delFolder(folderPath: String) {
        // Order matters. First every file in the tree is removed, which leaves only empty folders.
        // Then each subfolder is removed from the bottom up, and last the folder itself, because
        // File.delete fails on a folder that still has content.
        delFolderByALLFile(folderPath)
        File(folderPath).listFiles()?.filter { it.isDirectory }?.forEach { delFolder(it.path) }
        delFile(folderPath)
    }

    /**
     * 删除目录所有内容
     *
     * @param folderPath
     */
    fun delFolderByALLFile(folderPath: String) {
        var temp: File? = null
        val dirFile = File(folderPath)
        // A missing path or a plain file is ignored, so this only ever empties folders.
        if (!dirFile.exists() || !dirFile.isDirectory) {
            return
        }
        val list = dirFile.list()
        for (i in list.indices) {
            // Adds a separator only when the path lacks one, so names are never joined with a
            // doubled separator.
            temp = if (folderPath.endsWith(File.separator)) {
                File(folderPath + list[i])
            } else {
                File(folderPath + File.separator + list[i])
            }
            // Files are deleted and folders are searched in turn but kept, so the folder structure
            // stays in place.
            if (temp!!.isFile) {
                temp!!.delete()
            }
            if (temp!!.isDirectory) {
                delFolderByALLFile(folderPath + "/" + list[i])
            }
        }
    }

    /**
     * 复制文件
     *
     * @param oldPath 源文件全路径
     * @param newPath 新文件全路径
     */
    fun copyFile(oldPath: String, newPath: String) {
        var byteSum = 0
        var byteRead = 0
        var inputStream: InputStream? = null
        var fileOutputStream: FileOutputStream? = null
        try {
            val oldFile = File(oldPath)
            // A missing source is skipped quietly. Otherwise FileOutputStream creates newPath or
            // cuts it to empty before the copy.
            if (oldFile.exists()) {
                inputStream = FileInputStream(oldPath)
                fileOutputStream = FileOutputStream(newPath)
                val buffer = ByteArray(1024)
                // Copies in 1 KB blocks until read returns -1. byteSum adds up the bytes copied
                // but is never returned.
                byteRead = inputStream!!.read(buffer)
                while (byteRead != -1) {
                    byteSum += byteRead // 字节数 文件大小
                    fileOutputStream.write(buffer, 0, byteRead)
                    byteRead = inputStream.read(buffer)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Each stream is closed in its own try, so a failure while closing the input still
            // lets the output be closed.
            try {
                if (inputStream != null) {
                    inputStream!!.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                if (fileOutputStream != null) {
                    fileOutputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * 复制文件到目录
     *
     * @param oldPath
     * @param folderPath
     * @param newFileName
     */
    fun copyFile(oldPath: String, folderPath: String,
                 newFileName: String?) {
        createDir(folderPath)
        // Backslashes become '/', so Windows-style paths split the same way as others.
        val sourcePath = oldPath.replace('\\', '/')
        val destFolder = folderPath.replace('\\', '/')
        val tempDestStr: String
        // A null or empty name keeps the source file's name. The substring starts at the last '/',
        // so it keeps the slash: "c:/a/b.txt" into "d:/x" gives "d:/x/b.txt".
        if (newFileName == null || "" == newFileName) {
            val fileSeparatorIndex = sourcePath.lastIndexOf("/")
            tempDestStr = sourcePath.substring(fileSeparatorIndex)
        } else {
            tempDestStr = "/" + newFileName
        }
        val destFilePath = destFolder + tempDestStr
        copyFile(sourcePath, destFilePath)
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath String 原文件路径 如：c:/fqf
     * @param newPath String 复制后路径 如：f:/fqf/fff
     */
    fun copyFolder(oldPath: String, newPath: String) {
        var input: FileInputStream? = null
        var output: FileOutputStream? = null
        try {
            // Creates the target folder and any missing parents before copying into it.
            File(newPath).mkdirs()

            // 如果文件夹不存在 则建立新文件夹
            var temp: File? = null
            val file = File(oldPath)
            // list() returns null when oldPath is not a readable folder. Using it then throws, the
            // catch below handles it, and nothing is copied.
            val fileList = file.list()
            for (i in fileList.indices) {
                temp = if (oldPath.endsWith(File.separator)) {
                    File(oldPath + fileList[i])
                } else {
                    File(oldPath + File.separator + fileList[i])
                }
                // Each file is copied in 5 KB blocks and its streams are closed right away. The
                // finally block only covers the last pair, and closing a stream twice does no
                // harm.
                if (temp!!.isFile()) {
                    input = FileInputStream(temp)
                    output = FileOutputStream(newPath + "/" + temp!!.getName().toString())
                    val b = ByteArray(1024 * 5)
                    var len = input.read(b)
                    while (len != -1) {
                        output.write(b, 0, len)
                        len = input.read(b)
                    }
                    output.flush()
                    output.close()
                    input.close()
                }
                // Subfolders are copied by recursing with matching source and target paths.
                if (temp!!.isDirectory) {// 如果是子文件夹
                    copyFolder(oldPath + "/" + fileList[i], newPath + "/"
                            + fileList[i])
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            try {
                input?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

    }

    /**
     * 移动文件到指定目录
     *
     * @param oldPath String 如：c:/fqf.txt
     * @param folderPath String 目标目录
     */
    fun moveFile(oldPath: String, folderPath: String) {
        createDir(folderPath)
        val oldPath1 = oldPath.replace('\\', '/')
        val newPath1 = folderPath.replace('\\', '/')
        // name keeps its leading '/', so appending it to the target folder gives a full path.
        val nameSeparatorIndex = oldPath1.lastIndexOf("/")
        val name = oldPath1.substring(nameSeparatorIndex)
        val destFileName = StringBuilder(newPath1).append(name).toString()
        copyFile(oldPath1, destFileName)
        val destFile = File(destFileName)
        // The source is deleted only when the copy is a file of the same length, so a failed copy
        // leaves the original in place.
        if (destFile.isFile && destFile.length() == File(oldPath1).length()) {
            delFile(oldPath1)
        }
    }

    // 移动目录

    fun moveFolder(oldPath: String, newPath: String) {
        copyFolder(oldPath, newPath) // 复制
        // The source tree is deleted only after isCopied confirms the copy.
        if (isCopied(File(oldPath), File(newPath))) {
            delFolder(oldPath) // 删除
        }
    }

    /**
     * Every entry in oldDir must have a counterpart with the same name in newDir. Folders are
     * checked by recursion, and files must exist there with the same length. A path that cannot be
     * listed gives false. An empty folder counts as copied, because all() on no entries is true.
     */
    private fun isCopied(oldDir: File, newDir: File): Boolean =
        oldDir.listFiles()?.all {
            val target = File(newDir, it.name)
            if (it.isDirectory) isCopied(it, target) else target.isFile && target.length() == it.length()
        } ?: false

    /**
     * 压缩文件
     *
     * @param zipFilePath
     * 压缩包文件路径
     * @param folderPath
     * 待压缩文件（文件夹）路径
     */
    fun zip(zipFilePath: String, folderPath: String) {
        // Turns the path into a File and hands it to the File overload.
        zip(zipFilePath, File(folderPath))
    }

    fun zip(zipFilePath: String, inputFolder: File) {
        // 暂未实现
    }

    /**
     * 解压缩
     *
     * @param zipFilepath
     * 压缩包文件路径
     * @param destDir
     * 目标文件路径
     */
    fun unzip(zipFilepath: String, destDir: String) {
        // 暂未实现
    }

    /**
     * 解压缩
     *
     * @param zipFilepath
     * 文件
     * @param dirFile
     * 文件夹
     */
    fun unzip(zipFilepath: String, dirFile: File) {
        // 暂未实现
    }

    /**
     * 返回文件的大小
     */
    fun calculateSize(filePath: String): String {
        // Turns the byte total into readable text. For example, a 1536-byte file gives "1.50KB".
        val file = File(filePath)
        val fileS = getFileSize(file)
        return FormetFileSize(fileS)
    }

    /**
     * 计算文件夹大小
     */
    fun calculateSize(filePath: ArrayList<String>): String {
        // The sizes of all paths are added together, and a missing path adds 0.
        var fileS: Long = 0
        for (path in filePath) {
            fileS += getFileSize(File(path))
        }
        return FormetFileSize(fileS)
    }

    /**
     * 递归获取文件夹大小
     */
    private fun getFileSize(file: File): Long {
        var size: Long = 0
        try {
            if (file.isDirectory()) {
                size += getFileSizes(file)
            } else if (file.exists()) {
                // The size comes from the stream's available() count, and use closes the stream
                // afterwards.
                size = FileInputStream(file).use { fis -> fis.available().toLong() }
            } else {
                LogUtils.e("$TAG 文件不存在")
            }
        } catch (e: Exception) {
            // Any error is logged and this path counts as 0.
            LogUtils.e("$TAG 获取文件大小异常")
        }

        return size
    }

    /**
     * 获取文件夹大小
     */
    private fun getFileSizes(file: File): Long {
        var dirSize: Long = 0
        val files = file.listFiles()
        // Subfolders are added by recursion, and files are measured through getFileSize.
        for (child in files) {
            dirSize += if (child.isDirectory()) {
                getFileSizes(child)
            } else {
                getFileSize(child)
            }
        }
        return dirSize
    }

    /**
     * 字节格式转化
     */
    private fun FormetFileSize(fileSize: Long): String {
        // Uses binary steps: below 1024 the unit is B, below 1024² KB, below 1024³ MB, and above
        // that GB. "#.00" always shows two decimals, so 512 gives "512.00B" and 1048576 gives
        // "1.00MB".
        val df = DecimalFormat("#.00")
        val fileSizeString: String
        // Zero gets its own case because "#.00" would format it as ".00".
        if (fileSize == 0L) {
            fileSizeString = "0B"
        } else if (fileSize < 1024) {
            fileSizeString = df.format(fileSize.toDouble()) + "B"
        } else if (fileSize < 1048576) {
            fileSizeString = df.format(fileSize.toDouble() / 1024) + "KB"
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format(fileSize.toDouble() / 1048576) + "MB"
        } else {
            fileSizeString = df.format(fileSize.toDouble() / 1073741824) + "GB"
        }
        return fileSizeString
    }

}
