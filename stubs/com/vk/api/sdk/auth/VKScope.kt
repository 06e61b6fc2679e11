// Stand-in for com.vk.api.sdk.auth.VKScope (VK Android SDK 2.x, not served by a Maven registry).
package com.vk.api.sdk.auth

enum class VKScope {
    NOTIFY, FRIENDS, PHOTOS, AUDIO, VIDEO, STORIES, PAGES, STATUS, NOTES, MESSAGES, WALL, ADS,
    OFFLINE, DOCS, GROUPS, NOTIFICATIONS, STATS, EMAIL, MARKET
}
