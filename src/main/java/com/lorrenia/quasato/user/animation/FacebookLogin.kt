/*
 * Starts a Facebook login and sends its outcome to a listener. login registers a
 * FacebookLoginCallback on the shared LoginManager and then asks for the configured read
 * permissions. The host activity must forward its onActivityResult here so the CallbackManager can
 * deliver the result to that callback.
 */
package com.lorrenia.quasato.user.animation

import android.app.Activity
import android.content.Intent

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.model.ThirdPartyModel

import java.util.Arrays

class FacebookLogin {
    /**
     * It is created on first use and kept for the instance, so login and onActivityResult must be
     * called on the same FacebookLogin.
     */
    private val callbackManager by lazy {
        CallbackManager.Factory.create()
    }

    fun login(context: Activity, listener: FacebookLoginListener) {
        LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback(listener))
        // An existing access token is logged out first, so the new login does not carry on a prior
        // session.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut()
        }
        LoginManager.getInstance().logInWithReadPermissions(context, Arrays.asList(*LoginConfig.getLoginPermissions()))
    }

    interface FacebookLoginListener {
        fun onSuccess(model: ThirdPartyModel.FacebookModel)
        fun onCancel()
        fun onError()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
