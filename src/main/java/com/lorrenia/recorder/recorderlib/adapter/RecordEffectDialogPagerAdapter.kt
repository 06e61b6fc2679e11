/*
 * Builds one tray view per effect tab, stores it under the tab's effectKey, and returns it as the
 * page of a ViewPager, so outside callers can push state into whichever trays already exist.
 * instantiateItem first builds a new tray through initSubPageView, then looks it up in the map and
 * attaches it, while destroyItem only detaches it. Values that arrive before their tray exists are
 * held in defaultAudioEffects and latencySetBeforeInit and applied when that tray is built. User
 * actions inside the trays go to smControlTrayListener, cast to LatencyListener or
 * PitchGuideListener for callbacks that the base RecorderListener lacks.
 */
package com.lorrenia.recorder.recorderlib.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.ui.view.AutoHeightViewPager
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager
import com.lorrenia.quasato.general.recorder.audio.EffectItem
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.listener.LatencyListener
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener
import com.lorrenia.quasato.general.recorder.listener.RecorderListener
import com.lorrenia.quasato.general.recorder.ui.AudioEffectsTrayView
import com.lorrenia.quasato.general.recorder.ui.EQEffectsTrayView
import com.lorrenia.quasato.general.recorder.ui.EqSelectListener
import com.lorrenia.quasato.general.recorder.ui.LatencyAdjustTrayView
import com.lorrenia.quasato.general.recorder.ui.MicrophoneChooseTrayView
import com.lorrenia.quasato.general.recorder.ui.PitchTrayView
import com.lorrenia.quasato.general.recorder.ui.VolumeTrayView
import com.lorrenia.quasato.general.recorder.ui.component.MicrophoneHorizontalItemComponent
import com.lorrenia.quasato.general.view.AudioEffectCallback
import java.util.concurrent.CopyOnWriteArrayList

class RecordEffectDialogPagerAdapter(
        val smControlTrayListener: RecorderListener?,
        val recordEffectEarphoneListener: BaseRecordEffectDialogFragment.EarphoneListener? = null
) : PagerAdapter(), AutoHeightViewPager.AutoHeightAdapterListener {
    /**
     * Each instantiateItem call overwrites the entry for its key, and destroyItem never removes
     * entries, so a lookup can return a tray that is no longer attached to the pager.
     */
    private val viewMaps = mutableMapOf<String, View?>()
    /**
     * Read only by currentView, which indexes tabs with get, so the caller must keep this within
     * the tab range and in step with the pager's selected page.
     */
    var currentPosition: Int = 0
    /**
     * Both flags are compared with true, so null behaves like false; they are read only when the
     * volume tray is built and do not affect a tray that already exists.
     */
    var isPreviewEffect: Boolean? = false
    var isPlugHeadphone: Boolean? = false

    /**
     * Holds an effect requested before the audio effect tray exists; initSubPageView applies it
     * once and then clears it.
     */
    var defaultAudioEffects: AudioEffects? = null

    /**
     * Updated by updateLatencyAdjust and by user changes in the tray, so a rebuilt latency tray
     * starts from the last known value rather than 0.
     */
    var latencySetBeforeInit: Int = 0

    /**
     * Setting a new list refreshes the pager immediately; getCount returns 0 while this is null.
     */
    var tabs: CopyOnWriteArrayList<EffectItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Pages are the tray views themselves, because instantiateItem returns the view it attached.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean =
            view === obj

    override fun getCount(): Int = tabs?.size ?: 0

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Only detaches the view; the map still holds it for the update methods and for
        // currentView.
        container.removeView(obj as View)
    }

    /**
     * initSubPageView must run before the lookup so that the map yields the tray just built for
     * this position and not an earlier instance under the same key.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val key = tabs?.getOrNull(position)?.effectKey
        initSubPageView(position, container)
        val view = key?.let { viewMaps[it] }
        container.addView(view)
        return view ?: container
    }

    /**
     * Like the other update methods below, this does nothing if the tray has not been built yet,
     * and the value is not kept for later.
     */
    fun setEQSelectedType(type: String) {
        (viewMaps["eq_effect"] as? EQEffectsTrayView)?.setSelectedEQTypeDefault(type)
    }

    fun showAutoLatencyResult(latencyResult: Int) {
        (viewMaps["adjustment_effect"] as? LatencyAdjustTrayView)?.setLatencyTestResult(latencyResult)
    }

    fun updateEarBack(support: Boolean, enable: Boolean) {
        (viewMaps["volume"] as? VolumeTrayView)?.setEarFeedbackState(support, enable)
    }

    fun updateVolume(type: Int, factor: Float, volume: Int) {
        (viewMaps["volume"] as? VolumeTrayView)?.applyVolumeChange(type, factor, volume)
    }

    /**
     * If the audio effect page has not been built, the effect is stored; otherwise it is turned
     * into an index through AudioEffectManager and selected directly.
     */
    fun updateAudioAffect(audioEffect: AudioEffects) {
        val view = viewMaps["audio_effect"] as? AudioEffectsTrayView
        if (view == null) {
            // Applied once the audio effect page is created
            defaultAudioEffects = audioEffect
        } else {
            view.selectIndex = AudioEffectManager.getInstance().getEffectIndex(audioEffect)
        }
    }

    fun updateLatencyAdjust(latencyResult: Int) {
        // Stored even when the tray exists, so that a later rebuild of the page shows the same
        // latency.
        latencySetBeforeInit = latencyResult
        (viewMaps["adjustment_effect"] as? LatencyAdjustTrayView)?.currentLatencyAdjust = latencyResult
    }

    fun updateMicrophoneData(data: List<MicrophoneItemModel>, selected: String) {
        val view = viewMaps["microphone_effect"] as? MicrophoneChooseTrayView
        // Entries with a null or empty model are dropped before indexing, so index counts kept
        // entries only; with selected empty, the first kept entry is marked, and with selected
        // "B", the entry whose model is "B" is marked.
        val components = data.filter { !it.model.isNullOrEmpty() }.mapIndexed { index, model ->
            MicrophoneHorizontalItemComponent.MicrophoneItem(
                    id = model.model.orEmpty(),
                    iconUrl = model.iconUrl,
                    name = model.name,
                    isSelected = (selected.isEmpty() && index == 0) || model.model == selected
            )
        }
        // The list is built even when the microphone tray is absent, and is then discarded.
        view?.updateData(components)
    }

    /**
     * Each branch creates a new tray, wires its callbacks to smControlTrayListener, seeds its
     * state from stored values and registers it in viewMaps; an unknown key or an out-of-range
     * position builds nothing.
     */
    private fun initSubPageView(position: Int, container: ViewGroup) {
        when (tabs?.getOrNull(position)?.effectKey) {
            "audio_effect" -> {
                val trayView = AudioEffectsTrayView(container.context, true)
                trayView.setOnSelectListener(object : AudioEffectCallback {
                    override fun onAudioEffectSelected(audioEffects: AudioEffects?, pos: Int) {
                        audioEffects?.let { smControlTrayListener?.onEffectSelect(it) }
                    }
                })
                trayView.setViewLocation(1)
                trayView.updateInvalidEffects(RecordParamsStore.getInstance().getValidAudioEffectList())
                // The lambda ends in an assignment, so it yields Unit and never triggers the
                // elvis; syncSelectionWithRecorder therefore runs only when no pending effect was
                // stored.
                defaultAudioEffects?.let {
                    trayView.setSelectedByEffectName(it.name)
                    defaultAudioEffects = null
                } ?: trayView.syncSelectionWithRecorder()
                viewMaps["audio_effect"] = trayView
            }
            "adjustment_effect" -> {
                val trayView = LatencyAdjustTrayView(container.context)
                trayView.currentLatencyAdjust = latencySetBeforeInit
                trayView.setOnValueChangeListener(object : LatencyAdjustTrayView.LatencyChangeListener {
                    override fun onLatencyChanged(ms: Int) {
                        (smControlTrayListener as? LatencyListener)?.onLatencyAdjust(ms)
                        // Remembered so that updateLatencyAdjust callers and a rebuilt tray see
                        // the value the user last chose.
                        latencySetBeforeInit = ms
                    }

                    override fun onTrackingStarted() {
                        (smControlTrayListener as? LatencyListener)?.onBeforeLatencyAdjust()
                    }

                    override fun onHelpClicked(view: View) {
                        (smControlTrayListener as? LatencyListener)?.onAutoLatencyClicked(view)
                    }

                    override fun onValueSettled() {
                        (smControlTrayListener as? LatencyListener)?.onLatencyChangedByUser()
                    }
                })
                viewMaps["adjustment_effect"] = trayView
            }
            "eq_effect" -> {
                val trayView = EQEffectsTrayView(container.context, true)
                trayView.setOnEQSelectListener(object : EqSelectListener {
                    // The EQ choice reaches the listener only if it also implements
                    // LatencyListener; either way the choice is written to RecordParamsStore.
                    override fun onEQSelect(eqType: String, isPreview: Boolean) {
                        (smControlTrayListener as? LatencyListener)?.onEQSelect(eqType, isPreview)
                        RecordParamsStore.getInstance().setSelectEqType(eqType)
                    }
                })
                trayView.setInvalidEQList(RecordParamsStore.getInstance().getValidEqList())
                trayView.setSelectedEQTypeDefault(RecordParamsStore.getInstance().getSelectEqType())
                viewMaps["eq_effect"] = trayView
            }
            "volume" -> {
                val trayView = VolumeTrayView(container.context)
                trayView.setOnVolumeChangeListener(object : VolumeTrayView.VolumeChangeListener {
                    override fun onVolumeChanged(musicVolume: Int, saveType: Int) {
                        smControlTrayListener?.onVolumeChange(musicVolume, saveType)
                    }

                    override fun onDenoiseChanged(denoise: Int) {
                        smControlTrayListener?.onDenoiseChanged(denoise)
                    }

                    override fun onEarFeedbackChange(openOrNot: Boolean) {
                        smControlTrayListener?.onEarFeedbackChange(openOrNot)
                    }
                })
                // Preview mode shows the music panel and sets a default volume based on the
                // headphone flag; recording mode reads earphone state from
                // recordEffectEarphoneListener, treating a missing listener as false, and loads
                // saved volumes.
                if (isPreviewEffect == true) {
                    trayView.showMusicPanel()
                    trayView.setDefaultPreviewVolumeProgress(isPlugHeadphone == true)
                } else {
                    trayView.showPreviewBackground()
                    val isEarphoneConnected = recordEffectEarphoneListener?.isEarphoneConnected() ?: false
                    val isEarphoneBackSupported = recordEffectEarphoneListener?.isEarphoneBackSupported() ?: false
                    trayView.setEarFeedbackState(isEarphoneConnected, isEarphoneBackSupported)
                    trayView.loadSavedVolumes()
                }
                viewMaps["volume"] = trayView
            }
            "pitch_effect" -> {
                val trayView = PitchTrayView(container.context)
                trayView.setOnPitchChangeListener(
                        object : PitchTrayView.PitchChangeListener {
                            override fun onPitchChanged(pitchValue: Int) {
                                (smControlTrayListener as? PitchGuideListener)?.onPitchChanged(pitchValue)
                            }
                        }
                )
                // Starts from the pitch kept in RecordParamsStore, so a rebuilt tray matches the
                // current recording pitch.
                trayView.setPitchValue(RecordParamsStore.getInstance().getRecordTempPitch())
                trayView.setTitleVisible(false)
                viewMaps["pitch_effect"] = trayView
            }
            "microphone_effect" -> {
                val trayView = MicrophoneChooseTrayView(container.context)
                // Selections are only forwarded; marking the selected item is left to
                // updateMicrophoneData.
                trayView.microphoneSelectListener = (object : MicrophoneChooseTrayView.MicrophoneSelectListener {
                    override fun onMicrophoneSelected(id: String) {
                        smControlTrayListener?.onMicrophoneSelectId(id)
                    }
                })
                viewMaps["microphone_effect"] = trayView
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Uses get, so the position must lie within tabs; returns null when tabs is null.
        return tabs?.get(position)?.effectName
    }

    /**
     * Returns null when tabs is null or when the tray for the current tab has not been built yet.
     */
    override val currentView: View?
        get() = tabs?.get(currentPosition)?.effectKey?.let { viewMaps[it] }

    fun getEQTrayView(): EQEffectsTrayView? = viewMaps["eq_effect"] as? EQEffectsTrayView

    /**
     * Only the audio effect and EQ trays have guides; for any other tab, or a tray not yet built,
     * this does nothing.
     */
    fun showSelectedViewGuide(position: Int) {
        val view = tabs?.get(position)?.effectKey?.let { viewMaps[it] }
        if (view is AudioEffectsTrayView) {
            view.showTipIfNeeded()
        } else if (view is EQEffectsTrayView) {
            view.scheduleGuide()
        }
    }

    /**
     * Turns off the guide flags on the same two tray types that showSelectedViewGuide handles.
     */
    fun hideSelectedViewGuide(position: Int) {
        val view = tabs?.get(position)?.effectKey?.let { viewMaps[it] }
        if (view is AudioEffectsTrayView) {
            view.customTipEnabled = false
        } else if (view is EQEffectsTrayView) {
            view.guideEnabled = false
        }
    }

    /**
     * Returns the first tab whose effectKey matches, or null when none matches or tabs is null.
     */
    fun getItemPositionByEffectKey(effectKey: String?): Int? {
        tabs?.forEachIndexed { index, effectTabItemModel ->
            if (effectTabItemModel.effectKey == effectKey) return index
        }
        return null
    }
}
