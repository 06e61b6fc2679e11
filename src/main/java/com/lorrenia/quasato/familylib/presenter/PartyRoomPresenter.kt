/*
 * Loads the party rooms of the group chat named by groupChatId and shows them, an empty state, or
 * an error. A progress dialog is shown for the length of the request.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.familylib.bean.GroupChatPartyRoomBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.GroupChatPartyPresenter
import com.lorrenia.quasato.familylib.view2.GroupChatPartyView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PartyRoomPresenter : GroupChatPartyPresenter<GroupChatPartyView>() {

    /**
     * Must be set before loadPartyRoom; otherwise the empty default is sent as is.
     */
    var groupChatId: String = ""

    fun loadPartyRoom() {
        view?.showProgressDialog()
        val sub = object : ApiSubscriber<GroupChatPartyRoomBean>() {

            override fun onData(bean: GroupChatPartyRoomBean?) {
                if (bean != null && !bean.items.isNullOrEmpty()) {
                    // Each callback hides the dialog itself, because onFinished does nothing here.
                    view?.hideProgressDialog()
                    view?.showPartyRoom(bean)
                } else {
                    view?.hideProgressDialog()
                    view?.showEmprty()
                }
            }

            override fun onServerError(code: Int, message: String?) {
                view?.hideProgressDialog()
                view?.onApiError(message)
            }

            override fun onNetworkError(e: Throwable) {
                view?.hideProgressDialog()
                view?.onNetError()
            }

            override fun onFinished() {
            }
        }

        // The request runs on the io scheduler and results arrive on the main thread, where the
        // view callbacks run.
        FamilyJoinApi.apiService.requestGroupChatPartyRoom(groupChatId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(sub)
        addDisposable(sub.disposable)
    }
}
