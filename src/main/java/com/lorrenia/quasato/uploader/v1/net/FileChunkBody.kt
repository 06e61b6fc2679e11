/*
 * Streams one byte range of a file as an OkHttp request body, reading it through a file channel in
 * 4096-byte pieces, so only that range is sent and the whole file is never held in memory.
 */
package com.lorrenia.quasato.uploader.v1.net

import java.io.RandomAccessFile
import java.nio.ByteBuffer
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink

class FileChunkBody(private val filePath: String, private val offset: Long, private val byteCount: Long) : RequestBody() {

    override fun contentLength(): Long = byteCount

    override fun contentType(): MediaType? = "application/offset+octet-stream".toMediaTypeOrNull()

    override fun writeTo(sink: BufferedSink) {
        val raf = RandomAccessFile(filePath, "r")
        try {
            val channel = raf.channel.apply { position(offset) }
            val buf = ByteBuffer.allocate(4096)
            var r = 0
            var c = byteCount
            while (c > 0) {
                r = channel.read(buf)
                // A read that yields nothing before byteCount bytes are written means the file
                // ended early, so the body fails instead of looping.
                if (r <= 0) throw Exception("file read exception")
                val byteArray = buf.array()
                // The last read can run past the range end; for byteCount 5000, the second read is
                // cut from up to 4096 bytes to the 904 still owed.
                if (r > c) r = c.toInt()
                sink.write(byteArray, 0, r)
                buf.clear()
                c -= r
            }
            channel.close()
        } finally {
            raf.close()
        }
    }
}
