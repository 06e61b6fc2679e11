/*
 * Starts a VK login with the wall, photos and offline scopes, and initializes the VK SDK with the
 * app instance each time a VkLogin is created. The host activity must forward its onActivityResult
 * so VkLoginCallback can turn the result into listener calls. With a null listener those calls are
 * dropped.
 */
package com.lorrenia.quasato.user.animation

import android.app.Activity
import android.content.Intent

import com.lorrenia.framework.App
import com.lorrenia.quasato.user.model.ThirdPartyModel
import com.vk.api.sdk.VK
import com.vk.api.sdk.auth.VKScope

/**
 * VK登录入口
 */
class VkLogin {
    init {
        VK.initialize(App.INSTANCE)
    }

    fun login(context: Activity) {
        VK.login(context, listOf(VKScope.WALL, VKScope.PHOTOS, VKScope.OFFLINE))
    }

    interface VkLoginListener {
        fun onSuccess(model: ThirdPartyModel.VkModel)
        fun onError(errorCode: Int)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, listener: VkLoginListener?) {
        VK.onActivityResult(requestCode, resultCode, data, VkLoginCallback(listener))
    }
}
