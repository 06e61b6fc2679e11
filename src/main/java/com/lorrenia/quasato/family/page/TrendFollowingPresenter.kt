/*
 * Drives the following feed, loading it sorted by the stored moment sort type. It reacts to
 * event-bus events by resetting the list after login or by offering a delayed rating dialog after
 * a song or video event. It also sends play-list like toggles whose callback updates the model and
 * rebinds the row. setTabPosition leaves a pending sort change that the next setAutoLoadEnabled
 * reports to the view, and onRefreshFinish clears it again.
 */
package com.lorrenia.quasato.family.page

import android.os.Handler
import android.text.TextUtils
import com.horadrim.android.sargam.R
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.nativead.model.AdStateStub
import com.lorrenia.quasato.nativead.model.TweetCountedEvent
import com.lorrenia.quasato.trend.transform.FeedFlags
import com.lorrenia.quasato.trend.transform.TrendResponseTransformer
import com.lorrenia.quasato.messagefeed.UnreadMessageManager
import com.lorrenia.quasato.picture.PictureRepository
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.model.PlayListListLikeBody
import com.lorrenia.quasato.trend.base.TrendView
import com.lorrenia.quasato.trend.bean.TrendResponseModel
import com.lorrenia.quasato.trend.component.TrendTweetMusicAdapter
import com.lorrenia.quasato.trend.subpage.TrendMainPageAdapter
import com.lorrenia.quasato.trend.viewholder.TrendTweetMusicViewHolder
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.LoginEvent
import com.lorrenia.quasato.user.prompt.PopupStateManager
import com.lorrenia.quasato.view.FeedbackDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

class TrendFollowingPresenter : TrendPublishBarPage() {

    /**
     * Set only by setTabPosition and cleared by the next setAutoLoadEnabled call.
     */
    private var sortTypeChanged = false

    override fun attachView(viewer: TrendView) {
        super.attachView(viewer)
        // All three subscriptions deliver on the main thread, which showRatingDialogDelayed relies
        // on because its no-argument Handler binds to the calling thread's looper.
        addDisposable(RxEventBus.getInstance()
                .observe(AdStateStub::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<AdStateStub> {
                    showRatingDialogDelayed(
                            ResourceUtils.getString(R.string.c7l),
                            ResourceUtils.getString(R.string.c7v, ResourceUtils.getString(R.string.app_name)),
                            ResourceUtils.getString(R.string.c7s, ResourceUtils.getString(R.string.app_name)),
                            "song"
                    )
                }))
        addDisposable(RxEventBus.getInstance()
                .observe(TweetCountedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<TweetCountedEvent> {
                    // Only video tweets trigger the dialog; a null tweet or any other type is
                    // ignored.
                    it.tweet?.let { tweet ->
                        if (tweet.tweetType == "video") {
                            showRatingDialogDelayed(
                                    ResourceUtils.getString(R.string.c7m),
                                    ResourceUtils.getString(R.string.c7v, ResourceUtils.getString(R.string.app_name)),
                                    ResourceUtils.getString(R.string.c7s, ResourceUtils.getString(R.string.app_name)),
                                    "video")
                        }
                    }
                }))
        addDisposable(RxEventBus.getInstance()
                .observe(LoginEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<LoginEvent> {
                    // Goes through the overridden setAutoLoadEnabled, which also refreshes unread
                    // messages, before showing loading and scrolling to the top.
                    this@TrendFollowingPresenter.setAutoLoadEnabled(false)
                    viewer.showLoading()
                    viewer.scrollToTop()
                }))
    }

    fun likePlayList(
            component: WeakReference<TrendTweetMusicAdapter>,
            holder: WeakReference<TrendTweetMusicViewHolder>,
            viewModel: TrendTweetMusicAdapter.TrendPlayListViewModel?) {
        val model = viewModel?.playList
        val playListId = model?.playListId
        // Requests the opposite of the current state, counting a missing flag as not liked; isLike
        // true sends false.
        val liked = !(model?.isLike ?: false)
        // Nothing is sent without a play-list id, which includes a null view model or play list.
        val body = PlayListListLikeBody(playListId ?: return, liked)
        val callback = PlayListLikeCallback(model, holder, component, viewModel)
        PictureRepository.getApi().apiService.likePlayListList(body)
                .compose(CacheTransformers.defaultTransformer<EmptyResponse>())
                .subscribe(callback)
        // Added after subscribe so the in-flight request is tied to this presenter's disposables.
        addDisposable(callback.disposable)
    }

    override fun getObserveScheduler(): TrendResponseTransformer {
        return TrendResponseTransformer(FeedFlags(true))
    }

    /**
     * Clears the sort-type refresh status on every finish, whatever the success flag, message or
     * code.
     */
    override fun onRefreshFinish(success: Boolean, msg: String?, code: Int?) {
        if (view != null) {
            view?.setMomentRefreshBySortTypeStatus(false)
        }
    }

    override fun createDataObservable(): Observable<TrendResponseModel> {
        // Appends the stored sort type as a number, for example ".../sm/feeds/following?type=0".
        var request = TrendMainPageAdapter.feeBaseUrl + "/sm/feeds/following?type=" + UserPrefs.momentSortType
        return PictureRepository.getApi().getTrendFeed(request)
    }

    override fun setAutoLoadEnabled(enabled: Boolean) {
        super.setAutoLoadEnabled(enabled);
        // A pending sort change is reported once: the flag is cleared before the view is told it
        // is refreshing by sort type.
        if (sortTypeChanged) {
            sortTypeChanged = false
            view?.setMomentRefreshBySortTypeStatus(true)
        }
        UnreadMessageManager.getInstance().refresh();
    }

    override fun setTabPosition(position: Int) {
        // The position is ignored; setting the flag first makes the following call report the
        // sort-type refresh.
        sortTypeChanged = true
        setAutoLoadEnabled(false)
    }

    override fun onTweetPublishBarChanged() {
        // Reloads 400 ms after the publish bar changes, through the overridden setAutoLoadEnabled.
        MainHandler.postDelayed(Runnable {
            setAutoLoadEnabled(false)
        }, 400L)
    }

    /**
     * Shows the rating dialog 2000 ms later, but only if this page's activity is still on top, no
     * popup blocks it, and nothing is stored yet under the user and device key. The source tag
     * goes into every logged outcome.
     */
    private fun showRatingDialogDelayed(title: String, subtitle: String, body: String, source: String) {
        // delay shows rating dialog
        Handler().postDelayed({
            val topActivity = StateManager.getInstance().topActivity
            if (topActivity != view?.getFragment()?.activity) {
                // only while this page's activity is on top
                return@postDelayed
            }
            try {
                val commonComponent = QuasaToApplication.getApplicationComponent().commonComponent
                // Combining the user id with the device id gives another user on the same device a
                // separate record.
                val key = "record" + UserManager.currentUserId + DeviceUtils.getDeviceId()
                if (!TextUtils.isEmpty(commonComponent.getString4(key, ""))) {
                    return@postDelayed
                }
                if (PopupStateManager.blocked) {
                    return@postDelayed
                }
                // The key is written before the dialog is built, so a later exception inside the
                // try still counts as recorded.
                commonComponent.putString3(key, "recorded")
                PopupStateManager.markDismissed(false)
                FeedbackDialog(StateManager.getInstance().topActivity,
                        title,
                        subtitle,
                        body,
                        object : FeedbackDialog.OnFeedbackListener {
                            override fun onCancelled() {
                                FeedbackDialog.logFailedFeedback(source)
                            }

                            override fun onWebFeedback(rating: Int) {
                                FeedbackDialog.logSuccessFeedback(rating, false, source)
                            }

                            override fun onStoreRedirect(rating: Int) {
                                FeedbackDialog.logSuccessFeedback(rating, true, source)
                            }
                        }).apply {
                    setOnDismissListener { PopupStateManager.unblock() }
                    show()
                }
                FeedbackDialog.logPopupShown(source)
            } catch (e: Exception) {
                // ignore
            }
        }, 2000)
    }

    /**
     * Applies a confirmed like toggle; the weak references let the row and adapter be released
     * while the request is pending.
     */
    internal class PlayListLikeCallback(private val model: PlayListDetailModel?,
            private val holderRef: WeakReference<TrendTweetMusicViewHolder>,
            private val adapterRef: WeakReference<TrendTweetMusicAdapter>,
            private val viewModel: TrendTweetMusicAdapter.TrendPlayListViewModel?) : ApiSubscriber<EmptyResponse>() {

        override fun onServerError(code: Int, msg: String?) {
            ToastUtils.showShort(msg ?: ResourceUtils.getString(R.string.bmq))
        }

        override fun onNetworkError(tr: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.bmu))
        }

        override fun onData(response: EmptyResponse) {
            // The toggle follows the model's state when the response arrives. With likeNum 5,
            // isLike true becomes false with 4, while isLike false becomes true with 6.
            val liked = model?.isLike ?: false
            var likeNum = model?.likeNum?.toInt() ?: 0
            if (liked) {
                model?.likeNum = --likeNum
            } else {
                model?.likeNum = ++likeNum
            }
            model?.isLike = !liked
            // With a null model the updates above did nothing and no rebind happens; the rebind
            // also needs the holder, adapter and view model to still exist.
            model ?: return
            val holder = holderRef.get() ?: return
            val adapter = adapterRef.get() ?: return
            adapter.bindMusic(holder, viewModel ?: return)
        }

        override fun onFinished() {

        }

    }

}
