/*
 * Computes the CRC-32 of an entire file by streaming it in 4096-byte chunks through an okio
 * buffered source into java.util.zip.CRC32. The source is closed in the finally block even when a
 * read fails, and IOException propagates to the caller.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer

import com.tencent.matrix.trace.core.AppMethodBeat
import java.io.File
import java.io.IOException
import java.util.zip.CRC32
import okio.buffer
import okio.source

object FileCrc32Calculator {

    // 最大读取内存缓冲区大小
    private const val MAX_BUFFER_SIZE = 4096

    /**
     * 计算文件的crc32
     * @param file File 文件
     * @return Long crc32
     */
    @JvmStatic
    @Throws(IOException::class)
    fun computeCrc32(file: File): Long {
        AppMethodBeat.i(84778)
        val buffer = ByteArray(MAX_BUFFER_SIZE)
        val crc32 = CRC32()
        val bufferedSource = file.source().buffer()
        try {
            var nr = bufferedSource.read(buffer)
            // read returns -1 only at end of file, so an empty file skips the loop and yields a
            // CRC of 0.
            while (nr > -1) {
                // 将整块更新crc32
                crc32.update(buffer, 0, nr)
                nr = bufferedSource.read(buffer, 0, MAX_BUFFER_SIZE)
            }
        } finally {
            bufferedSource.close()
        }
        val value = crc32.value
        AppMethodBeat.o(84778)
        return value
    }
}
