/*
 * Song edit screen that inflates fragment_song_edit, sets which views are visible from the record
 * type, the screen shape and feature flags, and sends every clickable view through onClick. One
 * lazily created effect dialog fragment is added as a child on demand and receives the EQ, volume,
 * latency and microphone updates the base class asks for. onAttachFragment links attaching effect
 * children back to this fragment as their tray listener. showFirstPostGuide queues
 * ShowPostGuideTask and DismissPostGuideTask on the post button, so the first-post guide pops up
 * and closes itself three seconds later.
 */
package com.lorrenia.recorder.recorderlib.preview.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.lorrenia.baserecord.RecordTipPopupAlt
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.abtest.AbTestFlags
import com.lorrenia.recorder.recorderlib.fragment.AudioCustomEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.BaseRecordEffectDialogFragment
import com.lorrenia.recorder.recorderlib.fragment.RecordEffectDialogFragment
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo.SwitcherLyricView
import com.lorrenia.quasato.general.view.RichEditText
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.utils.AudioUtils2

class SongEditFragment : SongEditBaseFragment() {

    private val root: ConstraintLayout by bindView(R.id.root)
    private val vBottom: View by bindView(R.id.vBottom)
    private val ivBack: ImageView by bindView(R.id.ivBack)
    private val tvNext: TextView by bindView(R.id.tvNext)
    private val seekBarProgress: SeekBar by bindView(R.id.seekBarProgress)
    private val ivPlay: ImageView by bindView(R.id.ivPlay)
    private val tvDuration: TextView by bindView(R.id.tvDuration)
    private val llCover: LinearLayout by bindView(R.id.llCover)
    private val llChangeVolume: LinearLayout by bindView(R.id.llChangeVolume)
    private val llEffect: LinearLayout by bindView(R.id.llEffect)
    private val llChooseFilters: LinearLayout by bindView(R.id.llChooseFilters)
    private val llLyricSwitch: LinearLayout by bindView(R.id.llLyricSwitch)
    private val ivLyricSwitch: ImageView by bindView(R.id.ivLyricSwitch)
    private val ivAt: ImageView by bindView(R.id.ivAt)
    private val ivTopic: ImageView by bindView(R.id.ivTopic)
    private val llInput: View by bindView(R.id.llInput)
    private val retInput: RichEditText by bindView(R.id.retInput)
    private val ivDownLoadDraft: ImageView by bindView(R.id.ivDownLoadDraft)
    private val slvLyric: SwitcherLyricView by bindView(R.id.slvLyric)
    private val llSlideShow: LinearLayout by bindView(R.id.llSlideShow)
    private val vEffectDot: View by bindView(R.id.vEffectDot)
    private val cbPrivatePublic: CheckBox by bindView(R.id.cbPrivatePublic)
    private val rlPrivatePublic: RelativeLayout by bindView(R.id.rlPrivatePublic)
    private val tvRecordTitle: TextView by bindView(R.id.tvRecordTitle)
    /**
     * Fixed to false for this screen.
     */
    override val isNewEffect: Boolean
        get() = false

    override val lyricView: SwitcherLyricView
        get() = slvLyric

    override fun getRecordContentViewId(): Int {
        return R.id.recordContent
    }

    override fun isNeedShowCustomEQTray(type: String): Boolean {
        return recordEffectDialogFragment.isNeedShowCustomEQTray(type)
    }

    /**
     * Created once, on first access, so the headphone flag is read only at that moment; a null
     * songRecordInfo or audioInfo gives false.
     */
    private val recordEffectDialogFragment: BaseRecordEffectDialogFragment by lazy {
        val isPlugHeadphone = songRecordInfo?.audioInfo?.isPlugHeadphone ?: false
        RecordEffectDialogFragment.newInstance(true, isPlugHeadphone)
    }

    /**
     * A null or negative volume is ignored, e.g. -1 is dropped while 40 is passed on with 1.0f as
     * the second argument.
     */
    override fun needChangeVolume(type: Int, volume: Int?) {
        volume?.let {
            if (it >= 0) {
                recordEffectDialogFragment.updateVolume(type, 1.0f, it)
            }
        }
    }

    override fun getBackBtn(): ImageView = ivBack

    override fun getPostBtn(): TextView = tvNext

    override fun getPlayProgressSeekBar(): SeekBar = seekBarProgress

    override fun getPlayIconView(): ImageView = ivPlay

    override fun getRichEditText(): RichEditText = retInput

    /**
     * setRecordEffectListener installs the listener on the lazily created
     * recordEffectDialogFragment, not on childFragment; both effect dialog kinds get this fragment
     * as their tray listener.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is BaseRecordEffectDialogFragment) {
            setRecordEffectListener()
            childFragment.smControlTrayListener = this
        } else if (childFragment is AudioCustomEffectDialogFragment) {
            childFragment.smControlTrayListener = this
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_song_edit, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // pathPhoto is stored under "path" before the base class saves its own state.
        outState.putString("path", pathPhoto)
        super.onSaveInstanceState(outState)
    }

    /**
     * initView runs first so views and listeners are set up before the effect panel may be added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        showEffectPanel()
    }

    private fun hideEffectGuideDot() {
        vEffectDot.visibility = View.GONE
    }

    private fun initView() {
        // The bottom view shows only for video recordings, when the aspect type is 2 or when it is
        // 1 and there is no navigation bar; otherwise it is hidden.
        val isVideoRecordType = songRecordInfo?.isVideoRecordType() ?: false
        if (isVideoRecordType) {
            when {
                DisplayUtils.getScreenAspectType() == 2 -> {
                    vBottom.visibility = View.VISIBLE
                }
                DisplayUtils.getScreenAspectType() == 1 && !DisplayUtils.hasNavigationBar(this.context) -> {
                    vBottom.visibility = View.VISIBLE
                }
                else -> {
                    vBottom.visibility = View.GONE
                }
            }
        } else {
            vBottom.visibility = View.GONE
        }
        // The title reads "name - artistName"; with no background track the text is set to null.
        // Slide show is offered only for audio recordings.
        songRecordInfo?.let {
            val audioBgm = it.audioInfo.audioBGM
            tvRecordTitle.text = audioBgm?.run {
                "${this.name} - ${this.artistName}"
            }
            llSlideShow.visibility = if (it.isAudioRecordType()) View.VISIBLE else View.GONE
        }
        llEffect.visibility = View.VISIBLE
        // The guide dot on the effect entry is shown only once
        if (!AppPreferences.isEffectGuideShown) {
            vEffectDot.visibility = View.VISIBLE
            AppPreferences.isEffectGuideShown = true
        }
        // The checkbox listener below is attached whether or not the row is shown.
        if (AbTestFlags.isPrivatePostEnabled()) {
            rlPrivatePublic.visibility = View.VISIBLE
        } else {
            rlPrivatePublic.visibility = View.GONE
        }
        cbPrivatePublic.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                updatePrivateStatus(isChecked)
            }

        })
        // The show event is logged on each view creation, even when the private/public row is
        // hidden.
        AppEventLogger.getInstance().trackShow("recording", "private_post", source, null)
        // All these views route to onClick; the root's click is taken but does nothing.
        root.setOnClickListener(this)
        llCover.setOnClickListener(this)
        llChangeVolume.setOnClickListener(this)
        llChooseFilters.setOnClickListener(this)
        llEffect.setOnClickListener(this)
        llLyricSwitch.setOnClickListener(this)
        ivAt.setOnClickListener(this)
        ivTopic.setOnClickListener(this)
        llInput.setOnClickListener(this)
        ivDownLoadDraft.setOnClickListener(this)
        llSlideShow.setOnClickListener(this)
    }

    /**
     * The effect panel opens automatically only when RecordParamsStore reports
     * isRecordPreviewPanel.
     */
    private fun showEffectPanel() {
        val paramsStore = RecordParamsStore.getInstance()
        val needFetchEffects = paramsStore.isRecordPreviewPanel()
        if (needFetchEffects) {
            showRecordEffect()
        }
    }

    override fun updateEQSelected(type: String) {
        recordEffectDialogFragment.updateEQSelected(type)
    }

    /**
     * The current vocal effect is preselected before the dialog is shown, and also when it is
     * already shown.
     */
    private fun showRecordEffect() {
        songRecordInfo?.let {
            val effectType = it.audioInfo?.audioVocal?.effect?.effectType
            effectType?.let { type ->
                recordEffectDialogFragment.setCurrentSelectAudioEffect(type)
            }
        }
        // Stops a second add when the dialog is already attached, e.g. on repeated taps.
        if (recordEffectDialogFragment.isAdded || recordEffectDialogFragment.isVisible) return
        // commitNowAllowingStateLoss runs the add at once and does not throw if state was already
        // saved.
        childFragmentManager.beginTransaction()
            .add(recordEffectDialogFragment, recordEffectDialogFragment.tag)
            .commitNowAllowingStateLoss()
    }

    override fun setRecordEffectListener() {
        recordEffectDialogFragment.effectDialogListener = (object : BaseRecordEffectDialogFragment.EffectDialogListener {
            override fun onShown() {
                // With no latency the value is 0; e.g. -9999 becomes 0, while 35 is passed on as
                // 35.
                val latency = songRecordInfo?.audioInfo?.adjustLatency?.toInt() ?: 0
                // -9999 stands for an unset latency
                val adjustLatency = if (latency == -9999) 0 else latency
                recordEffectDialogFragment.updateLatencyAdjust(adjustLatency)
            }

            override fun onDismissed() {
                // Playback resumes on the preview only if previewFragment is present.
                previewFragment?.resumePlay()
            }

        })
    }

    override fun showAutoLatencyResultData(latencyResult: Int) {
        recordEffectDialogFragment.showAutoLatencyResult(latencyResult)
    }

    /**
     * Only new users with the preference still set get the guide; the popup shows on the post
     * button's next message-queue turn, and ShowPostGuideTask clears the preference then.
     */
    override fun showFirstPostGuide() {
        val user = UserManager2.getCurrentUser()
        if (user?.isNewUser == true && UserPrefs.FamilyPrefs.isFirstPostGuideNeeded()) {
            context?.let {
                val popup = RecordTipPopupAlt(it)
                getPostBtn().post(ShowPostGuideTask(popup, this))
                // Both tasks are posted at once, so the dismiss runs 3000 ms after posting,
                // whether or not the show already ran.
                getPostBtn().postDelayed(DismissPostGuideTask(popup, this), 3000L)
            }
        }
    }

    /**
     * llEffect and llChangeVolume open the same effect panel, but only llEffect hides the guide
     * dot; ivDownLoadDraft goes through onClickNext.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.root -> {
                // Do nothing
            }
            R.id.llCover -> showCameraDialog()
            R.id.llEffect -> {
                showRecordEffect()
                hideEffectGuideDot()
            }
            R.id.llChangeVolume -> showRecordEffect()
            R.id.llLyricSwitch -> changeLyricShowState(ivLyricSwitch)
            R.id.ivAt -> getListener()?.onOpenAt()
            R.id.ivTopic -> getListener()?.onOpenTopic()
            R.id.llInput -> showInputDialog()
            R.id.llSlideShow -> addAlbum()
            R.id.ivDownLoadDraft -> onClickNext()
        }
    }

    override fun updateMicrophoneData(data: List<MicrophoneItemModel>, selected: String) {
        recordEffectDialogFragment.updateMicrophoneData(data, selected)
    }

    /**
     * fromUser is not checked, so the duration text follows both user drags and progress set from
     * code.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        tvDuration.text = AudioUtils2.formatDuration(progress.toLong())
    }
}
