/*
 * Shows a dialog whose ViewPager and sliding tab strip present recording-effect pages built by
 * RecordEffectDialogPagerAdapter. newInstance packs a preview flag, a headset flag and an optional
 * AudioEffects into the arguments, and onCreate copies them into the adapter. onViewCreated wires
 * the pager to the tabs, then calls setData, which loads the tabs and applies values staged
 * earlier by setCurrentSelectAudioEffect and setCurrentTabByEffectKey. Those staged values are
 * cleared once applied. Most later update calls reach the adapter only while the dialog is
 * showing.
 */
package com.lorrenia.recorder.recorderlib.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.adapter.RecordEffectDialogPagerAdapter
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.recorder.audio.EffectItemRepository
import java.util.concurrent.CopyOnWriteArrayList

class RecordEffectDialogFragment : BaseRecordEffectDialogFragment() {

    /**
     * Created in onCreate. Only updateVolume and updateEarBack check isInitialized; the other
     * methods assume onCreate has already run.
     */
    private lateinit var pagerAdapter: RecordEffectDialogPagerAdapter

    private var vtbPager: SlidingTabLayout? = null
    private var vpgPager: ViewPager? = null
    /**
     * Staged by setCurrentSelectAudioEffect, applied once in setDefaultAudioEffect, then set back
     * to null.
     */
    private var selectAudioEffect: AudioEffects? = null
    private var selectedEffectKey: String? = null
    /**
     * Set with selectedEffectKey by setCurrentTabByEffectKey; setDefaultItem reads both and then
     * resets them.
     */
    private var isAutoSelected = false

    companion object {

        private const val RECORDING_EDIT_PREVIEW = "edit_preview"
        private const val RECORDING_EDIT_HEADSET_PREVIEW = "edit_preview_headset"
        private const val RECORDING_EDIT_AUDIO_EFFECT = "edit_audio_effect"

        fun newInstance(editPreview: Boolean = false, editPreviewHeadset: Boolean = false, effects: AudioEffects? = null): RecordEffectDialogFragment {

            val fragment = RecordEffectDialogFragment()
            val bundle = Bundle().apply {
                putBoolean(RECORDING_EDIT_PREVIEW, editPreview)
                putBoolean(RECORDING_EDIT_HEADSET_PREVIEW, editPreviewHeadset)
                // The parcelable is stored only when non-null, so onCreate reads null for
                // defaultAudioEffects when no effect is passed.
                effects?.let {
                    putParcelable(RECORDING_EDIT_AUDIO_EFFECT, effects)
                }
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.g)
        pagerAdapter = RecordEffectDialogPagerAdapter(smControlTrayListener, recordEffectEarphoneListener)
        // These reads yield null when the fragment has no arguments, which is why the adapter
        // fields are nullable.
        pagerAdapter.isPreviewEffect = arguments?.getBoolean(RECORDING_EDIT_PREVIEW)
        pagerAdapter.isPlugHeadphone = arguments?.getBoolean(RECORDING_EDIT_HEADSET_PREVIEW)
        pagerAdapter.defaultAudioEffects = arguments?.getParcelable(RECORDING_EDIT_AUDIO_EFFECT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.m, container, false)
    }

    private var lytRoot: View? = null
    private var currentTab = 0
    /**
     * Index of the tab that shows the volume red dot, or -1 when no dot is shown; it is cleared
     * once the user opens that tab.
     */
    var vtbDotIndex = -1
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vtbPager = view.findViewById(R.id.k4)
        vpgPager = view.findViewById(R.id.j4)
        lytRoot = view.findViewById(R.id.K1)
        // An empty click listener makes the root clickable, so taps on it are consumed and do not
        // fall through to views behind it.
        lytRoot?.setOnClickListener(NoOpClickListener)
        vpgPager?.adapter = pagerAdapter
        vtbPager?.setViewPager(vpgPager)
        vpgPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                currentTab = position
                // The guide and red-dot handling run only while the dialog is visible; the tab
                // position is recorded in every case.
                if (dialog?.isShowing == true) {
                    pagerAdapter.showSelectedViewGuide(position)
                    if (vtbDotIndex == position) {
                        vtbPager?.hideMsg(vtbDotIndex)
                        vtbDotIndex = -1
                    }
                }
                pagerAdapter.currentPosition = position
                vpgPager?.requestLayout()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
        // Runs after the listener is added, so page changes made by setDefaultItem reach
        // onPageSelected.
        setData()
    }

    override fun showSelectViewGuide() {
        pagerAdapter.showSelectedViewGuide(currentTab)
    }

    private fun setData() {
        // The tab list depends on the preview flag, which is null when there are no arguments.
        val tabs = EffectItemRepository.getEffectItems(arguments?.getBoolean(RECORDING_EDIT_PREVIEW))
        pagerAdapter.tabs = CopyOnWriteArrayList(tabs)
        // A limit equal to the tab count keeps every page alive, so with 4 tabs none is destroyed
        // while swiping.
        vpgPager?.offscreenPageLimit = tabs.size
        vtbPager?.notifyDataSetChanged()
        /*首先影响setCurrentTabByKey*/
        setDefaultItem()
        // Applies a staged effect even if the dialog is not showing yet, unlike updateAudioEffect.
        setDefaultAudioEffect()
        setEffectDot()
    }

    override fun setCurrentSelectAudioEffect(effect: AudioEffects) {
        selectAudioEffect = effect
    }

    override fun setCurrentTabByEffectKey(effectKey: String) {
        selectedEffectKey = effectKey
        isAutoSelected = true
    }

    override fun updateAudioEffect(effect: AudioEffects) {
        if (dialog?.isShowing == true) {
            pagerAdapter.updateAudioAffect(effect)
        }
    }

    private fun setDefaultAudioEffect() {
        selectAudioEffect?.let{
            pagerAdapter.updateAudioAffect(it)
        }
        selectAudioEffect = null
    }

    /**
     * Returns false when the adapter has no EQ tray view.
     */
    override fun isNeedShowCustomEQTray(type: String): Boolean = pagerAdapter.getEQTrayView()?.isSelectedType(type) ?: false

    override fun updateEQSelected(type: String) {
        if (dialog?.isShowing == true) {
            pagerAdapter.setEQSelectedType(type)
        }
    }

    override fun updateVolume(type: Int, factor: Float, volume: Int) {
        if (dialog?.isShowing == true) {
            if (this::pagerAdapter.isInitialized) {
                pagerAdapter.updateVolume(type, factor, volume)
            }
        }
    }

    override fun updateEarBack(support: Boolean, enable: Boolean) {
        if (dialog?.isShowing == true) {
            if (this::pagerAdapter.isInitialized) {
                pagerAdapter.updateEarBack(support, enable)
            }
        }
    }

    /**
     * If key "volume" is staged and the adapter maps it to 2, the pager moves to tab 2. If the key
     * maps to no tab, the dialog is dismissed. With an empty key or nothing staged, the pager
     * returns to currentTab, which starts at 0.
     */
    private fun setDefaultItem() {
        if (isAutoSelected) {
            val key = selectedEffectKey ?: ""
            if (key.isNotEmpty()) {
                val index = pagerAdapter.getItemPositionByEffectKey(key)
                if (index != null) {
                    currentTab = index
                    vpgPager?.setCurrentItem(currentTab)
                } else {
                    dismiss()
                }
            } else {
                vpgPager?.setCurrentItem(currentTab)
            }
        } else {
            vpgPager?.setCurrentItem(currentTab)
        }
        isAutoSelected = false
        selectedEffectKey = null
    }

    //设置RedDot进来易用性引导
    private fun setEffectDot() {
        // Shown at most once, because the preference is set before the dot is drawn. It appears
        // only in preview mode, only when a volume tab exists, and marks that tab's index.
        if (pagerAdapter.isPreviewEffect == true && !AppPreferences.isVolumeDotShown()) {
            pagerAdapter.getItemPositionByEffectKey("volume")?.let {
                AppPreferences.setVolumeDotShown(true)
                vtbPager?.showMsgWithColorAndMargin(it, 0, ResourceUtils.getColor(R.color.d), 3f, 5f)
                vtbDotIndex = it
            }
        }
    }

    override fun onDestroyView() {

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Hides the guide of the tab that is open at dismissal, before the base class handles the
        // dismiss.
        pagerAdapter.hideSelectedViewGuide(currentTab)
        super.onDismiss(dialog)

    }

    override fun showAutoLatencyResult(latencyResult: Int) {
        if (dialog?.isShowing == true) {
            pagerAdapter.showAutoLatencyResult(latencyResult)
        }
    }

    override fun updateLatencyAdjust(latencyResult: Int) {
        if (dialog?.isShowing == true) {
            pagerAdapter.updateLatencyAdjust(latencyResult)
        }
    }

    override fun updateMicrophoneData(data: List<MicrophoneItemModel>, selected: String) {
        if (dialog?.isShowing == true) {
            pagerAdapter.updateMicrophoneData(data, selected)
        }
    }

    /**
     * A single shared instance serves as the root's click blocker.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) { /*block clicking*/
        }
    }


}
