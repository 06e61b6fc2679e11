/*
 * Hosts the capture screen: it builds a CaptureFragment from string intent extras and any pending
 * sticky PropWrapper, then acts as that fragment's RecordPageCallback. The fragment drives the
 * page through the callbacks, closing it with onClosePage or returning a result with
 * onReturnResult, while back presses are handed to it.
 */
package com.quasato.lorrenia.capturelib.capture.ui

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.collection.ArrayMap
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.propwrap.PropWrapper
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.stvideosdk.core.surface.STSurfaceView

class CaptureActivity : SMBaseActivity(), RecordPageCallback {
    private var fragment: CaptureFragment? = null
    private var entranceSource: DuetSourceEvent? = null

    /**
     * Back is passed to the fragment without calling super, so the activity does not finish here.
     */
    public override fun onBackPressed() {
        fragment?.onBackPressed()
    }

    /**
     * The listener is cleared before finishing so the fragment stops calling back into this
     * closing activity.
     */
    override fun onClosePage() {
        fragment?.setListener(null)
        supportFinishAfterTransition()
    }


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_capture)
        RxEventBus.getInstance().post(IndexEvent(7))

        // 绑定道具
        var propsModel : PropsDbModel? = null
        // The subscription is disposed straight after subscribing, so only a value delivered
        // during subscribe is kept. The sticky event is then removed so later observers do not
        // pick up the same prop.
        RxEventBus.getInstance().observeSticky(PropWrapper::class.java).subscribe {
            propsModel = it.prop
        }.dispose()
        RxEventBus.getInstance().removeSticky(PropWrapper::class.java)

        entranceSource = DuetSourceEvent.fetchLast()
        try {
            // A missing extra gives mode 2, while a non-numeric string such as "abc" throws and
            // the catch below finishes the activity.
            val mode = Integer.parseInt(intent.getStringExtra(MODE) ?: 2.toString())
            val isAlbumEnable = (intent.getStringExtra(ALBUM_ENABLE) ?: "true").toBoolean()
            // Picking mode is on whenever the request code extra is present and non-empty.
            val isPick = !intent.getStringExtra("key_request_code").isNullOrEmpty()
            // A missing prop id becomes 0L, and a non-numeric value throws and ends the page.
            val propsId = (intent.getStringExtra(KEY_PROPS_ID) ?: "0").toLong()
            val audioModel = intent.getParcelableExtra<CaptureAudioModel>(KEY_BGM_MODEL)
            val tagId = intent.getStringExtra("hashTagId")
            RecordTopicManager.setCaptureTopicName(tagId)
            val fragmentBuilder = CaptureFragment.newInstance(
                mode,
                isAlbumEnable,
                isPick,
                audioModel,
                null,
                propsId,
                currentPageName,
                sourceName,
                null,
                entranceSource?.entrance,
                intent.getStringExtra("promotion_id")
            )
            propsModel?.propsId
            fragmentBuilder.setListener(this)
            fragmentBuilder.autoLoadProp = propsModel
            // commitAllowingStateLoss lets the commit go ahead even after state is saved.
            supportFragmentManager.beginTransaction().replace(R.id.container, fragmentBuilder).commitAllowingStateLoss()
            fragment = fragmentBuilder
        } catch (e: Exception) {
            finish()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    override fun getOuterSurfaceView(): STSurfaceView? {
        return null
    }

    override fun onPermissionFragmentShow(isShow: Boolean) {

    }

    /**
     * Returns the fragment's intent to the caller as RESULT_OK and closes the page.
     */
    override fun onReturnResult(intent: Intent) {
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Adds the entrance and, when a background music model was passed, its id. For example, an
     * entrance of "duet" plus a model with id 5 gives capture_source="duet" and song_id=5. The
     * entrance is null when no DuetSourceEvent was fetched.
     */
    override fun pageOpenRecordParams(): MutableMap<String, Any?>? {
        val audioModel = intent.getParcelableExtra<CaptureAudioModel>(KEY_BGM_MODEL)
        val params = super.pageOpenRecordParams() ?: ArrayMap<String, Any?>()
        params["capture_source"] = entranceSource?.entrance
        audioModel?.let {
            params["song_id"] = it.id
        }
        return params
    }

    // 以下为配置项
    companion object {

        // 拍摄模式
        const val MODE = "mode"

        // 是否支持从相册选择
        const val ALBUM_ENABLE = "album"

        /**
         * Extra key for a Parcelable CaptureAudioModel, read in onCreate and again in
         * pageOpenRecordParams.
         */
        const val KEY_BGM_MODEL = "key_bgm_model"
        // 道具id
        const val KEY_PROPS_ID = "key_props_id"
    }
}
