// Stand-in for com.vk.api.sdk.auth.VKAuthCallback (VK Android SDK 2.x, not served by a Maven
// registry).
package com.vk.api.sdk.auth

interface VKAuthCallback {
    fun onLogin(token: VKAccessToken)
    fun onLoginFailed(errorCode: Int)

    companion object {
        const val AUTH_CANCELED = 1
        const val UNKNOWN_ERROR = 0
    }
}
