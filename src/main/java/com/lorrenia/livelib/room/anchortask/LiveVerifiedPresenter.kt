/*
 * Loads the anchor's verification info and turns it into a dialog title plus an ordered list of
 * component models for the attached view. loadVerifiedInfo builds an Rx chain: a per-user
 * cache-first read, then SuccessFilter, then VerifiedDataMapper, then the default transformer. The
 * result goes to an ApiSubscriber, which forwards data to LiveVerifiedView.onDataChanged and shows
 * errors as toasts. The subscriber's disposable is registered with the presenter so the request
 * can be cancelled with it.
 */
package com.lorrenia.livelib.room.anchortask

import com.google.gson.reflect.TypeToken
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveVerifiedBean
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.component.LiveVerifiedDialogActionComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogDescComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogLinkComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogSubTitleComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogTaskComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogTipsComponent
import com.lorrenia.livelib.room.component.LiveVerifiedDialogTitleComponent
import com.lorrenia.livelib.room.contract.BasePresenter
import com.lorrenia.livelib.room.contract.LiveVerifiedView
import com.lorrenia.quasato.online.bean.BaseResponseBean
import com.lorrenia.quasato.user.UserManager2
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class LiveVerifiedPresenter : BasePresenter() {

    /**
     * The TypeToken subclass keeps the full generic type, so the cache layer can deserialize a
     * stored response back into BaseResponseBean<LiveVerifiedBean?>.
     */
    private class VerifiedInfoType : TypeToken<BaseResponseBean<LiveVerifiedBean?>>()

    override fun loadVerifiedInfo() {
        val subscriber = object : ApiSubscriber<Pair<String, List<Any>>>() {
            // The server message is passed on as is, even when it is null.
            override fun onServerError(code: Int, msg: String?) {
                ToastUtils.showShort(msg)
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShortRes(R.string.network_error)
            }

            override fun onData(model: Pair<String, List<Any>>) {
                dispatchData(model)
            }

            override fun onFinished() {

            }

            // The view is cast as nullable, so if no view is attached the data is dropped without
            // error.
            private fun dispatchData(model: Pair<String, List<Any>>) {
                (getView() as LiveVerifiedView?)?.onDataChanged(model)
            }
        }
        /**
         * SuccessFilter must stay before the mapper, because VerifiedDataMapper reads t.data with
         * !! and would throw on a failed or empty response. The cache key includes the current
         * user id, so one user's cached result is not shown to another.
         */
        LiveApiRepository.getApiService().getLiveVerifiedInfo()
                .compose(CacheTransformers.cacheFirst("live_verified_${UserManager2.getCurrentUserId()}", VerifiedInfoType().type))
                .filter(SuccessFilter)
                .map(VerifiedDataMapper(this))
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(subscriber)
        /**
         * Registering the disposable lets the presenter cancel the request, for example when the
         * view goes away.
         */
        addDisposable(subscriber.disposable)
    }

    private object SuccessFilter : Predicate<BaseResponseBean<LiveVerifiedBean?>> {
        override fun test(t: BaseResponseBean<LiveVerifiedBean?>): Boolean {
            // A response that fails this test is dropped, so onData is not called and the view is
            // not updated.
            return t.isSuccess && t.data != null
        }
    }

    // Turns the response into the dialog title and the list of component models to show.
    private class VerifiedDataMapper(private val presenter: LiveVerifiedPresenter) : Function<BaseResponseBean<LiveVerifiedBean?>, Pair<String, List<Any>>> {
        /**
         * Items are mapped in server order, and any item whose type is not one of the five handled
         * strings adds nothing. For example, a "task" item with a title and two named tasks adds
         * one title model and then two task models.
         */
        override fun apply(t: BaseResponseBean<LiveVerifiedBean?>): Pair<String, List<Any>> {
            val modelList = mutableListOf<Any>()
            val data = t.data!!
            data.data?.forEach {
                when (it.type) {
                    "desc" -> {
                        presenter.invokeIfNotEmpty(it.title) { title ->
                            modelList.add(LiveVerifiedDialogSubTitleComponent.Model(title))
                        }
                        presenter.invokeIfNotEmpty(it.desc) { desc ->
                            modelList.add(
                                LiveVerifiedDialogDescComponent.VerifiedDescModel(
                                    desc, it.noteContent
                                )
                            )
                        }
                    }
                    "tips" -> {
                        presenter.invokeIfNotEmpty(it.title) { tips ->
                            modelList.add(LiveVerifiedDialogTipsComponent.Model(tips))
                        }
                    }
                    "skip" -> {
                        presenter.invokeIfNotEmpty(it.title) { title ->
                            modelList.add(LiveVerifiedDialogLinkComponent.LinkModel(title, it.desc))
                        }
                    }
                    "action" -> {
                        // The action is added only if its title, action text and deep link are all
                        // non-empty; if any one is missing, nothing is added.
                        it.action?.let { action ->
                            if (!action.title.isNullOrEmpty() && !action.actionText.isNullOrEmpty() && !action.deepLink.isNullOrEmpty()) {
                                modelList.add(
                                    LiveVerifiedDialogActionComponent.VerifiedActionModel(
                                        action.title, action.actionText, action.deepLink
                                    )
                                )
                            }
                        }
                    }
                    "task" -> {
                        presenter.invokeIfNotEmpty(it.title) { title ->
                            modelList.add(LiveVerifiedDialogTitleComponent.Model(title))
                        }
                        // Every task model gets the same data.isVerified() flag, and tasks without
                        // a name are skipped.
                        it.task?.forEach { task ->
                            presenter.invokeIfNotEmpty(task.taskName) { name ->
                                modelList.add(LiveVerifiedDialogTaskComponent.Model(name, task.max, task.curr, data.isVerified()))
                            }
                        }
                    }
                }
            }
            // A null title becomes an empty string, so the view always gets a non-null title, even
            // when the list is empty.
            return data.title.orEmpty() to modelList
        }
    }

    /**
     * Runs the callback only for non-empty text, which keeps blank entries out of the model list.
     */
    private fun invokeIfNotEmpty(text: String?, dispatcher: (text: String) -> Unit) {
        if (text.isNullOrEmpty()) return
        dispatcher(text)
    }
}
