/*
 * Registers the family module's routes and implements the family service interface that other
 * modules call. The family paths exist in the router only after init has run. Most of the
 * remaining methods forward to activities, fragments and managers of this module. The three
 * network methods each build an ApiSubscriber callback, subscribe it to a FamilyJoinApi request
 * composed with CacheTransformers.defaultTransformer, and return that callback's disposable; the
 * callback decides which toasts and Runnables fire. notifyFamilyChanged posts a KeywordEvent on
 * RxEventBus.
 */
package com.lorrenia.quasato.familylib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import annotations.ModuleMarker
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.IFamilyService
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.bean.PatchJoinFamilyRequest
import com.lorrenia.quasato.familylib.component.FamilyTrendAnnouncementComponent
import com.lorrenia.quasato.familylib.f.FamilyJoinPopup
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.ui.FamilyPartyRoomDiaogFragment
import com.lorrenia.quasato.familylib.ui.FamilyTaskDialogCollectFragment
import com.lorrenia.quasato.familylib.ui.TrendFamilySquareFragment
import com.lorrenia.quasato.familylib.ui.modifyslogan.FamilySloganModifyActivity
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelGuideManager
import com.lorrenia.quasato.general.event.KeywordEvent
import com.lorrenia.quasato.general.share.ShareCallbackProvider
import app.route.RouteBuilder
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.ArrayList

@ModuleMarker
class FamilyProvider : IFamilyService {
    override fun init() {
        AppMethodBeat.i(143980)
        registerRoutes()
        AppMethodBeat.o(143980)
    }

    /**
     * Maps path patterns to screens. Each pattern begins with ^, and the boolean passed with each
     * builder is false only for the square and home routes.
     */
    private fun registerRoutes() {
        AppMethodBeat.i(143984)
        AppRouter.registerRoute(RouteBuilder("^/family/square/?", FamilySquareActivity::class.java), false)
        AppRouter.registerRoute(RouteBuilder("^/family/home/?", FamilyHomeActivity::class.java), false)
        AppRouter.registerRoute(RouteBuilder("^/family/create/?", FamilyBuildActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/family/info/?", FamilyModifyActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/family/members/?", FamilyMembersActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/platformtasks/?", FamilyTaskActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/shareFamilyByChat", FamilyRedirectActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/family/title?", FamilyTitleActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/family_annoucement", FamilyAnnoucementActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/family_announcement_edit", EdittextActivity::class.java), true)
        // This route opens no activity; its startAction posts the family-changed event instead.
        // this@FamilyProvider is needed because inside apply the plain receiver is the
        // RouteBuilder.
        AppRouter.registerRoute(RouteBuilder("^/family_focus_album").apply {
            startAction = Runnable {
                AppMethodBeat.i(143961)
                notifyFamilyChanged(this@FamilyProvider)
                AppMethodBeat.o(143961)
            }
        }, true)
        AppRouter.registerRoute(RouteBuilder("^/family_report", FamilyTaskReportActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/family_control/?", FamilyControlCenterActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/family/intimacy", FamilyIntimacyActivity::class.java), true)
        AppRouter.registerRoute(RouteBuilder("^/family/slogan/?", FamilySloganModifyActivity::class.java), true)
        AppMethodBeat.o(143984)
    }

    override fun openFamilyEntry(context: Context) {
        AppMethodBeat.i(143991)
        FamilySquareActivity.start(context)
        AppMethodBeat.o(143991)
    }

    /**
     * Every argument is forwarded unchanged, nulls included, to
     * FamilyHomeActivity.startWithOptions.
     */
    override fun openFamilyMoment(context: Context, familyId: String?, isScrollToMenu: String?, isMomentUpdate: Boolean?, tabIndex: Int?) {
        AppMethodBeat.i(143995)
        FamilyHomeActivity.startWithOptions(context, familyId, isScrollToMenu, isMomentUpdate, tabIndex)
        AppMethodBeat.o(143995)
    }

    /**
     * Opens FamilyTaskActivity, the same screen the "^/platformtasks/?" route reaches.
     */
    override fun openFamilyList(context: Context) {
        AppMethodBeat.i(143998)
        FamilyTaskActivity.start(context)
        AppMethodBeat.o(143998)
    }

    /**
     * Delegates to quitFamily, which sends FamilyJoinApi.joinFamily2 with only the family id. The
     * returned Any? is that request's Disposable or null.
     */
    override fun joinFamily(familyId: String?, showToast: Boolean, onNext: Runnable?): Any? {
        AppMethodBeat.i(144006)
        return quitFamily(familyId, showToast, onNext).also {
            AppMethodBeat.o(144006)
        }
    }

    /**
     * Sends joinFamily2 for familyId and reports the outcome through FamilyQuitCallback.
     * CheckResult is suppressed because the disposable is read from the callback, not from the
     * subscribeWith result.
     */
    @SuppressLint("CheckResult")
    fun quitFamily(familyId: String?, showToast: Boolean, onNext: Runnable?): Disposable? {
        AppMethodBeat.i(144001)
        val callback = FamilyQuitCallback(showToast, onNext)
        FamilyJoinApi.joinFamily2(familyId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(callback)
        // The callback's disposable is returned so the caller can dispose the request.
        return callback.disposable.also {
            AppMethodBeat.o(144001)
        }
    }

    /**
     * Callback for quitFamily. Toasts are gated by showToast, while onNext runs on success
     * whatever showToast is; onFinished does nothing.
     */
    class FamilyQuitCallback(
            private val showToast: Boolean,
            private val onNext: Runnable?
    ) : ApiSubscriber<EmptyResponse>() {

        override fun onFinished() {

        }

        override fun onServerError(code: Int, message: String?) {
            AppMethodBeat.i(143974)
            if (showToast) {
                // The server message wins, with R.string.family_d2 as the fallback when none is sent.
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.family_d2))
            }
            AppMethodBeat.o(143974)
        }

        override fun onNetworkError(e: Throwable) {
            AppMethodBeat.i(143978)
            if (showToast) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.family_R1))
            }
            AppMethodBeat.o(143978)
        }

        override fun onData(o: EmptyResponse) {
            AppMethodBeat.i(143967)
            handleSuccess(o)
            AppMethodBeat.o(143967)
        }

        /**
         * The success toast is shown before onNext runs.
         */
        fun handleSuccess(model: EmptyResponse) {
            AppMethodBeat.i(143962)
            if (showToast) {
                ToastUtils.showShortRes(R.string.family_X0)
            }
            onNext?.run()
            AppMethodBeat.o(143962)
        }
    }

    /**
     * Forwards to joinByInviteCode; returnIfErr becomes joinFamily2's third argument unchanged.
     */
    override fun joinFamilyByInviteCode(familyId: String?, inviteCode: String?, returnIfErr: Boolean, onNext: Runnable?, onError: Runnable?): Any? {
        AppMethodBeat.i(144013)
        return joinByInviteCode(familyId, inviteCode, returnIfErr, onNext, onError).also {
            AppMethodBeat.o(144013)
        }
    }

    /**
     * Sends joinFamily2 with the family id and invite code and reports through
     * FamilyJoinByCodeCallback. The callback also keeps familyId for its error path.
     */
    @SuppressLint("CheckResult")
    fun joinByInviteCode(familyId: String?, inviteCode: String?, return_iferr: Boolean, onNext: Runnable?, onError: Runnable?): Disposable? {
        AppMethodBeat.i(144011)
        val callback = FamilyJoinByCodeCallback(onNext, onError, familyId)
        FamilyJoinApi.joinFamily2(familyId, inviteCode, return_iferr)
                .compose(CacheTransformers.defaultTransformer())
                .subscribeWith(callback)
        return callback.disposable.also {
            AppMethodBeat.o(144011)
        }
    }

    /**
     * Unlike the other two callbacks, this one has no showToast switch: errors always toast, and
     * onError runs before the toast.
     */
    class FamilyJoinByCodeCallback(
            private val onNext: Runnable?,
            private val onError: Runnable?,
            private val familyId: String?
    ) : ApiSubscriber<EmptyResponse>() {

        override fun onFinished() {

        }

        override fun onServerError(code: Int, message: String?) {
            AppMethodBeat.i(143970)
            onError?.run()
            // Same fallback rule: the server message first, then R.string.family_d2.
            ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.family_d2))
            // For server code 1100023 only, the family's moment page is also opened on the current
            // top activity. If there is no top activity, nothing opens.
            if (code == 1100023) {
                StateManager.getInstance().topActivity?.let {
                    FamilyServiceLocator.openFamilyMoment(it, familyId)
                }
            }
            AppMethodBeat.o(143970)
        }

        override fun onNetworkError(e: Throwable) {
            AppMethodBeat.i(143973)
            onError?.run()
            // Network errors always show R.string.family_R1, never a server message.
            ToastUtils.showShort(ResourceUtils.getString(R.string.family_R1))
            AppMethodBeat.o(143973)
        }

        override fun onData(o: EmptyResponse) {
            AppMethodBeat.i(143966)
            handleSuccess(o)
            AppMethodBeat.o(143966)
        }

        /**
         * Success only runs onNext; no toast is shown here.
         */
        fun handleSuccess(model: EmptyResponse) {
            AppMethodBeat.i(143964)
            onNext?.run()
            AppMethodBeat.o(143964)
        }
    }

    /**
     * Forwards to batchJoinFamilies with the same arguments.
     */
    override fun patchJoinFamily(request: PatchJoinFamilyRequest, showToast: Boolean, onNext: Runnable?, onFinish: Runnable?): Any? {
        AppMethodBeat.i(144020)
        return batchJoinFamilies(request, showToast, onNext, onFinish).also {
            AppMethodBeat.o(144020)
        }
    }

    fun batchJoinFamilies(request: PatchJoinFamilyRequest, showToast: Boolean, onNext: Runnable?, onFinish: Runnable?): Disposable? {
        AppMethodBeat.i(144018)
        // A null familyIds list short-circuits: no request is sent, null is returned, and neither
        // onNext nor onFinish runs. An empty list is not caught here and is sent.
        if (request.familyIds == null) {
            AppMethodBeat.o(144018)
            return null
        }
        val callback = BatchJoinCallback(onNext, onFinish, showToast)
        // Uses subscribe rather than subscribeWith, so the disposable again comes from the
        // callback.
        FamilyJoinApi.patchJoinFamily2(request)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(callback)
        return callback.disposable.also {
            AppMethodBeat.o(144018)
        }
    }

    /**
     * Batch callback: toasts depend on showToast, onNext runs on success, and onFinish runs from
     * onFinished. This is the only callback here whose onFinished does anything.
     */
    class BatchJoinCallback(
            private val onNext: Runnable?,
            private val onFinish: Runnable?,
            private val showToast: Boolean
    ) : ApiSubscriber<EmptyResponse>() {

        override fun onFinished() {
            AppMethodBeat.i(143972)
            onFinish?.run()
            AppMethodBeat.o(143972)
        }

        override fun onServerError(code: Int, message: String?) {
            AppMethodBeat.i(143976)
            if (showToast) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.family_d2))
            }
            AppMethodBeat.o(143976)
        }

        override fun onNetworkError(e: Throwable) {
            AppMethodBeat.i(143979)
            if (showToast) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.family_R1))
            }
            AppMethodBeat.o(143979)
        }

        override fun onData(o: EmptyResponse) {
            AppMethodBeat.i(143971)
            handleSuccess(o)
            AppMethodBeat.o(143971)
        }

        fun handleSuccess(model: EmptyResponse) {
            AppMethodBeat.i(143969)
            onNext?.run()
            AppMethodBeat.o(143969)
        }
    }

    /**
     * Delegates to FamilyJoinPopup.requestJoinPopup and hands its disposable to the caller.
     */
    override fun observeFamilyEvents(): Disposable {
        AppMethodBeat.i(144064)
        val disposable = FamilyJoinPopup.requestJoinPopup()
        AppMethodBeat.o(144064)
        return disposable
    }

    /**
     * Opens FamilyTagActivity with the given family id and tags; createFamily itself sends no
     * request.
     */
    override fun createFamily(context: Context, familyId: String?, tags: ArrayList<CreateFamilyInfo.FamilyTag>?) {
        AppMethodBeat.i(144050)
        FamilyTagActivity.start(
                context,
                familyId,
                tags
        )
        AppMethodBeat.o(144050)
    }

    /**
     * Builds a fresh TrendFamilySquareFragment from page and source on each call.
     */
    override fun getPageFragment(page: String, source: String): Fragment {
        AppMethodBeat.i(144039)
        val fragment = TrendFamilySquareFragment.newInstance(page, source)
        AppMethodBeat.o(144039)
        return fragment
    }

    /**
     * Opens FamilyTitleActivity for familyId.
     */
    override fun openFamilyDetail(context: Context, familyId: String) {
        AppMethodBeat.i(144043)
        FamilyTitleActivity.start(
                context,
                familyId
        )
        AppMethodBeat.o(144043)
    }

    /**
     * Parsing and showing from dataJson, including a null activity or null JSON, is left to
     * FamilyTaskDialogCollectFragment.showFromJson.
     */
    override fun openFamilyFromJson(currentActivity: FragmentActivity?, dataJson: String?) {
        AppMethodBeat.i(144056)
        FamilyTaskDialogCollectFragment.showFromJson(
                currentActivity,
                dataJson
        )
        AppMethodBeat.o(144056)
    }

    /**
     * The returned disposable comes from PrizeWheelGuideManager.checkShowGuide, which receives the
     * activity and the consumer.
     */
    override fun subscribe(activity: AppCompatActivity, function: Consumer<Any>): Disposable? {
        AppMethodBeat.i(144061)
        val disposable = PrizeWheelGuideManager.checkShowGuide(
                activity,
                function
        )
        AppMethodBeat.o(144061)
        return disposable
    }

    /**
     * Each call returns a new FamilyTrendAnnouncementComponent from createComponent, typed as Any
     * for the interface.
     */
    override fun getData(): Any {
        AppMethodBeat.i(144030)
        val component = createComponent()
        AppMethodBeat.o(144030)
        return component
    }

    fun createComponent(): FamilyTrendAnnouncementComponent {
        AppMethodBeat.i(144026)
        val familyTrendAnnouncementComponent = FamilyTrendAnnouncementComponent()
        AppMethodBeat.o(144026)
        return familyTrendAnnouncementComponent
    }

    /**
     * Shows FamilyPartyRoomDiaogFragment for groupId on the given fragment manager.
     */
    override fun openFamilyGroup(supportFragmentManager: FragmentManager, groupId: String) {
        AppMethodBeat.i(144022)
        FamilyPartyRoomDiaogFragment.show(
                supportFragmentManager,
                groupId
        )
        AppMethodBeat.o(144022)
    }

    /**
     * Only a FamilyHomeActivity yields a provider, its shareActivityInterface; any other activity
     * gets null.
     */
    override fun createShareRecordHelper(activity: Activity): ShareCallbackProvider? {
        AppMethodBeat.i(144071)
        var shareCallbackProvider: ShareCallbackProvider? = null
        if (activity is FamilyHomeActivity) {
            shareCallbackProvider = activity.shareActivityInterface
        }
        AppMethodBeat.o(144071)
        return shareCallbackProvider
    }

    /**
     * This method is private, so code outside the class reaches it through notifyFamilyChanged.
     */
    private fun postFamilyChangedEvent() {
        AppMethodBeat.i(143987)
        RxEventBus.getInstance().post(KeywordEvent())
        AppMethodBeat.o(143987)
    }

    companion object {
        /**
         * Needs a provider instance; the family_focus_album route passes the provider that
         * registered it.
         */
        fun notifyFamilyChanged(provider: FamilyProvider) {
            AppMethodBeat.i(144079)
            provider.postFamilyChangedEvent()
            AppMethodBeat.o(144079)
        }
    }

}
