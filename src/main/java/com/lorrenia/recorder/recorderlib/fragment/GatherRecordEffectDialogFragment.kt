/*
 * Shows a bottom-sheet dialog where the user tunes recording effects: guide and microphone choice,
 * ear-feedback voice volume, music volume, a pitch wheel, an effect preset list and custom reverb
 * and room parameters. create packs the starting values into arguments. onAttach copies them once
 * into fields, and onViewCreated binds the views and pushes the fields into them through
 * refreshLayout. User changes arrive through the listener callbacks, which update the fields and
 * forward each change to smControlTrayListener. Outside changes come in through updateVolume,
 * updateEarBack and the public setters, which update the same fields and views.
 */
package com.lorrenia.recorder.recorderlib.fragment

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.NumberPickerView
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.bean.MicrophoneAdaptiveModel
import com.lorrenia.recorder.recorderlib.component.GatherRecordEffectComponent
import com.lorrenia.recorder.recorderlib.element.CheckedChangeListener
import com.lorrenia.recorder.recorderlib.element.CheckerAdjustElement
import com.lorrenia.recorder.recorderlib.element.RecordEffectGuidePhoneElement
import com.lorrenia.recorder.recorderlib.element.SeekBarListener
import com.lorrenia.recorder.recorderlib.media.RecordAudioConfig
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.quasato.audio.AudioEffectConfig
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.recorder.audio.SMRecordDataUtils
import com.lorrenia.quasato.general.recorder.listener.PitchGuideListener

/**
 * 整合效果音和麦克风品类的控制器
 */
class GatherRecordEffectDialogFragment : BaseRecordEffectDialogFragment(), View.OnClickListener, CheckedChangeListener, SeekBarListener, RecordEffectGuidePhoneElement.SelectedChangeListener, NumberPickerView.PickerScrollListener, GatherRecordEffectComponent.EffectChangeListener {

    companion object {
        /**
         * Bundle keys shared by create and onAttach; both sides must use the same key, or onAttach
         * reads the bundle's empty value for it.
         */
        private const val KEY_MICROPHONE_CURR = "microphoneCurr"

        private const val KEY_EFFECTENUM_CURR = "effectEnumCurr"

        private const val KEY_EXISTS_GUIDE = "existsGuide"

        private const val KEY_ENABLE_GUIDE = "enableGuide"

        private const val KEY_VOLUME_GUIDE = "volumeGuide"

        private const val KEY_EXISTS_VOICE = "existsVoice"

        private const val KEY_ENABLE_VOICE = "enableVoice"

        private const val KEY_VOLUME_VOICE = "volumeVoice"

        private const val KEY_VOLUME_MUSIC = "volumeMusic"

        private const val KEY_ADJUST_PITCH = "adjustPitch"

        private const val KEY_CUSTOM_REVERB = "customReverb"

        private const val KEY_CUSTOM_VACUUM = "customVacuum"

        private const val KEY_FACTOR_GUIDE = "factorGuide"

        private const val KEY_FACTOR_VOICE = "factorVoice"

        private const val KEY_FACTOR_MUSIC = "factorMusic"

        /**
         * Pitch bounds for the wheel; setAdjustPitch clamps the shown value into this range of 25
         * steps.
         */
        const val MIN_PITCH_VALUE = -12

        const val MAX_PITCH_VALUE = 12

        /**
         * Each default is read from SMRecordDataUtils or RecordAudioConfig when create is called,
         * so a caller passing nothing starts from the stored settings.
         */
        fun create(
            microphoneCurr: String? = SMRecordDataUtils.get().selectMicrophoneId,
            effectEnumCurr: AudioEffects = RecordAudioConfig.getDefaultEffects(),
            existsGuide: Boolean = false,
            enableGuide: Boolean = false,
            factorGuide: Float = 1f,
            volumeGuide: Int = RecordAudioConfig.getVocalVolume(),
            existsVoice: Boolean = false,
            enableVoice: Boolean = false,
            factorVoice: Float = 1f,
            volumeVoice: Int = RecordAudioConfig.getEchoLevel(),
            factorMusic: Float = RecordAudioConfig.getGainScale(),
            volumeMusic: Int = RecordAudioConfig.getMusicVolume(),
            adjustPitch: Int = SMRecordDataUtils.get().recordTempPitch,
            customReverb: Int = SMRecordDataUtils.get().customEffectReverb,
            customVacuum: Int = SMRecordDataUtils.get().customEffectRoomsize
        ): GatherRecordEffectDialogFragment {
            val fragment = GatherRecordEffectDialogFragment()
            val args = bundleOf(
                KEY_MICROPHONE_CURR to microphoneCurr,
                KEY_EFFECTENUM_CURR to effectEnumCurr,
                KEY_EXISTS_GUIDE to existsGuide,
                KEY_ENABLE_GUIDE to enableGuide,
                KEY_FACTOR_GUIDE to factorGuide,
                KEY_VOLUME_GUIDE to volumeGuide,
                KEY_EXISTS_VOICE to existsVoice,
                KEY_ENABLE_VOICE to enableVoice,
                KEY_FACTOR_VOICE to factorVoice,
                KEY_VOLUME_VOICE to volumeVoice,
                KEY_FACTOR_MUSIC to factorMusic,
                KEY_VOLUME_MUSIC to volumeMusic,
                KEY_ADJUST_PITCH to adjustPitch,
                KEY_CUSTOM_REVERB to customReverb,
                KEY_CUSTOM_VACUUM to customVacuum
            )
            // Putting the values in arguments lets them survive fragment recreation; onAttach
            // reads them back.
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Makes onAttach load arguments only once, so a later re-attach does not overwrite values the
     * user has changed since with the original ones.
     */
    private var isInitialized = false

    private var microphoneCurr: String = ""

    private var effectEnumCurr: AudioEffects = AudioEffects.NONE

    private var existsGuide = false

    private var enableGuide = false

    /**
     * Volume factor for the guide track: the slider shows volumeGuide / factorGuide and user
     * progress is multiplied back, e.g. volume 60 with factor 1.5 shows 40.
     */
    private var factorGuide: Float = 1f

    private var volumeGuide: Int = 0

    private var existsVoice = false

    private var enableVoice = false

    private var factorVoice: Float = 1f

    private var volumeVoice: Int = 0

    private var factorMusic: Float = 1f

    private var volumeMusic: Int = 0

    private var adjustPitch: Int = 0

    private var customReverb: Int = 0

    private var customVacuum: Int = 0

    /**
     * Custom reverb and room panel; hideEffectCustom reads its height and bottom margin.
     */
    private var lytCustom: ViewGroup? = null

    /**
     * Resized by showEffectCustom and hideEffectCustom: it shrinks to 1 pixel for the CUSTOM
     * effect and grows to the custom panel's height plus its bottom margin otherwise.
     */
    private var vewBlend: View? = null

    private var npvPitchWhl: NumberPickerView? = null

    private var btnPitchInc: Button? = null

    private var btnPitchDec: Button? = null

    private var eleGuidePhone: RecordEffectGuidePhoneElement? = null

    private var eleVoice: CheckerAdjustElement? = null

    private var eleMusic: CheckerAdjustElement? = null

    private var eleReverb: CheckerAdjustElement? = null

    private var eleVacuum: CheckerAdjustElement? = null

    private var rccEffect: RecyclerView? = null

    private var imbApply: ImageButton? = null

    /**
     * Gets its component in onCreate and its rows from updateSelectEffect; the component reports
     * taps back through onEffectChanged.
     */
    private val effectAdapter = LegoAdapter()

    /**
     * Parsed once from the stored JSON on first use; null when parsing yields nothing or the list
     * is absent, and later changes to the stored data are not seen.
     */
    private val microphoneList: List<MicrophoneItemModel>? by lazy {
        JsonUtils.fromJson(SMRecordDataUtils.get().recordMicrophoneItemData, MicrophoneAdaptiveModel::class.java)?.microphoneConfigList
    }

    /**
     * Loaded once on first use; updateSelectEffect builds every list row from it.
     */
    private val effectBeanList: List<AudioEffectConfig> by lazy {
        RecordAudioConfig.getAudioEffectList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.GatherRecordEffectDialog)
        effectAdapter.register(GatherRecordEffectComponent(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gather_record_effect, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fallbacks after ?: (50, 70, 75, 64) apply only when arguments is null; with a bundle
        // present, a missing Int key reads as 0 and a missing Boolean as false.
        if (!isInitialized) {
            microphoneCurr = arguments?.getString(KEY_MICROPHONE_CURR) ?: ""
            effectEnumCurr = arguments?.getParcelable(KEY_EFFECTENUM_CURR) ?: AudioEffects.NONE
            existsGuide = arguments?.getBoolean(KEY_EXISTS_GUIDE) ?: false
            enableGuide = arguments?.getBoolean(KEY_ENABLE_GUIDE) ?: false
            factorGuide = arguments?.getFloat(KEY_FACTOR_GUIDE, 1f) ?: 1f
            volumeGuide = arguments?.getInt(KEY_VOLUME_GUIDE) ?: 50
            existsVoice = arguments?.getBoolean(KEY_EXISTS_VOICE) ?: false
            enableVoice = arguments?.getBoolean(KEY_ENABLE_VOICE) ?: false
            factorVoice = arguments?.getFloat(KEY_FACTOR_VOICE, 1f) ?: 1f
            volumeVoice = arguments?.getInt(KEY_VOLUME_VOICE) ?: 70
            factorMusic = arguments?.getFloat(KEY_FACTOR_MUSIC, 1f) ?: 1f
            volumeMusic = arguments?.getInt(KEY_VOLUME_MUSIC) ?: 50
            adjustPitch = arguments?.getInt(KEY_ADJUST_PITCH) ?: 0
            customReverb = arguments?.getInt(KEY_CUSTOM_REVERB) ?: 75
            customVacuum = arguments?.getInt(KEY_CUSTOM_VACUUM) ?: 64
            isInitialized = true
        }
    }

    /**
     * Finds each control, registers this fragment as its listener, and then pushes the loaded
     * fields into the views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eleGuidePhone = view.findViewById(R.id.ele_guide_phone)
        eleGuidePhone?.setOnCheckedChangeListener(this)
        eleGuidePhone?.setOnSeekBarChangeListener(this)
        eleGuidePhone?.setOnSelectedChangeListener(this)
        eleVoice = view.findViewById(R.id.ele_voice)
        eleVoice?.setOnClickListener(this)
        eleVoice?.setOnCheckedChangeListener(this)
        eleVoice?.setOnSeekBarChangeListener(this)
        eleMusic = view.findViewById(R.id.ele_music)
        eleMusic?.setOnCheckedChangeListener(this)
        eleMusic?.setOnSeekBarChangeListener(this)
        lytCustom = view.findViewById(R.id.lyt_custom)
        eleReverb = view.findViewById(R.id.ele_reverb)
        eleReverb?.setOnCheckedChangeListener(this)
        eleReverb?.setOnSeekBarChangeListener(this)
        eleVacuum = view.findViewById(R.id.ele_vacuum)
        eleVacuum?.setOnCheckedChangeListener(this)
        eleVacuum?.setOnSeekBarChangeListener(this)
        npvPitchWhl = view.findViewById(R.id.npv_pitch_whl)
        npvPitchWhl?.setOnValueChangeListenerInScrolling(this)
        // the wheel lists pitches from the highest down to the lowest
        npvPitchWhl?.setDisplayedValues(IntProgression.fromClosedRange(MAX_PITCH_VALUE, MIN_PITCH_VALUE, -1).map { "$it" }.toTypedArray())
        // The pitch is kept as the negated wheel value (see onValueChangeInScrolling and
        // setAdjustPitch), which matches labels that run from high to low.
        npvPitchWhl?.minValue = MIN_PITCH_VALUE
        npvPitchWhl?.maxValue = MAX_PITCH_VALUE
        btnPitchInc = view.findViewById(R.id.btn_pitch_inc)
        btnPitchInc?.setOnClickListener(this)
        btnPitchDec = view.findViewById(R.id.btn_pitch_dec)
        btnPitchDec?.setOnClickListener(this)
        rccEffect = view.findViewById(R.id.rcc_effect)
        rccEffect?.adapter = effectAdapter
        vewBlend = view.findViewById(R.id.vew_blend)
        imbApply = view.findViewById(R.id.imb_apply)
        imbApply?.setOnClickListener(this)
        // Runs after all views are found, because each setter writes into them.
        refreshLayout()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sets peekHeight to the screen height so the sheet opens at full height; dialog!! throws
        // if the fragment is not shown as a dialog.
        BottomSheetBehavior.from(dialog!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)).peekHeight = DisplayUtils.getScreenHeight()
        // Posted so the layout pass has measured the custom panel before hideEffectCustom reads
        // its height; false sizes the view without animation.
        vewBlend?.post {
            updateSelectEffect(effectEnumCurr, false)
        }
    }

    /**
     * Removes this fragment as a listener from every control before the view is torn down.
     */
    override fun onDestroyView() {
        eleGuidePhone?.setOnCheckedChangeListener(null)
        eleGuidePhone?.setOnSeekBarChangeListener(null)
        eleGuidePhone?.setOnSelectedChangeListener(null)
        eleVoice?.setOnClickListener(null)
        eleVoice?.setOnCheckedChangeListener(null)
        eleVoice?.setOnSeekBarChangeListener(null)
        eleMusic?.setOnCheckedChangeListener(null)
        eleMusic?.setOnSeekBarChangeListener(null)
        eleReverb?.setOnCheckedChangeListener(null)
        eleReverb?.setOnSeekBarChangeListener(null)
        eleVacuum?.setOnCheckedChangeListener(null)
        eleVacuum?.setOnSeekBarChangeListener(null)
        npvPitchWhl?.setOnValueChangeListenerInScrolling(null)
        btnPitchInc?.setOnClickListener(null)
        btnPitchDec?.setOnClickListener(null)
        super.onDestroyView()
    }

    /**
     * Callbacks from the base class that this dialog leaves empty.
     */
    override fun updateMicrophoneData(data: List<MicrophoneItemModel>, selected: String) {
    }

    override fun updateAudioEffect(effect: AudioEffects) {
    }

    override fun setCurrentTabByEffectKey(effectKey: String) {
    }

    override fun setCurrentSelectAudioEffect(effect: AudioEffects) {
    }

    /**
     * Earphone presence maps to the voice control's exists flag and ear-back state maps to its
     * enable flag.
     */
    override fun updateEarBack(hasEarPhone: Boolean, earBackOpened: Boolean) {
        setAudioVoice(hasEarPhone, earBackOpened)
    }

    override fun showAutoLatencyResult(latency: Int) {
    }

    override fun updateLatencyAdjust(offset: Int) {
    }

    override fun showSelectViewGuide() {
    }

    override fun updateEQSelected(type: String) {
    }

    /**
     * This dialog never shows the custom EQ tray.
     */
    override fun isNeedShowCustomEQTray(type: String): Boolean {
        return false
    }

    /**
     * Track codes: 1 music, 2 voice, 3 guide, the same codes onProgressChanged sends through
     * onVolumeChange; any other code is ignored.
     */
    override fun updateVolume(soundTrackType: Int, decimal: Float, volume: Int) {
        when (soundTrackType) {
            1 -> setAudioMusic(factor = decimal, volume = volume)
            2 -> setAudioVoice(factor = decimal, volume = volume)
            3 -> setAudioGuide(factor = decimal, volume = volume)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.imb_apply -> dismiss()
            // The toast shows only when a listener reports no earphone; with no listener set,
            // nothing happens.
            R.id.ele_voice -> if (recordEffectEarphoneListener?.isEarphoneConnected() == false) {
                ToastUtils.showShortRes(R.string.record_effect_earphone_required)
            }
            // Raising the pitch lowers the wheel value because pitch is the negated value: value 0
            // scrolls to -1, giving pitch 1. The guard stops at minValue.
            R.id.btn_pitch_inc -> npvPitchWhl?.run {
                if (value > minValue) {
                    scrollToValue(value, value - 1, true)
                }
            }
            // Lowering the pitch raises the wheel value, e.g. 0 to 1 gives pitch -1; the guard
            // stops at maxValue.
            R.id.btn_pitch_dec -> npvPitchWhl?.run {
                if (value < maxValue) {
                    scrollToValue(value, value + 1, true)
                }
            }
        }
    }

    /**
     * A toggle is stored and forwarded only when its track exists. The slider then shows volume /
     * factor, or 0 with the disabled text, e.g. volumeVoice 70 and factor 1 give 70.
     */
    override fun onCheckedChanged(buttonView: View, isChecked: Boolean) {
        when (buttonView.id) {
            // The cast assumes the view with this id is a RecordEffectGuidePhoneElement; any other
            // type throws ClassCastException.
            R.id.ele_guide_phone -> (buttonView as RecordEffectGuidePhoneElement).run {
                if (existsGuide) {
                    enableGuide = isChecked
                    smControlTrayListener?.onGuideSingChange(enableGuide)
                }
                if (existsGuide && enableGuide) {
                    textTail = null
                    progress = (volumeGuide / factorGuide).toInt()
                } else {
                    textTail = ResourceUtils.getString(R.string.record_effect_disabled)
                    progress = 0
                }
            }
            R.id.ele_voice -> (buttonView as CheckerAdjustElement).run {
                if (existsVoice) {
                    enableVoice = isChecked
                    smControlTrayListener?.onEarFeedbackChange(enableVoice)
                }
                if (existsVoice && enableVoice) {
                    textTail = null
                    progress = (volumeVoice / factorVoice).toInt()
                } else {
                    textTail = ResourceUtils.getString(R.string.record_effect_disabled)
                    progress = 0
                }
            }
        }
    }

    /**
     * Guide and voice accept progress only while they exist and are enabled, so the 0 shown in the
     * disabled state does not overwrite the stored volume. Music, reverb and room always accept
     * it.
     */
    override fun onProgressChanged(seekBar: View, progress: Int, fromUser: Boolean) {
        when (seekBar.id) {
            R.id.ele_guide_phone -> (seekBar as RecordEffectGuidePhoneElement).takeIf { existsGuide && enableGuide }?.run {
                // Progress is scaled back by the factor and truncated, e.g. 40 × 1.5 = 60, while
                // volume 61 shows as 40 and returns as 60.
                volumeGuide = (progress * factorGuide).toInt()
                smControlTrayListener?.onVolumeChange(3, volumeGuide)
            }
            R.id.ele_voice -> (seekBar as CheckerAdjustElement).takeIf { existsVoice && enableVoice }?.run {
                volumeVoice = (progress * factorVoice).toInt()
                smControlTrayListener?.onVolumeChange(2, volumeVoice)
            }
            R.id.ele_music -> {
                volumeMusic = (progress * factorMusic).toInt()
                smControlTrayListener?.onVolumeChange(1, volumeMusic)
            }
            R.id.ele_reverb -> {
                customReverb = progress
                // Custom effect parameters are sent raw, with no factor: index 0 for reverb and 1
                // for room size.
                smControlTrayListener?.onCustomEffectParamChange(0, progress)
            }
            R.id.ele_vacuum -> {
                customVacuum = progress
                smControlTrayListener?.onCustomEffectParamChange(1, progress)
            }
        }
    }

    /**
     * Only delegates to the default; the tracking callbacks add no behavior here.
     */
    override fun onStartTrackingTouch(seekBar: View) {
        super.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: View) {
        super.onStopTrackingTouch(seekBar)
    }

    /**
     * An index past the end, a null list or a null model is ignored, so microphoneCurr keeps its
     * previous id.
     */
    override fun onSelectedChanged(groupView: View, index: Int) {
        when (groupView.id) {
            R.id.ele_guide_phone -> microphoneList?.getOrNull(index)?.model?.let {
                microphoneCurr = it
                smControlTrayListener?.onMicrophoneSelectId(microphoneCurr)
            }
        }
    }

    /**
     * Pitch is the negated wheel value, and the new value is sent only if the listener also
     * implements PitchGuideListener.
     */
    override fun onValueChangeInScrolling(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        adjustPitch = -newVal
        (smControlTrayListener as? PitchGuideListener)?.onPitchChanged(adjustPitch)
    }

    /**
     * A tap in the effect list stores and forwards the effect, then rebuilds the rows and animates
     * the custom panel's cover.
     */
    override fun onEffectChanged(effect: AudioEffects) {
        effectEnumCurr = effect
        smControlTrayListener?.onEffectSelect(effectEnumCurr)
        updateSelectEffect(effectEnumCurr)
    }

    /**
     * A null argument leaves its field unchanged, so refreshLayout passes every field, while
     * updateVolume passes only factor and volume.
     */
    fun setAudioGuide(exists: Boolean? = null, enable: Boolean? = null, factor: Float? = null, volume: Int? = null) {
        exists?.let { this.existsGuide = it }
        enable?.let { this.enableGuide = it }
        factor?.let { this.factorGuide = it }
        volume?.let { this.volumeGuide = it }
        // The takeIf is non-null only when the microphone list exists and is not empty, so the
        // control shows if the guide exists or any microphone is listed.
        eleGuidePhone?.visibility = if (this.existsGuide || microphoneList.takeIf { !(it?.isEmpty() ?: true) } != null) View.VISIBLE else View.GONE
        eleGuidePhone?.setChecked(this.enableGuide)
        // A factor of 0 divides to Infinity, which toInt turns into Int.MAX_VALUE.
        eleGuidePhone?.progress = if (this.existsGuide && this.enableGuide) (this.volumeGuide / this.factorGuide).toInt() else 0
    }

    fun setAudioVoice(exists: Boolean? = null, enable: Boolean? = null, factor: Float? = null, volume: Int? = null) {
        exists?.let { this.existsVoice = it }
        enable?.let { this.enableVoice = it }
        factor?.let { this.factorVoice = it }
        volume?.let { this.volumeVoice = it }
        // Without an earphone the voice control stays visible but is disabled, unlike the guide
        // control, which is hidden.
        eleVoice?.setControlEnabled(this.existsVoice)
        eleVoice?.setChecked(this.enableVoice)
        eleVoice?.progress = if (this.existsVoice && this.enableVoice) (this.volumeVoice / this.factorVoice).toInt() else 0
    }

    fun setAudioMusic(factor: Float? = null, volume: Int? = null) {
        factor?.let { this.factorMusic = it }
        volume?.let { this.volumeMusic = it }
        // Music has no exists or enable flags, so its slider always shows volume / factor.
        eleMusic?.progress = (this.volumeMusic / this.factorMusic).toInt()
    }

    fun setAdjustPitch(adjustPitch: Int) {
        this.adjustPitch = adjustPitch
        // The field keeps the value as given while the wheel is clamped, e.g. pitch 15 stores 15
        // but sets the wheel to -12.
        npvPitchWhl?.value = (-this.adjustPitch).coerceIn(MIN_PITCH_VALUE, MAX_PITCH_VALUE)
    }

    /**
     * Null arguments keep the current values; both sliders are refreshed either way.
     */
    fun setEffectCustom(reverb: Int? = null, vacuum: Int? = null) {
        reverb?.let { this.customReverb = it }
        vacuum?.let { this.customVacuum = it }
        eleReverb?.progress = this.customReverb
        eleVacuum?.progress = this.customVacuum
    }

    fun setMicrophoneCurr(value: String) {
        this.microphoneCurr = value
        eleGuidePhone?.visibility = if (existsGuide || microphoneList.takeIf { !(it?.isEmpty() ?: true) } != null) View.VISIBLE else View.GONE
        // Hands the element the full microphone list and the current id to mark which one is
        // selected.
        eleGuidePhone?.updatePhones(existsGuide, microphoneList, this.microphoneCurr)
    }

    private fun refreshLayout() {
        // Returns early when the fragment is not attached, leaving the views as they are.
        if (!isAdded) return
        setMicrophoneCurr(microphoneCurr)
        setAudioGuide(existsGuide, enableGuide, factorGuide, volumeGuide)
        setAudioVoice(existsVoice, enableVoice, factorVoice, volumeVoice)
        setAudioMusic(factorMusic, volumeMusic)
        setEffectCustom(customReverb, customVacuum)
        setAdjustPitch(adjustPitch)
    }

    /**
     * Builds one row per configured effect and checks the row whose effect equals selectEffect.
     * The mark is "new" when the effect's path is still listed as unused, otherwise "enabled" if
     * the config is enabled, otherwise none.
     */
    private fun updateSelectEffect(selectEffect: AudioEffects, isInitialized: Boolean = true) {
        effectAdapter.commitData(effectBeanList.map { effectBean ->
            GatherRecordEffectComponent.Model(
                effect = effectBean.effects,
                name = effectBean.path,
                icon = effectBean.index,
                mark = if (SMRecordDataUtils.get().containsUnusedAudioEffect(effectBean.path)) {
                    ResourceUtils.getString(R.string.record_effect_new)
                } else if (effectBean.isEnabled) {
                    ResourceUtils.getString(R.string.record_effect_enabled)
                } else {
                    null
                },
                isChecked = effectBean.effects == selectEffect
            )
        })
        // Only the CUSTOM effect uncovers the reverb and room panel; every other effect covers it.
        if (selectEffect == AudioEffects.CUSTOM) {
            showEffectCustom(isInitialized)
        } else {
            hideEffectCustom(isInitialized)
        }
    }

    /**
     * With animation, height goes from the current height (at least 1) down to 1. Without it, the
     * takeIf gives null, so the branch after ?: sets 1 at once.
     */
    private fun showEffectCustom(isInitialized: Boolean = true) {
        vewBlend?.takeIf { isInitialized }?.run {
            // Heights are kept at 1 or more at both ends.
            ValueAnimator.ofInt(height.coerceAtLeast(1), 1).apply {
                addUpdateListener {
                    layoutParams?.height = it.animatedValue as Int
                    requestLayout()
                }
                start()
            }
        } ?: vewBlend?.run {
            layoutParams?.height = 1
            requestLayout()
        }
    }

    /**
     * The target is the panel's height plus its bottom margin, at least 1, e.g. 200 + 16 = 216;
     * nothing happens when lytCustom is null.
     */
    private fun hideEffectCustom(isInitialized: Boolean = true) {
        lytCustom?.let {
            vewBlend?.takeIf { isInitialized }?.run {
                // The animation starts from vewBlend's current height, so a reversal in the middle
                // of an animation continues from where it is.
                ValueAnimator.ofInt(height.coerceAtLeast(1), (it.height + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).coerceAtLeast(1)).apply {
                    addUpdateListener {
                        layoutParams?.height = it.animatedValue as Int
                        requestLayout()
                    }
                    start()
                }
            } ?: vewBlend?.run {
                // The non-animated path used on the first layout jumps straight to the same target
                // height.
                layoutParams?.height = (it.height + ((it.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)).coerceAtLeast(1)
                requestLayout()
            }
        }
    }

}
