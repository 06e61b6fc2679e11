/*
 * Shows the progress of a YouTube sync for one detail passed in by intent, and lets the user go on
 * to publishing. The activity only renders state: onCreate builds the layout and hands the intent
 * to the presenter, onStart calls startSync and onStop calls retrySync. The presenter pushes state
 * back through the progress, success, failure, tip-text and back-dialog callbacks. Leaving the
 * page through the toolbar or the back key goes to the presenter's stopSync, and the page itself
 * finishes only in closePage.
 */
package com.lorrenia.quasato.youtube

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.view.RoundProgressBar
import com.lorrenia.quasato.youtube.contract.YoutubeSyncProgressPresenter
import com.lorrenia.quasato.youtube.contract.YoutubeSyncProgressView
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail
import com.lorrenia.quasato.youtube.search.YoutubeSyncProgressPresenter as YoutubeSyncProgressPresenterImpl

class YoutubeSyncDetailActivity : MVPActivity<YoutubeSyncProgressPresenter, YoutubeSyncProgressView>(), YoutubeSyncProgressView {

    companion object {
        const val KEY_YOUTUBE_SYNC_MODEL = "key_sync_youtube"

        /**
         * Stores the detail under KEY_YOUTUBE_SYNC_MODEL. The whole intent is later handed to the
         * presenter in onCreate.
         */
        fun launch(activity: Activity, detail: YoutubeSyncDetail) {
            val intent = Intent(activity, YoutubeSyncDetailActivity::class.java)
            intent.putExtra(KEY_YOUTUBE_SYNC_MODEL, detail)
            activity.startActivity(intent)
        }
    }

    private val lytTitle by bindView<Toolbar>(R.id.d8c)
    private val rpbProgressSync by bindView<RoundProgressBar>(R.id.cqq)
    private val tvSyncDesc by bindView<TextView>(R.id.dvk)
    private val llSyncSuccessAndIng by bindView<LinearLayout>(R.id.bq2)
    private val llSyncFailed by bindView<LinearLayout>(R.id.bq1)
    private val btnToSync by bindView<TextView>(R.id.n7)
    private val tvFailedReason by bindView<TextView>(R.id.dg3)
    private val tvSyncDescSuccess by bindView<TextView>(R.id.dvl)

    /**
     * Lazy, so the dialog controller is built on first use, after the activity exists.
     */
    val progressDialog by lazy { OptionDialogController(this) }

    override fun configSwipeBack() {
        //不设置左右侧滑返回
    }

    /**
     * Starts with the progress/success panel shown and the failure panel hidden. The toolbar's
     * navigation does not finish the page.
     */
    private fun initView() {
        llSyncSuccessAndIng.visibility = View.VISIBLE
        llSyncFailed.visibility = View.GONE
        lytTitle.setNavigationOnClickListener {
            presenter().stopSync()
        }
        btnToSync.setOnClickListener {
            // With no detail from the presenter the button does nothing. Otherwise it opens
            // publishing with the playlistId, using 0 when that is null, and then closes this
            // page.
            presenter().getSyncDetail()?.let {
                YoutubePublishActivity.start(this, it.playlistId ?: 0L)
                closePage()
            }
        }
    }

    override fun createPresenter(): YoutubeSyncProgressPresenterImpl {
        return YoutubeSyncProgressPresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ft)
        initView()
        // Runs after initView, so the views are set up before the presenter has the intent.
        presenter().setIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the page becomes visible, and retrySync runs each time it stops. Going to
        // the background and back therefore triggers both calls.
        presenter().startSync()
    }

    override fun onStop() {
        super.onStop()
        presenter().retrySync()
    }

    fun showProgress() {
        progressDialog.showDialog()
    }

    fun dismissProgress() {
        progressDialog.dismissDialog()
    }

    fun showApiError(error: String) {
        ToastUtils.show(error)
    }

    /**
     * The in-progress ring is a faint translucent black on a transparent background. The success
     * style fills both with the same color.
     */
    private fun setProgressStyle() {
        rpbProgressSync.circleColor = Color.parseColor("#1a000000")
        rpbProgressSync.backColor = Color.TRANSPARENT
    }

    private fun setSuccessStyle() {
        rpbProgressSync.circleColor = ResourceUtils.getColor(R.color.pm)
        rpbProgressSync.backColor = ResourceUtils.getColor(R.color.pm)
    }

    /**
     * A null detail is ignored. A null progress is drawn as 0.
     */
    override fun refreshYoutubeSyncDetail(youtubeSyncDetail: YoutubeSyncDetail?) {
        youtubeSyncDetail?.let {
            rpbProgressSync.updateProgress(youtubeSyncDetail.progress ?: 0, false)
            tvSyncDescSuccess.visibility = View.GONE
        }
    }

    override fun syncSuccess(youtubeSyncDetail: YoutubeSyncDetail?) {
        llSyncSuccessAndIng.visibility = View.VISIBLE
        llSyncFailed.visibility = View.GONE
        tvSyncDescSuccess.visibility = View.VISIBLE
        setSuccessStyle()
        // The success colors are set before finish(true), so the final ring uses them.
        rpbProgressSync.finish(true)
        tvSyncDesc.setText(R.string.dcp)
    }

    override fun syncFailed(youtubeSyncDetail: YoutubeSyncDetail?) {
        llSyncSuccessAndIng.visibility = View.GONE
        llSyncFailed.visibility = View.VISIBLE
        // Falls back to a fixed string when there is no detail or it has no reason.
        tvFailedReason.text = youtubeSyncDetail?.reason ?: ResourceUtils.getString(R.string.dc8)
    }

    /**
     * Each call restores the in-progress layout and style. A progress update after syncFailed
     * therefore hides the failure panel again.
     */
    override fun refreshSyncProgress(progress: Int) {
        llSyncSuccessAndIng.visibility = View.VISIBLE
        tvSyncDescSuccess.visibility = View.GONE
        llSyncFailed.visibility = View.GONE
        setProgressStyle()
        rpbProgressSync.progress = progress
    }

    override fun refreshTipProText(tip: String) {
        tvSyncDesc.text = tip
    }

    override fun closePage() {
        finish()
    }

    /**
     * Does not call super, so the back key never finishes the page directly.
     */
    override fun onBackPressed() {
        presenter().stopSync()
    }

    override fun tipBackDialog() {
        val tip = ResourceUtils.getString(R.string.dcd)
        // Cannot be dismissed by back or an outside touch. Only the positive button closes the
        // page, while the negative one just dismisses the dialog and stays.
        SMAlertDialog.Builder(this).setMessageText(tip).setCancelableAndTouch(false)
            .setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.profile_d22), { dialog, _ ->
                dialog.dismiss()
                closePage()
            })
            .setNegativeButtonTextWithListener(
                ResourceUtils.getString(R.string.profile_d),
                { dialog, _ -> dialog.dismiss() }
            ).create().show()
    }
}
