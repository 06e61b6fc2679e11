/*
 * Adapts Facebook's login callback to FacebookLoginListener. A success is reduced to a
 * FacebookModel that holds only the access-token string. Cancel and error are passed on, but the
 * FacebookException itself is dropped.
 */
package com.lorrenia.quasato.user.animation

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.lorrenia.quasato.user.model.ThirdPartyModel

/**
 * fackebook登录回调
 */

class FacebookLoginCallback(private val listener: FacebookLogin.FacebookLoginListener) : FacebookCallback<LoginResult> {

    override fun onSuccess(loginResult: LoginResult) {
        handleLoginResult(loginResult)
    }


    override fun onCancel() {
        listener.onCancel()
    }

    override fun onError(error: FacebookException) {
        listener.onError()
    }

    private fun handleLoginResult(loginResult: LoginResult) {
        val accessToken = loginResult.accessToken
        val facebookToken = accessToken.token
        val facebookModel = ThirdPartyModel.FacebookModel(facebookToken)

        listener.onSuccess(facebookModel)
    }
}
