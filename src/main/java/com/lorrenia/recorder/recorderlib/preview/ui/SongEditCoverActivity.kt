/*
 * Screen that lets the user pick a cover for a recorded song video and hands the chosen cover path
 * back to the caller. open starts it for result with the SongRecordInfo in the intent; onCreate
 * reads that info back, passes the video path, vocal duration and cover URL to SongCoverView, and
 * wires the done button. Tapping done asks the cover view for a cover path asynchronously, then
 * logs the click, sets RESULT_OK with the path under KEY_COVER_PATH and finishes. Navigating back
 * finishes without setting a result.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.ui.view.SongCoverView
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import io.reactivex.observers.DisposableObserver

/**
 * 视频封面设置页面
 */
class SongEditCoverActivity : SMBaseActivity() {
    //根据info获取封面
    private var songRecordInfo: SongRecordInfo? = null


    companion object {
        const val KEY_COVER_PATH = "cover_path"
        const val KEY_BEAN = "bean"
        const val COVER_REQUEST_CODE = 999

        /**
         * Callers match COVER_REQUEST_CODE in onActivityResult and read the path from
         * KEY_COVER_PATH in the returned intent.
         */
        @JvmStatic
        fun open(activity: Activity, info: SongRecordInfo?) {
            val i = Intent(activity, SongEditCoverActivity::class.java)
            i.putExtra(KEY_BEAN, info)
            activity.startActivityForResult(i, COVER_REQUEST_CODE)
        }
    }

    /**
     * @return string 当前页面名字
     */
    override fun getCurrentPageName(): String {
        return "video_cover"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the extra is absent; later uses go through safe calls, so the view is then
        // bound with nulls and a zero duration.
        songRecordInfo = intent?.extras?.getParcelable(KEY_BEAN)

        setContentView(R.layout.recorderlib_h)

        // The duration is vocal endTime minus startTime, so 2000 and 15000 give 13000, or 0L when
        // no vocal info exists.
        mRecordCoverView.bindAsync(
            songRecordInfo?.videoInfo?.originVideoOutputPath,
            songRecordInfo?.audioInfo?.audioVocal?.let { it.endTime - it.startTime } ?: 0L,
                songRecordInfo?.audioInfo?.audioVocal?.coverUrl
            )
        btnDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val observer = object : DisposableObserver<String>() {
                    override fun onError(t: Throwable) {

                    }

                    override fun onNext(t: String) {
                        AppEventLogger.getInstance().reportEvent(
                            getCurrentPageName(),
                            "click",
                            "done",
                            sourceName,
                            null
                        )
                        val intent = Intent()
                        intent.putExtra(KEY_COVER_PATH, t)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }

                    override fun onComplete() {
                    }
                }
                // The observer is passed to addDispose; onError is empty, so a failed cover lookup
                // leaves the screen open with no result set.
                mRecordCoverView.getCoverPath().compose(CacheTransformers.defaultTransformer())
                    .subscribe(observer)
                addDispose(observer)
            }
        })
        mToolBar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }


    val mToolBar: Toolbar by bindView(R.id.a3)

    val btnDone: TextView by bindView(R.id.k)

    val mRecordCoverView: SongCoverView by bindView(R.id.f2)
}
