package com.lorrenia.quasato.message.list

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.common.httpClient
import com.lorrenia.quasato.general.base.PagedListPresenter
import com.lorrenia.quasato.message.bean.AcceptFamilyRequestBean
import com.lorrenia.quasato.message.fragment.FamilyApplyMessageFragment
import com.lorrenia.quasato.messagefeed.contract.MessageHomeView
import com.lorrenia.quasato.sing.bean.BatchJoinApplyRequestBean
import com.lorrenia.quasato.sing.bean.BatchJoinApplyResponseBean
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.x0.family.FamilyApplyDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The applications to join ("join") or leave (any other type) the family of the current user,
 * and the answers to them: one by one, or up to ten at once for joins.
 */
class FamilyApplyMessagePresenter(private val applyType: String) :
        PagedListPresenter<Any, MessageHomeView>(FamilyApplyDataSource(applyType), { it }, null) {

    companion object {
        const val ACTION_AGREE = 1
        const val ACTION_REJECT = 2
    }

    override fun getViewClass(): Class<*> = MessageHomeView::class.java

    /**
     * The explanation of family applications is shown once to a new family leader.
     */
    fun checkNewUserDialog() {
        if (!UserPrefs.hasShowFamilyNewUserDialog) {
            view?.showNewUserDialog()
        }
    }

    /**
     * Agrees to (ACTION_AGREE) or rejects (ACTION_REJECT) the applications of the given users;
     * the list is reloaded afterwards.
     */
    fun batchJoinApply(userIds: ArrayList<String>, familyId: Int?, action: Int) {
        val id = familyId ?: return
        val subscriber = object : ApiSubscriber<BatchJoinApplyResponseBean>() {
            override fun onData(data: BatchJoinApplyResponseBean) {
                data.num?.let { FamilyApplyMessageFragment.setNum(it) }
                view?.refreshListView()
            }

            override fun onServerError(code: Int, message: String?) {
                if (!message.isNullOrEmpty()) ToastUtils.showShort(message)
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onFinished() {
            }
        }
        httpClient.api().joinApplyBatch(BatchJoinApplyRequestBean(userIds, id, action))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * Answers one application to join: ignore rejects it, otherwise it is agreed to.
     */
    fun acceptApply(userId: String?, familyId: Int?, callback: ApiSubscriber<EmptyResponse>, ignore: Boolean) {
        httpClient.api().acceptFamily(AcceptFamilyRequestBean(userId, familyId, if (ignore) ACTION_REJECT else ACTION_AGREE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback)
        addDisposable(callback.disposable)
    }

    /**
     * Answers one application to leave the family: ignore rejects it, otherwise it is agreed to.
     */
    fun exitFamily3(userId: String?, familyId: Int?, callback: ApiSubscriber<EmptyResponse>, ignore: Boolean) {
        httpClient.api().exitFamily(AcceptFamilyRequestBean(userId, familyId, if (ignore) ACTION_REJECT else ACTION_AGREE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback)
        addDisposable(callback.disposable)
    }
}
