/*
 * Loads the tag choices for creating a family and saves a chosen tag set back to the server.
 * loadConfirmString fills the view's tag list from getCreateFamilyConfirmStr. saveTags sends only
 * the selected tag ids through modifyFamily; on success it runs the caller's callback and, if a
 * family id came with the intent, posts a FamilyNoteHolder event for that id. Each request's
 * subscriber disposable goes to addDisposable so the base presenter can dispose it. Load errors
 * are shown in the view, while save errors appear as toasts.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.model.FamilyNoteHolder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.network.FamilyJoinApi
import com.lorrenia.quasato.familylib.view2.FamilyModifyPresenter
import com.lorrenia.quasato.general.bean.FamilyCreateBean

class CreateFamilyPresenter : FamilyModifyPresenter() {
    /**
     * Read from the intent extra on first access, not at construction, so the intent is only
     * touched once a save succeeds; it may be null or empty.
     */
    val familyId by lazy { intent.getStringExtra("familyId") }

    fun loadConfirmString() {
        view?.showLoadingView()
        val subscriber = object : ApiSubscriber<CreateFamilyInfo>() {
            override fun onData(info: CreateFamilyInfo?) {
                // A null response or null tag list is still passed on, so the view must accept
                // null.
                view?.showFamilyTag(info?.familyTags)
            }

            override fun onNetworkError(tr: Throwable) {
                val v = view
                if (v != null) {
                    val errorTips = ResourceUtils.getString(R.string.network_error)
                    v.showNetworkError(errorTips)
                }
            }

            override fun onServerError(code: Int, message: String?) {
                val v = view
                if (v != null) {
                    // A null server message falls back to the generic server-error string.
                    val tip = message ?: ResourceUtils.getString(R.string.common_server_error)
                    v.showApiError(tip)
                }
            }

            override fun onFinished() {
            }

        }
        FamilyJoinApi.apiService.getCreateFamilyConfirmStr()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

    /**
     * onNext is called only after the server accepts the change, never on network or server
     * errors.
     */
    fun saveTags(tags: ArrayList<CreateFamilyInfo.FamilyTag>, onNext: () -> Unit) {
        view?.showModifyLoading()
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onData(response: EmptyResponse?) {
                // The callback runs before the event is posted, so listeners on the bus react
                // after the caller has handled the success.
                onNext()
                // Without a family id there is nothing to address the note event to, so no event
                // is posted.
                if (!familyId.isNullOrEmpty()) {
                    RxEventBus.getInstance().post(FamilyNoteHolder(familyId))
                }
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
            }

            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.common_server_error))
            }

            override fun onFinished() {
                // This runs after success and after both error paths, so the modify loading
                // indicator is hidden in every case.
                view?.hideModifyLoading()
            }

        }
        // Only tag ids are sent; for tags with tagId 3 and 7 the request body carries tags = [3,
        // 7]. An empty list sends an empty tag list.
        val ids = ArrayList<Int>()
        for (tag in tags) {
            ids.add(tag.tagId)
        }
        FamilyJoinApi.apiService
            .modifyFamily(FamilyCreateBean(tags = ids))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        addDisposable(subscriber.disposable)
    }

}
