package com.lorrenia.quasato.newdetail

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.text.TextUtils
import com.bumptech.glide.o.h_2
import com.bumptech.glide.o.l.i_2
import com.google.android.material.appbar.AppBarLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.App
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.addAnimatorListener
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setScale
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import com.lorrenia.quasato.general.share.ShareClickListener
import com.lorrenia.quasato.general.view.GestureDispatcher
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.newdetail.behavior.ActionBehavior
import com.lorrenia.quasato.newdetail.view2.DetailPresenter
import com.lorrenia.quasato.newdetail.view2.DetailView
import com.lorrenia.quasato.newdetail.element.ActionElement
import com.lorrenia.quasato.newdetail.element.HeaderElement
import com.lorrenia.quasato.newdetail.ui.ContentCommentFragment
import com.lorrenia.quasato.playdetail.DismissListener
import com.lorrenia.quasato.playdetail.GiftRankingListener
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.player.datasource.PlayLogRecorder
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.share.ShareCallback
import com.lorrenia.quasato.share.ShareHelper
import kotlin.math.abs
import kotlin.math.sqrt

/**
 * 内容详情页 新版本
 */
class ContentActivity : MVPActivity<DetailPresenter>(), DetailView, AppBarLayout.d,
        GestureDispatcher.HandyGestureListener, HeaderElement.ElementListener, ActionBehavior.CoordinateLookup,
        ActionElement.OnActionListener, GiftRankingListener, DismissListener, GiftPanelPresenter.RechargeDialogListener,
        ShareCallbackProvider, ShareClickListener {

    private var duetSource: String? = null
    private var rInfo: String? = null

    /**
     * 从当前播放记录中获取页面与来源
     */
    private class LogPageInfo : PageSourceProvider {

        override fun getCurrentPageName(): String {
            AppMethodBeat.i(41634)
            // Both values fall back to an empty string when there is no play record.
            val currentPageName = PlayLogRecorder.getLogRecord()?.page ?: ""
            AppMethodBeat.o(41634)
            return currentPageName
        }

        override fun getSourceName(): String {
            AppMethodBeat.i(41631)
            val sourceName = PlayLogRecorder.getLogRecord()?.source ?: ""
            AppMethodBeat.o(41631)
            return sourceName
        }

    }

    /**
     * 录唱
     */
    private fun onRecordClick() {
        AppMethodBeat.i(41822)
        // Video is checked first, so a video tweet never reaches the audio branch even when a
        // player exists.
        if (presenter().getTweetContainer()?.tweetBean?.tweetType == "video") {
            //视频
            presenter().getTweetContainer()?.tweetBean?.let {
                startDownloadAndCapture(it)
            }
        } else if (presenter().getPlayer() != null) {
            //音频
            presenter().getPlayer()?.getRecordings()?.let {
                // Keeps the recording's own rInfo and only falls back to this page's value when it
                // is null.
                it.rInfo = presenter().getPlayer()?.getRecordings()?.rInfo ?: rInfo
            }
            //如果来自乐队的歌曲（即来源是乐队的歌）
            if (PlayLogRecorder.getLogRecord()?.source.equals("collab")) {
                RecorderServiceLocator.setRecordSource(PlayLogRecorder.getLogRecord()?.page, PlayLogRecorder.getLogRecord()?.source ?: "", -1)
                RecordingDispatcher.startRecording(
                    this, presenter().getPlayer()?.getRecordings(),
                    -1, LogPageInfo()
                )
            } else { //如果是普通音频
                RecorderServiceLocator.setRecordSource(getCurrentPageName(), getSourceName() ?: "", -1)
                // The duet source is attached only on the ordinary audio path.
                presenter().getPlayer()?.getRecordings()?.duetSource = duetSource
                RecordingDispatcher.startRecording(
                    this, presenter().getPlayer()?.getRecordings(),
                    -1, this
                )
            }
        } else if (presenter().getTweetContainer()?.tweetBean?.tweetType == "record") {
            //录唱作品
            RecorderServiceLocator.setRecordSource(getCurrentPageName(), getSourceName() ?: "", -1)
            RecordingDispatcher.startRecording(
                this, presenter().getTweetContainer()?.tweetBean?.recoding,
                -1, this
            )
        }
        AppMethodBeat.o(41822)
    }

    /**
     * 刷新评论列表
     */
    private fun refreshCommentFragment() {
        AppMethodBeat.i(41713)
        // Replacing drops any earlier comment fragment in the container, so each refresh starts
        // from a new instance.
        supportFragmentManager.beginTransaction().replace(
            R.id.bv1,
            ContentCommentFragment.newInstance(
                presenter().getTweetContainer()?.tweetBean?.tweetId ?: presenter().getSourceName(),
                presenter().getTrendLog(), presenter().getTweetContainer()?.tweetBean?.tweetType, getSourceName(), presenter().getTweetContainer()?.tweetBean?.grade, presenter().getTweetContainer()?.tweetBean?.isPublic,
                showRankingOnly = true
            ).apply {
                setLogParams(generateLogParams())
                presenter().getTweetContainer()?.tweetBean?.userId?.let(this::setUserId)
            }, ContentCommentFragment::class.java.simpleName
        ).commitAllowingStateLoss()
        AppMethodBeat.o(41713)
    }

    /**
     * 重置转换变量
     */
    private fun resetTransform() {
        AppMethodBeat.i(41856)
        lytCoord.alpha = 1.0f
        lytCoord.scaleX = 1.0f
        lytCoord.scaleY = 1.0f
        lytCoord.translationX = 0.0f
        lytCoord.translationY = 0.0f
        AppMethodBeat.o(41856)
    }

    /**
     * 设置播放器高度
     * @param w 原始宽
     * @param h 原始高
     */
    private fun setPlayAreaHeight(w: Float, h: Float) {
        AppMethodBeat.i(41697)
        // Zero width or height would divide by zero, so the current height is kept.
        if (w == 0f || h == 0f) {
            // The early return still closes the trace started above so the pair stays balanced.
            AppMethodBeat.o(41697)
            return
        }
        val screenWidth = DeviceInfoUtils.getScreenWidth()
        // The ratio is capped, so tall sources never exceed this height. Example: 1920 x 1080
        // gives 0.5625, and a 1080-pixel-wide screen gives 607 plus the extra dimension.
        val ratio = (h / w).coerceAtMost(0.8888889f)
        val realHeight = screenWidth * ratio
        val height = realHeight.toInt() + if (ratio <= 1f) ResourceUtils.getDimension(R.dimen.a1i).toInt() else 0
        lytContent.setHeight(height)
        AppMethodBeat.o(41697)
    }

    /**
     * 设置遮罩图片
     */
    private fun setShutterImg(coverImgUrl: String?) {
        AppMethodBeat.i(41706)
        if (!TextUtils.isEmpty(coverImgUrl)) {
            GlideHelper.withContext(CommonUtils.getAppContext())
                .asBitmap()
                .set(CoverWidthOption.getUrlWidthOption(), CoverWidthOption.calculateWidth(App.INSTANCE, 2))
                .load(coverImgUrl)
                .apply(h_2.K0(BlurTransformation(CommonUtils.getAppContext(), 25, 4)))
                .into(object : i_2<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: com.bumptech.glide.o.m.d<in Bitmap>?
                    ) {
                        AppMethodBeat.i(41645)
                        // When the player is already ready the cover is never shown, and the
                        // shutter is hidden instead.
                        if (PlayerHolder.getPlayerInstance().isReady()) {
                            runOnUiThread {
                                AppMethodBeat.i(41646)
                                hideShutter()
                                AppMethodBeat.o(41646)
                            }
                        } else {
                            showShutter()
                            coverView.setImageBitmap(resource)
                            // Playback may have started while the cover loaded, so the shutter is
                            // hidden again right after being shown.
                            if (PlayerController.get().isPlaying()) {
                                runOnUiThread {
                                    AppMethodBeat.i(41648)
                                    hideShutter()
                                    AppMethodBeat.o(41648)
                                }
                            }
                        }
                        AppMethodBeat.o(41645)
                    }
                })
        }
        AppMethodBeat.o(41706)
    }



    /**
     * 归位转换动画
     */
    private fun settledTransform(startVal: Float, endVal: Float, horizontal: Boolean) {
        AppMethodBeat.i(41855)
        val mainScreenLenght = if (horizontal) DisplayUtils.getScreenHeight() else DisplayUtils.getScreenWidth()
        val delta = endVal - startVal
        val percentage =  delta/mainScreenLenght
        // Only a drag longer than 60% of the screen in the positive direction dismisses the page;
        // a negative delta gives a negative percentage, so it always springs back.
        if (percentage > 0.6) {
            // Starts the shrink from the drag already made: a drag of 0.9 screen lengths starts at
            // 1 - 0.3 = 0.7 and animates to 0 over 200 ms.
            ValueAnimator.ofFloat(1 - abs(delta / 3 / mainScreenLenght), 0f)
                .setDuration(200).apply {
                    addUpdateListener {
                        AppMethodBeat.i(41728)
                        val scale = it.animatedValue as Float
                        // The square root keeps alpha above scale while shrinking, so at scale
                        // 0.25 the view is still half opaque.
                        lytCoord.alpha = sqrt(scale)
                        lytCoord.setScale(scale, scale)
                        AppMethodBeat.o(41728)
                    }
                    // The page finishes only when the shrink ends, so the view is fully scaled
                    // down first.
                    addAnimatorListener(onEnd = {
                        AppMethodBeat.i(41731)
                        finish()
                        AppMethodBeat.o(41731)
                    })
                    start()
                }
        } else {
            // Animates the remaining fraction back to 0 and replays it as a shorter drag, so the
            // view eases back along the same transform.
            ValueAnimator.ofFloat(percentage, 0f).apply {
                // Clears any rounding left after the last frame so the view ends exactly at rest.
                addAnimatorListener(onEnd = {
                    AppMethodBeat.i(41733)
                    resetTransform()
                    AppMethodBeat.o(41733)
                })
                addUpdateListener {
                    AppMethodBeat.i(41730)
                    val current = (it.animatedValue as Float) * mainScreenLenght
                    slitherTransform(startVal, current + startVal, horizontal)
                    AppMethodBeat.o(41730)
                }
                start()
            }
        }
        AppMethodBeat.o(41855)
    }

    /**
     * 显示下载对话框
     */
    private fun showAllDownloadDialog() {
        AppMethodBeat.i(41816)
        SMAlertDialog.Builder(this).run {
            setTitleFromRes(R.string.czl)
            setMessage(getString(R.string.a6n))
            setNegativeButton(getString(R.string.h5))
            setPositiveButton(getString(R.string.a6k))
            setNegativeListener { dialog, _ -> dialog.dismiss() }
            setPositiveListener(object : SMAlertDialog.OnButtonClickListener {
                override fun onClick(dialog: SMAlertDialog, type: ButtonType) {
                    AppMethodBeat.i(41716)
                    val pDialog = OptionDialogController(this@ContentActivity)
                    // The progress dialog cannot be dismissed by touching outside while share info
                    // is requested.
                    pDialog.showDialogWithTouchOutside(false)
                    // The request is registered for disposal so it is tied to this page's
                    // lifetime.
                    addDispose(
                        ShareHelper.requestShareInfo(presenter().getSourceName(),
                            presenter().getTweetContainer()?.tweetBean?.tweetType,
                            presenter().getTweetContainer()?.tweetBean?.user?.stageName,
                            object : ShareCallback {
                                override fun onResult(success: Boolean) {
                                    AppMethodBeat.i(41715)
                                    pDialog.dismissDialog()
                                    //记录下载行为
                                    AppEventLogger.getInstance().trackClick(
                                        "download_tips_dialog", "download",
                                        StateManager.getInstance().currentSourceName, mutableMapOf<String, Any>()
                                    )
                                    // The download starts whether or not the result reports
                                    // success.
                                    download()
                                    AppMethodBeat.o(41715)
                                }
                            }).d()
                    )
                    AppMethodBeat.o(41716)
                }
            })
            show()
            AppEventLogger.getInstance().trackShow(
                "download_tips_dialog", "download",
                StateManager.getInstance().currentSourceName,mutableMapOf<String, Any>()
            )
        }
        AppMethodBeat.o(41816)
    }
}
