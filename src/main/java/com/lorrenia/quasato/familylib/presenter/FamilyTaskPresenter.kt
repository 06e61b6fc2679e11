/*
 * Drives the family task home screen. On resume it decides whether a daily check-in is due,
 * fetches the user's balance, runs the check-in and then loads the task cards, passing each result
 * to the view. When a check-in is due the steps are chained: loadUserBank's completion calls
 * autoCheckIn2, and autoCheckIn2's completion calls loadTasks. On a day that is already checked
 * in, tasks and balance load side by side. The loadingTasks, loadingBank and checkingIn flags drop
 * repeated calls while a request is open, and loadingCount lets these overlapping requests share
 * one progress dialog.
 */
package com.lorrenia.quasato.familylib.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.date.WeekDay
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskBaseBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskPageDataBean
import com.lorrenia.quasato.familylib.bean.FamilyUserBankBean
import com.lorrenia.quasato.familylib.bean.FamilyUserBankResponseBean
import com.lorrenia.quasato.familylib.bean.ShareConfigBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilyTaskHomePresenter
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class FamilyTaskPresenter : FamilyTaskHomePresenter() {

    /**
     * Last task list from the server, kept unsorted because getSortedTasks works on a copy. Every
     * task response replaces it, even with null.
     */
    private var taskList: List<FamilyTaskBaseBean>? = null
    /**
     * Number of open requests that called showLoading. The dialog is shown when the count goes
     * from 0 to 1 and dismissed when it goes from 1 to 0, so it stays up until the last
     * overlapping request ends.
     */
    private var loadingCount = 0
    private var checkingIn = false
    private var loadingTasks = false
    private var loadingBank = false
    /**
     * Starts true and is cleared by the first balance load that triggers a check-in. This lets the
     * prize-wheel Sunday check-in in loadUserBank fire at most once per presenter instance.
     */
    private var awaitingBankFlag = true
    /**
     * Taken from isGuideDownloadStarMe on each task page response and returned by isOwner.
     */
    private var guideDownloadStarMe = false

    /**
     * Read from the show_prize_wheel intent extra on first access and then cached. A missing
     * intent or extra gives false, and a later change to the intent is not seen.
     */
    private val prizeWheelFlag: Boolean by lazy {
        AppMethodBeat.i(145914)
        val lazyvalue = intent?.getBooleanExtra("show_prize_wheel", false) ?: false
        AppMethodBeat.o(145914)
        lazyvalue
    }

    override fun markResumed() {
        AppMethodBeat.i(145943)
        super.markResumed()
        // Every resume runs the check-in decision again and reloads the home data.
        loadHome()
        AppMethodBeat.o(145943)
    }

    override fun updateUserBank(bean: FamilyUserBankBean?) {
        AppMethodBeat.i(145945)
        super.updateUserBank(bean)
        // Balance that comes with a check-in response. It is shown with the second argument true,
        // while loadUserBank's plain fetch passes false.
        if (bean != null) {
            view?.showHead(bean, true)
        }
        AppMethodBeat.o(145945)
    }

    override fun loadHome() {
        AppMethodBeat.i(145922)
        // With always-auto-check-in on, the same-day test is skipped and a check-in is attempted
        // on every load.
        if (!AppPreferences.isAlwaysAutoCheckIn()) {
            val curAt = System.currentTimeMillis()
            val lastAt = UserPrefs.FamilyPrefs.getLastCheckInTime()
            // On the same calendar day as the last recorded check-in, tasks and balance load in
            // parallel and loadUserBank is not forced. On any other day, loadUserBank(true) runs
            // alone, its completion performs the check-in, and the check-in then loads the tasks.
            if (DateUtils2.isSameDay(curAt, lastAt)) {
                // 同一天，无需自动签到
                UserPrefs.FamilyPrefs.setCheckInPending(false)
                loadTasks()
                loadUserBank(false)
            } else {
                UserPrefs.FamilyPrefs.setCheckInPending(true)
                loadUserBank(true)
            }
        } else {
            UserPrefs.FamilyPrefs.setCheckInPending(true)
            loadUserBank(true)
        }
        AppMethodBeat.o(145922)
    }

    override fun refreshHome() {
        AppMethodBeat.i(145958)
        // Only fetches the share configuration. Failures are logged, and the view is updated only
        // when data arrives.
        val disposable = FamilyJoinApi.apiService.getShareConfig()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<ShareConfigBean>() {

                override fun onFinished() {
                    AppMethodBeat.i(145898)
                    Logger.verbose("getShareConfig()=======onFinish")
                    AppMethodBeat.o(145898)
                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(145906)
                    Logger.verbose("getShareConfig()=======onNetError")
                    AppMethodBeat.o(145906)
                }

                override fun onServerError(code: Int, msg: String?) {
                    AppMethodBeat.i(145902)
                    Logger.verbose("getShareConfig()=======onApiError$msg")
                    AppMethodBeat.o(145902)
                }

                override fun onData(bean: ShareConfigBean?) {
                    AppMethodBeat.i(145892)
                    Logger.verbose("getShareConfig()=======onSuccess")
                    view?.showShareConfig(bean)
                    AppMethodBeat.o(145892)
                }
            })
        addDisposable(disposable.disposable)
        AppMethodBeat.o(145958)
    }

    override fun isOwner(): Boolean {
        return guideDownloadStarMe
    }

    override fun handleDeepLink(deepLink: String?) {
        AppMethodBeat.i(145923)
        // The deep link string is sent as the weekDay argument of the check-in request, and tasks
        // are not reloaded when it finishes.
        autoCheckIn2(deepLink, false)
        AppMethodBeat.o(145923)
    }

    private fun readPrizeWheelFlag(): Boolean {
        AppMethodBeat.i(145920)
        val boolean = prizeWheelFlag
        AppMethodBeat.o(145920)
        return boolean
    }

    private fun getSortedTasks(): List<FamilyTaskBaseBean> {
        AppMethodBeat.i(145951)

        val list = mutableListOf<FamilyTaskBaseBean>()
        // Copies the list first so sorting never reorders taskList itself. A null list gives an
        // empty result, and the order comes from FamilyTaskBaseBean's own comparison.
        taskList?.let { list.addAll(it) }
        list.sort()

        AppMethodBeat.o(145951)
        return list
    }

    private fun hideLoadingIfDone() {
        AppMethodBeat.i(145937)
        loadingCount--
        if (loadingCount == 0) {
            view?.dismissProgressDialog()
        }
        AppMethodBeat.o(145937)
    }

    private fun showLoading() {
        AppMethodBeat.i(145934)
        if (loadingCount == 0) {
            view?.showProgressDialog()
        }
        loadingCount++
        AppMethodBeat.o(145934)
    }

    private fun loadTasks() {
        AppMethodBeat.i(145953)
        // A call made while a task request is open is dropped, not queued.
        if (loadingTasks) {
            AppMethodBeat.o(145953)
            return
        }
        loadingTasks = true
        showLoading()
        val disposable = FamilyJoinApi.apiService
            .getFamilyTask(UserManager2.getCurrentUserId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<FamilyTaskPageDataBean>() {
                override fun onFinished() {
                    AppMethodBeat.i(145925)
                    loadingTasks = false
                    hideLoadingIfDone()
                    AppMethodBeat.o(145925)
                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(145939)
                    view?.onNetError()
                    AppMethodBeat.o(145939)
                }

                override fun onServerError(code: Int, msg: String?) {
                    AppMethodBeat.i(145930)
                    view?.onApiError(msg)
                    AppMethodBeat.o(145930)
                }

                override fun onData(bean: FamilyTaskPageDataBean?) {
                    AppMethodBeat.i(145919)
                    val pageBean = bean?.data
                    // Each response overwrites these values, so a response without page data
                    // resets the flag to false and taskList to null.
                    guideDownloadStarMe = pageBean?.isGuideDownloadStarMe ?: false
                    taskList = pageBean?.mappedItems
                    // Cards are redrawn only when the list is present. A null list leaves the
                    // cards that were shown before.
                    taskList?.let {
                        view?.showTaskCards(getSortedTasks())
                    }
                    // The extra dialog needs both isNew true and isJoinFamily exactly 1.
                    if (pageBean?.isNew == true) {
                        val joinFamily = pageBean?.isJoinFamily
                        if (joinFamily != null && joinFamily == 1) {
                            view?.showNewUserExtDialog()
                        }
                    }
                    // The flag is set whenever isNew is not true, including when page data is
                    // missing.
                    if (pageBean?.isNew != true) {
                        UserPrefs.FamilyPrefs.setNewUserFlag(true)
                    }
                    // A role value of either 20 or 30 enables the report entry. A missing role
                    // gives false.
                    val isOwnerInFamily = pageBean?.familyRole == 20 || pageBean?.familyRole == 30
                    view?.showFamilyReportEnter(isOwnerInFamily, pageBean?.mallDeeplink)
                    AppMethodBeat.o(145919)
                }
            })
        addDisposable(disposable.disposable)
        AppMethodBeat.o(145953)
    }

    fun autoCheckIn2(weekDay: String?, reloadTasks: Boolean) {
        AppMethodBeat.i(145929)
        // Calls made while a check-in is open are dropped, including calls from the deep-link
        // path.
        if (checkingIn) {
            AppMethodBeat.o(145929)
            return
        }
        checkingIn = true
        showLoading()
        val disposable = FamilyJoinApi.apiService
            .autoCheckIn(weekDay)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<FamilyTaskCheckInDialogBean>() {
                override fun onFinished() {
                    AppMethodBeat.i(145910)
                    checkingIn = false
                    // loadTasks runs before hideLoadingIfDone so that its showLoading raises the
                    // count first. With only the check-in open, the count goes from 1 to 2 and
                    // back to 1, and the dialog stays up instead of flickering.
                    if (reloadTasks) {
                        loadTasks()
                    }
                    hideLoadingIfDone()
                    AppMethodBeat.o(145910)
                }

                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(145916)
                    ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                    AppMethodBeat.o(145916)
                }

                override fun onServerError(code: Int, msg: String?) {
                    AppMethodBeat.i(145913)
                    // A server error still records the check-in time, so the next loadHome on the
                    // same day skips the forced check-in unless always-auto-check-in is on. A
                    // network error records nothing, so the check-in is tried again on the next
                    // resume.
                    UserPrefs.FamilyPrefs.setLastCheckInTime(System.currentTimeMillis())
                    msg?.let { ToastUtils.showShort(it) }
                    AppMethodBeat.o(145913)
                }

                override fun onData(bean: FamilyTaskCheckInDialogBean?) {
                    AppMethodBeat.i(145901)
                    UserPrefs.FamilyPrefs.setLastCheckInTime(System.currentTimeMillis())
                    if (bean != null && bean.data != null) {
                        val data = bean.data
                        data?.let {
                            updateUserBank(data.userBank)
                            // A popupStyle of 1 shows the prize wheel, or nothing if prizeWheel is
                            // absent. Any other value, including null, shows the experience
                            // dialog.
                            if (data.popupStyle != null && data.popupStyle == 1) {
                                data.prizeWheel?.let { view?.showPrizeWheel(it) }
                            } else {
                                view?.showFamilyTaskExpDialog(data)
                            }
                        }
                    }
                    AppMethodBeat.o(145901)
                }
            })
        addDisposable(disposable.disposable)
        AppMethodBeat.o(145929)
    }

    fun loadUserBank(force: Boolean) {
        AppMethodBeat.i(145949)
        // A call made while a balance request is open is dropped, and its force value is lost with
        // it.
        if (loadingBank) {
            AppMethodBeat.o(145949)
            return
        }
        loadingBank = true
        showLoading()

        val disposable = FamilyJoinApi.apiService
            .getUserMoney()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiSubscriber<FamilyUserBankResponseBean>() {
                override fun onFinished() {
                    AppMethodBeat.i(145912)
                    loadingBank = false
                    // Loading is released before the check-in starts. A lone balance request
                    // therefore drops the count to 0 and dismisses the dialog, and autoCheckIn2
                    // then shows it again.
                    hideLoadingIfDone()
                    // A check-in follows when the load is forced, or once when the prize wheel was
                    // requested. Example: with show_prize_wheel true, awaitingBankFlag true and
                    // the new-user prompt already shown, SUNDAY's number is sent as the weekDay.
                    // Every other combination sends null, and both paths reload tasks afterwards.
                    if (force || (readPrizeWheelFlag() && awaitingBankFlag)) {
                        if (UserPrefs.FamilyPrefs.isNewUserPromptShown()) {
                            if (readPrizeWheelFlag() && awaitingBankFlag) {
                                autoCheckIn2(WeekDay.SUNDAY.number.toString(), true)
                            } else {
                                autoCheckIn2(null, true)
                            }
                        } else {
                            autoCheckIn2(null, true)
                        }
                        awaitingBankFlag = false
                    }
                    AppMethodBeat.o(145912)
                }

                // Balance errors are ignored and the header is left as it is.
                override fun onNetworkError(e: Throwable) {
                    AppMethodBeat.i(145917)
                    AppMethodBeat.o(145917)
                }

                override fun onServerError(code: Int, msg: String?) {}

                override fun onData(bean: FamilyUserBankResponseBean?) {
                    AppMethodBeat.i(145904)
                    bean?.item?.let { view?.showHead(it, false) }
                    AppMethodBeat.o(145904)
                }

            })

        addDisposable(disposable.disposable)
        AppMethodBeat.o(145949)
    }

}
