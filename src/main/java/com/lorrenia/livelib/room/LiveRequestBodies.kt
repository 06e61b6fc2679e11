package com.lorrenia.livelib.room

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import com.tencent.matrix.trace.core.AppMethodBeat
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class LiveRequestBodies {

    /**
     * 请求参数工厂
     */
    companion object RequestBodyFactory {

        init {
            AppMethodBeat.i(130957)
            AppMethodBeat.o(130957)
        }

        /**
         * 通过文件生成 RequestBody
         *
         * @param file 原始文件
         * @return RequestBody 结果
         */
        fun createImageBody(file: File): RequestBody {
            AppMethodBeat.i(130959)
            // asRequestBody reads the file only when the body is written, so the file must still
            // exist when the request is sent.
            val body = file.asRequestBody("image/*".toMediaTypeOrNull())
            AppMethodBeat.o(130959)
            return body
        }

        /**
         * 通过字符串生成 RequestBody(text/plain)
         *
         * @param text 原始字符串
         * @return RequestBody 结果
         */
        fun createTextBody(text: String): RequestBody {
            AppMethodBeat.i(130954)
            // The media type carries no charset, so OkHttp encodes the text as UTF-8.
            val body = text.toRequestBody("text/plain".toMediaTypeOrNull())
            AppMethodBeat.o(130954)
            return body
        }
    }
}
