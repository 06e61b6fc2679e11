// Stand-in for com.vk.api.sdk.auth.VKAccessToken (VK Android SDK 2.x, not served by a Maven
// registry).
package com.vk.api.sdk.auth

class VKAccessToken(
    val userId: Int,
    val accessToken: String,
    val secret: String?,
    val created: Long,
    val email: String?,
    val phone: String?,
    val phoneAccessKey: String?
)
