package com.lorrenia.recorder.recorderlib.preview.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.recorder.RecorderRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.abtest.AbTestFlags
import com.lorrenia.recorder.recorderlib.contract.RecordPageActions
import com.lorrenia.recorder.recorderlib.contract.RecordPresenter
import com.lorrenia.recorder.recorderlib.contract.RecordView
import com.lorrenia.recorder.recorderlib.presenter.SongEditPresenter
import com.lorrenia.recorder.recorderlib.ui.RecordFeedbackHelper
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel
import com.lorrenia.recorderinterfacelib.model.AudioEffectModel
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.general.album.AlbumExtra
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.general.recorder.listener.RecorderListener
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo.SwitcherLyricView
import com.lorrenia.quasato.general.view.RichEditText
import io.reactivex.Observable

/**
 * The edit page after a song was sung: the recording plays in a SongPreviewFragment while the
 * singer sets volumes, effects, EQ, denoise and latency, picks a cover, writes a description and
 * then posts or keeps a draft. The two layouts (SongEditFragment and the tile layout) bind their
 * own views and show the settings their way; this class does the work behind them.
 */
abstract class SongEditBaseFragment : MVPFragment<RecordPresenter, RecordView>(), RecordView,
    RecorderListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, SongPreviewFragment.PreviewListener {

    companion object {
        private const val KEY_RECORD_INFO = "extra_capture_info"
        private const val KEY_HAS_DRAFT = "extra_has_draft"
        private const val KEY_PATH = "path"

        /** The tile layout when the new mixing console is on, the classic one otherwise. */
        fun newInstance(info: SongRecordInfo, hasDraft: Boolean): SongEditBaseFragment {
            val fragment: SongEditBaseFragment = if (AbTestFlags.isNewAudioMixingConsoleEnabled()) {
                SongEditTileFragment()
            } else {
                SongEditFragment()
            }
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_RECORD_INFO, info)
                putBoolean(KEY_HAS_DRAFT, hasDraft)
            }
            return fragment
        }
    }

    /** The recording edited here. */
    var songRecordInfo: SongRecordInfo? = null
        private set

    /** Opened from a saved draft. */
    var isFromDraft: Boolean? = null
        private set

    /** The cover picked in the cover page, kept across a recreation. */
    var pathPhoto: String? = null

    var previewFragment: SongPreviewFragment? = null
        private set

    var isLatencyChangedByUser = false
        private set

    var mIsCustomEffectParamOfReverbAdjust = false
        private set

    var mIsCustomEffectParamOfRoomsizeAdjust = false
        private set

    /** Source name for the logs. */
    val source: String?
        get() = StateManager.getInstance().currentSourceName

    private var listener: RecordPageActions? = null
    private var latencyDialog: LoadingDialog2? = null
    private var lyricShown = true
    private var trackingProgress = false
    private var latencyBeforeAdjust = 0

    abstract val isNewEffect: Boolean

    abstract val lyricView: SwitcherLyricView

    abstract fun getRecordContentViewId(): Int

    abstract fun getBackBtn(): ImageView

    abstract fun getPostBtn(): TextView

    abstract fun getPlayProgressSeekBar(): SeekBar

    abstract fun getPlayIconView(): ImageView

    abstract fun getRichEditText(): RichEditText

    abstract fun isNeedShowCustomEQTray(type: String): Boolean

    abstract fun updateEQSelected(type: String)

    abstract fun setRecordEffectListener()

    abstract fun showAutoLatencyResultData(latencyResult: Int)

    /** A volume changed from outside the page (1 the vocal, 2 the music). */
    abstract override fun needChangeVolume(type: Int, volume: Int?)

    /** The first-post hint, for layouts that have one. */
    open fun showFirstPostGuide() {
    }

    override fun createPresenter(): RecordPresenter = SongEditPresenter()

    fun setListener(listener: RecordPageActions?) {
        this.listener = listener
    }

    fun getListener(): RecordPageActions? = listener

    override fun getSubPageName(): String = "recording_edit"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        songRecordInfo = arguments?.getParcelable(KEY_RECORD_INFO)
        isFromDraft = arguments?.getBoolean(KEY_HAS_DRAFT, false)
        pathPhoto = savedInstanceState?.getString(KEY_PATH)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PATH, pathPhoto)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val info = songRecordInfo ?: return
        presenter().loadSongInfo(info)
        presenter().loadLyric(info.lyricInfo)

        val existing = childFragmentManager.findFragmentById(getRecordContentViewId()) as? SongPreviewFragment
        val preview = existing ?: SongPreviewFragment.newInstance(info, isFromDraft == true, this is SongEditTileFragment)
        preview.listener = this
        if (existing == null) {
            childFragmentManager.beginTransaction().replace(getRecordContentViewId(), preview).commitNowAllowingStateLoss()
        }
        previewFragment = preview
        pathPhoto?.let { preview.setCover(it) }

        getBackBtn().setOnClickListener { onBackPressed() }
        getPostBtn().setOnClickListener { postRecording() }
        getPlayIconView().setOnClickListener { togglePlay() }
        getPlayProgressSeekBar().setOnSeekBarChangeListener(this)
        getRichEditText().setText(info.recordEditInfo.desc.orEmpty())
        getRichEditText().addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                songRecordInfo?.recordEditInfo?.desc = s?.toString()
            }
        })
        setRecordEffectListener()
        showFirstPostGuide()
    }

    override fun onDestroyView() {
        latencyDialog?.dismiss()
        latencyDialog = null
        previewFragment?.listener = null
        super.onDestroyView()
    }

    // ---------------------------------------------------------------- play

    private fun togglePlay() {
        val preview = previewFragment ?: return
        if (preview.isPlaying()) {
            preview.pausePlay()
        } else {
            preview.resumePlay()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        trackingProgress = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        trackingProgress = false
        seekBar?.let { previewFragment?.seekToProgress(it.progress.toLong()) }
    }

    override fun onPreviewError() {
        activity?.finish()
    }

    override fun onPlayReady(duration: Long) {
        getPlayProgressSeekBar().max = duration.toInt()
    }

    override fun onPlayResume() {
        getPlayIconView().isSelected = true
    }

    override fun onPlayPause() {
        getPlayIconView().isSelected = false
    }

    override fun onProgress(progress: Long) {
        if (!trackingProgress) {
            getPlayProgressSeekBar().progress = progress.toInt()
        }
        if (lyricShown) {
            lyricView.updateTime(progress)
        }
    }

    // ---------------------------------------------------------------- lyric

    override fun showLyric(lyric: LyricInfo?, offset: Long) {
        if (lyric == null) {
            hideLyric()
            return
        }
        lyricView.setLyric(lyric)
        lyricView.updateTime(offset)
        lyricView.visibility = if (lyricShown) View.VISIBLE else View.GONE
    }

    override fun hideLyric() {
        lyricView.visibility = View.GONE
    }

    /** The lyric switch: shows or hides the lyric over the preview. */
    fun changeLyricShowState(switchView: ImageView) {
        lyricShown = !lyricShown
        switchView.isSelected = lyricShown
        lyricView.visibility = if (lyricShown) View.VISIBLE else View.GONE
    }

    // ---------------------------------------------------------------- sound settings

    override fun onVolumeChange(styleEndPoint: Int, volume: Int) {
        previewFragment?.setVolume(styleEndPoint, volume)
        val audio = songRecordInfo?.audioInfo ?: return
        when (styleEndPoint) {
            1 -> audio.audioVocal?.volume = volume
            2 -> audio.audioBGM?.volume = volume
            3 -> audio.audioGuide?.volume = volume
        }
    }

    override fun onEffectSelect(audioEffects: AudioEffects) {
        val audio = songRecordInfo?.audioInfo
        val model = AudioEffectModel(audioEffects, null)
        audio?.effect = model
        audio?.audioVocal?.effect = model
        previewFragment?.setAudioEffect(audioEffects)
    }

    /** type 0 is the reverb of the custom effect, 1 its room size. */
    override fun onCustomEffectParamChange(type: Int, value: Int) {
        val store = RecordParamsStore.getInstance()
        when (type) {
            0 -> {
                mIsCustomEffectParamOfReverbAdjust = true
                store.customEffectReverb = value
            }
            1 -> {
                mIsCustomEffectParamOfRoomsizeAdjust = true
                store.customEffectRoomsize = value
            }
        }
        previewFragment?.setAudioEffect(AudioEffects.CUSTOM, store.customEffectReverb / 100f, store.customEffectRoomsize / 100f)
    }

    fun onEQSelect(eqType: String, isPlugHeadphones: Boolean) {
        updateEQSelected(eqType)
        val effect = AudioEffects.values().firstOrNull { it.name.equals(eqType, ignoreCase = true) } ?: return
        previewFragment?.setEq(effect, FloatArray(0))
    }

    override fun onMicrophoneSelectId(id: String) {
        presenter().selectMicrophone(id)
    }

    override fun onGuideSingChange(isOpen: Boolean) {
        onVolumeChange(3, if (isOpen) RecordParamsStore.getInstance().recordTempGuide else 0)
    }

    override fun onEarFeedbackChange(isOpen: Boolean) {
        songRecordInfo?.audioInfo?.isEarBackEnable = isOpen
    }

    override fun onDenoiseChanged(noise: Int) {
        songRecordInfo?.audioInfo?.denoiseType = noise
        previewFragment?.setDenoiseType(noise)
    }

    // ---------------------------------------------------------------- latency

    /** The latency bar is about to move: playback stops meanwhile. */
    fun onBeforeLatencyAdjust() {
        latencyBeforeAdjust = songRecordInfo?.audioInfo?.adjustLatency ?: 0
        previewFragment?.pausePlay()
    }

    /** The vocal is shifted by latency ms against the music. */
    fun onLatencyAdjust(latency: Int) {
        songRecordInfo?.audioInfo?.adjustLatency = latency
        previewFragment?.setUserAdjustLatency(latency)
        if (latency != latencyBeforeAdjust) {
            previewFragment?.resumePlay()
        }
    }

    fun onLatencyChangedByUser() {
        isLatencyChangedByUser = true
    }

    /** The automatic latency test. */
    fun onAutoLatencyClicked(view: View) {
        previewFragment?.pausePlay()
        presenter().confirmExit()
    }

    override fun showLatencyTestProgressDialog() {
        val context = context ?: return
        latencyDialog = (latencyDialog ?: LoadingDialog2(context)).also { it.show() }
    }

    override fun onAutoLatencyProgress(progress: Int) {
        latencyDialog?.setMessage("$progress%")
    }

    override fun showAutoLatencyResult(latencyValue: Int) {
        latencyDialog?.dismiss()
        presenter().toggleLyric()
        previewFragment?.setLatencyTestResult(latencyValue)
        showAutoLatencyResultData(latencyValue)
    }

    // ---------------------------------------------------------------- cover, text, album

    /** The cover of the post, made from the preview (the picked one when there is). */
    fun getCoverPath(isDraft: Boolean): Observable<String>? {
        val picked = pathPhoto
        if (!picked.isNullOrEmpty()) {
            return Observable.just(picked)
        }
        return previewFragment?.getCoverPath(isDraft)
    }

    override fun onCreateCoverImageSuccess(path: String) {
        pathPhoto = path
        previewFragment?.setCover(path)
    }

    override fun onCreateCoverImageFailed(e: Throwable) {
    }

    fun showCameraDialog() {
        val activity = activity ?: return
        previewFragment?.pausePlay()
        SongEditCoverActivity.open(activity, songRecordInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SongEditCoverActivity.COVER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            data?.getStringExtra(SongEditCoverActivity.KEY_COVER_PATH)?.let {
                pathPhoto = it
                songRecordInfo?.audioInfo?.audioVocal?.coverUrl = it
                previewFragment?.setCover(it)
            }
        }
    }

    /** Moves the focus into the description and brings up the keyboard. */
    fun showInputDialog() {
        val input = getRichEditText()
        input.requestFocus()
        input.setSelection(input.text?.length ?: 0)
        (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Photos shown as a slide show over an audio recording. */
    fun addAlbum() {
        val activity = activity ?: return
        previewFragment?.pausePlay()
        RecorderRouter.jump2AlbumActivity(activity, AlbumExtra.createDefault())
    }

    fun updatePrivateStatus(isPrivate: Boolean) {
        songRecordInfo?.setPrivateStatus(isPrivate)
    }

    fun showFeedBackDialog() {
        val activity = activity ?: return
        val info = songRecordInfo ?: return
        RecordFeedbackHelper(activity, info.mediaInfo?.getSourceId(), info.mediaInfo?.getSongId()).show()
    }

    // ---------------------------------------------------------------- leaving

    private fun postRecording() {
        val info = songRecordInfo ?: return
        previewFragment?.pausePlay()
        listener?.onNextComplete(info)
    }

    /** Keeps the recording as a draft. */
    fun onClickNext() {
        val info = songRecordInfo ?: return
        previewFragment?.pausePlay()
        listener?.saveDraft(info)
    }

    /** Drops this recording and sings the song again. */
    fun reRecord() {
        val info = songRecordInfo ?: return
        val activity = activity ?: return
        presenter().createCoverImage(info)
        RecorderRouter.jump2SongRecordingAvt(activity, info.mediaInfo, null)
        activity.finish()
    }

    /**
     * Leaves the page; deleteFiles drops the recording (a new one), notify tells the page about
     * the confirmed exit.
     */
    fun deleteAndExitPreview(deleteFiles: Boolean, notify: Boolean = true) {
        val info = songRecordInfo
        if (deleteFiles && info != null) {
            presenter().createCoverImage(info)
        }
        if (notify) {
            listener?.onClickConfirmExit()
        }
        activity?.finish()
    }

    /** Back: asks before leaving (a new recording is dropped, a draft keeps its files). */
    open fun onBackPressed() {
        if (isFromDraft == true) showDraftExitDialog() else showExitDialog()
    }

    protected fun showExitDialog() {
        activity?.let {
            val msg = ResourceUtils.getString(R.string.recorderlib_L)
            val builder = SMAlertDialog.Builder(it)
            builder.setMessageText(msg)
            builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.recorderlib_C1),
                    DialogInterface.OnClickListener { _, _ ->
                        deleteAndExitPreview(true)
                    })
            builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.recorderlib_b),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    })
            builder.show2()
        }
    }

    protected fun showDraftExitDialog() {
        activity?.let {
            val msg = ResourceUtils.getString(R.string.recorderlib_M)
            val builder = SMAlertDialog.Builder(it)
            builder.setMessageText(msg)
            builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.recorderlib_C1),
                    DialogInterface.OnClickListener { _, _ ->
                        deleteAndExitPreview(false, false)
                    })
            builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.recorderlib_b),
                    DialogInterface.OnClickListener { dialog, _ ->
                        dialog.dismiss()
                    })
            builder.show2()
        }
    }
}
