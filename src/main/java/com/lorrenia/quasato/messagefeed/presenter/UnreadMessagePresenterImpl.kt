package com.lorrenia.quasato.messagefeed.presenter

import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.message.bean.MessageAggregationModel
import com.lorrenia.quasato.message.bean.UnReadNumEvent
import com.lorrenia.quasato.messagefeed.UnreadMessageManager
import com.lorrenia.quasato.messagefeed.contract.UnreadMessagePresenter
import com.lorrenia.quasato.messagefeed.contract.UnreadMessageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The message tab's header: unread counts (through UnreadMessageManager), the system, official and
 * visitor rows (messages/last) and the notification banner (messages/notification).
 */
class UnreadMessagePresenterImpl : UnreadMessagePresenter() {

    private var subscribed = false

    private val api
        get() = QuasaToApplication.getApplicationComponent().apiClient

    override fun getViewClass(): Class<*> = UnreadMessageView::class.java

    override fun attachView(view: UnreadMessageView) {
        super.attachView(view)
        if (!subscribed) {
            subscribed = true
            addDisposable(
                RxEventBus.getInstance().observe(UnReadNumEvent::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ event ->
                        view.showUnReadNum(event.unReadNum)
                        event.model?.let { this.view?.refreshTabUnReadNum(it) }
                    }, { })
            )
        }
    }

    override fun loadUnreadNum() {
        UnreadMessageManager.getInstance().fetchUnreadModel()
    }

    /**
     * The server forgets the unread counts, and so do the entrances.
     */
    override fun clearLikeBadge() {
        addDisposable(
            api.clearUnreadNum()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    UnreadMessageManager.getInstance().clearUnread()
                    view?.clearLikeUnread()
                }, { })
        )
    }

    override fun clearFansBadge() {
        view?.clearFansUnread()
    }

    override fun loadAggregations() {
        addDisposable(
            api.apiService.getMessageLast()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    response.aggregationList?.forEach { model ->
                        when (model.type) {
                            MessageAggregationModel.TYPE_SYSTEM -> view?.showSystemAggregation(model)
                            MessageAggregationModel.TYPE_OFFICIAL -> view?.showOfficialAggregation(model)
                            MessageAggregationModel.TYPE_VISITOR -> view?.showVisitorAggregation(model)
                        }
                    }
                }, { })
        )
    }

    override fun loadNotifications() {
        addDisposable(
            api.apiService.getNotificationMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.showNotificationMessage(it) }, { })
        )
    }

    /**
     * This client has no source of live recommendations for the message tab, so the live row stays
     * hidden.
     */
    override fun loadRecommendations() {
    }
}
