// Stand-in for com.kakao.sdk.auth.AuthCodeClient (Kakao SDK v2, not served by a Maven registry).
// Authorization needs the KakaoTalk app, which is not present here: the callback always gets a
// ClientError saying so, as the SDK reports when KakaoTalk is not installed.
package com.kakao.sdk.auth

import android.content.Context
import android.util.Base64
import com.kakao.sdk.common.model.ClientError
import java.security.SecureRandom

class AuthCodeClient {

    fun authorizeWithKakaoTalk(
        context: Context,
        requestCode: Int = DEFAULT_REQUEST_CODE,
        channelPublicIds: List<String>? = null,
        serviceTerms: List<String>? = null,
        codeVerifier: String? = null,
        callback: (code: String?, error: Throwable?) -> Unit
    ) {
        callback(null, ClientError("KakaoTalk is not installed"))
    }

    companion object {
        const val DEFAULT_REQUEST_CODE = 10012

        @JvmStatic
        val instance: AuthCodeClient by lazy { AuthCodeClient() }

        /** A random PKCE code verifier. */
        @JvmStatic
        fun codeVerifier(): String {
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            return Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
        }
    }
}
