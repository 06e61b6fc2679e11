// Stand-in for com.kakao.sdk.auth.AuthCodeClient (Kakao SDK v2, not served by a Maven registry).
// Authorization needs the KakaoTalk app. By default it is not present here: the callback gets a
// ClientError saying so, as the SDK reports when KakaoTalk is not installed. A test may sign an
// account in to KakaoTalk (signInKakaoTalk); KakaoTalk then answers with a one-time code for that
// account, which AuthApiClient exchanges for the account's token.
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
        val account = kakaoTalkAccount
        if (account == null) {
            callback(null, ClientError("KakaoTalk is not installed"))
            return
        }
        val code = codeVerifier()
        synchronized(issuedCodes) { issuedCodes[code] = Grant(account, codeVerifier) }
        callback(code, null)
    }

    /** An issued authorization code: the account it is for and the PKCE verifier it was asked with. */
    internal class Grant(val account: String, val codeVerifier: String?)

    companion object {
        const val DEFAULT_REQUEST_CODE = 10012

        @JvmStatic
        val instance: AuthCodeClient by lazy { AuthCodeClient() }

        /** The account signed in to KakaoTalk on this device; null: KakaoTalk is not installed. */
        @Volatile
        private var kakaoTalkAccount: String? = null

        internal val issuedCodes = HashMap<String, Grant>()

        /** Signs [account] in to KakaoTalk here (null takes KakaoTalk away again). */
        @JvmStatic
        fun signInKakaoTalk(account: String?) {
            kakaoTalkAccount = account
        }

        /** A random PKCE code verifier. */
        @JvmStatic
        fun codeVerifier(): String {
            val bytes = ByteArray(32)
            SecureRandom().nextBytes(bytes)
            return Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.NO_PADDING or Base64.URL_SAFE)
        }
    }
}
