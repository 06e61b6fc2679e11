package com.lorrenia.quasato.findfriend.impl

import android.graphics.drawable.Drawable
import com.lorrenia.framework.App
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.common.SMAppDataUtils
import com.lorrenia.quasato.connect.FriendRecommendPresenter
import com.lorrenia.quasato.connect.contacts.ContactsConnector
import com.lorrenia.quasato.connect.manager.ThirdPartyConnectManager
import com.lorrenia.quasato.user.component.FindFriendHeaderComponent.HeaderItem
import com.lorrenia.quasato.user.model.RecommendFriendModel

class FindFriendPresenterImpl : FriendRecommendPresenter() {

    private val httpClient: QuasatoApiClient by lazy {
        QuasaToApplication.getApplicationComponent().httpClient
    }

    override fun uploadContacts() {
        val contacts = ContactsConnector.loadContacts(App.INSTANCE)
        ThirdPartyConnectManager.getInstance().uploadContacts(contacts)
        SMAppDataUtils.get().contactsUploadTime = System.currentTimeMillis()
    }

    override fun loadHeaders(titles: Array<String>, icons: Array<out Drawable?>) {
        val headers = titles.mapIndexed { index, title ->
            HeaderItem().apply {
                this.title = title
                this.icon = icons.getOrNull(index)
                this.action = index
            }
        }
        view?.showHeader(headers)
    }

    override fun loadFriendList(page: Int, subscriber: ApiSubscriber<RecommendFriendModel>) {
        httpClient.apiService
            .getFindFriendList("find_friend_pyml", page)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }
}
