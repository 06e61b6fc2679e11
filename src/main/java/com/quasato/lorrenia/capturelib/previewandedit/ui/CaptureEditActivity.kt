/*
 * Runs the capture editing screen. It reads a CaptureInfo and launch options from the intent,
 * builds a video editing fragment for type 1 or a picture editing fragment for type 2, and places
 * that fragment in the container. The fragment then calls back through the EditorCallback methods
 * here, which lead to publishing, saving a draft, opening the mention or topic pickers, returning
 * a result, or closing. initData must run before initView, because initView only attaches a
 * fragment that initData already built. OK results for request codes 999, 1000 and 1001 go on to
 * the video fragment only.
 */
package com.quasato.lorrenia.capturelib.previewandedit.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.collection.ArrayMap
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.editor.EditorCallback
import com.lorrenia.baserecord.listener.RecordExportCallback
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.App
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.cache.DiskCache
import com.lorrenia.framework.recorder.RecorderRouter
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

class CaptureEditActivity : SMBaseActivity(), EditorCallback, RecordExportCallback {

    companion object {
        const val KEY_IS_START_FOR_RESULT = "key_is_start_for_result"
        const val KEY_RESULT_PICTURE_ITEM = "key_result_picture_item"
        const val KEY_IS_FROM_DRAFT = "is_from_draft"
        const val TOPIC_NAME = "topic_name"
    }

    private var captureInfo: CaptureInfo? = null
    private var videoFragment: CaptureEditFragment? = null
    private var pictureFragment: PictureEditFragment? = null
    private var isStartForResult = false
    private var isFromDraft = false
    private var fromPage: String? = null
    private var captureResource: String? = null
    /**
     * The dialog controller is created lazily, on the first showProgress or hideProgress call.
     */
    private val mLoading by lazy { OptionDialogController(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Intent extras are read, and the fragment built, before the base class sets up the
        // activity.
        initData()
        super.onCreate(savedInstanceState)
        // Full screen is set only when the screen aspect type is 0.
        if (DisplayUtils.getScreenAspectType() == 0) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        if (DisplayUtils.hasNavigationBar(this)) {
            // Any error while colouring the navigation bar is swallowed, so the layout is still
            // set and the fragment still attached.
            try {
                val version = Build.VERSION.SDK_INT
                if (version >= Build.VERSION_CODES.LOLLIPOP) {
                    window.navigationBarColor = ResourceUtils.getColor(R.color.a)
                }
                if (version >= Build.VERSION_CODES.P) {
                    window.navigationBarDividerColor = ResourceUtils.getColor(R.color.a)
                }
            } catch (e: Throwable) {
                //ignore
            }
        }
        setContentView(R.layout.capture_j)
        RxEventBus.getInstance().post(IndexEvent(4))
        initView()
        SendBindHelper.bind(this)
    }

    private fun initData() {
        captureResource = intent.getStringExtra("capture_source")
        captureInfo = intent.getParcelableExtra("extra_capture_info")
        isStartForResult = intent.getBooleanExtra("key_is_start_for_result", false)
        isFromDraft = intent.getBooleanExtra("is_from_draft", false)
        fromPage = intent?.getStringExtra("from")
        val topicName = intent?.getStringExtra("topic_name")

        // With no capture info the page closes, and the let blocks below do nothing, so no
        // fragment is created.
        if (captureInfo == null) {
            onCloseEditPage()
        }
        captureInfo?.let {
            // Only types 1 and 2 get a fragment. Any other type leaves both fields null, and
            // initView then finishes the activity.
            when (it.type) {
                1 -> {
                    videoFragment = CaptureEditFragment.newInstance(it, captureResource, topicName, isFromDraft)
                }
                2 -> {
                    pictureFragment = PictureEditFragment.newInstance(it, isStartForResult)
                }
            }
        }
    }

    private fun initView() {
        captureInfo?.let {
            when (it.type) {
                1 -> {
                    // commitAllowingStateLoss lets the replace go through even after state has
                    // been saved. The listener is set so the fragment's callbacks reach this
                    // activity.
                    videoFragment?.let { fragment ->
                        supportFragmentManager.beginTransaction().replace(R.id.q, fragment).commitAllowingStateLoss()
                        fragment.listener = this
                    }
                }
                2 -> {
                    pictureFragment?.let { fragment ->
                        supportFragmentManager.beginTransaction().replace(R.id.q, fragment).commitAllowingStateLoss()
                        fragment.listener = this
                    }
                }
                else -> finish()
            }
        }
    }

    private fun startPublish(captureInfo: CaptureInfo) {
        // Video publishing first checks the login status and jumps only when that check succeeds.
        // Pictures go straight to their own screen.
        if (captureInfo.type == 1) {
            RxTempUserHelper(this)
                    .requestLoginStatus(false, LoginConfig.phoneLoginText)
                    .subscribe { success ->
                        if (success) {
                            // A null fromPage is passed on as an empty string.
                            RecorderRouter.jumpPublishVideo(this@CaptureEditActivity, captureInfo, fromPage ?: "")
                        }
                    }
        } else {
            RecorderRouter.jump2PicassoActivity(this, captureInfo)
        }

    }

    override fun closePage() {
        finish()
    }

    override fun getCurrentPageName(): String? {
        // "video_edit" is the fallback for every case: an unknown type, a missing fragment, or a
        // null subPageName, including on the picture path.
        return when (captureInfo?.type) {
            1 -> {
                videoFragment?.subPageName ?: "video_edit"
            }
            2 -> {
                pictureFragment?.subPageName ?: "video_edit"
            }
            else -> "video_edit"
        }
    }

    override fun hideProgress() {
        mLoading.dismissDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // 1000 and 1001 are the request codes that onOpenAt and onOpenTopic pass to their
            // pickers.
            999,
            1000,
            1001 -> {
                videoFragment?.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Back is handed to whichever fragment exists, and super is not called, so back alone does not
     * close the activity.
     */
    override fun onBackPressed() {
        videoFragment?.onBackPressed()
        pictureFragment?.onBackPressed()
    }

    override fun onCloseEditPage() {
        // The listeners are cleared first, so fragment callbacks that arrive during the closing
        // transition no longer reach this activity.
        videoFragment?.listener = null
        pictureFragment?.listener = null
        supportFinishAfterTransition()
    }

    override fun onNextComplete(info: CaptureInfo?) {
        info?.let { startPublish(it) }
    }

    override fun onOpenAt() {
        RecorderRouter.jumpAt(this, 1000)
    }

    override fun onOpenTopic() {
        RecorderRouter.jumpTopic(this, 1001)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    override fun onReturnResult(intent: Intent) {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The capture info is read again from the intent. For example, a type 1 capture whose BGM has
     * an id gets both capture_source and song_id, while a type 2 capture gets only capture_source.
     */
    override fun pageOpenRecordParams(): Map<String, Any>? {
        val info = intent.getParcelableExtra<CaptureInfo>("extra_capture_info")
        // If the base class returns null, a new ArrayMap is used, so the result is never null.
        val param = (super.pageOpenRecordParams() ?: ArrayMap()).apply {
            put("capture_source", captureResource)
            if (info?.type == 1) {
                val songId = info.videoInfo.audioBGM?.id
                if (songId != null)
                    put("song_id", songId as Any)
            }
        }
        return param
    }

    override fun saveDraft(captureInfo: CaptureInfo) {
        // A draft is saved only after the login status request reports success.
        RxTempUserHelper(this)
                .requestLoginStatus(false, LoginConfig.googleLoginText)
                .subscribe { success ->
                    if (success) {
                        RecorderRouter.jumpSaveDraft(this@CaptureEditActivity, captureInfo)
                    }
                }
    }

    override fun setTranslucentStatus() {
    }

    override fun showProgress() {
        mLoading.showDialogWithFlag(false, false, DeviceInfoUtils.isPhoneWithoutNotch())
    }

    override fun onDestroy() {
        // The "key_capture_post" cache entry is overwritten with an empty string, and the helper
        // bound in onCreate is unbound.
        DiskCache.getInstance().put(App.INSTANCE, "key_capture_post", "")
        SendBindHelper.unbind(this)
        super.onDestroy()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun success(publishType: String) {
    }
}
