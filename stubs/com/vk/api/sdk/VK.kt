// Stand-in for com.vk.api.sdk.VK (VK Android SDK 2.x, not served by a Maven registry). Sign-in
// opens VK's web authorization page for a result; the returned intent's extras carry the token.
package com.vk.api.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.api.sdk.auth.VKAccessToken
import com.vk.api.sdk.auth.VKAuthCallback
import com.vk.api.sdk.auth.VKScope

object VK {
    private const val RC_VK_AUTH = 282
    private var appId = 0

    @JvmStatic
    fun initialize(context: Context) {
        val id = context.resources.getIdentifier("com_vk_sdk_AppId", "integer", context.packageName)
        appId = if (id != 0) context.resources.getInteger(id) else 0
    }

    @JvmStatic
    fun login(activity: Activity, scopes: Collection<VKScope> = emptySet()) {
        val url = Uri.parse("https://oauth.vk.com/authorize").buildUpon()
            .appendQueryParameter("client_id", appId.toString())
            .appendQueryParameter("scope", scopes.joinToString(",") { it.name.lowercase() })
            .appendQueryParameter("redirect_uri", "https://oauth.vk.com/blank.html")
            .appendQueryParameter("display", "mobile")
            .appendQueryParameter("response_type", "token")
            .build()
        try {
            activity.startActivityForResult(Intent(Intent.ACTION_VIEW, url), RC_VK_AUTH)
        } catch (e: Exception) {
            activity.startActivityForResult(Intent(), RC_VK_AUTH)
        }
    }

    /** Handles the authorization result; false when the request code is not VK's. */
    @JvmStatic
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, callback: VKAuthCallback): Boolean {
        if (requestCode != RC_VK_AUTH) return false
        val token = data?.getStringExtra("access_token")
        if (resultCode != Activity.RESULT_OK || token.isNullOrEmpty()) {
            callback.onLoginFailed(VKAuthCallback.AUTH_CANCELED)
            return true
        }
        callback.onLogin(
            VKAccessToken(
                data.getStringExtra("user_id")?.toIntOrNull() ?: 0,
                token,
                data.getStringExtra("secret"),
                System.currentTimeMillis(),
                data.getStringExtra("email"),
                data.getStringExtra("phone"),
                data.getStringExtra("phone_access_key")
            )
        )
        return true
    }
}
