/*
 * OkHttp request body that streams the byte range [offset, offset + length) of a file, reporting
 * length as its content length. writeTo opens the file fresh on each call, so the same body can be
 * written more than once. It reads 4096-byte chunks, trims the last chunk to the bytes still owed,
 * fails if the file ends early, and only logs errors raised while closing.
 */
package com.lorrenia.quasato.uploader.v2.smupload.transfer.network

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.Logger
import java.io.RandomAccessFile
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * 按照文件分片大小读取文件中指定区间的RequestBody实现
 * @param sourceFilePath String 数据源文件
 * @param offset Long 偏移量
 * @param length Long 读取长度
 */
class FileRangeRequestBody(
    private val sourceFilePath: String,
    private val offset: Long,
    private val length: Long
) : RequestBody() {

    private val tag = FileRangeRequestBody::class.java.simpleName

    /**
     * writeTo must emit exactly this many bytes, because OkHttp sends this value as the declared
     * size.
     */
    override fun contentLength(): Long = length

    override fun contentType(): MediaType? {
        AppMethodBeat.i(84844)
        val mediaType = "application/offset+octet-stream".toMediaTypeOrNull()
        AppMethodBeat.o(84844)
        return mediaType
    }

    override fun writeTo(sink: BufferedSink) {
        AppMethodBeat.i(84848)
        val randomAccessFile = RandomAccessFile(sourceFilePath, "r")
        var fileChannel: FileChannel? = null
        try {
            fileChannel = randomAccessFile.channel
            fileChannel.position(offset)
            //分次读，每次4K大小
            val byteBuffer = ByteBuffer.allocate(4096)
            var currentLength = 0L
            while (currentLength < length) {
                val readLength = fileChannel.read(byteBuffer)
                // A result of -1 means the file ended before length bytes were sent, for example
                // when offset + length runs past the end, so the write fails instead of sending a
                // short body.
                if (readLength <= 0) {
                    val e = Exception("file read exception")
                    AppMethodBeat.o(84848)
                    throw e
                }
                val array = byteBuffer.array()
                // Example: with length 10000, two full reads bring currentLength to 8192, and a
                // third read of 4096 writes only 1808 bytes. currentLength then becomes 12288 and
                // the loop ends.
                if (readLength > length - currentLength) {
                    sink.write(array, 0, (length - currentLength).toInt())
                } else {
                    sink.write(array, 0, readLength)
                }
                (byteBuffer as Buffer).clear()
                currentLength += readLength
            }
        } finally {
            try {
                fileChannel?.close()
                randomAccessFile.close()
            } catch (e: Exception) {
                Logger.debugTagged(tag, e.message)
            }
            AppMethodBeat.o(84848)
        }
    }
}
