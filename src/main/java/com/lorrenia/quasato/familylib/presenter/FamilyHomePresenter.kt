/*
 * Loads and shows a family home page: refreshHomePage fetches the family home data through a
 * cache-first pipeline, hands it to the view, broadcasts the current user's role, and may pick one
 * onboarding guide dialog to show. bindView attaches the view and then subscribes to event-bus
 * events that refresh the page or close it. handleFamilyHome decides on guides using a one-day
 * cooldown, the member's role and timestamps kept in AppPreferences and UserPrefs. Every request
 * and subscription is registered with addDisposable.
 */
package com.lorrenia.quasato.familylib.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.model.FamilyCodeMessagePair
import com.lorrenia.quasato.familyinterface.model.FamilyKeyLabelPair
import com.lorrenia.quasato.familyinterface.model.FamilyNoteHolder
import com.lorrenia.quasato.familyinterface.model.MemberRoleInfo
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyCloseGuideRequest
import com.lorrenia.quasato.familylib.bean.FamilyHomeBean
import com.lorrenia.quasato.familylib.bean.FamilyPrivilegeBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleGuideBean
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilyHomePagePresenter
import com.lorrenia.quasato.familylib.view2.FamilyHomePageView
import com.lorrenia.quasato.ktvinterfacelib.room.KtvRoomEvent
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.checkIn.CheckInSingletons

class FamilyHomePresenter : FamilyHomePagePresenter() {
    /**
     * Read once, on first access, and then kept; null when there is no intent or no "id" extra,
     * which getFamilyId turns into an empty string.
     */
    private val familyIdValue: String? by lazy { intent?.getStringExtra("id") }

    override fun getFamilyId(): String = familyIdValue ?: ""
    /**
     * When non-empty, an apply event refreshes the page instead of calling onApplyChanged, and the
     * code is sent along with the join request.
     */
    val inviteCode: String? by lazy { intent?.getStringExtra("invite_code") }
    /**
     * getBooleanExtra falls back to false, so this is null only when there is no intent. Guides
     * are skipped only when it is true.
     */
    private val momentUpdate: Boolean? by lazy { intent?.getBooleanExtra("isMomentUpdate", false) }
    /**
     * Last bean delivered to onData. The leave or role event reads it to tell owners apart from
     * other members, and it stays null until the first load succeeds.
     */
    private var familyHome: FamilyHomeBean? = null
    /**
     * Title guide counts of 0, 1 and 2 still allow the guide, because only a count above this
     * limit blocks it.
     */
    private val guideShowLimit = 2
    /**
     * 86,400,000 ms.
     */
    private val oneDayMillis = 24 * 60 * 60 * 1000L

    /**
     * True once at least a full day has passed since lastFamilyGuideTime; a guide at 10:00
     * yesterday still blocks at 09:59 today.
     */
    private fun isGuideExpired(): Boolean {
        return System.currentTimeMillis() - AppPreferences.lastFamilyGuideTime >= oneDayMillis
    }

    /**
     * Returns true as soon as the request is issued, whatever the response. Callers treat that as
     * the guide having taken the slot, even if nothing ends up shown.
     */
    private fun tryShowPrivilegeGuide(): Boolean {
        with(UserPrefs) {
            if (shouldShowFamilyPrivilege && CheckInSingletons.isBeforeToday(privilegeGuideShowTime)) {
                FamilyJoinApi.apiService.getFamilyPrivileges()
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribeWith(object : ApiSubscriber<FamilyPrivilegeBean>() {
                        override fun onData(bean: FamilyPrivilegeBean?) {
                            // A response without privilegeInfo shows nothing, and the error
                            // handlers are empty, so failures stay silent.
                            if (bean != null && bean.privilegeInfo != null) {
                                AppPreferences.lastShowFollowDialogTime = System.currentTimeMillis()
                                view?.showPrivilegeGuide(bean)
                            }
                        }

                        override fun onServerError(code: Int, message: String) {
                        }

                        override fun onNetworkError(tr: Throwable) {
                        }

                        override fun onFinished() {
                        }
                    })
                    .also { addDisposable(it.disposable) }
                return true
            }
        }
        return false
    }

    private fun tryShowTitleGuide(bean: FamilyHomeBean?) {
        with(AppPreferences) {
            // Families that already have a title, or a count above guideShowLimit, never reach the
            // request.
            if (bean?.family?.hasTitle == true || titleGuideShowCount > guideShowLimit) return
            with(CheckInSingletons) {
                // Both dates must be before today, so the title guide never follows a privilege
                // guide on the same day.
                if (isBeforeToday(titleGuideLastShowTime) && isBeforeToday(UserPrefs.privilegeGuideShowTime)) {
                    // The family id is null when the bean or its family is null.
                    addDisposable(
                        FamilyJoinApi.apiService.familyTitleGuide(bean?.family?.id)
                            .compose(CacheTransformers.defaultTransformer())
                            .subscribeWith(object : ApiSubscriber<FamilyTitleGuideBean>() {
                                override fun onData(bean: FamilyTitleGuideBean?) {
                                    bean?.let {
                                        AppPreferences.lastShowFollowDialogTime = System.currentTimeMillis()
                                        view?.showFamilyTitleGuideDialog(it)
                                    }
                                }

                                override fun onServerError(code: Int, message: String) {
                                }

                                override fun onNetworkError(tr: Throwable) {
                                }

                                override fun onFinished() {
                                }
                            })
                            .disposable
                    )
                }
            }
        }
    }

    private fun subscribeEvents() {
        // FamilyKeyLabelPair events count only when key is the current user and label is this
        // family id.
        addDisposable(
            RxEventBus.getInstance()
                .observe(FamilyKeyLabelPair::class.java)
                .filter { it.key == UserManager.currentUserId && it.label == familyIdValue }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (inviteCode.isNullOrEmpty()) {
                        view?.onApplyChanged(true)
                    } else {
                        refreshHomePage()
                    }
                }
        )

        // FamilyCodeMessagePair events are matched the same way. Owners close the page; everyone
        // else refreshes.
        addDisposable(
            RxEventBus.getInstance().observe(FamilyCodeMessagePair::class.java)
                .filter { it.code == UserManager.currentUserId && it.message == familyIdValue }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Before the first successful load familyHome is null, so this falls through
                    // to a refresh.
                    if (familyHome?.family?.isOwner() == true) {
                        view?.onFinish()
                    } else {
                        refreshHomePage()
                    }
                }
        )

        // Every KtvRoomEvent refreshes, with no filter on room or family.
        addDisposable(
            RxEventBus.getInstance().observe(KtvRoomEvent::class.java)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    refreshHomePage()
                }
        )

        addDisposable(
            RxEventBus.getInstance().observe(FamilyNoteHolder::class.java)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Only notes whose text equals this family id trigger a refresh.
                    if (it.text == familyIdValue) {
                        refreshHomePage()
                    }
                }
        )
    }

    /**
     * Picks at most one guide. The cooldown and membership checks come first. Owners get the task
     * report guide if it is enabled, otherwise the title guide. Other members try the privilege
     * guide, then the task report guide if they are elders, then the title guide if they are
     * elders.
     */
    private fun handleFamilyHome(bean: FamilyHomeBean?) {
        // A missing bean or family counts as not in the family, and not as owner or elder.
        val isInFamily = bean?.family?.isInFamily() == true
        val isOwner = bean?.family?.isOwner() ?: false
        val isElder = bean?.family?.isElder() ?: false

        if(!isGuideExpired()) {
            return
        }

        if (!isInFamily) {
            return
        }

        when {
            isOwner -> {
                if (AppPreferences.taskReportGuideEnabled) {
                    showTaskReportGuide()
                } else {
                    tryShowTitleGuide(bean)
                }
            }

            else -> {
                // Stops here once the privilege request has been issued, so no second guide is
                // shown in the same pass.
                if (tryShowPrivilegeGuide()) {
                    return
                }

                if (isElder && AppPreferences.taskReportGuideEnabled) {
                    showTaskReportGuide()
                    return
                }

                // Checks in advance the same conditions that tryShowTitleGuide checks again.
                // tryShowTitleGuide also requires the privilege guide date to be before today.
                if (isElder && bean?.family?.hasTitle != true && AppPreferences.titleGuideShowCount <= guideShowLimit
                    && CheckInSingletons.isBeforeToday(AppPreferences.titleGuideLastShowTime)) {
                    tryShowTitleGuide(bean)
                }
            }
        }
    }

    /**
     * Records the dialog time before asking the view to show the guide.
     */
    private fun showTaskReportGuide() {
        AppPreferences.lastShowFollowDialogTime = System.currentTimeMillis()
        view?.showFamilyTaskReportGuide()
    }

    /**
     * Goes through bindView so that event subscriptions start only after the view is attached.
     */
    override fun attachView(view: FamilyHomePageView) {
        bindView(view as FamilyHomePageView)
    }

    /**
     * Sends a close request for this guide type. Every result handler is empty, so the view is not
     * updated.
     */
    override fun handleGuide(guide: FamilyHomeBean.FamilyGuide) {
        FamilyJoinApi.apiService.closeFamilyGuide(FamilyCloseGuideRequest(guide.type))
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<EmptyResponse>() {
                override fun onServerError(code: Int, message: String) {
                }

                override fun onNetworkError(tr: Throwable) {
                }

                override fun onData(model: EmptyResponse) {
                }

                override fun onFinished() {
                }
            })
            .also { addDisposable(it.disposable) }
    }

    /**
     * doOnNext sits upstream of cacheFirst, so guide handling, onNetworkData and the role
     * broadcast act on items from the request. onData gets whatever cacheFirst emits downstream.
     * For example, id "42" with cacheSuffix "_a" uses the key "family_home_42_a", and a null id
     * puts "null" into the key.
     */
    override fun refreshHomePage() {
        FamilyJoinApi.apiService.getFamilyHome(familyIdValue)
            .compose(CacheTransformers.defaultTransformer())
            .doOnNext {
                // Guides run when momentUpdate is false or null.
                val update = momentUpdate
                if (update != null) {
                    if (!update) {
                        handleFamilyHome(it)
                    }
                } else {
                    handleFamilyHome(it)
                }

                view?.onNetworkData(it)
                //发送自己的角色信息
                RxEventBus.getInstance().post(MemberRoleInfo(
                    UserManager.currentUserId,
                    it.family?.id,
                    it.family?.role))
            }
            .compose(CacheTransformers.cacheFirst("family_home_${familyIdValue}${AppPreferences.cacheSuffix}", FamilyHomeBean::class.java))
            .subscribeWith(object : ApiSubscriber<FamilyHomeBean>() {
                override fun onData(bean: FamilyHomeBean) {
                    // Also copies the role type into the current user's familyRoleId; this is null
                    // when there is no family or role.
                    familyHome = bean
                    UserManager.currentUser?.familyRoleId = bean.family?.role?.type
                    view?.onDataChanged(bean)
                }

                override fun onServerError(code: Int, message: String) {
                    // Only server code 1100016 posts a null role for this family and calls
                    // onDisbanded. Every other code goes to onFail.
                    if (code == 1100016) {
                        RxEventBus.getInstance().post(MemberRoleInfo(
                            UserManager.currentUserId,
                            familyIdValue,
                            null))
                        view?.onDisbanded(message)
                    } else {
                        view?.onFail(message)
                    }
                }

                override fun onNetworkError(tr: Throwable) {
                    // Network failures show the shared network_error string rather than the
                    // exception text.
                    view?.onFail(ResourceUtils.getString(R.string.network_error))
                }

                override fun onFinished() {
                    view?.onLoadFinish()
                }
            })
            .also { addDisposable(it.disposable) }
    }

    /**
     * Sends the join request with the family id and invite code. Success does nothing here, and
     * failures are reported through onFail.
     */
    override fun requestPrivileges() {
        FamilyJoinApi.joinFamily2(familyIdValue, inviteCode)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<EmptyResponse>() {
                override fun onData(model: EmptyResponse) {
                }

                override fun onServerError(code: Int, message: String) {
                    view?.onFail(message)
                }

                override fun onNetworkError(tr: Throwable) {
                    view?.onFail(ResourceUtils.getString(R.string.network_error))
                }

                override fun onFinished() {
                }
            })
            .also { addDisposable(it.disposable) }
    }

    /**
     * super.attachView runs first so the view is set before any event handler can fire.
     */
    fun bindView(view: FamilyHomePageView) {
        super.attachView(view)
        subscribeEvents()
    }

}
