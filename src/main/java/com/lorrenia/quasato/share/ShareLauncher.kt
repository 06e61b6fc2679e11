/*
 * Collects the app's share entry points in one singleton. Each method turns a recording, tweet,
 * picture, live room, room, family, link or user profile into ShareParams plus a list of
 * ShareItemModel channels, then either shows a dialog or bottom sheet, or hands the params
 * straight to ShareHelper2.shareToChannel. Dialog methods that take a nullable FragmentManager,
 * and direct-share methods that take a nullable Activity, return silently when it is null. Each
 * call to ShareHelper2.shareToChannel here is followed by a ShareTaskTracker.putTask, and bottom
 * sheets attach to StateManager's top activity or, failing that, SMAppUtils.getContext(). The
 * friend senders save targets to ShareFriendCache before sending through ChatServiceProxy; the
 * group senders skip that cache.
 */
package com.lorrenia.quasato.share

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.bean.RequestBean.RecordingInviteBean
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.common.SMAppUtils
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.general.bean.PictureModel
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.share.model.FriendModel
import com.lorrenia.quasato.share.model.ShareParams
import com.lorrenia.quasato.share.model.ShareSubscriberTaskModel
import com.lorrenia.quasato.share.model.ShareType
import com.lorrenia.quasato.share.ui.DetailMeanuActionFragment
import com.lorrenia.quasato.share.ui.PlayDetailShareDialogFragment
import com.lorrenia.quasato.share.ui.SMShareDialogFragment
import com.lorrenia.quasato.share.ui.ShareBottomSheet
import com.lorrenia.quasato.share.ui.ShareItemModel
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.Observable

/**
 * Holds no fields, so every method works only from its arguments and the helper objects it calls.
 */
object ShareLauncher {

    /**
     * Shows the recording share dialog only when a manager is given and shareParams.extra holds a
     * record id under ShareConstants.getRecordIdKey(); otherwise it returns without showing
     * anything.
     */
    fun showRecordingShareDialog(manager: FragmentManager?, userModel: UserModel?, isMine: Boolean, isLocalStorage: Boolean = false, currentPageName: String, showFriendTab: Boolean = true, page: Int, shareParams: ShareParams, recordingBean: RecordingBean?, logBean: TweetTrendLogBean?, listener: PlayDetailShareDialogFragment.ShareDialogListener? = null, showFacebookStoryHint: Boolean = false) {
        manager ?: return
        // Only the exact page name "tab_moments" makes this true; it is later handed to
        // setCurrentMedia.
        val isMomentsTab = currentPageName == "tab_moments"

        // A missing extra bundle or a missing record id both end the call here, before any share
        // info is loaded.
        val recordId = shareParams.extra?.getString(ShareConstants.getRecordIdKey()) ?: return

        // Loads share info for the id read above, before the dialog is built.
        ShareParamsBuilder.loadShareInfo(recordId)
        // A null recordingBean or an unlisted media_type leaves this false; for example
        // "video_freestyle" sets only this flag.
        val isVideoRecord = "video_native" == recordingBean?.media_type
                || "hook" == recordingBean?.media_type
                || "video_collab_invite" == recordingBean?.media_type
                || "video_collab_join" == recordingBean?.media_type
                || "video_freestyle" == recordingBean?.media_type
        // Checked separately from the video flag, so "audio_collab_join" sets only this flag, and
        // a type in neither set leaves both false.
        val isAudioRecord = "audio" == recordingBean?.media_type
                || "audio_collab_invite" == recordingBean?.media_type
                || "audio_collab_join" == recordingBean?.media_type
                || "audio_freestyle" == recordingBean?.media_type
        // The third slot gets isLocalStorage here, where showTweetShareDialog passes its
        // isFromVoice flag, so the two callers can get different channel lists for the same media
        // type.
        val itemList = ShareHelper2.getShareItems(isVideoRecord, false, isLocalStorage, true, isAudioRecord)
        // ArrayList(itemList) copies the list, so the dialog gets its own list rather than the one
        // returned by getShareItems.
        val newList = ArrayList(itemList)
        val dialogFragment = PlayDetailShareDialogFragment.newInstance(false, showFriendTab, currentPageName, newList, shareParams, logBean)
        // When no listener is passed, an empty anonymous ShareDialogListener is set instead, so
        // the dialog has a listener either way.
        if (listener != null) {
            dialogFragment.setListener(listener)
        } else {
            dialogFragment.setListener(object : PlayDetailShareDialogFragment.ShareDialogListener {})
        }
        // Media state is set after newInstance and before showing, so the dialog has it when it is
        // attached.
        dialogFragment.setCurrentMedia(page, isMine, recordingBean, userModel, isMomentsTab, showFacebookStoryHint)
        // Tagged with the dialog's simple class name, the same tag used by the picture and tweet
        // share dialogs.
        dialogFragment.showAllowingStateLoss(manager, PlayDetailShareDialogFragment::class.java.simpleName)
    }

    /**
     * Builds params from the tweet, uses the default channel list and shows the dialog in grid
     * mode under the tag "vocal"; it returns early when manager is null.
     */
    fun showVocalShareDialog(manager: FragmentManager?, mTweetBean: TweetBean, currentPageName: String, showFriendTab: Boolean) {
        manager ?: return
        val shareParam = ShareHelper.buildShareParams(mTweetBean)
        val itemList = ShareHelper2.getShareItemsForDefault()
        val newList = ArrayList(itemList)
        val dialogFragment = PlayDetailShareDialogFragment.newInstance(false, showFriendTab, currentPageName, newList, shareParam)
        // The page value 4 is passed through as given; showTweetDetailDialog passes 3 for the same
        // kind of call.
        dialogFragment.setVocalTweetBean(4, mTweetBean)
        dialogFragment.setIsGrids(true)
        dialogFragment.showAllowingStateLoss(manager, "vocal")
    }

    /**
     * Shows the action menu fragment for a tweet with params built by
     * ShareHelper.buildShareParams; it shares the "vocal" tag with showVocalShareDialog.
     */
    fun showMoreActionDialog(manager: FragmentManager?, mTweetBean: TweetBean, currentPageName: String, showFriendTab: Boolean) {
        manager ?: return
        val shareParam = ShareHelper.buildShareParams(mTweetBean)
        val dialogFragment = DetailMeanuActionFragment.newInstance(false, currentPageName, shareParam)
        // The ownership flag is true only when the tweet's userId equals UserManager's current
        // user id.
        dialogFragment.setVocalMoreData(4, mTweetBean.userId == UserManager.instance.currentUserId, mTweetBean, mTweetBean.user)
        dialogFragment.showAllowingStateLoss(manager, "vocal")
    }

    /**
     * Unlike the other dialog methods this takes a non-null FragmentManager and uses plain show
     * rather than showAllowingStateLoss.
     */
    fun showSmShareDialog(fragmentManager: FragmentManager, smId: String, bean: TweetBean?, isMine: Boolean, isFirstSave: Boolean = true, showFriend: Boolean = true, trendBean: TweetTrendLogBean? = null, shareCallbackProvider: ShareCallbackProvider? = null, facebookStoryChinese: Boolean = true) {
        val dialog = SMShareDialogFragment.newInstance(smId, bean, showFriend, isMine, isFirstSave, trendBean, shareCallbackProvider, facebookStoryChinese)
        dialog.show(fragmentManager, "smShare")
    }

    /**
     * Shows the share dialog for a tweet; with isForwardHook set, the dialog is created without a
     * channel list.
     */
    fun showTweetDetailDialog(manager: FragmentManager?, mTweetBean: TweetBean, currentPageName: String, showFriendTab: Boolean, logBean: TweetTrendLogBean? = null, isForwardHook: Boolean = false) {
        // True only for an "image" tweet with more than one image; for example two images give
        // true, while one image or a null list (counted as 0) give false.
        val isTweetHook = "image" == mTweetBean.tweetType && (mTweetBean.images?.size ?: 0) > 1
        val isMomentsTab = currentPageName == "tab_moments"
        // The two flags above only read the tweet, so they are computed before the manager check.
        manager ?: return

        // Params come from the tweet itself; the callers' own ShareParams are not used on this
        // path.
        val shareParam = ShareHelper.buildShareParams(mTweetBean)

        // 视频推文（含转发的视频）先上报分享事件
        val needCheckUpload = "video" == mTweetBean.tweetType
                || "video" == mTweetBean.repost?.tweetType
                || mTweetBean.repost?.recoding?.isVideo == true
        // Runs for a video tweet, a reposted video tweet, or a repost whose recording is video.
        if (needCheckUpload) {
            // A null tweetId is sent as an empty string.
            val fileId = mTweetBean.tweetId ?: ""
            ShareHelper.requestShareInfo(fileId, mTweetBean.tweetType, mTweetBean.user?.stageName)
        }

        // A repost counts as a recording when either it or the outer tweet has type "record".
        val isRecording = "record" == mTweetBean.repost?.tweetType || "record" == mTweetBean.tweetType
        val isTextTweet = "text" == mTweetBean.tweetType || "text" == mTweetBean.repost?.tweetType

        // A non-public tweet sets this flag, which fills the same getShareItems slot that
        // showRecordingShareDialog fills with isLocalStorage.
        val isFromVoice = !mTweetBean.isPublic
        val isAudio = mTweetBean.recoding?.isAudio == true ||
                mTweetBean.repost?.recoding?.isAudio == true
        // needCheckUpload doubles as the video flag here, and isTweetHook is passed as an extra
        // sixth argument.
        val itemList = ShareHelper2.getShareItems(needCheckUpload, isTextTweet, isFromVoice, isRecording, isAudio, isTweetHook)

        // 转发模式下不传分享渠道列表
        val dialogFragment = PlayDetailShareDialogFragment.newInstance(false, showFriendTab, currentPageName, if (!isForwardHook) ArrayList(itemList) else null, shareParam, logBean)
        // Ownership is the same userId comparison used in showMoreActionDialog; isMomentsTab and
        // isForwardHook are forwarded to the dialog.
        dialogFragment.setTweetBean(3, mTweetBean.userId == UserManager.instance.currentUserId, mTweetBean, mTweetBean.user, isMomentsTab, isForwardHook)

        // Uses the tag "detail", distinct from the other tweet dialogs.
        dialogFragment.showAllowingStateLoss(manager, "detail")
    }

    /**
     * Filters ShareParamsBuilder.shareItems against shareParams and the ownership flag; local
     * storage chooses filterFriendShareItems, otherwise filterShareItems.
     */
    fun showPictureShareDialog(manager: FragmentManager?, isMine: Boolean, isLocalStorage: Boolean = false, currentPageName: String, showFriendTab: Boolean = true, shareParams: ShareParams, currentImage: PictureModel?, listener: PlayDetailShareDialogFragment.ShareDialogListener? = null) {
        manager ?: return
        // The filtered list goes to newInstance as returned, without the ArrayList copy used by
        // the recording dialogs.
        val itemList =  if (isLocalStorage)
            ShareHelper2.filterFriendShareItems(isMine, ShareParamsBuilder.shareItems, shareParams)
        else
            ShareHelper2.filterShareItems(isMine, ShareParamsBuilder.shareItems, shareParams)
        val dialogFragment = PlayDetailShareDialogFragment.newInstance(false, showFriendTab, currentPageName, itemList, shareParams)
        if (listener != null) {
            dialogFragment.setListener(listener)
        } else {
            // An empty anonymous listener is set when none is given, matching
            // showRecordingShareDialog.
            dialogFragment.setListener(object : PlayDetailShareDialogFragment.ShareDialogListener {})
        }
        // The page value 1 and the current image are set before showing.
        dialogFragment.setPictureDetailModel(1, isMine, currentImage)
        dialogFragment.showAllowingStateLoss(manager, PlayDetailShareDialogFragment::class.java.simpleName)
    }

    /**
     * Shares a tweet that wraps a recording; it returns early when the manager is null, when the
     * tweet has no recoding or no inner recording, or when the built params lack a record id.
     */
    fun showTweetShareDialog(manager: FragmentManager?, mTweetBean: TweetBean, currentPageName: String, logBean: TweetTrendLogBean?) {
        if (manager == null) return
        val ugcInfoBean = mTweetBean.recoding ?: return
        val recordBean = ugcInfoBean.recording ?: return

        // Params are built from the tweet's recoding object, not passed in, so the record id check
        // below depends on what buildRecordingsShareParams puts in extra.
        val shareParams = ShareParamsBuilder.buildRecordingsShareParams(ugcInfoBean)
        val isMomentsTab = currentPageName == "tab_moments"
        val recordId = shareParams.extra?.getString(ShareConstants.getRecordIdKey()) ?: return
        // Loads share info for the record id before building the dialog, in the same order as
        // showRecordingShareDialog.
        ShareParamsBuilder.loadShareInfo(recordId)

        val isFromVoice = !mTweetBean.isPublic

        // Same media_type sets as showRecordingShareDialog; here recordBean is non-null, so no
        // null-safe calls are needed.
        val isVideoRecord = "video_native" == recordBean.media_type
                || "hook" == recordBean.media_type
                || "video_collab_invite" == recordBean.media_type
                || "video_collab_join" == recordBean.media_type
                || "video_freestyle" == recordBean.media_type
        val isAudioRecord = "audio" == recordBean.media_type
                || "audio_collab_invite" == recordBean.media_type
                || "audio_collab_join" == recordBean.media_type
                || "audio_freestyle" == recordBean.media_type
        // The list is copied into a fresh ArrayList before being handed to the dialog.
        val itemList = ArrayList(ShareHelper2.getShareItems(isVideoRecord, false, isFromVoice, true, isAudioRecord))
        // The friend tab is fixed to shown here, unlike the other dialog methods, which take it as
        // an argument.
        val dialogFragment = PlayDetailShareDialogFragment.newInstance(false, true, currentPageName, itemList, shareParams, logBean)
        dialogFragment.setListener(object : PlayDetailShareDialogFragment.ShareDialogListener {})
        // Page is fixed at 0, and the final argument is set to true.
        dialogFragment.setCurrentMedia(0, mTweetBean.userId == UserManager.instance.currentUserId, mTweetBean, mTweetBean.user, isMomentsTab, true)
        dialogFragment.showAllowingStateLoss(manager, PlayDetailShareDialogFragment::class.java.simpleName)
    }

    /**
     * 直接分享到选择的分享渠道，参数见ShareType
     */
    fun shareToPlatform(isMine: Boolean, activity: Activity?, channel: Int, shareParams: ShareParams, shareCallbackProvider: ShareCallbackProvider? = null) {
        // A null activity skips both the share and the task record.
        if (activity == null) return
        ShareHelper2.shareToChannel(isMine, activity, channel, shareParams, shareCallbackProvider)
        // The task is recorded after shareToChannel returns, with the channel as typeId.
        ShareTaskTracker.putTask(activity, ShareSubscriberTaskModel(0, typeId = channel))
    }

    /**
     * 使用默认设置展示分享对话框
     */
    fun shareWithDialog(shareParams: ShareParams, shareList: List<ShareItemModel>, listener: ShareBottomSheet.ShareActionListener? = null) {
        // Fixes canceledOnTouchOutside to true and passes no extra map to the bottom sheet.
        showShareDialog(shareParams, shareList, listener, true, null)
    }

    /**
     * A null liveModel shows nothing; otherwise the channels including YouTube are narrowed by
     * region for the built params before the sheet opens.
     */
    fun shareLive(liveModel: LiveModel?) {
        liveModel ?: return
        val params = ShareParamsBuilder.buildLiveShareParams(liveModel)
        val itemList = ShareHelper2.getShareItemsWithYoutube()
        val availableItems = ShareHelper2.filterShareItemsByRegion(itemList, params)
        shareWithDialog(params, availableItems, null)
    }

    /**
     * 通过bottom sheet 分享直播给某个APP
     */
    fun shareLiveToApp(activity: Activity, activeTypeId: Int, liveModel: LiveModel): Boolean {
        // Params are built before the channel check, even for channels that end up shared nowhere.
        val params = ShareParamsBuilder.buildLiveShareParams(liveModel)
        // The return value is true when nothing was shared (unsupported channel, or WhatsApp
        // missing) and false after a WhatsApp or Facebook share was started.
        when (activeTypeId) {
            ShareType.TYPE_WHATSAPP.typeId -> {
                // The package name is read from a string resource and checked against installed
                // packages.
                val isInstalled = DeviceInfoUtils.isPackageInstalled(ResourceUtils.getString(R.string.cou))
                if (!isInstalled) {
                    // Shows a toast and reports true without sharing when the package is missing.
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.cn1, ResourceUtils.getString(R.string.dbx)))
                    return true
                } else {
                    shareToPlatform(false, activity, ShareType.TYPE_WHATSAPP.typeId, params)
                }
            }
            ShareType.TYPE_FACEBOOK.typeId -> {
                shareToPlatform(false, activity, ShareType.TYPE_FACEBOOK.typeId, params)
            }
            else -> return true
        }
        return false
    }

    /**
     * 自定义参数分享到不同的APP
     */
    fun shareRoom(shareParams: Map<String, Any>, extra: Map<String, Any>?) {
        // Each value is read with as? String, so a missing key or a non-String value becomes null
        // rather than throwing.
        val params = ShareParamsBuilder.buildKtvShareParams(
                shareParams["roomName"] as? String,
                shareParams["roomId"] as? String,
                shareParams["roomIndex"] as? String,
                shareParams["coverImage"] as? String,
                shareParams["shareDesc"] as? String,
                shareParams["ownerUid"] as? String,
                shareParams["ownerAvatar"] as? String,
                shareParams["ownerName"] as? String)
        val itemList = ShareHelper2.getShareItemsWithYoutube()
        // Narrows the channels including YouTube with filterInAppAndFriend against the room
        // params.
        val availableItems = ShareHelper2.filterInAppAndFriend(itemList, params)
        // The caller's extra map is passed through to the bottom sheet as its final argument.
        showShareDialog(params, availableItems, null, true, extra)
    }

    /**
     * 分享家族信息，只有一个可用渠道时直接分享
     */
    fun shareFamilyInfo(info: FamilyInfoBean?, typeList: List<Int>?) {
        // Builds family params and channels, then shares directly when exactly one channel remains
        // and opens a dialog otherwise.
        val params = ShareParamsBuilder.buildFamilyShareParams(info)
        // Starts from the primary items of the list that includes YouTube.
        var shareItemList = ShareHelper2.keepPrimaryShareItems(ShareHelper2.getShareItemsWithYoutube())
        if (typeList != null) {
            // Keeps only items whose typeId is in typeList; for example a list matching one item
            // leads to a direct share, while an empty typeList leaves zero items and opens a
            // dialog with an empty list.
            shareItemList = shareItemList.filterTo(ArrayList()) { item -> item.typeId in typeList }
        }
        if (shareItemList.size == 1) {
            // If there is no top activity, shareToPlatform returns without sharing.
            val activity = StateManager.getInstance().getTopActivity()
            shareToPlatform(false, activity, shareItemList[0].typeId, params, null)
        } else {
            shareWithDialog(params, shareItemList, null)
        }
    }

    /**
     * 分享到特定渠道，使用ShareParams
     */
    fun shareById(isMine: Boolean, id: Long, activity: Activity?, channel: Int, shareParams: ShareParams, shareCallbackProvider: ShareCallbackProvider?) {
        // Mirrors shareToPlatform but records the task with the id converted to a string.
        if (activity == null) return
        ShareHelper2.shareToChannel(isMine, activity, channel, shareParams, shareCallbackProvider)
        ShareTaskTracker.putTask(activity, ShareSubscriberTaskModel(4, typeId = channel, id = id.toString()))
    }

    /**
     * 分享图片
     */
    fun sharePicture(activity: Activity?, pictureId: String, channel: Int, shareParams: ShareParams) {
        if (activity == null) return
        // Picture info is applied to shareParams before the share starts.
        PictureShareHelper.applyShareInfo(pictureId, shareParams)
        shareToPlatform(false, activity, channel, shareParams, null)
        // Records a task carrying the picture id after shareToPlatform has recorded its own.
        ShareTaskTracker.putTask(activity, ShareSubscriberTaskModel(2, typeId = channel, id = pictureId))
    }

    /**
     * 分享图片到WhatsApp
     */
    fun shareRecordingToWhatsapp(activity: Activity?, shareParams: ShareParams) {
        if (activity == null) return
        // A null extra bundle and a missing picture id both lead to the plain URL branch.
        val pictureId = shareParams.extra?.getString(ShareConstants.getPictureIdKey())
        if (pictureId.isNullOrEmpty()) {
            // 直接分享URL至WhatsApp
            shareToPlatform(false, activity, ShareType.TYPE_WHATSAPP.typeId, shareParams, null)
        } else {
            // 分享图片ID
            sharePicture(activity, pictureId, ShareType.TYPE_WHATSAPP.typeId, shareParams)
        }
        // The task is recorded on both branches, so pictureId may be null here.
        ShareTaskTracker.putTask(activity, ShareSubscriberTaskModel(2, typeId = ShareType.TYPE_WHATSAPP.typeId, id = pictureId))
    }

    /**
     * 分享录音到WhatsApp
     */
    fun shareRecordIdToWhatsapp(activity: Activity?, shareParams: ShareParams) {
        if (activity == null) return
        // Reads the record id from extra; a null or empty value leads to a URL-only share.
        val recordingId = shareParams.extra?.getString(ShareConstants.getRecordIdKey())
        if (recordingId.isNullOrEmpty()) {
            // 直接分享URL至WhatsApp
            shareToPlatform(false, activity, ShareType.TYPE_WHATSAPP.typeId, shareParams, null)
        } else {
            // 分享录音ID
            shareRecordingById(activity, recordingId, ShareType.TYPE_WHATSAPP.typeId, shareParams)
            // Share tracking runs only on the record id branch, using the channel's enum name.
            ShareTracker.trackShare(recordingId, ShareType.TYPE_WHATSAPP.name)
        }
        // The task is recorded on both branches, so recordingId may be null here.
        ShareTaskTracker.putTask(activity, ShareSubscriberTaskModel(1, typeId = ShareType.TYPE_WHATSAPP.typeId, id = recordingId))
    }

    /**
     * 分享录音
     */
    fun shareRecordingById(activity: Activity?, recordingId: String, channel: Int, shareParams: ShareParams) {
        // Delegates to shareRecording without a callback provider.
        shareRecording(activity, recordingId, channel, shareParams, null)
    }

    /**
     * 分享录音
     */
    fun shareRecording(activity: Activity?, recordingId: String, channel: Int, shareParams: ShareParams, shareCallbackProvider: ShareCallbackProvider?) {
        if (activity == null) return
        // Fills the same shareParams object with the recording id before it is handed to
        // shareToChannel.
        ShareParamsBuilder.fillShareParams(recordingId, shareParams)
        ShareHelper2.shareToChannel(false, activity, channel, shareParams, shareCallbackProvider)
        // The task keeps the recording id so it can be matched to the recording later.
        ShareTaskTracker.putTask(activity, ShareSubscriberTaskModel(1, typeId = channel, id = recordingId))
    }

    /**
     * 直接分享推文到指定渠道
     */
    fun shareTweetToPlatform(activity: Activity?, tweetId: String, channel: Int, cellType: String?, shareParams: ShareParams) {
        if (activity == null) return
        // Tweet share info is applied to shareParams before the share is started.
        ShareHelper.applyShareInfo(tweetId, shareParams)
        ShareHelper2.shareToChannel(false, activity, channel, shareParams)
        // The tweet's cellType is stored as smType on the task and may be null.
        ShareTaskTracker.putTask(activity, ShareSubscriberTaskModel(3, typeId = channel, id = tweetId, smType = cellType))
    }

    /**
     * 分享自定义生成的链接
     */
    fun shareLink(title: String?, url: String?, text: String?,
                  imagePath: String?, shareSource: String?) {
        // 没有图片时过滤Facebook、Messenger和复制链接
        var itemList = ShareHelper2.filterInstagramItems(ShareParamsBuilder.shareItems)
        // With a null or empty imagePath, Facebook, Messenger and copy-link are removed from the
        // list that filterInstagramItems returned.
        if (imagePath.isNullOrEmpty()) {
            itemList = itemList.filterTo(ArrayList()) {
                it.typeId != ShareType.TYPE_FACEBOOK.typeId && it.typeId != ShareType.TYPE_MESSENGER.typeId && it.typeId != ShareType.TYPE_COPY_LINK.typeId
            }
        }
        // 过滤YouTube
        val availableItems = itemList.filterTo(ArrayList()) {
            // YouTube is always removed, whether or not an image was given.
            it.typeId != ShareType.TYPE_YOUTUBE.typeId
        }
        // The text goes into content and the URL into the link; the image path may be null.
        val shareParams = ShareParams(title, _link = url, _imageUrl = imagePath, content = text)
        shareParams.shareSource = shareSource
        // Opens the chat variant of the bottom sheet (first constructor flag true) rather than
        // showShareDialog.
        showChatShareDialog(shareParams, availableItems, null)
    }

    /**
     * 展示聊天对话框
     */
    fun showChatShareDialog(shareParams: ShareParams, shareList: List<ShareItemModel>, listener: ShareBottomSheet.ShareActionListener?) {
        // Falls back to the application context when no activity is on top.
        val activity = StateManager.getInstance().getTopActivity() ?: SMAppUtils.getContext()
        ShareBottomSheet(true, activity, shareList, shareParams).apply {
            // The list layout is forced by turning the grid off.
            setGridEnabled(false)
            if (listener != null) {
                setListener(listener)
            }
        }.show()
    }

    /**
     * 分享用户
     */
    fun shareUserProfile(title: String?, url: String?, text: String?, imagePath: String?, canTakeScreenShot: Boolean = false, shareSource: String? = null, shareCode: String? = null) {
        // 没有图片时过滤Facebook、Messenger和复制链接
        var itemList = ShareHelper2.filterByFriendPermission(ShareParamsBuilder.shareItems)
        // Uses the same channel rules as shareLink, but starts from filterByFriendPermission
        // instead of filterInstagramItems.
        if (imagePath.isNullOrEmpty()) {
            itemList = itemList.filterTo(ArrayList()) {
                it.typeId != ShareType.TYPE_FACEBOOK.typeId && it.typeId != ShareType.TYPE_MESSENGER.typeId && it.typeId != ShareType.TYPE_COPY_LINK.typeId
            }
        }
        // 过滤YouTube
        val availableItems = itemList.filterTo(ArrayList()) {
            it.typeId != ShareType.TYPE_YOUTUBE.typeId
        }
        val shareParams = ShareParams(title, _link = url, _imageUrl = imagePath, content = text)
        shareParams.shareSource = shareSource
        // The share code is stored in hidden and may be null.
        shareParams.hidden = shareCode
        val bundle = Bundle()
        // Built from the current user; when UserManager has no current user, the avatar and
        // verified info are null and the verified flag is false.
        val chatShareBean = ChatShareBean(UserManager.instance.currentUserId, UserManager.instance.currentUser?.avatar,
                UserManager.instance.currentUserName, UserManager.instance.currentUser?.isVerified ?: false,
                UserManager.instance.currentUser?.verifiedInfo, null, null, title, text, true,
                ResourceUtils.getString(R.string.profile_am6), imagePath, "none")
        bundle.putParcelable(ShareConstants.KEY_CHAT_SHARE_BEAN, chatShareBean)
        bundle.putInt(ShareConstants.KEY_CHAT_SHARE_MODE, ShareConstants.DEFAULT_SOURCE)
        // Replaces any existing extra with a new bundle that holds only the chat share bean and
        // the mode.
        shareParams.extra = bundle
        // Goes through shareWithDialog, so the non-chat sheet is used and it can be cancelled by
        // an outside touch.
        shareWithDialog(shareParams, availableItems, null)
    }

    /**
     * 展示分享对话框
     */
    fun showShareDialog(shareParams: ShareParams, shareList: List<ShareItemModel>, listener: ShareBottomSheet.ShareActionListener?, canceledOnTouchOutside: Boolean, ss17Map: Map<String, Any>?) {
        // Same activity fallback as showChatShareDialog.
        val activity = StateManager.getInstance().getTopActivity() ?: SMAppUtils.getContext()
        // The first flag false selects the non-chat sheet, and ss17Map is passed through
        // untouched.
        ShareBottomSheet(false, activity, shareList, shareParams, ss17Map).apply {
            setGridEnabled(false)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            if (listener != null) {
                setListener(listener)
            }
        }.show()
    }

    /**
     * Saves the targets as recent friends first, then sends one message per friend id; an empty
     * list sends nothing.
     */
    fun sendShareToFriends(chatShareBean: ChatShareBean, targetUsers: List<FriendModel>) {
        ShareFriendCache.saveRecentFriends(targetUsers)
        for (model in targetUsers) {
            ChatServiceProxy.shareCustomMessage(chatShareBean, model.id)
        }
    }

    /**
     * Same as sendShareToFriends, but uses the V2 message call.
     */
    fun sendShareToUsers(chatShareBean: ChatShareBean, targetUsers: List<FriendModel>) {
        ShareFriendCache.saveRecentFriends(targetUsers)
        for (model in targetUsers) {
            ChatServiceProxy.shareCustomMessageV2(chatShareBean, model.id)
        }
    }

    /**
     * Sends one message per group id and does not touch the recent-friends cache.
     */
    fun sendShareToGroups(chatShareBean: ChatShareBean, targetGroupIds: Array<String>) {
        for (group in targetGroupIds) {
            ChatServiceProxy.shareCustomMessageToGroup(chatShareBean, group)
        }
    }

    /**
     * Same as sendShareToGroups, but uses the V2 group call.
     */
    fun sendShareToChatGroups(chatShareBean: ChatShareBean, targetGroupIds: Array<String>) {
        for (group in targetGroupIds) {
            ChatServiceProxy.shareCustomMessageV2ToGroup(chatShareBean, group)
        }
    }

    /**
     * Saves recent friends, then sends one recording message per friend id.
     */
    fun sendRecordingToFriends(chatRecordingBean: ChatRecordingBean, targetUsers: List<FriendModel>) {
        ShareFriendCache.saveRecentFriends(targetUsers)
        for (model in targetUsers) {
            ChatServiceProxy.shareRecordingMessage(chatRecordingBean, model.id)
        }
    }

    /**
     * Sends one recording message per group id and does not touch the recent-friends cache.
     */
    fun sendRecordingToGroups(chatRecordingBean: ChatRecordingBean, targetGroupIds: Array<String>) {
        for (group in targetGroupIds) {
            ChatServiceProxy.shareRecordingMessageToGroup(chatRecordingBean, group)
        }
    }

    /**
     * The recent-friends save happens at call time, before the returned Observable is subscribed.
     */
    fun shareRecordingToFriends(recordId: String, type: Int, targetUsers: List<FriendModel>): Observable<EmptyResponse> {
        ShareFriendCache.saveRecentFriends(targetUsers)
        // Only SHARE_MODE_MULTI maps to KEY_COLLAB_INVITE; SHARE_MODE_SINGLE and any other value
        // give ShareConstants.EMPTY.
        val media = when (type) {
            ShareConstants.SHARE_MODE_SINGLE -> ShareConstants.EMPTY
            ShareConstants.SHARE_MODE_MULTI -> ShareConstants.KEY_COLLAB_INVITE
            else -> ShareConstants.EMPTY
        }
        // Only the friend ids are sent with the invite request.
        val targets = targetUsers.map { it.id }
        return ShareHelper2.sendRecordingInvite(recordId, media, targets)
    }

    /**
     * Lets Java callers call this as a static method on ShareLauncher.
     */
    @JvmStatic
    fun inviteFriendsToRecording(inviteBean: RecordingInviteBean, targetUsers: List<FriendModel>): Observable<EmptyResponse> {
        // targetUsers only feed the recent-friends cache here; the returned request is built from
        // inviteBean alone.
        ShareFriendCache.saveRecentFriends(targetUsers)
        return ShareHelper2.createRecordingInvite(inviteBean)
    }
}
