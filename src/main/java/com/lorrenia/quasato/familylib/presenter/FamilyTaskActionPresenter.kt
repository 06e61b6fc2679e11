/*
 * Base presenter for claiming a family task's present. requestPresent sends the task type and
 * entry key, shows a progress dialog until the request finishes, and on success updates the entry,
 * adjusts sibling totals, passes the returned bank to updateUserBank, refreshes the list and opens
 * a dialog. The request runs on the io scheduler and results arrive on the main thread, so the
 * view and beans are changed there. Subclasses react to bank changes by overriding updateUserBank.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.common.event.ForegroundCountFlag
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskGetPresentBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.bean.FamilyUserBankBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilyTaskBasePresenter
import com.lorrenia.quasato.familylib.view2.FamilyTaskView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** 家族任务点击操作的基类presenter */
abstract class FamilyTaskActionPresenter<V : FamilyTaskView> : FamilyTaskBasePresenter<V>() {

    /**
     * exchange picks the exchange dialog over the collect dialog. If taskBean is null, no totals
     * change and the dialog receives null.
     */
    fun requestPresent(type: String?, listBean: FamilyTaskListBean, exchange: Boolean, taskBean: FamilyTaskBean?) {
        view?.showProgressDialog()
        addDisposable(FamilyJoinApi.apiService.getPresent(FamilyTaskGetPresentBean(type, listBean.key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiSubscriber<FamilyTaskCheckInDialogBean>() {

                    override fun onFinished() {
                        view?.dismissProgressDialog()
                    }

                    override fun onData(data: FamilyTaskCheckInDialogBean) {
                        handleData(data)
                    }

                    @Suppress("NAME_SHADOWING")
                    private fun handleData(result: FamilyTaskCheckInDialogBean?) {
                        // This event is posted before the null check, so it fires even when the
                        // response has no data.
                        RxEventBus.getInstance().post(ForegroundCountFlag(true))
                        result?.data?.also {
                            listBean.status = it.status
                            listBean.statusDes = it.statusDes
                            // 非每日/族长专属任务时，扣减列表中各项的总数
                            if (taskBean?.type != "daily_family_task" && taskBean?.type != "captain_exclusive_task") {
                                // For example, item totals 10 and 4 with a claimed num of 3 become
                                // 7 and 1.
                                taskBean?.list?.forEach { item ->
                                    item.total = item.total - listBean.num
                                }
                            }
                            // The entry status is written before refreshList, so the redrawn list
                            // shows the claimed state.
                            updateUserBank(it.userBank)
                            view?.refreshList()
                            if (exchange) {
                                view?.showFamilyTaskExchangeDialog(it, listBean, taskBean)
                            } else {
                                view?.showFamilyTaskCollectDialog(it, listBean, taskBean)
                            }
                        }

                    }

                    // Server errors show a toast only when the server sends a message.
                    override fun onServerError(code: Int, msg: String?) {
                        msg?.also {
                            ToastUtils.showShort(it)
                        }
                    }

                    override fun onNetworkError(e: Throwable) {
                        ToastUtils.showShort(ResourceUtils.getString(R.string.family_R1))
                    }

                }).disposable)
    }

    /**
     * Empty by default. It is called after each successful claim with the response's bank, which
     * may be null.
     */
    open fun updateUserBank(bean: FamilyUserBankBean?) {}
}
