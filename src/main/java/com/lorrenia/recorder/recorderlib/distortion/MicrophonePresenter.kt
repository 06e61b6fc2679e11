/*
 * Fetches the microphone adaptation config from the API, or falls back to the cached copy if the
 * network fails, and turns its config list into view items with the requested id marked as
 * selected. setMicrophoneId stores the fetched model in adaptiveModel. setMicrophoneIcon rebuilds
 * the items from that stored model without going to the network, so it does nothing until a fetch
 * has finished. convertToItems records the chosen entry in selectedModelId as a side effect, and
 * getSelectedMicrophone reads it back. Both the conversion and the lookup lock the presenter, so
 * they see a matching model and selection.
 */
package com.lorrenia.recorder.recorderlib.distortion

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.bean.MicrophoneAdaptiveModel
import com.lorrenia.recorder.recorderlib.distortion2.MicrophonePresenter as BaseMicrophonePresenter
import com.lorrenia.recorder.recorderlib.network.RecorderApiRepository
import com.lorrenia.recorder.recorderlib.ui.component.MicrophoneVerticalItemComponent
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MicrophonePresenter : BaseMicrophonePresenter() {

    @Volatile
    private var adaptiveModel: MicrophoneAdaptiveModel? = null
    @Volatile
    private var selectedModelId: String? = null

    /**
     * Entries with a null or empty model id are dropped before indexing, so index 0 is the first
     * kept entry. Example: currentId "" and ids [a, "", b] keep [a, b] and select a. With
     * duplicate ids the last match writes selectedModelId. If nothing matches, selectedModelId
     * keeps its previous value.
     */
    private fun convertToItems(model: MicrophoneAdaptiveModel?, currentId: String?): List<MicrophoneVerticalItemComponent.MicrophoneItem> {
        AppMethodBeat.i(134287)
        val result = if (model != null) {
            model.microphoneConfigList.filter { !it.model.isNullOrEmpty() }.mapIndexed { index: Int, item: MicrophoneItemModel ->
                // Without a current id the first entry is the selected one
                val selected = if ((currentId == null || currentId.isEmpty()) && index == 0) true else item.model == currentId
                if (selected) {
                    selectedModelId = item.model
                }
                MicrophoneVerticalItemComponent.MicrophoneItem(item.model.orEmpty(), item.name, selected)
            }
        } else {
            // A null model yields an empty list, which both callers report to the view as an
            // error.
            emptyList()
        }
        AppMethodBeat.o(134287)
        return result
    }

    /**
     * Shares the presenter monitor with the blocks in setMicrophoneId and setMicrophoneIcon. It
     * returns null before the first fetch or when no entry's model equals selectedModelId.
     */
    @Synchronized
    override fun getSelectedMicrophone(): MicrophoneItemModel? {
        AppMethodBeat.i(134283)
        val micModel = adaptiveModel?.microphoneConfigList?.find { it.model == selectedModelId }
        AppMethodBeat.o(134283)
        return micModel
    }

    override fun getMicrophoneId(): String? {
        // The shop link: MicrophoneAdaptiveDialogFragment's shop entrance opens this value.
        return adaptiveModel?.shopUrl
    }

    override fun setMicrophoneId(currentId: String?) {
        AppMethodBeat.i(134279)
        val errorSubscriber = object : ApiSubscriber<List<MicrophoneVerticalItemComponent.MicrophoneItem>>() {
            override fun onFinished() {}

            // Network failures and server errors show different string resources, and onFinished
            // does nothing.
            override fun onNetworkError(e: Throwable) {
                AppMethodBeat.i(134275)
                view?.showError(ResourceUtils.getString(R.string.network_error_tips))
                AppMethodBeat.o(134275)
            }

            override fun onServerError(code: Int, errorMessage: String?) {
                AppMethodBeat.i(134272)
                view?.showError(ResourceUtils.getString(R.string.network_error))
                AppMethodBeat.o(134272)
            }

            override fun onData(data: List<MicrophoneVerticalItemComponent.MicrophoneItem>?) {
                AppMethodBeat.i(134270)
                // Shop entrance visibility comes from the stored model before the list check, so
                // it is updated even when the list is empty.
                view?.showShopEntrance(!adaptiveModel?.shopUrl.isNullOrEmpty())
                if (data.isNullOrEmpty()) {
                    view?.showError("config list is null(empty)!")
                } else {
                    view?.showData(data)
                }
                AppMethodBeat.o(134270)
            }
        }
        // The type token lets the cache transformer turn JSON stored under "record_mic_config"
        // back into a MicrophoneAdaptiveModel.
        RecorderApiRepository.apiService.getMicrophoneConfig()
                .compose(CacheTransformers.networkThenCacheOnly("record_mic_config", MicrophoneModelTypeToken().type))
                .map {
                    AppMethodBeat.i(134265)
                    // This runs on the io thread. Storing the model and converting under one lock
                    // keeps getSelectedMicrophone from pairing a new model with an old selection.
                    val items = synchronized(this) {
                        adaptiveModel = it
                        convertToItems(it, currentId)
                    }
                    AppMethodBeat.o(134265)
                    items
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(errorSubscriber)
        // Registering the subscriber ties the request's lifetime to the presenter's disposables.
        addDisposable(errorSubscriber.disposable)
        AppMethodBeat.o(134279)
    }

    override fun setMicrophoneIcon(model: String) {
        AppMethodBeat.i(134281)
        // Without a stored model there is no work and the view gets no callback.
        if (adaptiveModel != null) {
            addDisposable(Observable.fromCallable {
                AppMethodBeat.i(134274)
                // adaptiveModel is read inside the lock when the callable runs, not when this
                // method is called.
                val items = synchronized(this) { convertToItems(adaptiveModel, model) }
                AppMethodBeat.o(134274)
                items
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { data ->
                    AppMethodBeat.i(134364)
                    if (data.isEmpty()) {
                        view?.showError("config list is null(empty)!")
                    } else {
                        view?.showData(data)
                    }
                    AppMethodBeat.o(134364)
                }, Consumer { err ->
                    AppMethodBeat.i(134278)
                    view?.showError("selectMicrophone error", err)
                    AppMethodBeat.o(134278)
                }))
        }
        AppMethodBeat.o(134281)
    }

    /**
     * Subclassing keeps the generic argument at runtime, so its Type can be handed to the cache
     * transformer.
     */
    class MicrophoneModelTypeToken : TypeToken<MicrophoneAdaptiveModel>() {}
}
