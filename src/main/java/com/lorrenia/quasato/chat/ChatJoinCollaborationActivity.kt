/*
 * Loads a recording by the id passed in the intent and hands it to RecordingDispatcher for
 * recording a duet. While the request runs, a progress dialog is shown. An optional duet source
 * from the intent is copied onto the recording first. The activity finishes on a missing id, on
 * any request error, when the dispatcher calls onDone, or when the dialog is dismissed while
 * mHasRecordingInfo is still false.
 */
package com.lorrenia.quasato.chat

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.tweet.model.TweetContainerBean

class ChatJoinCollaborationActivity : SMBaseActivity() {

    private var mProgress: OptionDialogController? = null

    private val mHttpClient: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().apiClient
    }

    /**
     * Starts as an empty string, but onCreate overwrites it with the intent extra, which may be
     * null; the TextUtils.isEmpty check there covers both cases.
     */
    private var mRecordingId: String? = ""
    private var mDuteSource: String? = null

    /**
     * Read by the dialog's dismiss listener to decide whether closing the dialog also closes the
     * activity; it is set to true only when the response carries a recording.
     */
    private var mHasRecordingInfo = false

    private fun requestCollaboration() {
        mProgress = OptionDialogController(this).apply {
            showDialogWithListener(false, false, false, DialogInterface.OnDismissListener {
                if (!mHasRecordingInfo) {
                    finish()
                }
            })
        }
        val subscriber = object : ApiSubscriber<TweetContainerBean>() {
            override fun onServerError(code: Int, message: String) {
                mProgress?.dismissDialog()
                // One specific server code gets its own message; every other code, including the
                // -1 sent by onNetworkError, gets the generic message.
                if (code == 200009) {
                    ToastUtils.showShortRes(R.string.chh)
                } else {
                    ToastUtils.showShortRes(R.string.chat_bh4)
                }
                mHasRecordingInfo = false
                finish()
            }

            override fun onNetworkError(tr: Throwable) {
                mProgress?.dismissDialog()
                // Reuses the server-error path with code -1, so a network failure shows the
                // generic toast and finishes the activity.
                onServerError(-1, "network error")
            }

            override fun onFinished() {
            }

            override fun onData(model: TweetContainerBean) {
                mProgress?.dismissDialog()
                if (model.tweetBean?.recoding != null) {
                    mHasRecordingInfo = true
                }

                // 如果这里有合唱来源，就把它赋值到录音对象里去
                mDuteSource?.let {
                    // Runs only when the intent carried duet_source; if the response has no
                    // recording, the safe calls make this do nothing.
                    model.tweetBean?.recoding?.duetSource = mDuteSource
                }

                // The recording passed here may be null; closing the activity on success is left
                // to the dispatcher's onDone callback.
                RecordingDispatcher.startRecordingWithCallback(
                    this@ChatJoinCollaborationActivity,
                    model.tweetBean?.recoding,
                    -1,
                    this@ChatJoinCollaborationActivity,
                    object : RecordingDispatcher.Callback {
                        override fun onDone() {
                            finish()
                        }
                    })
            }
        }
        mHttpClient.apiService
            .getTweetByRecordingId(mRecordingId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDispose(subscriber.getDisposable())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRecordingId = intent.getStringExtra("recordingId")
        mDuteSource = intent.getStringExtra("duet_source")
        if (TextUtils.isEmpty(mRecordingId)) {
            finish()
            return
        }
        requestCollaboration()
    }

    override fun onDestroy() {
        // Dismisses the dialog so it does not outlive the activity's window.
        mProgress?.dismissDialog()
        super.onDestroy()
    }

}
