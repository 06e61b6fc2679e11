/*
 * Keeps the current record mode and filters the record mode labels shown to the view.
 * loadRecordModes reads the saved entrance configuration on an IO thread. It keeps or drops two
 * specific labels depending on whether that config lists their entry, on the stored recordMode and
 * on the passed mode, then delivers the kept labels on the main thread. The controller is created
 * lazily, and setRecordMode releases its audio server only when one already exists.
 */
package com.lorrenia.quasato.mixrecord.ui.presenter

import com.horadrim.android.sargam.R
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.contentclassify.category.model.CreateEntranceModel
import com.lorrenia.quasato.controller.AudioVideoController
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

class RecordModePresenter : com.lorrenia.quasato.recordmode.RecordModePresenter() {
    private var controller: AudioVideoController? = null
    private var recordMode: Int = 0

    /**
     * Built on the first call from the application context and reused afterwards; setRecordMode
     * reads the same field.
     */
    override fun getController(): AudioVideoController? {
        if (controller == null) {
            controller = AudioVideoController(App.INSTANCE.applicationContext, 0)
        }
        return controller
    }


    override fun getCurrentMode(): Int {
        return recordMode
    }

    /**
     * Reads the controller field directly instead of calling getController, so before any
     * getController call this creates nothing and releases nothing.
     */
    override fun setRecordMode(mode: Int) {
        startRecordMode(mode);
        if (controller != null) {
            controller!!.releaseAudioServer()
        }
    }

    override fun startRecordMode(mode: Int) {
        recordMode = mode
    }

    /**
     * An absent or empty modes array is answered at once with null and starts no background work;
     * otherwise the filtering job is registered through addDisposable.
     */
    override fun loadRecordModes(modes: Array<String>?, mode: Int?) {
        when {
            modes == null || modes.isEmpty() -> view?.showRecordModes(null)
            else -> {
                addDisposable(Observable
                    .fromCallable(object : Callable<List<String>> {
                        override fun call(): List<String> {
                            val entryConfig = JsonUtils.fromJsonList(
                                AppPreferences.getCreateEntranceConfig(),
                                CreateEntranceModel::class.java
                            )
                            val modeList: MutableList<String> = mutableListOf()
                            for (item in modes) {
                                // Labels keep their input order, and a label that matches neither
                                // resource string below is always kept.
                                var showModel = true
                                when (item) {
                                    ResourceUtils.getString(R.string.bc1) -> {
                                        // A null parsed config also leaves this null, which sends
                                        // the label down the fallback path.
                                        var workEnter =
                                            entryConfig?.firstOrNull { it.id == 110L } // 由后台配置的入口
                                        if (workEnter == null) {//降级 还是走原来的
                                            // Fallback keeps the label only when recordMode is 0
                                            // and mode is 1, 2 or 3; for example, recordMode 0
                                            // with mode 2 keeps it, while mode 6, a null mode read
                                            // as -1, or any nonzero recordMode drops it.
                                            showModel = if (recordMode == 0)
                                                isModeSupported(
                                                    mode ?: -1
                                                ) else false
                                        }
                                    }
                                    ResourceUtils.getString(R.string.record_bc2) -> {
                                        var groupEnter =
                                            entryConfig?.firstOrNull { it.id == 111L } // 由后台配置的入口
                                        // A missing id 111 entry or a device without group support
                                        // forces the fallback, where the label survives only for
                                        // recordMode 0 and mode 6.
                                        if (groupEnter == null || !CaptureFacade.isDeviceSupportGroup()) {//降级 还是走原来的
                                            showModel = if (recordMode == 0) mode == 6 else false
                                        }
                                    }
                                }
                                if (showModel) {
                                    modeList.add(item)
                                }
                            }
                            return modeList
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<List<String>> {
                        // If every label was filtered out, the view receives an empty array rather
                        // than null.
                        override fun accept(allowList: List<String>) {
                            view?.showRecordModes(allowList.toTypedArray())
                        }
                    }, object : Consumer<Throwable> {
                        // Any error thrown while reading, parsing or filtering shows null, the
                        // same result as empty input.
                        override fun accept(t: Throwable) {
                            view?.showRecordModes(null)
                        }
                    }))
            }
        }
    }

    /**
     * True only for 1, 2 and 3; loadRecordModes uses it in the fallback check for the first
     * special label.
     */
    override fun isModeSupported(mode: Int): Boolean {
        return mode == 3 ||
                mode == 2 ||
                mode == 1
    }
}
