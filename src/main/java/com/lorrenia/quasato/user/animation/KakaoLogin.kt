/*
 * Signs in through KakaoTalk in two steps: an authorization code is requested with a fresh code
 * verifier, then that code is exchanged for an OAuth token using the same verifier. A failure in
 * the first step goes to onError. The token and error from the exchange both go to onSuccess, so
 * callers must check the error there.
 */
package com.lorrenia.quasato.user.animation

import android.app.Activity

import com.kakao.sdk.auth.AuthCodeClient
import com.kakao.sdk.auth.model.OAuthToken

/**
 * kakao授权登录
 */

class KakaoLogin {

    interface KakaoLoginListener {
        fun onSuccess(token: OAuthToken?, error: Throwable?)
        fun onError(error: Throwable?)
    }

    fun login(context: Activity, listener: KakaoLoginListener) {

        val client = AuthCodeClient.instance
        val codeVerifier = AuthCodeClient.codeVerifier()

        client.authorizeWithKakaoTalk(
                context,
                LOGIN_REQ_CODE,
                null,
                null,
                codeVerifier
        ) { authCode, error ->
            if (error != null) {
                listener.onError(error)
            } else {
                com.kakao.sdk.auth.AuthApiClient.instance.issueAccessToken(authCode!!, codeVerifier) { token, err ->
                    listener.onSuccess(token, err)
                }
            }
        }
    }

    companion object {
        private const val LOGIN_REQ_CODE = 10012
    }
}
