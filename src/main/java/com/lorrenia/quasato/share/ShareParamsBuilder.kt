/*
 * Builds the ShareParams that the share screens send out for recordings, families, the app, web
 * activities, KTV parties, live rooms and playlists, and keeps per-recording share text used to
 * fill gaps. The recording, KTV, live, and sometimes family builders put a Bundle in `extra`
 * carrying flat recording keys plus a ChatRecordingBean, or a ChatShareBean for in-app chat. The
 * per-recording text flows this way: loadShareInfo reads the cache under prefix plus recordId and
 * falls back to fetchShareInfo, which stores the server reply in currentShareInfo and in that
 * cache. fillShareParams later reads it through resolveShareInfo. These fields are written from
 * async callbacks, so fillShareParams sees whatever load finished last. Every method pairs
 * AppMethodBeat.i and AppMethodBeat.o with one number around its body.
 */
package com.lorrenia.quasato.share

import android.os.Bundle
import android.text.TextUtils
import androidx.core.util.Pair
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheManager
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.bean.RecordingActivityBean
import com.lorrenia.quasato.bean.WebActivityBean
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.share.model.FriendModel
import com.lorrenia.quasato.share.model.ShareDataModel
import com.lorrenia.quasato.share.model.ShareInfoModel
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.Observable

/**
 * Single shared instance, so every caller reads and writes the same cached share state.
 */
object ShareParamsBuilder {
    /**
     * Stays null until a loadShareData request delivers data; no error path clears or sets it.
     */
    private var cachedShareData: ShareDataModel? = null
    /**
     * Used as the fallback whenever currentShareInfo is not tagged with the requested recordId, or
     * a fetch fails; replaced only by refreshShareCache.
     */
    private var defaultShareInfo: ShareInfoModel
    /**
     * Readable anywhere, but replaced only in init, refreshShareCache and refreshShareItems.
     */
    var shareItems: List<ShareItemModel>
        private set
    /**
     * Latest share info loaded from cache or server, tagged with the recordId it was loaded for.
     */
    private var currentShareInfo: ShareInfoModel

    /**
     * Runs on first access of the object and starts currentShareInfo as the very same instance as
     * defaultShareInfo.
     */
    init {
        AppMethodBeat.i(31424)
        defaultShareInfo = ShareHelper2.buildShareInfo()
        currentShareInfo = defaultShareInfo
        shareItems = ShareHelper2.getShareItemsWithYoutube()
        AppMethodBeat.o(31424)
    }

    /**
     * Wraps a ChatShareBean for a family under KEY_CHAT_SHARE_BEAN with type "none". With a null
     * bean or user, the id, link, cover and user id are passed as null, not skipped.
     */
    private fun buildFamilyShareBundle(bean: FamilyInfoBean?, model: UserModel?, title: String): Bundle {
        AppMethodBeat.i(31416)
        val bundleShareMessages = Bundle()
        val dynamicId = bean?.id
        val deepLink = bean?.shareLink
        val bean1 = ChatShareBean(
                model?.userID,
                null,
                null,
                false,
                null,
                dynamicId,
                null,
                title,
                bean?.coverUrl,
                true,
                ResourceUtils.getString(R.string.am6),
                deepLink,
                "none"
        )
        bundleShareMessages.putParcelable(ShareConstants.KEY_CHAT_SHARE_BEAN, bean1)
        AppMethodBeat.o(31416)
        return bundleShareMessages
    }

    /**
     * Builds share params for a server recording: the media URL depends on isVideo, `extra` gets
     * flat recording keys marked non-local plus a ChatRecordingBean, and activity share text is
     * applied last when a bean is given.
     */
    fun buildRecordingsShareParams(entity: Recordings, bean: RecordingActivityBean? = null): ShareParams {
        AppMethodBeat.i(31343)
        val shareParams = ShareParams()
        if (entity.isVideo) {
            shareParams.videoUrl = entity.recording?.shareMP4
        } else {
            shareParams.audioUrl = entity.recording?.media_url
        }

        shareParams.avatarUrl = entity.user?.avatar

        val bundleShareMessages = Bundle()
        val shareConstants = ShareConstants
        bundleShareMessages.putString(shareConstants.getRecordIdKey(), entity.recording?.id)
        bundleShareMessages.putString(shareConstants.getSongIdKey(), entity.song?.id)
        bundleShareMessages.putString(shareConstants.getSongNameKey(), entity.songName)
        bundleShareMessages.putBoolean(shareConstants.getIsLocalKey(), false)
        bundleShareMessages.putString(shareConstants.getStageNameKey(), entity.user.stageName)
        bundleShareMessages.putString(shareConstants.getAvatarKey(), entity.user.avatar)
        bundleShareMessages.putString(shareConstants.getSidKey(), entity.user.sid.toString())
        bundleShareMessages.putInt(shareConstants.getDurationKey(), entity.recording.duration)

        val chatRecordingBean = ChatRecordingBean().apply {
            userId = entity.userId
            avatar = entity.user?.avatar
            stageName = entity.user?.stageName
            // Comparing with true turns a missing user or flag into false, not null.
            isVerified = entity.user?.isBlueVerify == true
            verifiedInfoModel = entity.user?.verifiedInfo
            coverUrl = entity.recording.cover_image
            songName = entity.songName
            shareDesc = entity.recording.recordingDesc
            recordingId = entity.recording.id
            // 2 marks a collab invite, 1 a normal recording
            recordingType = if (entity.recording.isCollabInvite) {
                2
            } else {
                1
            }
        }
        bundleShareMessages.putParcelable(ShareConstants.KEY_CHAT_RECORDING_BEAN, chatRecordingBean)
        shareParams.extra = bundleShareMessages

        // If either image or link is empty, both are replaced together from the song cover and the
        // recording's web URL.
        if (TextUtils.isEmpty(shareParams.imageUrl) || TextUtils.isEmpty(shareParams.link)) {
            shareParams.imageUrl = entity.song.cover_image
            shareParams.link = entity.recording.web_url
        }
        // Set before applyActivityShareInfo, which can overwrite coverUrl with the activity image.
        shareParams.coverUrl = entity.recording.cover_image
        if (bean != null) {
            applyActivityShareInfo(shareParams, bean)
        }
        AppMethodBeat.o(31343)
        return shareParams
    }

    /**
     * Content is formatted from the current user's stage name and the family name, with "" for a
     * missing name. The same text becomes the chat title.
     */
    fun buildFamilyShareParams(bean: FamilyInfoBean?): ShareParams {
        AppMethodBeat.i(31412)
        val model = UserManager2.getCurrentUser()
        val picUrl = bean?.coverUrl
        val familyName = bean?.name ?: ""
        val content = ResourceUtils.getString(R.string.cn2, model?.stageName, familyName)
        val shareParams = ShareParams(
                null,
                bean?.shareLink,
                picUrl,
                null,
                content,
                null,
                null
        )

        // Without chat sharing, `extra` keeps whatever ShareParams sets by default, so receivers
        // must not expect a chat bean here.
        if (ChatServiceProxy.canShareToChat()) {
            shareParams.extra = buildFamilyShareBundle(bean, model, content)
        }
        AppMethodBeat.o(31412)
        return shareParams
    }

    /**
     * Title combines the app name and the current stage name, and the link is the configured
     * download URL. No image, content or extra is set.
     */
    fun buildAppShareParams(): ShareParams {
        AppMethodBeat.i(31382)
        val shareMp = ShareParams()
        shareMp.title = ResourceUtils.getString(
                R.string.cni,
                ResourceUtils.getString(R.string.app_name),
                UserManager2.stageName
        )
        shareMp.link = AppConfig.appConfigData.downloadUrl
        AppMethodBeat.o(31382)
        return shareMp
    }

    /**
     * Copies the activity's share fields one to one; the hashtag comes from the slogan.
     */
    fun buildWebActivityShareParams(event: WebActivityBean): ShareParams {
        AppMethodBeat.i(31375)
        val shareMp = ShareParams()
        shareMp.title = event.sharedTitle
        shareMp.imageUrl = event.sharedCover
        shareMp.link = event.sharedUrl
        shareMp.content = event.sharedDesc
        shareMp.hashTag = event.slogan
        AppMethodBeat.o(31375)
        return shareMp
    }

    /**
     * Builds party share params with a web link and an always-present ChatShareBean of type "ktv".
     */
    fun buildKtvShareParams(
            hostName: String?,
            partyId: String?,
            partyName: String?,
            picUrl: String?,
            partyBannerPicUrl: String?,
            hostUserId: String?,
            hostAvatar: String?,
            hostStageName: String?
    ): ShareParams {
        AppMethodBeat.i(31387)
        val tagLive = ResourceUtils.getString(R.string.cmt)
        // Kotlin string templates print null as "null", so a null partyId gives "room_id=null" in
        // the link, while the deep link below gets "" instead.
        val partyShareLink = "${AppConfig.getWebHost()}/ktv/share?" +
                "room_id=${partyId}" +
                "&user_id=${UserManager2.getCurrentUserId()}" +
                "&app=${AppConfig.appName}"
        // Positional constructor: title formatted from host and party names, link, picture, "" for
        // the fourth argument, fixed text, hashtags, null.
        val shareParams = ShareParams(
                ResourceUtils.getString(
                        R.string.bw6,
                        hostName,
                        partyName
                ),
                partyShareLink,
                picUrl,
                "",
                ResourceUtils.getString(R.string.bw3),
                "#party #$tagLive #SingingParty #rooms #Sing #listen #chats",
                null
        )
        val bundleShareMessages = Bundle()
        val bean = ChatShareBean(
                hostUserId,
                hostAvatar,
                hostStageName,
                false,
                null,
                partyId,
                hostName,
                partyBannerPicUrl,
                picUrl,
                true,
                ResourceUtils.getString(R.string.am6),
                DeepLinkUtils.getPartyRoomUrl(partyId
                                ?: "", "native_share"),
                "ktv"
        )

        bundleShareMessages.putParcelable(ShareConstants.KEY_CHAT_SHARE_BEAN, bean)
        shareParams.extra = bundleShareMessages
        AppMethodBeat.o(31387)
        return shareParams
    }

    /**
     * Builds live-room share params whose web link carries creator id, live id, app name, os,
     * channel and version code, plus a ChatShareBean of type "live".
     */
    fun buildLiveShareParams(liveModel: LiveModel): ShareParams {
        AppMethodBeat.i(31393)
        val tagLive = ResourceUtils.getString(R.string.cmt)
        val shareTitle = ResourceUtils.getString(
                R.string.b73,
                liveModel.creator.stageName
        )
        // A null or empty live photo falls back to the creator's avatar; the result is used both
        // for the share image and for the chat bean.
        var liveShareIconUrl: String? = liveModel.live_photo
        if (TextUtils.isEmpty(liveShareIconUrl)) {
            liveShareIconUrl = liveModel.creator.avatar
        }
        val liveShareLink = "${AppConfig.getWebHost()}/live/share?" +
                "uid=${liveModel.creator.userID}" +
                "&liveid=${liveModel.live_id}" +
                "&app=${AppConfig.appName}" +
                "&os=android" +
                "&versionname=${DeviceInfoUtils.getChannel()}" +
                "&versioncode=${DeviceInfoUtils.getAppVersionCode()}"
        val shareParams = ShareParams(
                shareTitle,
                liveShareLink,
                liveShareIconUrl,
                "",
                "",
                "#$tagLive #LiveMusic #rooms #Sing #listen #chats",
                null
        )

        val bundleShareMessages = Bundle()
        // The chat bean's id slot gets liveModel.index as text, while the deep link uses live_id.
        val bean = ChatShareBean(
                liveModel.creator.userID,
                liveModel.creator.avatar,
                liveModel.creator.stageName,
                false,
                null,
                liveModel.index.toString(),
                shareTitle,
                liveModel.name,
                liveShareIconUrl,
                true,
                ResourceUtils.getString(R.string.feed_am6),
                DeepLinkUtils.getPlayLiveUrl(
                        liveModel.creator.userID,
                        "native_share",
                        liveModel.live_id.toString()
                ),
                "live"
        )

        bundleShareMessages.putParcelable(ShareConstants.KEY_CHAT_SHARE_BEAN, bean)
        shareParams.extra = bundleShareMessages
        AppMethodBeat.o(31393)
        return shareParams
    }

    /**
     * Same shape as buildRecordingsShareParams but reads a player MediaItem. Every nested access
     * is null-safe, and there is no activity bean step.
     */
    fun buildRecordingEntityShareParams(entity: MediaItem): ShareParams {
        AppMethodBeat.i(31351)
        val shareParams = ShareParams()
        if (entity.isVideo) {
            shareParams.videoUrl = entity.recordings?.recording?.shareMP4
        } else {
            shareParams.audioUrl = entity.recordings?.recording?.media_url
        }
        shareParams.avatarUrl = entity.recordings?.user?.avatar

        val bundleShareMessages = Bundle()
        val shareConstants = ShareConstants
        bundleShareMessages.putString(shareConstants.getRecordIdKey(), entity.recordingId)
        bundleShareMessages.putString(shareConstants.getSongIdKey(), entity.songId)
        bundleShareMessages.putString(shareConstants.getSongNameKey(), entity.songName)
        bundleShareMessages.putBoolean(shareConstants.getIsLocalKey(), false)
        bundleShareMessages.putString(shareConstants.getStageNameKey(), entity.recordings?.user?.stageName)
        bundleShareMessages.putString(shareConstants.getAvatarKey(), entity.recordings?.user?.avatar)
        // sid.toString() on a null chain yields the text "null", so a missing user stores "null"
        // rather than omitting the key.
        bundleShareMessages.putString(shareConstants.getSidKey(), entity.recordings?.user?.sid.toString())
        // A missing recording stores duration 0.
        bundleShareMessages.putInt(shareConstants.getDurationKey(), entity.recordings?.recording?.duration
                ?: 0)

        val chatRecordingBean = ChatRecordingBean()
        chatRecordingBean.userId = entity.userId
        chatRecordingBean.avatar = entity.avatar
        chatRecordingBean.stageName = entity.stageName
        chatRecordingBean.isVerified = entity.recordings?.user?.isBlueVerify == true
        chatRecordingBean.verifiedInfoModel = entity.recordings?.user?.verifiedInfo
        chatRecordingBean.coverUrl = entity.coverUrl
        chatRecordingBean.songName = entity.songName
        chatRecordingBean.shareDesc = entity.shareDesc
        chatRecordingBean.recordingId = entity.recordingId
        // 2 marks a collab invite, 1 a normal recording
        chatRecordingBean.recordingType = if (entity.isCollabInvite()) {
            2
        } else {
            1
        }
        bundleShareMessages.putParcelable(ShareConstants.KEY_CHAT_RECORDING_BEAN, chatRecordingBean)
        shareParams.extra = bundleShareMessages

        if (TextUtils.isEmpty(shareParams.imageUrl) || TextUtils.isEmpty(shareParams.link)) {
            shareParams.imageUrl = entity.imageUrl
            shareParams.link = entity.webUrl
        }
        shareParams.coverUrl = entity.coverUrl
        AppMethodBeat.o(31351)
        return shareParams
    }

    /**
     * Playlist share: the title uses the current user's stage name, not the playlist owner's. The
     * image and content are "", so a later fillShareParams call would fill them. No chat extra is
     * attached.
     */
    fun buildPlaylistShareParams(playListDetailModel: PlayListDetailModel): ShareParams {
        AppMethodBeat.i(31423)
        val tagLive = ResourceUtils.getString(R.string.cmt)
        val shareTitle = ResourceUtils.getString(
                R.string.c32,
                UserManager2.stageName
        )
        val playlistShareLink = "${AppConfig.getWebHost()}/playlist/share?" +
                "playlist_id=${playListDetailModel.playListId}" +
                "&app=${AppConfig.appName}" +
                "&os=android" +
                "&versionname=${DeviceInfoUtils.getChannel()}" +
                "&versioncode=${DeviceInfoUtils.getAppVersionCode()}"
        val shareParams = ShareParams(
                shareTitle,
                playlistShareLink,
                "",
                "",
                "",
                "#$tagLive",
                null
        )
        AppMethodBeat.o(31423)
        return shareParams
    }

    /**
     * Shorthand for buildRecordingShareParams with no activity bean.
     */
    fun buildSimpleRecordingShareParams(recordings: MyRecordings): ShareParams {
        AppMethodBeat.i(31364)
        val shareParams = buildRecordingShareParams(recordings, null)
        AppMethodBeat.o(31364)
        return shareParams
    }

    /**
     * Builds share params for a recording saved on this device, marked isLocal true. Video is
     * shared from ShareFileHelper's path built from song name and recording id, audio from
     * recordingPath. Avatar, stage name and sid come from the current user, not the recording.
     */
    fun buildRecordingShareParams(recordings: MyRecordings, bean: RecordingActivityBean?): ShareParams {
        AppMethodBeat.i(31370)
        val shareParams = ShareParams()
        if (recordings.isVideoRecording) {
            shareParams.videoUrl = ShareFileHelper.getVideoFilePath(
                    recordings.songName,
                    recordings.recordingId
            )
        } else {
            shareParams.audioUrl = recordings.recordingPath
        }
        val userManager2 = UserManager2
        val userModel = userManager2.getCurrentUser()
        shareParams.avatarUrl = userModel?.avatar

        val bundleShareMessages = Bundle()
        val shareConstants = ShareConstants
        bundleShareMessages.putString(shareConstants.getRecordIdKey(), recordings.recordingId)
        bundleShareMessages.putString(shareConstants.getSongIdKey(), recordings.songId)
        bundleShareMessages.putString(shareConstants.getSongNameKey(), recordings.songName)
        bundleShareMessages.putBoolean(shareConstants.getIsLocalKey(), true)
        bundleShareMessages.putString(shareConstants.getStageNameKey(), userManager2.stageName)
        bundleShareMessages.putString(shareConstants.getAvatarKey(), userManager2.getCurrentUser()?.avatar)
        // With no current user this stores the text "null", as Kotlin's nullable toString does.
        bundleShareMessages.putString(shareConstants.getSidKey(), userManager2.getCurrentUser()?.sid.toString())
        bundleShareMessages.putInt(shareConstants.getDurationKey(), recordings.recordingDuration.toInt())
        // Unlike the other recording builders, no ChatRecordingBean is added for local recordings.
        shareParams.extra = bundleShareMessages

        if (TextUtils.isEmpty(shareParams.imageUrl) || TextUtils.isEmpty(shareParams.link)) {
            shareParams.imageUrl = recordings.songImgUrl
            shareParams.link = recordings.webUrl
        }
        shareParams.coverUrl = recordings.coverPath
        // Applied after coverUrl is set, so an activity share image wins over the local cover.
        if (bean != null) {
            applyActivityShareInfo(shareParams, bean)
        }
        AppMethodBeat.o(31370)
        return shareParams
    }

    /**
     * Fire-and-forget request. Only onData stores a result; server and network errors leave
     * cachedShareData unchanged.
     */
    fun loadShareData() {
        AppMethodBeat.i(31397)
        ShareHelper2.getShareData2().subscribe(object : ApiSubscriber<ShareDataModel>() {
            override fun onServerError(code: Int, message: String) {
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(31368)
                AppMethodBeat.o(31368)
            }

            override fun onFinished() {
            }

            override fun onData(model: ShareDataModel) {
                AppMethodBeat.i(31365)
                cachedShareData = model
                AppMethodBeat.o(31365)
            }
        })
        AppMethodBeat.o(31397)
    }

    /**
     * Loads share info for one recording into currentShareInfo, preferring the cache and asking
     * the server when nothing is cached or the read fails.
     */
    fun loadShareInfo(recordId: String) {
        AppMethodBeat.i(31334)
        // Captured by the observer so onComplete can tell whether onResult delivered anything.
        var found = false
        CacheTransformers.loadFromCache<ShareInfoModel>(
                ShareConstants.getCacheShareInfoKeyPrefix() + recordId,
                ShareInfoModel::class.java
        ).subscribe(object : DisposableCacheObserver<ShareInfoModel>() {
            override fun onResult(model: ShareInfoModel) {
                AppMethodBeat.i(31342)
                // Tagging the model lets resolveShareInfo accept it for this recording only.
                model.recordId = recordId
                currentShareInfo = model
                found = true
                AppMethodBeat.o(31342)
            }

            // In Rx, onComplete never follows onError, so a failed cache read asks the server
            // here.
            override fun onError(e: Throwable) {
                fetchShareInfo(recordId)
            }

            override fun onComplete() {
                AppMethodBeat.i(31349)
                // Nothing cached for this recording, ask the server
                if (!found) {
                    fetchShareInfo(recordId)
                }
                AppMethodBeat.o(31349)
            }
        })
        AppMethodBeat.o(31334)
    }

    /**
     * Returns the helper's observable unsubscribed; nothing runs until the caller subscribes.
     */
    fun loadFriendList(): Observable<Pair<List<FriendModel>, List<FriendModel>>> {
        AppMethodBeat.i(31399)
        val observable = ShareHelper2.getFriendList()
        AppMethodBeat.o(31399)
        return observable
    }

    /**
     * The first call usually returns null because loading is async. A later call returns the
     * stored model once onData has run.
     */
    fun getShareData(): ShareDataModel? {
        AppMethodBeat.i(31418)
        if (cachedShareData == null) {
            loadShareData()
        }
        val shareDataModel = cachedShareData
        AppMethodBeat.o(31418)
        return shareDataModel
    }

    /**
     * Has a side effect. For example, if current info is tagged "a" and this is called with "b",
     * currentShareInfo is reset to the default, and the default is returned.
     */
    private fun resolveShareInfo(recordId: String): ShareInfoModel {
        AppMethodBeat.i(31401)
        // Fall back to the default share info when the current one belongs to another recording
        if (currentShareInfo.recordId != recordId) {
            currentShareInfo = defaultShareInfo
        }
        val shareInfoModel = currentShareInfo
        AppMethodBeat.o(31401)
        return shareInfoModel
    }

    /**
     * Applies only when both activityRecord and its shareInfo are present. It overwrites title,
     * content, cover and hashtag even when already set, and the hashtag receives shareTitle as the
     * code reads.
     */
    private fun applyActivityShareInfo(shareParams: ShareParams, bean: RecordingActivityBean) {
        AppMethodBeat.i(31372)
        bean.activityRecord?.let { record ->
            record.shareInfo?.let { shareInfo ->
                shareParams.title = shareInfo.shareTitle
                shareParams.content = shareInfo.shareText
                shareParams.coverUrl = shareInfo.shareImage
                shareParams.hashTag = shareInfo.shareTitle
            }
        }
        AppMethodBeat.o(31372)
    }

    @JvmStatic
    fun refreshShareCache() {
        AppMethodBeat.i(31420)
        shareItems = ShareHelper2.getShareItemsWithYoutube()
        defaultShareInfo = ShareHelper2.buildShareInfo()
        AppMethodBeat.o(31420)
    }

    /**
     * Asks the server for a recording's share info. Success updates currentShareInfo and writes
     * the cache key that loadShareInfo reads. Any failure falls back to the default info.
     */
    fun fetchShareInfo(recordId: String) {
        AppMethodBeat.i(31337)
        ShareHelper2.getShareInfo(recordId).subscribe(object : ApiSubscriber<ShareInfoModel>() {
            override fun onServerError(code: Int, message: String) {
                AppMethodBeat.i(31360)
                currentShareInfo = defaultShareInfo
                AppMethodBeat.o(31360)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(31362)
                // Network failures reuse the server-error path with code -1, so both reset to the
                // default info.
                onServerError(-1, "network error")
                AppMethodBeat.o(31362)
            }

            override fun onFinished() {
            }

            override fun onData(model: ShareInfoModel) {
                AppMethodBeat.i(31354)
                model.recordId = recordId
                currentShareInfo = model
                // Cache write is fire-and-forget; its result and any error are not observed.
                CacheManager.getInstance().put(ShareConstants.getCacheShareInfoKeyPrefix() + recordId, model)
                        .subscribeQuietly()
                AppMethodBeat.o(31354)
            }
        })
        AppMethodBeat.o(31337)
    }

    /**
     * Fills only null or empty fields from the resolved share info. A title of "" becomes
     * shareTitle, while "Hi" is kept. Values set earlier, such as activity text, therefore win
     * over stored share info.
     */
    fun fillShareParams(recordId: String, shareParams: ShareParams) {
        AppMethodBeat.i(31406)
        val currentShareInfo = resolveShareInfo(recordId)
        if (shareParams.title.isNullOrEmpty()) {
            shareParams.title = currentShareInfo.shareTitle
        }
        if (shareParams.link.isNullOrEmpty()) {
            shareParams.link = currentShareInfo.shareLink
        }
        if (shareParams.content.isNullOrEmpty()) {
            shareParams.content = currentShareInfo.shareDescription
        }
        if (shareParams.imageUrl.isNullOrEmpty()) {
            shareParams.imageUrl = currentShareInfo.shareImageUrl
        }
        if (shareParams.hashTag.isNullOrEmpty()) {
            shareParams.hashTag = currentShareInfo.hashTag
        }
        AppMethodBeat.o(31406)
    }

    /**
     * Reloads the share items only; defaultShareInfo is left as is, unlike refreshShareCache.
     */
    fun refreshShareItems() {
        AppMethodBeat.i(31398)
        shareItems = ShareHelper2.getShareItemsWithYoutube()
        AppMethodBeat.o(31398)
    }
}
