package com.lorrenia.quasato.publish

import android.content.Intent
import android.os.Bundle
import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.CaptureUrlsListener
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.contentclassify.bgm.bean.RecordingVideoDetailResponseModel
import com.lorrenia.quasato.mixrecord.ui.MixRecordActivity

/**
 * Route sm://bgm/publish?sm_id=…[&record_id=…] ("shoot with this sound" links): loads the sound,
 * downloads its audio and lyric with the capture module's download dialog, as the sound's video
 * page does, and opens the recorder with it. A link without an id, or a failed load, only closes.
 */
class BgmDownloadTransparentActivity : SMBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val smId = intent?.getStringExtra("sm_id") ?: intent?.getStringExtra("id")
        val recordId = intent?.getStringExtra("record_id")
        if (smId.isNullOrEmpty() && recordId.isNullOrEmpty()) {
            finish()
            return
        }
        val subscriber = object : ApiSubscriber<RecordingVideoDetailResponseModel>() {
            override fun onData(model: RecordingVideoDetailResponseModel) {
                download(model)
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_no_content))
                finish()
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                finish()
            }

            override fun onFinished() {
            }
        }
        QuasaToApplication.getApplicationComponent().httpClient.apiService.getBgmVideos(smId, recordId)
            .compose(CacheTransformers.defaultTransformer<RecordingVideoDetailResponseModel>())
            .subscribe(subscriber)
        subscriber.disposable?.let { addDispose(it) }
    }

    private fun download(model: RecordingVideoDetailResponseModel) {
        val tweet = model.tweetBean
        val recording = tweet?.recoding
        if (recording == null) {
            finish()
            return
        }
        val urls = arrayListOf<String?>(recording.recording.bgmUrl ?: "", recording.song.lyric_url ?: "")
        val dialog = CaptureFacade.createUrlsDialog(tweet.tweetId, urls, object : CaptureUrlsListener {
            override fun onSuccess(paths: List<String?>?) {
                val captureModel = CaptureAudioModel(paths?.getOrNull(0))
                captureModel.name = recording.songName
                captureModel.author = recording.user?.stageName
                captureModel.duration = recording.recording.duration * 1000L
                captureModel.lyricPath = paths?.getOrNull(1)
                captureModel.coverUrl = recording.recording.cover_image
                captureModel.trimStartTime = recording.lyricStartOffsetTime
                captureModel.endTime = 15000L
                captureModel.idBusinessType = 0
                val intent = Intent(this@BgmDownloadTransparentActivity, MixRecordActivity::class.java)
                intent.putExtra("key_bgm_model", captureModel)
                intent.putExtra("mix_record_type", 0)
                startActivity(intent)
                finish()
            }

            override fun onFailed(message: String?) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.hp))
                finish()
            }
        })
        if (dialog != null) {
            dialog.showAllowingStateLoss(supportFragmentManager, dialog.tag)
        } else {
            finish()
        }
    }

    override fun getCurrentPageName(): String = "bgm_publish"
}
