/*
 * Helpers for file size, MD5 hex digests of strings or file ranges, and checking whether the
 * current process is the one named with the :uploader suffix. The MD5 helpers return null instead
 * of throwing for most failures.
 */
package com.lorrenia.quasato.uploader.v1.util

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.channels.FileChannel
import java.security.MessageDigest

/**
 *  get file size, -1 if the path is not an existing file
 */
fun getFileSize(path: String) = File(path).let {
    // A directory and a missing path both give -1, so 0 means an existing empty file.
    if (!it.exists() || !it.isFile) -1L else it.length()
}

/**
 *  get md5 string hash
 */
fun md5String(text: String): String? {
    return try {
        // Each byte is formatted as two lowercase hex digits, negative bytes included (-1 gives
        // ff), so the result is 32 characters.
        val md5 = MessageDigest.getInstance("MD5")
        md5.update(text.toByteArray())
        // toHexString
        md5.digest().joinToString("") { "%1$02x".format(it) }
    } catch (ex: Exception) {
        ex.printStackTrace()
        return null
    }
}

/**
 *  get file md5
 */
@Throws(FileNotFoundException::class)
fun fileMd5(file: File): String? {
    return fileMd5Range(file, 0, file.length())
}

/**
 *  get file section range md5
 */
@Throws(FileNotFoundException::class)
fun fileMd5Range(file: File, position: Long, size: Long): String? {
    // The stream is opened before the try, so a missing file throws FileNotFoundException instead
    // of returning null.
    val stream = FileInputStream(file)
    return try {
        val mapFile = stream.channel.map(FileChannel.MapMode.READ_ONLY, position, size)
        val md5 = MessageDigest.getInstance("MD5")
        md5.update(mapFile)
        // toHexString
        md5.digest().joinToString("") { "%1$02x".format(it) }
    } catch (ex: Exception) {
        ex.printStackTrace()
        null
    } finally {
        try {
            stream.close()
        } catch (ex: IOException) {
            ex.printStackTrace()
        }

    }

}

/**
 *  get process name
 */
fun getProcessName(context: Context, pid: Int): String? {
    val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // A null process list and a pid with no match both give null.
    for (process in am.runningAppProcesses ?: return null)
        if (process.pid == pid)
            return process.processName
    return null
}

/**
 *  check is uploader process
 */
fun isUploaderProcess(context: Context): Boolean {
    // For package com.app, this matches only a process named com.app:uploader.
    return "${context.packageName}:uploader" == getProcessName(context, Process.myPid())
}
