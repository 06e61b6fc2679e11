// Stand-in for com.kakao.sdk.auth.AuthApiClient (Kakao SDK v2, not served by a Maven registry).
// The token endpoint is not reachable here; the callback gets a ClientError.
package com.kakao.sdk.auth

import com.kakao.sdk.auth.model.OAuthToken
import com.kakao.sdk.common.model.ClientError

class AuthApiClient {

    fun issueAccessToken(
        code: String,
        codeVerifier: String? = null,
        callback: (token: OAuthToken?, error: Throwable?) -> Unit
    ) {
        callback(null, ClientError("Kakao authorization server is not available"))
    }

    companion object {
        @JvmStatic
        val instance: AuthApiClient by lazy { AuthApiClient() }
    }
}
