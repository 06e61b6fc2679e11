package com.lorrenia.quasato.uploader.v1.net

import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response

/**
 *  retry failed requests automatically unless status code >= 700
 */
class RetryInterceptor(private val maxRetries: Int,
                       private val delayMillis: Long
) : Interceptor {

    override fun intercept(chain: Chain): Response {
        // counted per request, the interceptor is shared by all calls of the client
        var retryCount = 0

        val request = chain.request()
        var response: Response? = null
        while (true) {
            try {
                response = chain.proceed(request)

                if (response.isSuccessful) return response

                if (response.code >= 700) return response

                retryCount++
                if (retryCount > maxRetries) return response
                response.close()

                // try again
                Thread.sleep(delayMillis * retryCount)
            } catch (t: Exception) {
                retryCount++
                if (retryCount > maxRetries) throw t

                // try again
                Thread.sleep(delayMillis * retryCount)
            }

            if (response?.isSuccessful == true) break
        }
        return response!!
    }
}
