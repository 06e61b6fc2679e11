/*
 * Turns VK SDK login results into VkLoginListener calls and logs each outcome. On success the
 * token's user ID, access token, secret, creation time, email, phone and phone access key are
 * copied into a VkModel. The listener may be null, and then the results are only logged.
 */
package com.lorrenia.quasato.user.animation

import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.user.model.ThirdPartyModel
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback

class VkLoginCallback(private val listener: VkLogin.VkLoginListener?) : VKAuthCallback {
    override fun onLoginFailed(errorCode: Int) {
        Logger.debugTagged("VkHelper:App", "vk sdk login failed:$errorCode")
        listener?.onError(errorCode)
    }

    override fun onLogin(token: VKAccessToken) {
        val model = ThirdPartyModel.VkModel(token.userId, token.accessToken, token.secret, token.created, token.email, token.phone, token.phoneAccessKey)
        Logger.verboseTagged("VkHelper:App", "vk sdk login success")
        listener?.onSuccess(model)
    }

}
