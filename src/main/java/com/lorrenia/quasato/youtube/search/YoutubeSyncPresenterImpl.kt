/*
 * Presenter for adding a YouTube link. It reads a playlist id from the launch intent, keeps the
 * song the user picked, and posts the link with that song to addYoutubeSync. Progress, errors or
 * the returned YoutubeSyncDetail go to the view. It also sets the next and clear buttons from the
 * input text and, after a one-second delay, fills in an http(s) link found on the clipboard. Both
 * Rx subscriptions are passed to addDisposable.
 */
package com.lorrenia.quasato.youtube.search

import android.content.Intent
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.DisposableCacheObserver
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.bean.SearchSong
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.youtube.contract.YoutubeSyncPresenter
import com.lorrenia.quasato.youtube.model.YoutubeSyncAddBody
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class YoutubeSyncPresenterImpl : YoutubeSyncPresenter() {

    /**
     * It is null only when setIntent got a null intent, and 0 when the extra is missing.
     * submitLink sends 0 in either case.
     */
    private var playlistId: Long? = null

    /**
     * Set only by setSelectedSong with a non-null song. It gates both submitLink and the next
     * button.
     */
    private var selectedSong: SongBean? = null
    private val apiService = QuasaToApplication.getApplicationComponent().apiClient

    override fun setIntent(intent: Intent?) {
        super.setIntent(intent)
        playlistId = intent?.getLongExtra("playlist_info", 0)
    }

    override fun submitLink(linkUrl: String) {
        if (selectedSong == null) {
            ToastUtils.showShortRes(R.string.youtube_sync_no_song_selected)
            return
        }

        // The title and id come from the song checked just above.
        val youtubeSyncAddBody =
            YoutubeSyncAddBody(playlistId ?: 0L, selectedSong?.title, linkUrl, selectedSong?.id)
        // Each of onServerError, onNetworkError and onData dismisses this progress. onFinished
        // does nothing.
        view?.showProgress()

        val disposable = object : ApiSubscriber<YoutubeSyncDetail>() {

            override fun onServerError(code: Int, message: String?) {
                view?.dismissProgress()
                // This falls back to a generic error string when the server sends no message.
                view?.showApiError(message ?: ResourceUtils.getString(R.string.party_feed_api_error))

            }

            override fun onFinished() {
            }

            override fun onNetworkError(tr: Throwable) {
                view?.dismissProgress()
                view?.showApiError(ResourceUtils.getString(R.string.party_feed_network_error))
            }

            override fun onData(model: YoutubeSyncDetail) {
                view?.dismissProgress()
                view?.youtubeSyncAddSuccess(model)
            }
        }
        apiService.getApiService()
            .addYoutubeSync(youtubeSyncAddBody)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(disposable)
        addDisposable(disposable.getDisposable())
    }

    override fun onInputChanged(inputText: String) {
        // 条件一 inputText字符个数大于0 && 条件二：selectedSong != null
        view?.updateNextStatus((!inputText.isNullOrEmpty() && selectedSong != null), !inputText.isNullOrEmpty())
    }

    override fun checkClipboardLink() {
        // 延迟1秒读取剪贴板，若是http(s)链接则填入输入框
        val disposable = object : DisposableCacheObserver<Long>() {

            override fun onComplete() {
            }

            override fun onNext(value: Long) {
                val clipboardText = ResourceUtils.getClipboardText()
                if (!clipboardText.isNullOrEmpty()) {
                    // The match is case-sensitive, so a link starting with "HTTPS:" is not filled
                    // in.
                    if (clipboardText.startsWith("https:") ||
                        clipboardText.startsWith("http:")
                    ) {
                        view?.setUrlLink(clipboardText)
                    }
                }
                // The timer emits only once, so the subscription is released right after that
                // value is handled.
                disposeSubscription()
            }

            override fun onError(e: Throwable) {
            }
        }

        Observable.timer(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(disposable)
        addDisposable(disposable.getDisposable())
    }

    override fun setSelectedSong(song: SearchSong?) {
        // A null song is ignored, which keeps the earlier selection and leaves the UI as it was.
        song?.let {
            selectedSong = song
            view?.updateSongUi(it)
        }
    }
}
