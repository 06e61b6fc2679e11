/*
 * Builds, filters and orders the share channels offered to the user, and runs a share through a
 * chosen channel. Channel builders read stored per-channel counts from appData, add a model for
 * each missing channel, sort, save and map them to ShareItemModel entries with toShareItems, which
 * skips channels whose conditions fail. Filter methods then narrow that list for a screen.
 * shareToChannel tags the link, may shorten it, and hands it to a per-channel ShortLinkCallback
 * that shares and calls recordShare. The rest wraps server requests for share content, friends and
 * share reports.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import androidx.core.util.Pair
import com.horadrim.android.sargam.R
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.bean.RequestBean.RecordingInviteBean
import com.lorrenia.quasato.bean.WebActivityBean
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.share.model.FriendModel
import com.lorrenia.quasato.share.model.ShareCountModel
import com.lorrenia.quasato.share.model.ShareDataModel
import com.lorrenia.quasato.share.model.ShareInfoModel
import com.lorrenia.quasato.share.model.ShareLongLink
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareRecordingResultModel
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.model.TweetShareInfoModel
import com.lorrenia.quasato.share.picture.PictureShareInfoModel
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.share.ui.ShareRecordShareHolder
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.tencent.matrix.trace.core.AppMethodBeat
import io.reactivex.Observable
import java.util.ArrayList
import java.util.Collections

/**
 * All members sit in the companion object, so they are called on the class itself and no instance
 * holds state.
 */
class ShareHelper2 {

    companion object {

        /**
         * Receives the link a channel should share. It is tagged with the channel, and shortened
         * when the shortening request succeeds.
         */
        interface ShortLinkCallback {
            fun onResult(url: String)
        }

        /**
         * Lists every channel, including video, in-app, friend, copy-link and more. Each channel
         * reuses its stored count model if one exists. Otherwise it gets a new one starting at 0,
         * while in-app, friend, copy-link and more start at -1 to -4 instead; recordShare lifts
         * such a negative count to 1 on first use. The final order comes from ShareCountModel's
         * own sorting.
         */
        fun getShareItemsWithYoutube(): List<ShareItemModel> {
            val configManager = QuasaToApplication.getApplicationComponent().appData
            // Null entries are dropped and a missing stored list counts as empty, so every channel
            // then gets a fresh model.
            val shareCountList = configManager.getShareCountList()?.filterNotNull() ?: arrayListOf()
            val result = arrayListOf<ShareCountModel>()
            result += shareCountList.find { it.shareType == ShareType.TYPE_ZALO.type }
                ?: ShareCountModel(ShareType.TYPE_ZALO.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_WHATSAPP.type }
                ?: ShareCountModel(ShareType.TYPE_WHATSAPP.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_FACEBOOK.type }
                ?: ShareCountModel(ShareType.TYPE_FACEBOOK.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_INSTAGRAM.type }
                ?: ShareCountModel(ShareType.TYPE_INSTAGRAM.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_FACEBOOK_VIDEO.type }
                ?: ShareCountModel(ShareType.TYPE_FACEBOOK_VIDEO.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_MESSAGE.type }
                ?: ShareCountModel(ShareType.TYPE_MESSAGE.type, 0)
            // Twitter is listed only when both AppConfig.isMainApp and AppConfig.isDesi are false.
            if (!AppConfig.isMainApp && !AppConfig.isDesi) {
                result += shareCountList.find { it.shareType == ShareType.TYPE_TWITTER.type }
                    ?: ShareCountModel(ShareType.TYPE_TWITTER.type, 0)
            }
            result += shareCountList.find { it.shareType == ShareType.TYPE_YOUTUBE.type }
                ?: ShareCountModel(ShareType.TYPE_YOUTUBE.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_EMAIL.type }
                ?: ShareCountModel(ShareType.TYPE_EMAIL.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_IN_APP.type }
                ?: ShareCountModel(ShareType.TYPE_IN_APP.type, -1)
            result += shareCountList.find { it.shareType == ShareType.TYPE_FRIEND.type }
                ?: ShareCountModel(ShareType.TYPE_FRIEND.type, -2)
            result += shareCountList.find { it.shareType == ShareType.TYPE_COPY_LINK.type }
                ?: ShareCountModel(ShareType.TYPE_COPY_LINK.type, -3)
            result += shareCountList.find { it.shareType == ShareType.TYPE_MORE.type }
                ?: ShareCountModel(ShareType.TYPE_MORE.type, -4)
            // This builder saves the list before sorting it, while the others sort first and then
            // save.
            configManager.setShareCountList(result)
            result.sort()
            // toShareItems can skip entries, such as a channel whose app is not installed, so
            // fewer items may come back than counts were saved.
            return toShareItems(result)
        }

        /**
         * Lists only Zalo, WhatsApp, Facebook, Twitter, message and email, reusing stored counts
         * and starting new ones at 0. The stored list is then set to these sorted entries alone.
         */
        fun getDefaultShareItems(): List<ShareItemModel> {
            val configManager = QuasaToApplication.getApplicationComponent().appData
            val shareCountList = configManager.getShareCountList()?.filterNotNull() ?: arrayListOf()
            val result = arrayListOf<ShareCountModel>()
            result += shareCountList.find { it.shareType == ShareType.TYPE_ZALO.type }
                ?: ShareCountModel(ShareType.TYPE_ZALO.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_WHATSAPP.type }
                ?: ShareCountModel(ShareType.TYPE_WHATSAPP.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_FACEBOOK.type }
                ?: ShareCountModel(ShareType.TYPE_FACEBOOK.type, 0)
            if (!AppConfig.isMainApp && !AppConfig.isDesi) {
                result += shareCountList.find { it.shareType == ShareType.TYPE_TWITTER.type }
                    ?: ShareCountModel(ShareType.TYPE_TWITTER.type, 0)
            }
            result += shareCountList.find { it.shareType == ShareType.TYPE_MESSAGE.type }
                ?: ShareCountModel(ShareType.TYPE_MESSAGE.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_EMAIL.type }
                ?: ShareCountModel(ShareType.TYPE_EMAIL.type, 0)

            result.sort()
            configManager.setShareCountList(result)
            return toShareItems(result.toList())
        }

        /**
         * Runs two passes and then a reorder. For a video, the in-app item is dropped. Whenever
         * shareParams has no video URL, the YouTube and Facebook-video items are dropped as well.
         * Example: with isVideo true and no videoUrl, [InApp, YouTube, Email] keeps only Email
         * before reorderShareItems runs.
         */
        fun filterShareItems(
            isVideo: Boolean,
            shareItems: List<ShareItemModel>,
            shareParams: ShareParams
        ): ArrayList<ShareItemModel> {
            val items = ArrayList<ShareItemModel>()
            for (shareItem in shareItems) {
                if (!isVideo || shareItem.typeId != ShareType.TYPE_IN_APP.typeId) {
                    items.add(shareItem)
                }
            }

            val filteredItems = ArrayList<ShareItemModel>()
            for (shareItem in items) {
                if (shareParams.videoUrl.isNullOrEmpty() && (shareItem.typeId == ShareType.TYPE_YOUTUBE.typeId || shareItem.typeId == ShareType.TYPE_FACEBOOK_VIDEO.typeId)) {
                    continue
                }
                filteredItems.add(shareItem)
            }
            return reorderShareItems(filteredItems)
        }

        /**
         * In the video case only the friend item is removed, and YouTube and Facebook video stay
         * even without a video URL. In the other case friend stays, and the two video channels go
         * when shareParams has no video URL. The result then goes through reorderShareItems.
         */
        fun filterFriendShareItems(
            isVideo: Boolean,
            shareItems: List<ShareItemModel>,
            shareParams: ShareParams
        ): ArrayList<ShareItemModel> {
            val items = ArrayList<ShareItemModel>()
            for (shareItem in shareItems) {
                if (if (isVideo) shareItem.typeId != ShareType.TYPE_FRIEND.typeId else !shareParams.videoUrl.isNullOrEmpty() || (shareItem.typeId != ShareType.TYPE_YOUTUBE.typeId && shareItem.typeId != ShareType.TYPE_FACEBOOK_VIDEO.typeId)) {
                    items.add(shareItem)
                }
            }
            return reorderShareItems(items)
        }

        /**
         * Puts friend items first, WhatsApp at index 1, the rest in their given order, and
         * copy-link and more at the end. In-app items are removed and not put back. Example:
         * [InApp, Facebook, More, WhatsApp, Friend, Email] becomes [Friend, WhatsApp, Facebook,
         * Email, More]. Without a friend item WhatsApp still goes to index 1, so [Facebook,
         * WhatsApp, Email] stays as it is.
         */
        private fun reorderShareItems(shareItems: List<ShareItemModel>): ArrayList<ShareItemModel> {
            val result = ArrayList<ShareItemModel>()
            val copyLink = ArrayList<ShareItemModel>()
            for (shareItem in shareItems) {
                if (shareItem.typeId == ShareType.TYPE_COPY_LINK.typeId || shareItem.typeId == ShareType.TYPE_MORE.typeId) {
                    copyLink.add(shareItem)
                }
            }
            val friend = ArrayList<ShareItemModel>()
            for (shareItem in shareItems) {
                if (shareItem.typeId == ShareType.TYPE_FRIEND.typeId) {
                    friend.add(shareItem)
                }
            }
            val whatsApp = ArrayList<ShareItemModel>()
            for (shareItem in shareItems) {
                if (shareItem.typeId == ShareType.TYPE_WHATSAPP.typeId) {
                    whatsApp.add(shareItem)
                }
            }
            val inApp = ArrayList<ShareItemModel>()
            for (shareItem in shareItems) {
                if (shareItem.typeId == ShareType.TYPE_IN_APP.typeId) {
                    inApp.add(shareItem)
                }
            }
            // removeAll matches by equals, so every entry equal to a grouped item leaves the
            // middle section.
            result.addAll(shareItems)
            result.removeAll(inApp)
            result.removeAll(friend)
            result.removeAll(whatsApp)
            result.removeAll(copyLink)
            result.addAll(0, friend)
            result.addAll(1, whatsApp)
            // Inserting at the current size places copy-link and more after everything else, in
            // their given order.
            result.addAll(result.size - 0, copyLink)
            return result
        }

        /**
         * The first list is the cached recent friends as stored, even those absent from friends.
         * The second holds, in the given order, each friend that is not equal to a recent one.
         */
        fun partitionFriends(friends: List<FriendModel>): Pair<List<FriendModel>, List<FriendModel>> {
            val recentFriends = ShareFriendCache.loadRecentFriends()
            val otherFriends = ArrayList<FriendModel>()
            for (friend in friends) {
                if (!recentFriends.contains(friend)) {
                    otherFriends.add(friend)
                }
            }
            return Pair(recentFriends, otherFriends)
        }

        /**
         * Copies text to the clipboard under the label from ShareConstants.getShareKey(). The
         * Twitter handler uses it for hashtags as well as for links.
         */
        fun copyLink(link: String) {
            ResourceUtils.copyToClipboard(ShareConstants.getShareKey(), link)
        }

        /** Counts one more share to [type], so the channels used most come first next time. */
        fun recordShare(type: String?) {
            if (type.isNullOrEmpty()) return
            val configManager = QuasaToApplication.getApplicationComponent().appData
            // A fresh ArrayList allows an unseen type to be appended. Nulls are dropped here, so
            // saving also removes them from the stored list.
            val list = ArrayList(configManager.getShareCountList()?.filterNotNull() ?: emptyList())
            val model = list.find { it.shareType == type }
            if (model == null) {
                list.add(ShareCountModel(type, 1))
            } else {
                // Negative starting counts are lifted to 0 before adding one: a copy-link entry at
                // -3 becomes 1, while one at 4 becomes 5.
                model.shareCount = maxOf(model.shareCount, 0) + 1
            }
            configManager.setShareCountList(list)
        }

        /**
         * Tries the country-based list first when no stored entry has a positive count, or when
         * the first entry with a positive count carries a country code, which is passed on. If
         * loadCountryShareItems finds no option it returns null, and the generic list below is
         * built instead. In the generic path only isHaveYoutube, isHaveInstagram and
         * isHaveMessenger change the result.
         */
        fun getShareItems(
            isHaveYoutube: Boolean = false,
            isHaveInstagram: Boolean = false,
            isHaveFaceBookVideo: Boolean = false,
            isHaveMessage: Boolean = false,
            isHaveEmail: Boolean = false,
            isHaveMessenger: Boolean = false
        ): List<ShareItemModel> {
            val configManager = QuasaToApplication.getApplicationComponent().appData
            val shareCountList = configManager.getShareCountList()
            var tempShareData = shareCountList?.find { it.shareCount > 0 }
            if (tempShareData == null || !TextUtils.isEmpty(tempShareData.countryCode)) {
                loadCountryShareItems(
                    isHaveYoutube,
                    isHaveInstagram,
                    isHaveFaceBookVideo,
                    isHaveMessage,
                    isHaveEmail,
                    isHaveMessenger,
                    tempShareData?.countryCode
                )?.let { return it }
            }
            // Read again from appData. The country branch saves only when it also returns.
            val shareCount = configManager.getShareCountList()?.filterNotNull() ?: arrayListOf()
            val result = arrayListOf<ShareCountModel>()
            result += shareCount.find { it.shareType == ShareType.TYPE_ZALO.type }
                ?: ShareCountModel(ShareType.TYPE_ZALO.type, 0)
            result += shareCount.find { it.shareType == ShareType.TYPE_WHATSAPP.type }
                ?: ShareCountModel(ShareType.TYPE_WHATSAPP.type, 0)
            result += shareCount.find { it.shareType == ShareType.TYPE_FACEBOOK.type }
                ?: ShareCountModel(ShareType.TYPE_FACEBOOK.type, 0)
            if (!AppConfig.isMainApp && !AppConfig.isDesi) {
                result += shareCount.find { it.shareType == ShareType.TYPE_TWITTER.type }
                    ?: ShareCountModel(ShareType.TYPE_TWITTER.type, 0)
            }
            // Instagram is added only when both isHaveInstagram and isHaveMessenger are false.
            if (!isHaveInstagram && !isHaveMessenger) {
                result += shareCount.find { it.shareType == ShareType.TYPE_INSTAGRAM.type }
                    ?: ShareCountModel(ShareType.TYPE_INSTAGRAM.type, 0)
            }
            // YouTube and Facebook video are added together, both on isHaveYoutube.
            if (isHaveYoutube) {
                result += shareCount.find { it.shareType == ShareType.TYPE_YOUTUBE.type }
                    ?: ShareCountModel(ShareType.TYPE_YOUTUBE.type, 0)
                result += shareCount.find { it.shareType == ShareType.TYPE_FACEBOOK_VIDEO.type }
                    ?: ShareCountModel(ShareType.TYPE_FACEBOOK_VIDEO.type, 0)
            }
            result += shareCount.find { it.shareType == ShareType.TYPE_MESSAGE.type }
                ?: ShareCountModel(ShareType.TYPE_MESSAGE.type, 0)
            result += shareCount.find { it.shareType == ShareType.TYPE_EMAIL.type }
                ?: ShareCountModel(ShareType.TYPE_EMAIL.type, 0)
            // Sorted, then saved over the stored list, then mapped to items.
            result.sort()
            configManager.setShareCountList(result)
            return toShareItems(result)
        }

        /**
         * Works like getDefaultShareItems but also lists copy-link at -1 and more at -2. Twitter
         * depends only on AppConfig.isMainApp being false.
         */
        fun getShareItemsForDefault(): List<ShareItemModel> {
            val configManager = QuasaToApplication.getApplicationComponent().appData
            val shareCountList = configManager.getShareCountList()?.filterNotNull() ?: arrayListOf()
            val result = arrayListOf<ShareCountModel>()
            result += shareCountList.find { it.shareType == ShareType.TYPE_ZALO.type }
                ?: ShareCountModel(ShareType.TYPE_ZALO.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_WHATSAPP.type }
                ?: ShareCountModel(ShareType.TYPE_WHATSAPP.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_FACEBOOK.type }
                ?: ShareCountModel(ShareType.TYPE_FACEBOOK.type, 0)
            if (!AppConfig.isMainApp) {
                result += shareCountList.find { it.shareType == ShareType.TYPE_TWITTER.type }
                    ?: ShareCountModel(ShareType.TYPE_TWITTER.type, 0)
            }
            result += shareCountList.find { it.shareType == ShareType.TYPE_MESSAGE.type }
                ?: ShareCountModel(ShareType.TYPE_MESSAGE.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_EMAIL.type }
                ?: ShareCountModel(ShareType.TYPE_EMAIL.type, 0)
            result += shareCountList.find { it.shareType == ShareType.TYPE_COPY_LINK.type }
                ?: ShareCountModel(ShareType.TYPE_COPY_LINK.type, -1)
            result += shareCountList.find { it.shareType == ShareType.TYPE_MORE.type }
                ?: ShareCountModel(ShareType.TYPE_MORE.type, -2)
            Collections.sort(result)
            configManager.setShareCountList(result)
            return toShareItems(result)
        }

        /**
         * Caps a list at 12: above that it keeps the first 8 and the last 4. Example: a list of 15
         * keeps indices 0 to 7 and 11 to 14. Lists of twelve or fewer are copied unchanged.
         */
        private fun trimShareList(list: List<ShareItemModel>): List<ShareItemModel> {
            return ArrayList<ShareItemModel>().apply {
                if (list.size > 12) {
                    addAll(list.subList(0, 8))
                    addAll(list.subList(list.size - 4, list.size))
                } else {
                    addAll(list)
                }
            }
        }

        //过滤掉Instagram、视频、InApp和Friend分享项
        fun filterForLimitedChannels(list: List<ShareItemModel>): List<ShareItemModel> {
            // Order is kept, and the filtered list is then capped by trimShareList.
            return ArrayList<ShareItemModel>().apply {
                list.forEach {
                    if (!(it.typeId == ShareType.TYPE_INSTAGRAM.typeId ||
                                it.typeId == ShareType.TYPE_FACEBOOK_VIDEO.typeId ||
                                it.typeId == ShareType.TYPE_YOUTUBE.typeId ||
                                it.typeId == ShareType.TYPE_IN_APP.typeId ||
                                it.typeId == ShareType.TYPE_FRIEND.typeId)
                    ) {
                        add(it)
                    }
                }
            }.let { trimShareList(it) }
        }

        /**
         * Works like filterInstagramItems, except that the friend item is also removed when
         * UserManager2.isAnonymous is true; that flag is read once per call. The result is capped
         * at 12.
         */
        fun filterByFriendPermission(list: List<ShareItemModel>): List<ShareItemModel> {
            val isAnonymous = UserManager2.isAnonymous
            return ArrayList<ShareItemModel>().apply {
                list.forEach {
                    if (!(it.typeId == ShareType.TYPE_INSTAGRAM.typeId ||
                                it.typeId == ShareType.TYPE_FACEBOOK_VIDEO.typeId ||
                                it.typeId == ShareType.TYPE_YOUTUBE.typeId ||
                                it.typeId == ShareType.TYPE_IN_APP.typeId ||
                                isAnonymous && it.typeId == ShareType.TYPE_FRIEND.typeId
                                )
                    ) {
                        add(it)
                    }
                }
            }.let { trimShareList(it) }
        }

        //过滤掉Instagram、视频和InApp分享项
        fun filterInstagramItems(list: List<ShareItemModel>): List<ShareItemModel> {
            // The friend item is kept here, and the result is capped at 12 by trimShareList.
            return ArrayList<ShareItemModel>().apply {
                list.forEach {
                    if (!(it.typeId == ShareType.TYPE_INSTAGRAM.typeId ||
                                it.typeId == ShareType.TYPE_FACEBOOK_VIDEO.typeId ||
                                it.typeId == ShareType.TYPE_YOUTUBE.typeId ||
                                it.typeId == ShareType.TYPE_IN_APP.typeId)
                    ) {
                        add(it)
                    }
                }
            }.let { trimShareList(it) }
        }

        //过滤掉InApp和Friend分享项
        fun filterInAppAndFriend(
            list: List<ShareItemModel>,
            shareParams: ShareParams
        ): List<ShareItemModel> {
            return ArrayList<ShareItemModel>().apply {
                list.forEach {
                    if (!(it.typeId == ShareType.TYPE_IN_APP.typeId ||
                                it.typeId == ShareType.TYPE_FRIEND.typeId)
                    ) {
                        add(it)
                    }
                }
            }.let {
                // In this second pass YouTube and Facebook video are dropped only when shareParams
                // has no video URL. The result is then capped at 12.
                ArrayList<ShareItemModel>().apply {
                    it.forEach {
                        if (!(shareParams.videoUrl.isNullOrEmpty() && (it.typeId == ShareType.TYPE_YOUTUBE.typeId || it.typeId == ShareType.TYPE_FACEBOOK_VIDEO.typeId))
                        ) {
                            add(it)
                        }
                    }
                }
            }.let { trimShareList(it) }
        }

        // Friend items stay only while chat sharing is available
        fun filterUnavailableShareItems(
            list: List<ShareItemModel>,
            shareParams: ShareParams
        ): List<ShareItemModel> {
            // In-app is always removed. Unlike the filters above, the result is not capped at 12.
            return ArrayList<ShareItemModel>().apply {
                list.forEach {
                    if (it.typeId != ShareType.TYPE_IN_APP.typeId &&
                        !(!ChatServiceProxy.canShareToChat() && it.typeId == ShareType.TYPE_FRIEND.typeId)
                    ) {
                        add(it)
                    }
                }
            }.let {
                // Video channels go when shareParams has no video URL, as in filterInAppAndFriend.
                ArrayList<ShareItemModel>().apply {
                    it.forEach {
                        if (!(shareParams.videoUrl.isNullOrEmpty() && (it.typeId == ShareType.TYPE_YOUTUBE.typeId || it.typeId == ShareType.TYPE_FACEBOOK_VIDEO.typeId))
                        ) {
                            add(it)
                        }
                    }
                }
            }
        }

        /**
         * A null list gives an empty one. Friend and in-app are always removed. YouTube and
         * Facebook video stay only when isHaveYoutube is true, whatever isHaveFaceBookVideo holds.
         */
        fun filterOutInAppAndFriends(
            isHaveYoutube: Boolean,
            isHaveFaceBookVideo: Boolean,
            list: List<ShareItemModel>?
        ): List<ShareItemModel> {
            return list?.filter {
                it.typeId != ShareType.TYPE_FRIEND.typeId &&
                        it.typeId != ShareType.TYPE_IN_APP.typeId
            }?.filter {
                if (isHaveYoutube) true else !(it.typeId == ShareType.TYPE_YOUTUBE.typeId || it.typeId == ShareType.TYPE_FACEBOOK_VIDEO.typeId)
            }?.toMutableList() ?: ArrayList()
        }

        /**
         * Keeps only Facebook, Twitter, email, WhatsApp, message, copy-link and more, plus friend
         * while chat sharing is available, in their given order.
         */
        fun filterShareItemsByRegion(
            list: List<ShareItemModel>,
            shareParams: ShareParams
        ): List<ShareItemModel> {
            return if (ChatServiceProxy.canShareToChat()) {
                ArrayList<ShareItemModel>().apply {
                    list.forEach {
                        if (it.typeId == ShareType.TYPE_FACEBOOK.typeId ||
                            it.typeId == ShareType.TYPE_TWITTER.typeId ||
                            it.typeId == ShareType.TYPE_EMAIL.typeId ||
                            it.typeId == ShareType.TYPE_WHATSAPP.typeId ||
                            it.typeId == ShareType.TYPE_MESSAGE.typeId ||
                            it.typeId == ShareType.TYPE_COPY_LINK.typeId ||
                            it.typeId == ShareType.TYPE_FRIEND.typeId ||
                            it.typeId == ShareType.TYPE_MORE.typeId
                        ) {
                            add(it)
                        }
                    }
                }
            } else {
                ArrayList<ShareItemModel>().apply {
                    list.forEach {
                        if (it.typeId == ShareType.TYPE_FACEBOOK.typeId ||
                            it.typeId == ShareType.TYPE_TWITTER.typeId ||
                            it.typeId == ShareType.TYPE_EMAIL.typeId ||
                            it.typeId == ShareType.TYPE_WHATSAPP.typeId ||
                            it.typeId == ShareType.TYPE_MESSAGE.typeId ||
                            it.typeId == ShareType.TYPE_COPY_LINK.typeId ||
                            it.typeId == ShareType.TYPE_MORE.typeId
                        ) {
                            add(it)
                        }
                    }
                }
            }
        }

        /**
         * Uses the same allow-list as filterShareItemsByRegion when chat is available: friend is
         * kept whether or not chat sharing works.
         */
        fun keepPrimaryShareItems(
            list: List<ShareItemModel>
        ): List<ShareItemModel> {
            return ArrayList<ShareItemModel>().apply {
                list.forEach {
                    if (it.typeId == ShareType.TYPE_FACEBOOK.typeId ||
                        it.typeId == ShareType.TYPE_TWITTER.typeId ||
                        it.typeId == ShareType.TYPE_EMAIL.typeId ||
                        it.typeId == ShareType.TYPE_WHATSAPP.typeId ||
                        it.typeId == ShareType.TYPE_MESSAGE.typeId ||
                        it.typeId == ShareType.TYPE_COPY_LINK.typeId ||
                        it.typeId == ShareType.TYPE_FRIEND.typeId ||
                        it.typeId == ShareType.TYPE_MORE.typeId
                    ) {
                        add(it)
                    }
                }
            }
        }

        // The fixed icons are removed from the given list itself
        fun trimToHolderLimit(list: MutableList<ShareItemModel>?): List<ShareItemModel> {
            // Above the holder's limit, more and copy-link move to the end and the leading other
            // items fill the remaining slots. Example: with a limit of 5 and 8 items that include
            // more and copy-link, the result is the first 3 of the other 6, followed by the 2
            // fixed icons.
            val result = ArrayList<ShareItemModel>()
            if (list == null) return result
            if (list.size > ShareRecordShareHolder.getGiftLimit()) {
                val fixedIconList = ArrayList<ShareItemModel>().apply {
                    list.forEach {
                        if (it.typeId == ShareType.TYPE_MORE.typeId ||
                            it.typeId == ShareType.TYPE_COPY_LINK.typeId
                        ) {
                            add(it)
                        }
                    }
                }
                list.removeAll(fixedIconList)
                val dyIcons = list.subList(
                    0,
                    ShareRecordShareHolder.getGiftLimit() - fixedIconList.size
                )

                // The subList view is copied into result, so later changes to list do not alter
                // the returned items.
                result.addAll(dyIcons)
                result.addAll(fixedIconList)
            } else {
                result.addAll(list)
            }

            return result
        }

        /**
         * Fallback content built from two string resources formatted with the app name, the
         * configured download URL, empty strings and the buildHashtags output. PictureShareHelper
         * keeps the picture version of this as its default.
         */
        fun buildShareInfo(): ShareInfoModel {
            val appName = ResourceUtils.getString(R.string.app_name)
            return ShareInfoModel(
                ResourceUtils.getFormattedString(R.string.cmz, appName),
                AppConfig.appConfigData.downloadUrl,
                "",
                ResourceUtils.getFormattedString(R.string.cmy, appName),
                buildHashtags(HASHTAGS),
                ""
            )
        }

        /**
         * Uses the same contents as buildShareInfo, without its final argument, as a picture
         * model.
         */
        fun buildPictureShareInfo(): PictureShareInfoModel {
            val appName = ResourceUtils.getString(R.string.app_name)
            return PictureShareInfoModel(
                ResourceUtils.getFormattedString(R.string.cmz, appName),
                AppConfig.appConfigData.downloadUrl,
                "",
                ResourceUtils.getFormattedString(R.string.cmy, appName),
                buildHashtags(HASHTAGS)
            )
        }

        /**
         * Uses the same contents as buildPictureShareInfo, as a tweet model.
         */
        fun buildTweetShareInfo(): TweetShareInfoModel {
            val appName = ResourceUtils.getString(R.string.app_name)
            return TweetShareInfoModel(
                ResourceUtils.getFormattedString(R.string.cmz, appName),
                AppConfig.appConfigData.downloadUrl,
                "",
                ResourceUtils.getFormattedString(R.string.cmy, appName),
                buildHashtags(HASHTAGS)
            )
        }

        /**
         * recordId defaults to an empty string. The response passes through
         * CacheTransformers.saveTransformer under ShareConstants.getCacheShareDataKey().
         */
        fun getShareData2(recordId: String? = ""): Observable<ShareDataModel> {
            return QuasaToApplication.getApplicationComponent().httpClient.apiService.getShareData(recordId)
                .compose(CacheTransformers.applyNetworkSchedulers())
                .compose(
                    CacheTransformers.saveTransformer(
                        ShareConstants.getCacheShareDataKey()
                    )
                )
        }

        /**
         * Requests picture share content for PictureShareHelper. Like most fetchers below, it
         * composes CacheTransformers.applyNetworkSchedulers.
         */
        fun getPictureShareContent(imageId: String): Observable<PictureShareInfoModel> {
            return QuasaToApplication.getApplicationComponent().httpClient.apiService.getPicShareContent(imageId)
                .compose(CacheTransformers.applyNetworkSchedulers())
        }

        fun getShareInfo(recordId: String): Observable<ShareInfoModel> {
            return QuasaToApplication.getApplicationComponent().httpClient.apiService.getShareContentRx(recordId)
                .compose(CacheTransformers.applyNetworkSchedulers())
        }

        /**
         * categoryId may be null and is passed on as given.
         */
        fun getTweetShareContent2(
            tweetId: String,
            categoryId: String?
        ): Observable<TweetShareInfoModel> {
            return QuasaToApplication.getApplicationComponent().httpClient.apiService.getTweetShareContent(
                tweetId,
                categoryId
            )
                .compose(CacheTransformers.applyNetworkSchedulers())
        }

        /**
         * Fetches the share content for a web activity as a WebActivityBean.
         */
        fun getActivityShareContent(activityId: String): Observable<WebActivityBean> {
            return QuasaToApplication.getApplicationComponent().httpClient.apiService.getShareContentByActivityId(
                activityId
            )
                .compose(CacheTransformers.applyNetworkSchedulers())
        }

        /**
         * partitionFriends splits each emitted friend list into cached recent friends and the
         * rest, before the scheduler transformer is applied.
         */
        fun getFriendList(): Observable<Pair<List<FriendModel>, List<FriendModel>>> {
            return QuasaToApplication.getApplicationComponent().httpClient.getAllFriends()
                .map { partitionFriends(it) }
                .compose(CacheTransformers.applyNetworkSchedulers())
        }

        /**
         * Sends an invite for a recording to the given targets with the given type; the response
         * body is empty.
         */
        fun sendRecordingInvite(
            recordId: String,
            type: String,
            targets: List<String>
        ): Observable<EmptyResponse> {
            return QuasaToApplication.getApplicationComponent().httpClient.shareToFriends(
                recordId,
                type,
                targets
            )
                .compose(CacheTransformers.applyNetworkSchedulers())
        }

        /**
         * Reads the recent friends from the local cache without any request.
         */
        fun getCachedFriends(): List<FriendModel> {
            return ShareFriendCache.loadRecentFriends()
        }

        /**
         * Unlike its neighbours, this request is returned without
         * CacheTransformers.applyNetworkSchedulers.
         */
        fun createRecordingInvite(inviteBean: RecordingInviteBean): Observable<EmptyResponse> {
            return QuasaToApplication.getApplicationComponent().httpClient.inviteToRecording(inviteBean)
        }

        /**
         * Sends all the given targets in one request.
         */
        fun sendInviteTargets(targets: Array<String>): Observable<EmptyResponse> {
            return QuasaToApplication.getApplicationComponent().httpClient.shareVipFriends(targets)
                .compose(CacheTransformers.applyNetworkSchedulers())
        }

        /**
         * Fire-and-forget: the result goes to an EmptyResponseObserver and nothing is returned.
         */
        fun reportShareStatus(playId: Long, status: Int) {
            val callBack = EmptyResponseObserver()
            QuasaToApplication.getApplicationComponent().httpClient.shareReportPlaylist(playId, status, callBack)
        }

        /**
         * The server is told only whether the channel was WhatsApp, not which channel it was.
         */
        fun notifyShare(playId: String?, shareType: Int) {
            val isWhatsApp = shareType == ShareType.TYPE_WHATSAPP.typeId
            val callBack = ShareImageResultObserver(playId)
            QuasaToApplication.getApplicationComponent().httpClient.reportShare(playId, isWhatsApp, callBack)
        }

        /**
         * Passes the channel id and target id on, with a ShareDetailObserver for the result.
         */
        fun reportShareWithTarget(playId: String?, shareType: Int, targetId: String?) {
            val callBack = ShareDetailObserver(playId)
            QuasaToApplication.getApplicationComponent().httpClient.reportTweetShare(
                playId,
                shareType,
                targetId,
                callBack
            )
        }

        /**
         * Reports the channel for a song and returns the server's result model on the network
         * schedulers.
         */
        fun reportShareChannel2(
            songId: String?,
            channel: Int
        ): Observable<ShareRecordingResultModel> {
            return QuasaToApplication.getApplicationComponent().httpClient.apiService.reportShareChannel(
                songId,
                channel
            )
                .compose(CacheTransformers.applyNetworkSchedulers())
        }

        /**
         * Does nothing when shareParams is empty or when shareType matches no channel. Every known
         * channel goes through appendTagAndShorten with its own tag and callback. Only the
         * Facebook callback gets shareCallback, and only the friend callback gets isDesi. The
         * actual share happens later, when the callback receives the link.
         */
        fun shareToChannel(
            isDesi: Boolean,
            activity: Activity,
            shareType: Int,
            shareParams: ShareParams,
            shareCallback: ShareCallbackProvider? = null
        ) {
            if (shareParams.isEmpty()) {
                return
            }
            val shareKey = "app=${AppConfig.appName}"

            if (shareType == ShareType.TYPE_WHATSAPP.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_WHATSAPP.tag,
                    shareKey,
                    WhatsAppShareCallback(shareParams, activity)
                )
            } else if (shareType == ShareType.TYPE_FACEBOOK.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_FACEBOOK.tag,
                    shareKey,
                    FacebookShareCallback(shareParams, activity, shareCallback)
                )
            } else if (shareType == ShareType.TYPE_INSTAGRAM.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_INSTAGRAM.tag,
                    shareKey,
                    InstagramShareCallback(shareParams, activity)
                )
            } else if (shareType == ShareType.TYPE_FACEBOOK_VIDEO.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_FACEBOOK_VIDEO.tag,
                    shareKey,
                    FacebookVideoShareCallback(shareParams, activity)
                )
            } else if (shareType == ShareType.TYPE_MESSENGER.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_MESSENGER.tag,
                    shareKey,
                    MessengerShareCallback(shareParams, activity)
                )
            } else if (shareType == ShareType.TYPE_MESSAGE.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_MESSAGE.tag,
                    shareKey,
                    SmsShareCallback(shareParams, activity)
                )
            } else if (shareType == ShareType.TYPE_TWITTER.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_TWITTER.tag,
                    shareKey,
                    TwitterShareCallback(shareParams, activity)
                )
            } else if (shareType == ShareType.TYPE_YOUTUBE.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_YOUTUBE.tag,
                    shareKey,
                    YoutubeShareCallback(shareParams, activity)
                )
            } else if (shareType == ShareType.TYPE_EMAIL.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_EMAIL.tag,
                    shareKey,
                    EmailShareCallback(shareParams, activity)
                )
            } else if (shareType == ShareType.TYPE_IN_APP.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_IN_APP.tag,
                    shareKey,
                    SaveLinkShareCallback(shareParams)
                )
            } else if (shareType == ShareType.TYPE_FRIEND.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_FRIEND.tag,
                    shareKey,
                    ShareFlagLinkCallback(shareParams, isDesi, activity)
                )
            } else if (shareType == ShareType.TYPE_COPY_LINK.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_COPY_LINK.tag,
                    shareKey,
                    ClipboardShareCallback(shareParams)
                )
            } else if (shareType == ShareType.TYPE_MORE.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_MORE.tag,
                    shareKey,
                    SystemShareCallback(shareParams, activity)
                )
            } else if (shareType == ShareType.TYPE_ZALO.typeId) {
                appendTagAndShorten(
                    shareParams.link,
                    ShareType.TYPE_ZALO.tag,
                    shareKey,
                    ZaloShareCallback(shareParams, activity)
                )
            }
        }

        /**
         * Adds one to the stored count of the matching type without lifting negatives, unlike
         * recordShare: -3 becomes -2. It saves even when no list was stored, then tells
         * PlayerAnalytics that the counts changed.
         */
        private fun incrementShareCount(shareType: String) {
            val configManager = QuasaToApplication.getApplicationComponent().appData
            val shareCountList: ArrayList<ShareCountModel>? = configManager.getShareCountList()
            if (shareCountList != null) {
                shareCountList.find { it != null && it.shareType == shareType }?.let {
                    it.shareCount++
                }
            }
            configManager.setShareCountList(shareCountList)
            PlayerAnalytics.instance.onShareCountChanged()
        }

        /**
         * Adds the channel tag as a query parameter, then either hands the link straight to the
         * callback or requests a short link. When url is empty or the callback is null, the
         * callback is never called, and the same holds for any exception caught below.
         */
        private fun appendTagAndShorten(
            url: String?,
            shareType: String,
            shareKey: String,
            shortLinkCallback: ShortLinkCallback?
        ) {
            if (TextUtils.isEmpty(url) || shortLinkCallback == null) {
                return
            }
            var shareUrl = url!!
            try {
                val uri = Uri.parse(url)
                // Example: a url ending in ?id=1 gets &key=tag appended, while one with no query
                // gets ?key=tag, where key is ShareConstants.getShareTypeKey().
                // Uri.getQueryParameterNames throws for a non-hierarchical URI, which ends in the
                // catch.
                shareUrl = if (uri.queryParameterNames != null && uri.queryParameterNames.isNotEmpty()) {
                    String.format("%s&%s=%s", url, ShareConstants.getShareTypeKey(), shareType)
                } else {
                    String.format("%s?%s=%s", url, ShareConstants.getShareTypeKey(), shareType)
                }
                // Only links on the app's own share domains are shortened
                if (!shareUrl.contains(MAIN_DOMAIN) &&
                    !shareUrl.contains(MUSIC_DOMAIN) &&
                    !shareUrl.contains(REGIONAL_DOMAIN) &&
                    !shareUrl.contains(MOBILE_DOMAIN)
                ) {
                    shortLinkCallback.onResult(shareUrl)
                    return
                }
                // The callback runs later with the short link, or with the tagged URL when the
                // response carries none.
                val longLink = ShareLongLink()
                longLink.longUrl = shareUrl
                QuasaToApplication.getApplicationComponent().httpClient.apiService.getShareShortLinkByLongLink(
                    longLink
                )
                    .compose(CacheTransformers.applyNetworkSchedulers())
                    .subscribe({
                        shortLinkCallback.onResult(it.shareShortLink ?: shareUrl)
                    }, {
                        // A failed request also falls back to the tagged long URL.
                        shortLinkCallback.onResult(shareUrl)
                    })
            } catch (e: Exception) {
            }
        }

        /**
         * Appends #voice or #singalong depending on AppConfig.isTheVoice, then splits on '#' and
         * drops empty pieces. It strips the spaces inside each piece, rejoins the pieces as
         * "#piece " and cuts the final space. Example: with isTheVoice false, "#music #Cover"
         * becomes "#music #Cover #singalong".
         */
        private fun buildHashtags(text: String): String {
            var hashtags =
                if (AppConfig.isTheVoice) "$text #voice" else "$text #singalong"
            if (!TextUtils.isEmpty(hashtags)) {
                val builder = StringBuilder()
                val sharpStrs = hashtags.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val tags = ArrayList<String>()
                for (sharpStr in sharpStrs) {
                    if (!TextUtils.isEmpty(sharpStr)) {
                        tags.add(sharpStr)
                    }
                }
                for (tag in tags) {
                    builder.append("#").append(tag.replace(" ", ""))
                        .append(" ")
                }
                builder.deleteCharAt(builder.length - 1)
                hashtags = builder.toString()
            }
            return hashtags
        }

        /**
         * Maps each count model to an item in the given order, and types not matched below are
         * skipped. Friend needs chat sharing. Zalo needs its app installed and
         * UserPrefs.countryCode equal to VN. WhatsApp, Instagram and YouTube need their apps
         * installed, and Facebook video also needs AppConfig.isProduct. The rest are always added,
         * and package names come from string resources.
         */
        private fun toShareItems(shareCountList: List<ShareCountModel>): List<ShareItemModel> {
            return shareCountList.let {
                ArrayList<ShareItemModel>().apply {
                    it.forEach {
                        when (it.shareType) {
                            ShareType.TYPE_FRIEND.type -> {
                                if (ChatServiceProxy.canShareToChat()) {
                                    // Friend, in-app and copy-link pass 0 where the others pass a
                                    // second drawable.
                                    this += ShareItemModel(
                                        ShareType.TYPE_FRIEND.type,
                                        R.drawable.amn,
                                        0,
                                        ShareType.TYPE_FRIEND.typeId
                                    )
                                }
                            }
                            ShareType.TYPE_ZALO.type -> {
                                // The Zalo item needs both conditions, so a user whose country
                                // code is not VN never sees it, even with the app installed.
                                if (DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.cow)) && UserPrefs.countryCode == "VN") {
                                    this += ShareItemModel(
                                        ShareType.TYPE_ZALO.type,
                                        R.drawable.cmc,
                                        R.drawable.b3x,
                                        ShareType.TYPE_ZALO.typeId
                                    )
                                }
                            }
                            ShareType.TYPE_WHATSAPP.type -> {
                                if (DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.cou)))
                                    this += ShareItemModel(
                                        ShareType.TYPE_WHATSAPP.type,
                                        R.drawable.amu,
                                        R.drawable.b3v,
                                        ShareType.TYPE_WHATSAPP.typeId
                                    )
                            }
                            ShareType.TYPE_FACEBOOK.type -> {
                                this += ShareItemModel(
                                    ShareType.TYPE_FACEBOOK.type,
                                    R.drawable.aml,
                                    R.drawable.b3m,
                                    ShareType.TYPE_FACEBOOK.typeId
                                )
                            }
                            ShareType.TYPE_TWITTER.type -> {
                                this += ShareItemModel(
                                    ShareType.TYPE_TWITTER.type,
                                    R.drawable.amt,
                                    R.drawable.b3u,
                                    ShareType.TYPE_TWITTER.typeId
                                )
                            }
                            ShareType.TYPE_INSTAGRAM.type -> {
                                if (DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.cos)))
                                    this += ShareItemModel(
                                        ShareType.TYPE_INSTAGRAM.type,
                                        R.drawable.amo,
                                        R.drawable.b3p,
                                        ShareType.TYPE_INSTAGRAM.typeId
                                    )
                            }
                            ShareType.TYPE_YOUTUBE.type -> {
                                if (DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.cov)))
                                    this += ShareItemModel(
                                        ShareType.TYPE_YOUTUBE.type,
                                        R.drawable.cmb,
                                        R.drawable.b3w,
                                        ShareType.TYPE_YOUTUBE.typeId
                                    )
                            }
                            ShareType.TYPE_FACEBOOK_VIDEO.type -> {
                                if (AppConfig.isProduct && DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.cor)))
                                    this += ShareItemModel(
                                        ShareType.TYPE_FACEBOOK_VIDEO.type,
                                        R.drawable.amm,
                                        R.drawable.b3n,
                                        ShareType.TYPE_FACEBOOK_VIDEO.typeId
                                    )
                            }
                            ShareType.TYPE_MESSAGE.type -> {
                                this += ShareItemModel(
                                    ShareType.TYPE_MESSAGE.type,
                                    R.drawable.amp,
                                    R.drawable.b3q,
                                    ShareType.TYPE_MESSAGE.typeId
                                )
                            }
                            ShareType.TYPE_EMAIL.type -> {
                                this += ShareItemModel(
                                    ShareType.TYPE_EMAIL.type,
                                    R.drawable.amk,
                                    R.drawable.b3l,
                                    ShareType.TYPE_EMAIL.typeId
                                )
                            }
                            ShareType.TYPE_IN_APP.type -> {
                                this += ShareItemModel(
                                    ShareType.TYPE_IN_APP.type,
                                    R.drawable.cm8,
                                    0,
                                    ShareType.TYPE_IN_APP.typeId
                                )
                            }
                            ShareType.TYPE_COPY_LINK.type -> {
                                this += ShareItemModel(
                                    ShareType.TYPE_COPY_LINK.type,
                                    R.drawable.amh,
                                    0,
                                    ShareType.TYPE_COPY_LINK.typeId
                                )
                            }
                            ShareType.TYPE_MORE.type -> {
                                this += ShareItemModel(
                                    ShareType.TYPE_MORE.type,
                                    R.drawable.amr,
                                    R.drawable.b3s,
                                    ShareType.TYPE_MORE.typeId
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Resolves an option from UserPrefs.countryCode and, if that gives null, from
         * UserPrefs.countryOfLoc, each time with the given country code. A null option or null
         * counts returns null, so getShareItems builds its generic list instead.
         */
        private fun loadCountryShareItems(
            isHaveYoutube: Boolean,
            isHaveInstagram: Boolean,
            isHaveFaceBookVideo: Boolean,
            isHaveMessage: Boolean,
            isHaveEmail: Boolean,
            isHaveMessenger: Boolean,
            countryCode: String?
        ): List<ShareItemModel>? {
            val shareOption = ChannelResolver.resolveChannel(
                UserPrefs.countryCode,
                countryCode
            ) ?: ChannelResolver.resolveChannel(UserPrefs.countryOfLoc, countryCode)
            val shareCountModels = shareOption?.getShareCounts(
                isHaveYoutube,
                isHaveInstagram,
                isHaveFaceBookVideo,
                isHaveMessage,
                isHaveEmail,
                isHaveMessenger
            )
            // The option's counts are saved as they come, without the sort the other builders
            // apply.
            if (shareCountModels != null) {
                QuasaToApplication.getApplicationComponent().appData.setShareCountList(shareCountModels)
                return toShareItems(shareCountModels)
            }
            return null
        }

        /**
         * Base tags that buildHashtags extends and joins.
         */
        private val HASHTAGS = "#music #Cover #BestSong #Collab #Duet #Singing #Song #instadaily"
        /**
         * appendTagAndShorten matches these as plain substrings anywhere in the tagged URL.
         */
        private const val MAIN_DOMAIN = "share.example"
        private const val MUSIC_DOMAIN = "music-share.example"
        private const val REGIONAL_DOMAIN = "regional-share.example"
        private const val MOBILE_DOMAIN = "m.mobile-share.example"

        /**
         * Writes the final link into the caller's params, then emails the title, content and link.
         * Each goes on its own line and is skipped when null, and the share is then recorded.
         */
        private class EmailShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
            override fun onResult(shareLink: String) {
                AppMethodBeat.i(31432)
                // params is the caller's own object, so the shortened link stays in it after the
                // share.
                params.apply {
                    link = shareLink
                }
                val sb = StringBuilder()
                params.title?.apply {
                    sb.append(this).append("\n")
                }
                params.content?.apply {
                    sb.append(this).append("\n")
                }
                params.link?.apply {
                    sb.append(this)
                }
                ShareUtils.shareTextByEmail(activity, sb.toString())
                recordShare(ShareType.TYPE_EMAIL.type)
                AppMethodBeat.o(31432)
            }
        }

        /**
         * Title and content form the text, while the link and image URL go to
         * ShareUtils.shareTwitter separately. A non-empty hashtag is copied to the clipboard
         * rather than joining the text.
         */
        private class TwitterShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
            override fun onResult(shareLink: String) {
                AppMethodBeat.i(31431)
                params.apply {
                    link = shareLink
                }
                val sb = StringBuilder()
                params.title?.apply {
                    sb.append(this).append("\n")
                }
                params.content?.apply {
                    sb.append(this).append("\n")
                }
                ShareUtils.shareTwitter(activity, sb.toString(), params.link, params.imageUrl)
                if (!TextUtils.isEmpty(params.hashTag)) {
                    // The non-null assertion is covered by the isEmpty check just above.
                    copyLink(params.hashTag!!)
                }
                recordShare(ShareType.TYPE_TWITTER.type)
                AppMethodBeat.o(31431)
            }
        }

        /**
         * Opens the share only when params has a video URL, but the share is recorded either way.
         */
        private class YoutubeShareCallback(private val params: ShareParams, private val activity: Activity) : ShortLinkCallback {
            override fun onResult(shareLink: String) {
                AppMethodBeat.i(31430)
                params.apply {
                    link = shareLink
                }
                if (!TextUtils.isEmpty(params.videoUrl)) {
                    ShareUtils.shareYoutube(activity, params)
                }
                recordShare(ShareType.TYPE_YOUTUBE.type)
                AppMethodBeat.o(31430)
            }
        }
    }

}
