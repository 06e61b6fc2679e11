/*
 * Runs the family management screen's network work: creating a family with an uploaded cover,
 * disbanding, leaving or being forced out of a family, withdrawing a join application, loading
 * family and creation settings, and editing single family fields. Each action builds an anonymous
 * ApiSubscriber, runs an RxJava request through CacheTransformers.defaultTransformer(), and
 * registers the subscriber's disposable with addDisposable. Results reach the screen through the
 * nullable view, through toasts, through UserPrefs and AppPreferences, and through events posted
 * on RxEventBus. Cover changes and family creation first run uploadCover inside Observable.create
 * and then flatMap the uploaded URL into the API call. The family id is read once from the
 * launching intent and is shared by every call that needs it.
 */
package com.lorrenia.quasato.familylib.presenter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.model.FamilyCodeMessagePair
import com.lorrenia.quasato.familyinterface.model.FamilyKeyValuePair
import com.lorrenia.quasato.familyinterface.model.FamilyNoteHolder
import com.lorrenia.quasato.familyinterface.model.FamilyTitleContentPair
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.ExitFamilyRequest
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilyEditPresenter
import com.lorrenia.quasato.general.bean.FamilyCreateBean
import com.lorrenia.quasato.uploader.task.BizType
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.uploader.task.core.ExtraUpLoadInfo
import com.lorrenia.quasato.uploader.task.core.UploadCallback
import com.lorrenia.quasato.uploader.v2.model.FileInfo
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.io.IOException
import java.util.ArrayList

/**
 * @Desc 家族管理
 */
class FamilyManagePresenter : FamilyEditPresenter() {

    /**
     * Computed on first access and then cached, so the intent must already be set when any method
     * first reads familyId. It prefers the id inside a parcelable FamilyInfoBean stored under
     * "family_info_bean". It falls back to a plain string extra under "id" when that bean is
     * missing or its id is null. AppMethodBeat.i and AppMethodBeat.o are Matrix trace markers that
     * bracket a method body, and every i needs a matching o before each return.
     */
    private val familyIdLazy by lazy {
        AppMethodBeat.i(145627)
        val familyInfoBean = intent.getParcelableExtra<FamilyInfoBean>("family_info_bean")
        val id = familyInfoBean?.id ?: intent.getStringExtra("id")
        AppMethodBeat.o(145627)
        id
    }

    /**
     * Wraps the lazy value so callers get a plain nullable String. It may be null, so the methods
     * that send or check the id guard it themselves.
     */
    private val familyId: String?
        get() {
            AppMethodBeat.i(145702)
            val familyId = familyIdLazy
            AppMethodBeat.o(145702)
            return familyId
        }

    // 创建家族
    override fun createFamily(name: String, slogan: String, photo: String,
                              description: String?, tags: ArrayList<CreateFamilyInfo.FamilyTag>?,
                              defaultProvince: String?, initLevel: Int?) {
        // Uploads the cover at photo first and only sends the create request once an upload URL
        // exists. A failed upload therefore never reaches the create API.
        AppMethodBeat.i(145727)
        view?.showLoadingView()
        // Only the tagId of each tag is sent. A null tags list gives an empty id list, not null.
        val tagIds = arrayListOf<Int>()
        tags?.forEach {
            tagIds.add(it.tagId)
        }
        // onFinished is empty here, so every outcome must hide the loading view itself. Any new
        // branch added to this subscriber has to call hideLoadingView too.
        val subscriber = object : ApiSubscriber<FamilyInfoBean>() {
            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145619)
                view?.hideLoadingView()
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145619)
            }

            override fun onData(data: FamilyInfoBean?) {
                AppMethodBeat.i(145614)
                handleCreated(data)
                AppMethodBeat.o(145614)
            }

            override fun onServerError(code: Int, error: String?) {
                AppMethodBeat.i(145634)
                view?.hideLoadingView()
                // The insufficient-balance code opens a recharge dialog instead of a toast. If the
                // server sends no message, the dialog text falls back to a string formatted with
                // AppPreferences.familyBuildCostCoins.
                when (code) {
                    // 余额不足
                    1100008 -> view?.showRechargeDialog(
                            error ?: ResourceUtils.getString(R.string.family_create_cost_coins, AppPreferences.familyBuildCostCoins))
                    else -> {
                        // Any other server code shows the server's own message, or the generic
                        // server error string when that message is null.
                        val msg = error ?: ResourceUtils.getString(R.string.common_server_error)
                        ToastUtils.showShort(msg)
                    }
                }
                AppMethodBeat.o(145634)
            }

            override fun onFinished() {}

            // Posts two events carrying the current user id and the new family id, then hides
            // loading, shows a success toast, opens the new family's home page by deep link and
            // closes this screen. If data is null, the events and the deep link all receive a null
            // id.
            private fun handleCreated(data: FamilyInfoBean?) {
                AppMethodBeat.i(145609)
                UserManager2.also {
                    RxEventBus.getInstance().post(FamilyTitleContentPair(it.getCurrentUserId(), data?.id))
                    RxEventBus.getInstance().post(FamilyKeyValuePair(it.getCurrentUserId(), data?.id))
                }
                view?.hideLoadingView()
                ToastUtils.showShortRes(R.string.family_create_success)
                LinkRouter.openUrl(App.INSTANCE, DeepLinkUtils.getFamilyHomeUrl(data?.id))
                view?.finishActivity()
                AppMethodBeat.o(145609)
            }
        }
        // The upload emits the cover URL as one item, CreateFamilyFunc turns that URL into the
        // create request, and the transformer is applied after flatMap so it covers both stages.
        // The 1 marks a first upload attempt, which uploadCover may retry once.
        Observable.create(ObservableOnSubscribe<String> { e -> uploadCover(e, photo, 1) })
                .flatMap(CreateFamilyFunc(name, slogan, description, tagIds, defaultProvince, initLevel))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        // Tracking the disposable lets the base presenter cancel the whole chain, upload stage
        // included, when it disposes its subscriptions.
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145727)
    }

    // 解散家族
    override fun loadFamilyInfo() {
        // Sends disbandFamily with no id argument and without checking familyId first.
        AppMethodBeat.i(145777)
        view?.showLoadingView()

        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                AppMethodBeat.i(145623)
                msg?.let {
                    ToastUtils.showShort(it)
                } ?: let {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.common_server_error))
                }
                AppMethodBeat.o(145623)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145628)
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145628)
            }

            // Runs after either outcome and hides the loading view, so the failure callbacks above
            // only need to show a toast.
            override fun onFinished() {
                AppMethodBeat.i(145617)
                view?.hideLoadingView()
                AppMethodBeat.o(145617)
            }

            override fun onData(data: EmptyResponse?) {
                AppMethodBeat.i(145615)
                handleDisbanded(data)
                AppMethodBeat.o(145615)
            }

            // Posts an event with the current user id and familyId, then closes the screen. It
            // also hides loading, which onFinished does again.
            private fun handleDisbanded(data: EmptyResponse?) {
                AppMethodBeat.i(145610)
                UserManager2.also {
                    RxEventBus.getInstance().post(FamilyCodeMessagePair(it.getCurrentUserId(), familyId))
                }
                view?.hideLoadingView()
                view?.finishActivity()
                AppMethodBeat.o(145610)
            }
        }
        FamilyJoinApi.apiService.disbandFamily()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145777)
    }

    // 退出入会申请
    override fun selectFamilyTags() {
        AppMethodBeat.i(145798)
        // The request needs a non-blank id, so the method returns before showing a loading view.
        // Calling o before the return keeps the trace markers paired.
        if (familyId.isNullOrBlank()) {
            AppMethodBeat.o(145798)
            return
        }

        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                AppMethodBeat.i(145629)
                msg?.let {
                    ToastUtils.showShort(it)
                } ?: let {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.common_server_error))
                }
                AppMethodBeat.o(145629)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145633)
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145633)
            }

            override fun onFinished() {
                AppMethodBeat.i(145624)
                view?.hideLoadingView()
                AppMethodBeat.o(145624)
            }

            override fun onData(data: EmptyResponse?) {
                AppMethodBeat.i(145620)
                handleExited(data)
                AppMethodBeat.o(145620)
            }

            // A success only refreshes the exit text view and keeps the screen open, unlike the
            // leave and disband paths.
            private fun handleExited(data: EmptyResponse?) {
                AppMethodBeat.i(145613)
                view?.refreshExitTextView()
                AppMethodBeat.o(145613)
            }
        }
        // Withdraws the pending join application. The string id is converted to an Int for
        // ExitFamilyRequest.
        FamilyJoinApi.apiService
                .exitApplication(ExitFamilyRequest(familyId?.toInt()))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145798)
    }

    // 退出家族
    override fun uploadFamilyCover() {
        AppMethodBeat.i(145794)
        // Calls exitFamily with no argument and no familyId check. On success it posts the same
        // event as disbanding and then closes the screen.
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                AppMethodBeat.i(145639)
                msg?.let {
                    ToastUtils.showShort(it)
                } ?: let {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.common_server_error))
                }
                AppMethodBeat.o(145639)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145643)
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145643)
            }

            override fun onFinished() {
                AppMethodBeat.i(145636)
                view?.hideLoadingView()
                AppMethodBeat.o(145636)
            }

            override fun onData(data: EmptyResponse?) {
                AppMethodBeat.i(145631)
                handleExited(data)
                AppMethodBeat.o(145631)
            }

            // Posts a FamilyCodeMessagePair with the current user id and familyId, then hides
            // loading and finishes the activity.
            private fun handleExited(data: EmptyResponse?) {
                AppMethodBeat.i(145625)
                UserManager2.also {
                    RxEventBus.getInstance().post(FamilyCodeMessagePair(it.getCurrentUserId(), familyId))
                }
                view?.hideLoadingView()
                view?.finishActivity()
                AppMethodBeat.o(145625)
            }
        }
        FamilyJoinApi.apiService.exitFamily()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145794)
    }

    // 强制退出家族
    override fun checkFamilyName() {
        AppMethodBeat.i(145787)
        // Returns before any loading view when there is no id to send, with the trace exit marker
        // placed first.
        if (familyId.isNullOrBlank()) {
            AppMethodBeat.o(145787)
            return
        }

        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                AppMethodBeat.i(145649)
                msg?.let {
                    ToastUtils.showShort(it)
                } ?: let {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.common_server_error))
                }
                AppMethodBeat.o(145649)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145652)
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145652)
            }

            override fun onFinished() {
                AppMethodBeat.i(145644)
                view?.hideLoadingView()
                AppMethodBeat.o(145644)
            }

            override fun onData(data: EmptyResponse?) {
                AppMethodBeat.i(145641)
                handleExited(data)
                AppMethodBeat.o(145641)
            }

            private fun handleExited(data: EmptyResponse?) {
                AppMethodBeat.i(145638)
                UserManager2.also {
                    RxEventBus.getInstance().post(FamilyCodeMessagePair(it.getCurrentUserId(), familyId))
                }
                view?.hideLoadingView()
                view?.finishActivity()
                AppMethodBeat.o(145638)
            }
        }
        // Unlike exitFamily, this request carries familyId explicitly. The success handling
        // matches the ordinary exit path.
        FamilyJoinApi.apiService.forceExitFamily(familyId)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145787)
    }

    // 返回家族 id
    override fun getAnnouncement(): String? {
        AppMethodBeat.i(145707)
        // Returns the family id resolved from the intent, which can be null when neither intent
        // extra was present.
        val familyId = familyId
        AppMethodBeat.o(145707)
        return familyId
    }

    // 加载家族信息
    override fun saveAnnouncement() {
        AppMethodBeat.i(145716)
        // Without an id there is nothing to load. No loading view is shown on this path, even
        // after the guard passes.
        if (familyId.isNullOrBlank()) {
            AppMethodBeat.o(145716)
            return
        }
        val subscriber = object : ApiSubscriber<FamilyBoardBean>() {
            override fun onServerError(code: Int, msg: String?) {
                AppMethodBeat.i(145653)
                // Errors go to the view's error states instead of toasts, so the screen can show
                // an error page in place of content.
                view?.showApiError(msg ?: ResourceUtils.getString(R.string.common_server_error))
                AppMethodBeat.o(145653)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145656)
                view?.showNetworkError(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145656)
            }

            override fun onFinished() {}

            override fun onData(data: FamilyBoardBean?) {
                AppMethodBeat.i(145646)
                handleBoard(data)
                AppMethodBeat.o(145646)
            }

            // On data, it refreshes the view and caches the family's province and country names,
            // the default province and the province list in UserPrefs. Null names are stored as
            // empty strings. A null response shows the empty-message error and writes no prefs.
            private fun handleBoard(data: FamilyBoardBean?) {
                AppMethodBeat.i(145642)
                data?.let {
                    view?.refreshFamilyInfo(it)
                    UserPrefs.also { pref ->
                        pref.familyProvinceName = (it.family?.familyProvince
                                                              ?: "")
                        pref.familyCountryName = (it.family?.familyCountry
                                                             ?: "")
                        pref.defaultFamilyProvinceName = (it.defaultProvince ?: "")
                        // The province list is stored as a Gson JSON string, so whatever reads
                        // familyInProvinceList has to parse it back.
                        pref.familyInProvinceList = (Gsons.defaultGson().toJson(it.provinceList))
                    }
                } ?: view?.showApiError(ResourceUtils.getString(R.string.common_empty_message))
                AppMethodBeat.o(145642)
            }
        }
        // The guard above already ensures a non-blank id, so the elvis fallback only satisfies the
        // non-null parameter type.
        FamilyJoinApi.apiService
                .getFamilyInfo(familyId ?: "")
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145716)
    }

    // 加载创建家族配置
    override fun submitFamilyEdit() {
        AppMethodBeat.i(145710)
        // Loads the configuration for creating a family. No loading view is shown, and the failure
        // callbacks leave the view unchanged, so the screen keeps whatever it showed before.
        val subscriber = object : ApiSubscriber<CreateFamilyInfo>() {
            override fun onServerError(code: Int, msg: String?) {}

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145658)
                AppMethodBeat.o(145658)
            }

            override fun onFinished() {}

            override fun onData(data: CreateFamilyInfo?) {
                AppMethodBeat.i(145650)
                handleConfirm(data)
                AppMethodBeat.o(145650)
            }

            // Passes data to the view even when it is null. The dialog text and the default
            // announcement are set only when present, so earlier stored values stay when these
            // fields are missing.
            private fun handleConfirm(data: CreateFamilyInfo?) {
                AppMethodBeat.i(145647)
                view?.refreshCreateFamilyInfo(data)
                data?.createFamilyDialogStr?.let {
                    AppPreferences.createFamilyDialogStr = it
                }
                data?.desc?.let {
                    view?.setDefaultAnnouncement(it)
                }
                // Clears the family's own province name because no family exists yet during
                // creation, and fills the defaults from the config. Null values become empty
                // strings.
                UserPrefs.also { pref ->
                    pref.familyProvinceName = ("")
                    pref.defaultFamilyProvinceName = (data?.defaultProvinceName
                                                           ?: "")
                    pref.familyCountryName = (data?.defaultCountry ?: "")
                    // If data or its province list is null, Gson serializes it as the JSON text
                    // null rather than an empty array.
                    pref.familyInProvinceList = (Gsons.defaultGson().toJson(data?.provinceList))
                }
                AppMethodBeat.o(145647)
            }
        }
        FamilyJoinApi.apiService
                .getCreateFamilyConfirmStr().compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145710)
    }

    // 更改家族公告
    override fun validateFamilyName(announcement: String, onNext: () -> Unit) {
        // Sends only the announcement text as desc in a modify request. The caller's onNext runs
        // only after the server accepts it.
        AppMethodBeat.i(145755)
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                AppMethodBeat.i(145657)
                msg?.let {
                    ToastUtils.showShort(it)
                } ?: let {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.common_server_error))
                }
                AppMethodBeat.o(145657)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145659)
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145659)
            }

            override fun onFinished() {
                AppMethodBeat.i(145654)
                view?.hideLoadingView()
                AppMethodBeat.o(145654)
            }

            override fun onData(data: EmptyResponse?) {
                AppMethodBeat.i(145651)
                handleModified(data)
                AppMethodBeat.o(145651)
            }

            // Runs the caller's callback first, then posts a FamilyNoteHolder with familyId so
            // other listeners can react to the edit. The four other edit methods below finish in
            // this same order.
            private fun handleModified(data: EmptyResponse?) {
                AppMethodBeat.i(145648)
                onNext.invoke()
                RxEventBus.getInstance().post(FamilyNoteHolder(familyId))
                AppMethodBeat.o(145648)
            }
        }
        // Only the desc argument is given to FamilyCreateBean, so the request names only the
        // announcement.
        FamilyJoinApi.apiService
                .modifyFamily(FamilyCreateBean(desc = announcement))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145755)
    }

    // 更改家族封面
    override fun validateAnnouncement(photo: String, onNext: () -> Unit) {
        // Same flow as createFamily's cover stage: the file at photo is uploaded first, and
        // CoverModifyFunc then sends the returned URL as the new cover.
        AppMethodBeat.i(145767)
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                AppMethodBeat.i(145674)
                msg?.let {
                    ToastUtils.showShort(it)
                } ?: let {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.common_server_error))
                }
                AppMethodBeat.o(145674)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145666)
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145666)
            }

            override fun onFinished() {
                AppMethodBeat.i(145670)
                view?.hideLoadingView()
                AppMethodBeat.o(145670)
            }

            override fun onData(data: EmptyResponse?) {
                AppMethodBeat.i(145662)
                handleModified(data)
                AppMethodBeat.o(145662)
            }

            private fun handleModified(data: EmptyResponse?) {
                AppMethodBeat.i(145661)
                onNext.invoke()
                RxEventBus.getInstance().post(FamilyNoteHolder(familyId))
                AppMethodBeat.o(145661)
            }
        }
        // A failed upload, after the one allowed retry, ends the chain before any modify request
        // is sent.
        Observable.create(ObservableOnSubscribe<String> { e ->
            uploadCover(e, photo, 1)
        })
                .flatMap(CoverModifyFunc())
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145767)
    }

    // 更改入会等级
    override fun checkJoinLevel(level: Int?, onNext: () -> Unit) {
        // Sends the join level as joinType. A null level is passed through unchanged.
        AppMethodBeat.i(145759)
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                AppMethodBeat.i(145678)
                msg?.let {
                    ToastUtils.showShort(it)
                } ?: let {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.common_server_error))
                }
                AppMethodBeat.o(145678)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145682)
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145682)
            }

            override fun onFinished() {
                AppMethodBeat.i(145673)
                view?.hideLoadingView()
                AppMethodBeat.o(145673)
            }

            override fun onData(data: EmptyResponse?) {
                AppMethodBeat.i(145668)
                handleModified(data)
                AppMethodBeat.o(145668)
            }

            private fun handleModified(data: EmptyResponse?) {
                AppMethodBeat.i(145664)
                onNext.invoke()
                RxEventBus.getInstance().post(FamilyNoteHolder(familyId))
                AppMethodBeat.o(145664)
            }
        }
        // Only joinType is given to FamilyCreateBean in this request.
        FamilyJoinApi.apiService
                .modifyFamily(FamilyCreateBean(joinType = level))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145759)
    }

    // 更改家族名称
    override fun checkFamilyDescription(name: String, onNext: () -> Unit) {
        // Sends the new name as the title argument. The loading view is hidden in onFinished, and
        // onNext runs only on success.
        AppMethodBeat.i(145736)
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                AppMethodBeat.i(145676)
                msg?.let {
                    ToastUtils.showShort(it)
                } ?: let {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.common_server_error))
                }
                AppMethodBeat.o(145676)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145680)
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145680)
            }

            override fun onFinished() {
                AppMethodBeat.i(145671)
                view?.hideLoadingView()
                AppMethodBeat.o(145671)
            }

            override fun onData(data: EmptyResponse?) {
                AppMethodBeat.i(145667)
                handleModified(data)
                AppMethodBeat.o(145667)
            }

            private fun handleModified(data: EmptyResponse?) {
                AppMethodBeat.i(145663)
                onNext.invoke()
                RxEventBus.getInstance().post(FamilyNoteHolder(familyId))
                AppMethodBeat.o(145663)
            }
        }
        // Only title is given to FamilyCreateBean here.
        FamilyJoinApi.apiService.modifyFamily(FamilyCreateBean(title = name))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145736)
    }

    // 更改家族口号
    override fun checkFamilyIntro(slogan: String, onNext: () -> Unit) {
        // Sends the new slogan. Success and failure handling match the other single-field edits.
        AppMethodBeat.i(145749)
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, msg: String?) {
                AppMethodBeat.i(145681)
                msg?.let {
                    ToastUtils.showShort(it)
                } ?: let {
                    ToastUtils.showShort(ResourceUtils.getString(R.string.common_server_error))
                }
                AppMethodBeat.o(145681)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(145684)
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(145684)
            }

            override fun onFinished() {
                AppMethodBeat.i(145677)
                view?.hideLoadingView()
                AppMethodBeat.o(145677)
            }

            override fun onData(data: EmptyResponse?) {
                AppMethodBeat.i(145672)
                handleModified(data)
                AppMethodBeat.o(145672)
            }

            private fun handleModified(data: EmptyResponse?) {
                AppMethodBeat.i(145669)
                onNext.invoke()
                RxEventBus.getInstance().post(FamilyNoteHolder(familyId))
                AppMethodBeat.o(145669)
            }
        }
        // Only slogan is given to FamilyCreateBean in this request.
        FamilyJoinApi.apiService
                .modifyFamily(FamilyCreateBean(slogan = slogan))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        addDisposable(subscriber.disposable)
        AppMethodBeat.o(145749)
    }

    /**
     * Bridges the callback-based UploadManager to the Observable emitter. Each outcome ends the
     * emitter once: onNext and onComplete on success, or onError on failure. type tells a first
     * attempt (1) from a retry (2).
     */
    private fun uploadCover(emitter: ObservableEmitter<String>, path: String, type: Int) {
        AppMethodBeat.i(145770)
        // Uploads the file at path as a JPEG under the family photo business type.
        val fileInfo = FileInfo(
                path = path,
                businessType = BizType.FAMILY_PHOTO.bizName,
                contentType = "image/jpeg")
        UploadManager.uploadFile(fileInfo, object : UploadCallback {
            override fun onSuccess(taskId: Long, ext: ExtraUpLoadInfo) {
                AppMethodBeat.i(145689)
                // The remote URL is looked up by the task id that the callback received.
                val uploadUrl = UploadManager.getUploadUrl(taskId)
                if (uploadUrl.isNullOrBlank()) {
                    // A successful upload without a usable URL is treated as a failure, so the
                    // next stage never receives a blank cover.
                    emitter.onError(IOException("uploadUrl is null"))
                } else {
                    emitter.onNext(uploadUrl)
                    emitter.onComplete()
                }
                AppMethodBeat.o(145689)
            }

            // Progress is ignored, so the only feedback during an upload is the caller's loading
            // view.
            override fun onProgress(taskId: Long, uploadSize: Long, totalSize: Long) {}

            // Example: a first failure with type 1 and retry enabled calls uploadCover again with
            // type 2. If that attempt also fails, type is no longer 1, so the emitter gets an
            // error. With retry disabled, the first failure errors at once.
            override fun onFail(taskId: Long, code: Int, msg: String?, ext: ExtraUpLoadInfo) {
                AppMethodBeat.i(145685)
                // 首次上传失败时，满足条件则重试一次
                if (type == 1 && UserPrefs.FamilyPrefs.isUploadRetryEnabled()) {
                    uploadCover(emitter, path, 2)
                } else {
                    emitter.onError(IOException("file upload failed"))
                }
                AppMethodBeat.o(145685)
            }
        })
        AppMethodBeat.o(145770)
    }

    /**
     * Carries the create form fields into the flatMap stage so they can be combined with the cover
     * URL that arrives later from the upload.
     */
    private class CreateFamilyFunc(private var name: String?,
                                   private var slogan: String?,
                                   private var description: String?,
                                   private var tags: ArrayList<Int>?,
                                   private var province: String?,
                                   private var level: Int?)
        : Function<String, ObservableSource<out FamilyInfoBean>> {

        override fun apply(t: String): ObservableSource<out FamilyInfoBean> {
            AppMethodBeat.i(145604)
            // t is the URL emitted by uploadCover.
            val observable = createFamilyWithCover(t)
            AppMethodBeat.o(145604)
            return observable
        }

        private fun createFamilyWithCover(cover: String): Observable<FamilyInfoBean> {
            AppMethodBeat.i(145607)
            // The arguments are positional, so their order must match FamilyCreateBean's parameter
            // order. The cover URL goes third, and null is passed seventh.
            val bean = FamilyCreateBean(
                    name,
                    slogan,
                    cover,
                    description,
                    tags,
                    province,
                    null,
                    level)
            // apply records the trace exit after the request Observable is built and before it is
            // returned. The request itself runs later, when the chain subscribes.
            return FamilyJoinApi.apiService.createFamily(bean).apply {
                AppMethodBeat.o(145607)
            }
        }
    }

    /**
     * Turns an uploaded cover URL into a modify request that changes only the family cover.
     */
    private class CoverModifyFunc : Function<String, ObservableSource<out EmptyResponse>> {

        override fun apply(t: String): ObservableSource<out EmptyResponse> {
            AppMethodBeat.i(145660)
            // t is the upload URL emitted by uploadCover in validateAnnouncement's chain.
            val observable = modifyCoverRequest(t)
            AppMethodBeat.o(145660)
            return observable
        }

        private fun modifyCoverRequest(cover: String): Observable<EmptyResponse> {
            AppMethodBeat.i(145665)
            // Builds the request with only the cover argument and closes the trace marker before
            // returning it, before any network work starts.
            return FamilyJoinApi.apiService.modifyFamily(FamilyCreateBean(cover = cover)).apply {
                AppMethodBeat.o(145665)
            }
        }
    }
}
