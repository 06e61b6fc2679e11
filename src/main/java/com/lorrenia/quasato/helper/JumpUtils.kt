package com.lorrenia.quasato.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.recorderinterfacelib.bean.PublishMediaBean
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.album.AlbumExtra
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.profile.FolloweeListActivity
import com.lorrenia.quasato.profile.FollowerListActivity
import com.lorrenia.quasato.user.connect.ThirdPartyConstant
import com.quasato.lorrenia.capturefacade.bean.CaptureImageDraftInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoDraftInfo

/**
 * The page jumps that the "app" route provider performs for the modules; each opens the app's
 * own page for the route.
 */
object JumpUtils {

    @JvmStatic
    fun jumpToMain(context: Context) = ActivityJumpUtil.openMain(context)

    /** Main screen on a fresh task (every other screen closes). */
    @JvmStatic
    fun jumpToNewMain(context: Context) = ActivityJumpUtil.openMainClearTask(context)

    /** Opens the main screen only when no main screen is open yet (after a flow started outside it). */
    @JvmStatic
    fun jumpToMainIfNecessary(context: Context) {
        val hasMain = StateManager.getInstance().activityRefs.any { it.get() is MainActivity }
        if (!hasMain) {
            ActivityJumpUtil.openMain(context)
        }
    }

    @JvmStatic
    fun jumpToThirdPartyFriends(context: Context, type: ThirdPartyConstant.TYPE_ACCOUNT) =
        ActivityJumpUtil.openThirdPartyFriends(context, type)

    @JvmStatic
    fun jumpToContactsFriendPage(context: Context) = ActivityJumpUtil.openContacts(context)

    @JvmStatic
    fun jumpToFollowers(context: Context, userId: String?) =
        startUserList(context, FollowerListActivity::class.java, userId)

    @JvmStatic
    fun jumpToFollowing(context: Context, userId: String?) =
        startUserList(context, FolloweeListActivity::class.java, userId)

    private fun startUserList(context: Context, page: Class<out Activity>, userId: String?) {
        val intent = Intent(context, page).putExtra("request_user_id", userId)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    @JvmStatic
    fun jumpToVip(context: Context) = ActivityJumpUtil.openVipPurchase(context)

    @JvmStatic
    fun jumpToDiamonds(context: Context, source: Int) = ActivityJumpUtil.openDiamonds(context, source)

    @JvmStatic
    fun jumpToPicassoWithMedia(context: Context, media: PublishMediaBean) =
        ActivityJumpUtil.openPublishMediaVideo(context, media)

    @JvmStatic
    fun jumpToPicassoWithVideoDraft(context: Context, draft: CaptureVideoDraftInfo) =
        ActivityJumpUtil.openCaptureVideoDraft(context, draft)

    @JvmStatic
    fun jumpToPicassoWithImageDraft(context: Context, draft: CaptureImageDraftInfo) =
        ActivityJumpUtil.openCaptureImageDraft(context, draft)

    @JvmStatic
    fun jumpToPicassoWithImages(context: Context, draft: CaptureImageDraftInfo?, images: List<String>) =
        ActivityJumpUtil.openCaptureImageDraftWithPhotos(context, draft, images)

    @JvmStatic
    fun jumpToPicassoWithImageList(context: Context, images: List<String>, saveDir: String) =
        ActivityJumpUtil.openPhotoList(context, images, saveDir)

    @JvmStatic
    fun jumpToPicassoWithCapture(context: Context, info: CaptureInfo) =
        ActivityJumpUtil.openCaptureInfo(context, info)

    @JvmStatic
    fun jumpToSaveDraftRecordingOld(context: Context, draftId: Long) =
        ActivityJumpUtil.openSaveLocalPost(context, draftId)

    @JvmStatic
    fun jumpToAlbum(context: Context, extra: AlbumExtra) = ActivityJumpUtil.openAlbum(context, extra)

    @JvmStatic
    fun jumpToUserAlbum(context: Context, userId: String, extra: AlbumExtra) =
        ActivityJumpUtil.openAlbumForUser(context, userId, extra)

    @JvmStatic
    fun jumpToRecommend(context: Context, media: SMMediaBean, source: String) =
        ActivityJumpUtil.openRecommendSongs(context, media, source)

    @JvmStatic
    fun jumpToDraftsWithAction(context: Context) = ActivityJumpUtil.openDrafts(context)

    @JvmStatic
    fun jumpToProfile(context: Context, userId: String, logBean: LogRecordBean?) =
        ActivityJumpUtil.openProfileWithLog(context, userId, logBean)

    @JvmStatic
    fun startSelectAreaForResult(context: Context, isFamily: Boolean, requestCode: Int, familyId: String?) =
        ActivityJumpUtil.openSelectArea(context, isFamily, requestCode, familyId)

    /**
     * Opens one of the app's own pages by its class name (from a module that can't name the
     * class). False when there is no such page.
     */
    @JvmStatic
    fun openNativeApp(context: Context, activityName: String): Boolean {
        return try {
            val page = Class.forName(activityName)
            if (!Activity::class.java.isAssignableFrom(page)) return false
            val intent = Intent(context, page)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            false
        }
    }
}
