/*
 * Lets the user pick a cover frame for a captured video and returns the choice to the caller.
 * open() puts the CaptureInfo extra in the intent and starts this screen. onCreate reads that
 * extra and hands a VideoCoverFragment the video, the previous cover time and a copy of the
 * previous cover's stickers. Pressing Done subscribes to the fragment's cover stream, returns the
 * resulting EditVideoCoverModel with RESULT_OK and finishes. Stream errors go to
 * VideoCoverErrorConsumer, which logs them and leaves the screen open.
 */
package com.quasato.lorrenia.capturelib.previewandedit.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.trimmer.VideoCoverFragment
import com.lorrenia.baserecord.model.EditPictureItemInfo
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.baserecord.model.StickerModel
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.rx.CacheTransformers

class VideoCoverActivity : SMBaseActivity(){

    companion object {

        /**
         * Shared key: open() writes the CaptureInfo under it and onCreate reads it back.
         */
        const val KEY_BEAN = "bean"

        @JvmStatic
        fun open(activity: Activity, info : CaptureInfo?) {
            val intent = Intent(activity, VideoCoverActivity::class.java)
            intent.putExtra(KEY_BEAN,info)
            // The chosen cover comes back through onActivityResult
            activity.startActivityForResult(intent, 999)
        }
    }

    private val mToolbar: Toolbar by ViewFinder.bindView(this, R.id.toolbar)
    private val btnDone: TextView by ViewFinder.bindView(this, R.id.btn_done)
    private var videoInfo: CaptureInfo? = null
    private var videoCoverFragment: VideoCoverFragment? = null
    /**
     * Taken from the previous cover's timeMs, or 0 when any link in that chain is null.
     */
    private var initCoverSelectPosition:Long = 0
    /**
     * Becomes an empty list when the capture has no previous sticker list, so the fragment gets
     * stickers to restore only when they exist.
     */
    private var stickerModels: List<StickerModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        intent?.let {
            val bundle = it.extras
            videoInfo = bundle?.getParcelable(KEY_BEAN)
            initCoverSelectPosition = videoInfo?.videoInfo?.coverInfo?.timeMs ?: 0
            // toMutableList makes a new list, so later edits do not reach the list held inside the
            // CaptureInfo.
            stickerModels = videoInfo?.videoInfo?.coverInfo?.pictureItemInfo?.stickerList?.toMutableList()
                ?: emptyList()
        }

        setContentView(R.layout.activity_video_cover)


        // The stickers are wrapped in a fresh ArrayList. A null stickerModels stays null.
        val fragment = VideoCoverFragment.newInstance(videoInfo, initCoverSelectPosition, stickerModels?.let { ArrayList(it) })
        // commitAllowingStateLoss does not throw if state was already saved, but then the
        // transaction can be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.video_cover_container, fragment)
            .commitAllowingStateLoss()
        // Kept so the Done handler can read the cover stream and the selected position.
        this.videoCoverFragment = fragment


        btnDone.setOnClickListener {
            // Nothing happens if the fragment is null. The emitted pair's first value becomes the
            // picture info's second constructor argument, and its second value becomes the sticker
            // list.
            videoCoverFragment?.getCoverPath()?.compose(CacheTransformers.defaultTransformer())
                ?.subscribe({ point ->
                    ToastUtils.showShortRes(R.string.video_cover_done_toast)
                    AppEventLogger.getInstance().reportEvent(currentPageName, "click", "done", sourceName, null)
                    val intent = Intent()
                    intent.putExtra(
                        "key_cover_info",
                        EditVideoCoverModel(videoCoverFragment?.getCurrentSelectedPosition()?.toLong() ?: 0, EditPictureItemInfo("", point.first).apply { stickerList=point.second })
                    )
                    setResult(Activity.RESULT_OK,intent)
                    finish()
                }, VideoCoverErrorConsumer )
        }

        // Leaving here sets no result, so the caller receives RESULT_CANCELED.
        mToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun getCurrentPageName(): String {
        // Reported as the page in the Done click event.
        return "cover_select"
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
