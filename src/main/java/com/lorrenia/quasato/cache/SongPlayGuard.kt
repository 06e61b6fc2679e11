/*
 * Decides whether a song may be opened for recording and, if so, launches it. doPlaySong resolves
 * a page source, logs the attempt, and then runs checkPlayPermission, which rejects in a fixed
 * order: offline while the song is not fully cached, invalid song data, then VIP songs for non-VIP
 * users. Each rejection shows a dialog or the VIP recharge screen. Only after every check passes
 * does it stop the shared player, post a TweetActionHelper event, set the global
 * PromoteIntentParams.hashtag and open MixRecordActivity.
 */
package com.lorrenia.quasato.cache

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.page.PageSourceProvider as LogPageSource
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.findActivity
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.activity.SingerSongListActivity
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.contest.ContestRecordManager
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity
import com.lorrenia.quasato.pay.VipRechargeActivity
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.task.trigger.UploadTaskTrigger
import com.lorrenia.quasato.invite.PromoteIntentParams
import com.lorrenia.quasato.tweet.action.TweetActionHelper
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs

object SongPlayGuard {

    /**
     * A null bean counts as valid. A bean is rejected when songId or songName is empty or the hook
     * range is reversed, for example hookStart 30 with hookEnd 20.
     */
    private fun isValidSong(bean: SMMediaBean?): Boolean {
        AppMethodBeat.i(54656)
        if (bean != null && (TextUtils.isEmpty(bean.songId) || TextUtils.isEmpty(bean.songName) || bean.hookEnd < bean.hookStart)) {
            AppMethodBeat.o(54656)
            return false
        }
        AppMethodBeat.o(54656)
        return true
    }

    /**
     * Because && binds tighter than ||, the song id is kept when the top page is
     * SingerSongListActivity reached from search_result, or the top page is search_result or
     * tag_song. Every other case clears the hashtag to an empty string.
     */
    private fun updateCurrentSongId(bean: SMMediaBean?) {
        AppMethodBeat.i(54651)
        val manager = StateManager.getInstance()
        val topPageName = manager.topPageName
        val manager2 = StateManager.getInstance()
        val previousPageName = manager2.previousPageName
        if (SingerSongListActivity::class.java.simpleName == topPageName && "search_result" == previousPageName || "search_result" == topPageName || "tag_song" == topPageName) {
            PromoteIntentParams.hashtag = bean?.songId
        } else {
            PromoteIntentParams.hashtag = ""
        }
        AppMethodBeat.o(54651)
    }

    /**
     * 检查用户是否可以播放一首歌
     *
     * @param context     上下文
     * @param bean        歌曲信息
     * @param needPayRoom 是否需要检查VIP权限
     * @return 是否有权播放这首歌
     */
    @JvmStatic
    @JvmOverloads
    fun checkPlayPermission(context: Context, bean: SMMediaBean?, needPayRoom: Boolean = true, isVideo: Boolean? = false, provider: LogPageSource? = null): Boolean {
        // The checks run in this order, so a song that is both offline-unavailable and invalid
        // only shows the unavailable dialog. A null bean passes all checks when the network is up.
        AppMethodBeat.i(54644)
        // Playing is refused only when the song is both not fully cached and the device is
        // offline.
        if (!isSongDownloaded(bean) && !NetworkUtils.isNetworkConnected(CommonUtils.getAppContext())) {
            showSongUnavailableDialog(context)
            AppMethodBeat.o(54644)
            return false
        }

        // 无效的歌曲提示错误并阻止进入到播放流程
        if (!isValidSong(bean)) {
            showInvalidSongDialog(context)
            AppMethodBeat.o(54644)
            return false
        }

        // vip 歌曲播放拦截
        if (needPayRoom && isVipSong(bean)) {
            // Chorus joins and songs flagged unlock-by-ad bypass the VIP gate even for non-VIP
            // users.
            if (!UserManager.isVip && !isChorusBean(bean) && !isUnlockVipSong(bean)) {
                context.findActivity()
                // With family mode enabled the user sees nothing, but playback is still refused.
                if (!UserPrefs.isFamilyEnabled()) {
                    trackVipWindow()
                    showVipRecharge(context, bean)
                }
                AppMethodBeat.o(54644)
                return false
            }
        }
        AppMethodBeat.o(54644)
        return true
    }

    /**
     * Chorus joins always count as not downloaded, so they need the network to pass the first
     * check.
     */
    private fun isSongDownloaded(bean: SMMediaBean?): Boolean {
        AppMethodBeat.i(54654)
        if (bean == null || bean.isChorusJoin) {
            AppMethodBeat.o(54654)
            return false
        }
        val result = SongCacheManager.isSongComplete(bean.songId)
        AppMethodBeat.o(54654)
        return result
    }

    /**
     * The activity is launched only when context is non-null, but the enter-recording event is
     * logged for any non-null bean. Missing provider names default to "other".
     */
    private fun openMixRecordAndTrack(context: Context?, bean: SMMediaBean?, provider: LogPageSource?, source: String?, params: Map<String,String>?) {
        AppMethodBeat.i(54679)
        if (bean != null) {
            context?.let { MixRecordActivity.launchMe(it, 1.toString(), bean, params) }
            var pageName = "other"
            var sourceName = "other"
            if (provider != null) {
                pageName = provider.currentPageName ?: "other"
                sourceName = provider.sourceName ?: "other"
            }
            AppEventLogger.getInstance().trackEnterRecording(bean.songId, bean.index, pageName, sourceName, bean.rInfo, bean.sourceId ?: "")
        }
        AppMethodBeat.o(54679)
    }

    /**
     * Null-safe: a null bean is never a chorus join.
     */
    @JvmStatic
    fun isChorusBean(bean: SMMediaBean?): Boolean {
        AppMethodBeat.i(54660)
        var result = false
        if (bean != null) {
            result = bean.isChorusJoin
        }
        AppMethodBeat.o(54660)
        return result
    }

    /**
     * Null bean or song reads as false.
     */
    @JvmStatic
    fun isUnlockVipSong(bean: SMMediaBean?): Boolean {
        return bean?.song?.isUnlockVipSongPlayad ?: false
    }

    /**
     * Null bean or song reads as false, so such beans skip the VIP gate.
     */
    @JvmStatic
    fun isVipSong(bean: SMMediaBean?): Boolean {
        return bean?.song?.is_vip ?: false
    }

    @JvmStatic
    fun playSong(context: Context?, mediabean: SMMediaBean?, provider: LogPageSource?) {
        AppMethodBeat.i(54638)
        doPlaySong(context, mediabean, provider)
        AppMethodBeat.o(54638)
    }

    /**
     * A provider that also implements the local PageSourceProvider wins, then a context that
     * implements it, then the provider's currentPageName. The resolved source only reaches
     * openMixRecordAndTrack.
     */
    @JvmStatic
    @JvmOverloads
    fun doPlaySong(context: Context?, bean: SMMediaBean?, provider: LogPageSource?, isVideo: Boolean? = false, params: Map<String,String>? = null) {
        AppMethodBeat.i(54641)
        var source: String? = ""
        if (provider is PageSourceProvider) {
            source = provider.getPageSource()
        } else if (context is PageSourceProvider) {
            source = context.getPageSource()
        } else if (provider != null) {
            source = provider.currentPageName ?: ""
        }
        UploadTaskTrigger.getUploadListener()
        // The source is resolved before this null check, so it runs even when nothing will be
        // played.
        if (context == null || bean == null) {
            AppMethodBeat.o(54641)
            return
        }
        ContestRecordManager.ActivityTracker.track()
        var pageName = "unknown"
        var sourceName = "unknown"
        if (provider != null) {
            pageName = provider.currentPageName ?: "unknown"
            sourceName = provider.sourceName ?: "unknown"
        }
        // Logged before the permission check, so blocked attempts are tracked too. A null bean.song
        // is treated as not limit-free.
        AppEventLogger.getInstance().trackSing(bean.rInfo, bean.songId, bean.index, pageName, sourceName, bean.media_type, pageName, bean.duetSource, bean.sourceId)
        // needPayRoom is the inverse of isLimitFree. For example, isLimitFree true gives false, so
        // the VIP gate is skipped for that call.
        if (!checkPlayPermission(context, bean, !(bean.song?.isLimitFree ?: false), isVideo, provider)) {
            AppMethodBeat.o(54641)
            return
        }
        // Playback is stopped only after permission passes, so a rejected attempt leaves the
        // current player running.
        PlayerController.getInstance().stop()
        RxEventBus.getInstance().post(TweetActionHelper())
        updateCurrentSongId(bean)
        openMixRecordAndTrack(context, bean, provider, source, params)
        AppMethodBeat.o(54641)
    }

    /**
     * Requires a non-null bean, because the !! below throws on null.
     */
    @JvmStatic
    fun showVipRecharge(context: Context, bean: SMMediaBean?) {
        AppMethodBeat.i(54670)
        VipRechargeActivity.start(context, "vip_songs", bean!!)
        AppMethodBeat.o(54670)
    }

    /**
     * Logs a click on vip_window from sing_tab, with index set to sing_tab.
     */
    private fun trackVipWindow() {
        AppMethodBeat.i(54684)
        val params = HashMap<String, Any?>(2)
        params["index"] = "sing_tab"
        AppEventLogger.getInstance().trackClick("sing_tab", "vip_window", "", params)
        AppMethodBeat.o(54684)
    }

    /**
     * The dialog has no title. It is shown only when the context is still alive and DialogUtils
     * returned a dialog.
     */
    private fun showAlertDialog(context: Context, message: String?, cancelText: String?, positiveText: String?, clickListener: DialogInterface.OnClickListener?, cancelListner: DialogInterface.OnClickListener? = null) {
        AppMethodBeat.i(54673)
        val dialog = DialogUtils.createMessageDialog(context, null, message, positiveText, clickListener, cancelText, cancelListner)
        if (context.isContextAlive && dialog != null) {
            dialog.show()
        }
        AppMethodBeat.o(54673)
    }

    /**
     * A single positive button with no listener, so tapping it only dismisses the dialog.
     */
    private fun showSongUnavailableDialog(context: Context) {
        AppMethodBeat.i(54667)
        showAlertDialog(context, ResourceUtils.getString(R.string.cqc), null, ResourceUtils.getString(R.string.app_a3), null)
        AppMethodBeat.o(54667)
    }

    /**
     * Same layout as the unavailable dialog, with a different message string.
     */
    private fun showInvalidSongDialog(context: Context) {
        AppMethodBeat.i(54664)
        showAlertDialog(context, ResourceUtils.getString(R.string.c75), null, ResourceUtils.getString(R.string.app_a3), null)
        AppMethodBeat.o(54664)
    }

    /**
     * Same checks as checkPlayPermission, with isVideo fixed to false.
     */
    @JvmStatic
    fun checkPlayPermissionForAd(context: Context, bean: SMMediaBean?, provider: LogPageSource?, needPayRoom: Boolean): Boolean =
        checkPlayPermission(context, bean, needPayRoom, false, provider)

    /**
     * Alias of playSong, which runs doPlaySong with its default isVideo and params.
     */
    @JvmStatic
    fun playMedia(context: Context?, bean: SMMediaBean?, provider: LogPageSource?) {
        playSong(context, bean, provider)
    }
}
