/*
 * Lets the user pick a cover for a recording and returns the chosen cover path to the caller. open
 * starts it for a result with COVER_REQUEST_CODE and passes a PublishRecordBean as a parcelable
 * extra. onCreate hands that bean to RecordCoverView. Tapping Done asks the view for the cover
 * path asynchronously, then sends it back under KEY_COVER_PATH with RESULT_OK. Toolbar navigation
 * finishes without setting a result, so the caller sees Android's default RESULT_CANCELED.
 */
package com.lorrenia.quasato.publish.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.bean.PublishRecordBean
import com.lorrenia.quasato.publish.view.RecordCoverView
import io.reactivex.observers.DisposableObserver

class RecordCoverActivity : SMBaseActivity() {

    private var publishRecordBean: PublishRecordBean? = null

    override fun getCurrentPageName(): String = "video_cover"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent != null) {
            val bundle: Bundle? = intent.extras
            // The bean is null when the extra is missing; it is still passed to setRecordData.
            publishRecordBean = bundle?.getParcelable(KEY_BEAN)
        }
        setContentView(R.layout.ec)
        mRecordCoverView.setRecordData(publishRecordBean)
        btnDone.setOnClickListener {
            val observer = object : DisposableObserver<String>() {
                override fun onNext(t: String) {
                    // The click is logged only once a path arrives, so a failed cover request is
                    // neither logged nor finishes the screen.
                    AppEventLogger.getInstance().reportEvent(currentPageName, "click", "done", sourceName, null as Map<String?, Any?>?)
                    val resultIntent = Intent()
                    resultIntent.putExtra(KEY_COVER_PATH, t)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                }

            }
            mRecordCoverView.getCoverPath()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
            addDispose(observer)
        }
        mToolBar.setNavigationOnClickListener {
            finish()
        }
    }

    val mToolBar: Toolbar by bindView(R.id.d8c)

    val btnDone: TextView by bindView(R.id.n7)

    val mRecordCoverView: RecordCoverView by bindView(R.id.cfr)


    companion object {
        const val KEY_BEAN = "bean"
        const val KEY_COVER_PATH = "cover_path"
        // Callers match this code in onActivityResult to read KEY_COVER_PATH from the returned
        // intent.
        const val COVER_REQUEST_CODE = 999

        // JvmStatic lets Java callers write RecordCoverActivity.open(activity, bean) without going
        // through Companion.
        @JvmStatic
        fun open(activity: Activity, bean: PublishRecordBean?) {
            val intent = Intent(activity, RecordCoverActivity::class.java)
            intent.putExtra(KEY_BEAN, bean)
            activity.startActivityForResult(intent, COVER_REQUEST_CODE)
        }

    }
}
