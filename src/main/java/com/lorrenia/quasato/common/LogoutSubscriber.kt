/*
 * On each logout event, sends a logout request and then clears local state that belongs to the
 * signed-out user. This covers playback, the gift backpack, the cached profile, third-party,
 * session, media and album data, and the disk cache. It then posts an ad placeholder event.
 * Navigation to the home deep link comes last, after all clearing.
 */
package com.lorrenia.quasato.common

import com.lorrenia.framework.App
import com.lorrenia.framework.cache.DiskCache
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.quasato.connect.manager.ThirdPartyConnectManager
import com.lorrenia.quasato.general.album.base.AlbumUploadManager
import com.lorrenia.quasato.nativead.model.AdPlaceholder
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.user.model.DeviceRequest
import com.lorrenia.quasato.user.model.LogoutEvent

internal object LogoutSubscriber : io.reactivex.functions.Consumer<LogoutEvent> {

    override fun accept(t: LogoutEvent) {
        handleLogout(t)
    }

    fun handleLogout(it: LogoutEvent) {
        // The user may be null; userId then becomes null and the profile cache key reads
        // "meprofile:null".
        val userModel = it.user
        val userId = userModel?.userID
        // token holds the user id, templateId the access token and pushToken the OAuth token
        // secret, passed to logout in that order.
        val token = userId
        val templateId = it.accessToken
        val pushToken = it.oauthTokenSecret
        val deviceId = DeviceUtils.getDeviceUuid()
        val deviceRequest = DeviceRequest(deviceId, AppPreferences.miPushToken, it.logoutAll)

        // The cleanup below does not wait for or depend on this request's result.
        httpClient.api().logout(templateId, pushToken, token, deviceRequest)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeQuietly()

        PlayerController.get().stop()
        GiftBackpackState.reset()


        CacheManager.getInstance().remove("meprofile:${userId}")

        ThirdPartyConnectManager.getInstance().clearThirdPartyData()
        //当前用户登出后，清除只属于该用户的数据
        SMAppDataUtils.get().clearSessionKeys()
        val appDataUtils = SMAppDataUtils.get()
        appDataUtils.mediaBean = null
        AlbumUploadManager.getInstance().clearPhotos()
        // Reopens the disk cache under the literal name anonymousId, not under any user id.
        DiskCache.getInstance().init(App.INSTANCE, "anonymousId")

        RxEventBus.getInstance().post(AdPlaceholder())
        if (PlayerController.get().isPlaying()) {
            PlayerController.get().stop()
        }
        LinkRouter.openUrl(App.INSTANCE, DeepLinkUtils.getHomeUrl())
    }

}
