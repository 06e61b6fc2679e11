// Stand-in for com.kakao.sdk.auth.AuthApiClient (Kakao SDK v2, not served by a Maven registry).
// The token exchange takes a code that AuthCodeClient issued, once, with the same PKCE verifier,
// and answers with a token of the code's account; any other code gets a ClientError.
package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError
import java.util.Date

class AuthApiClient {

    fun issueAccessToken(
        code: String,
        codeVerifier: String? = null,
        callback: (token: OAuthToken?, error: Throwable?) -> Unit
    ) {
        val grant = synchronized(AuthCodeClient.issuedCodes) { AuthCodeClient.issuedCodes.remove(code) }
        if (grant == null || grant.codeVerifier != codeVerifier) {
            callback(null, ClientError("invalid_grant: authorization code not found"))
            return
        }
        val now = System.currentTimeMillis()
        callback(OAuthToken("kakao-" + grant.account, Date(now + 12 * 3600_000L), AuthCodeClient.codeVerifier(),
            Date(now + 60 * 24 * 3600_000L)), null)
    }

    companion object {
        @JvmStatic
        val instance: AuthApiClient by lazy { AuthApiClient() }
    }
}
