/*
 * Loads the task cards for the family whose id comes from the intent extra "id", and reloads them
 * on resume and after every bank update from a claimed present. The response becomes at most two
 * cards, ordinary tasks then admin welfare tasks. Its guide flag is stored for hasPendingTask.
 * Request errors are ignored without any message.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.quasato.familylib.bean.FamilyTaskBaseBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCardDataBean
import com.lorrenia.quasato.familylib.bean.FamilyUserBankBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.TaskListPresenter
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** 带任务卡片的任务列表presenter */
class FamilyTaskCardPresenter : TaskListPresenter() {

    /**
     * Read on the first getFamilyId call and then cached; it may be null if the extra is missing.
     */
    private val familyIdLazy = lazy {
        intent.getStringExtra("id")
    }

    private var guideDownloadStarMe = false

    override fun markResumed() {
        super.markResumed()
        refreshTasks()
    }

    /**
     * A successful claim in requestPresent reaches this method, so the cards reload to show the
     * new state.
     */
    override fun updateUserBank(bean: FamilyUserBankBean?) {
        super.updateUserBank(bean)
        refreshTasks()
    }

    override fun hasPendingTask(): Boolean = guideDownloadStarMe

    override fun refreshTasks() {
        addDisposable(FamilyJoinApi.apiService.getFamilyTaskCard(UserManager2.getCurrentUserId(), getFamilyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiSubscriber<FamilyTaskCardDataBean>() {

                    override fun onFinished() {
                    }

                    override fun onData(data: FamilyTaskCardDataBean) {
                        handleData(data)
                    }

                    override fun onServerError(code: Int, msg: String?) {
                    }

                    override fun onNetworkError(e: Throwable) {
                    }

                    private fun handleData(result: FamilyTaskCardDataBean?) {
                        // A null result, or a missing flag, resets the pending state to false.
                        guideDownloadStarMe = result?.isGuideDownloadStarMe ?: false

                        val tasks = result?.getMappedItems()
                        val adminTasks = result?.getAdminWelfareMappedItems()

                        // Both mapped items present gives [tasks, adminTasks]. If neither is
                        // present, an empty list is still passed to the view, which clears the
                        // cards.
                        val list = ArrayList<FamilyTaskBaseBean>().apply {
                            if (tasks != null) {
                                add(tasks)
                            }
                            if (adminTasks != null) {
                                add(adminTasks)
                            }
                        }

                        view?.showTaskCards(list)
                    }
                }).disposable)
    }

    fun getFamilyId() = familyIdLazy.value
}
