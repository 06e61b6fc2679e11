/*
 * Runs the edit screen shown after a capture: it hosts a preview child fragment, lets the user
 * change volume, background music, cover, lyrics and description, and hands the result on through
 * an EditorCallback. The CaptureInfo arrives in the arguments; initView builds a
 * BasePreviewFragment from it and gives the same object to the presenter as the baseline for
 * change checks. Most later edits go through previewFragment and its captureInfo, and playback
 * callbacks (onPlayReady, onProgress, onSetBackgroundMusicResult) refresh the music and lyric
 * controls. Results from other screens come back through onActivityResult and an RxEventBus
 * subscription made in onCreate. The description is read from retInput and written into
 * captureInfo only when the user saves a draft or moves on to publish.
 */
package com.quasato.lorrenia.capturelib.previewandedit.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturefacade.bean.CaptureRecordMode
import com.quasato.lorrenia.capturefacade.bean.CaptureVideoInfo
import com.quasato.lorrenia.capturelib.CaptureLyricConfig
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.ui.CaptureBgmCutDialogFragment
import com.quasato.lorrenia.capturelib.capture.ui.CaptureVolumeDialogFragment
import com.quasato.lorrenia.capturelib.pickbgm.PickBgmActivity
import com.quasato.lorrenia.capturelib.pickbgm.tools.PickBgmParams
import com.quasato.lorrenia.capturelib.playback.CaptureInfoPresenter
import com.quasato.lorrenia.capturelib.playback.LyricView
import com.quasato.lorrenia.capturelib.editor.EditorCallback
import com.quasato.lorrenia.capturelib.impl.CaptureInfoPresenterImpl
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.baserecord.model.EditVideoCoverModel
import com.lorrenia.baserecord.view.InputDialogCallback
import com.lorrenia.baserecord.view.InputDialogDescFragment
import com.lorrenia.baserecord.view.SectionProgressBar
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.moveCursorToEnd
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.general.recorder.performance.LyricInfo
import com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo.SwitcherLyricView
import com.lorrenia.quasato.general.view.RichEditText
import com.lorrenia.quasato.general.view.RichEditorHelper
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver

/**
 * Acts as the presenter's LyricView, the preview's PlaybackListener and the click handler for
 * every control wired in initView.
 */
class CaptureEditFragment : MVPFragment<CaptureInfoPresenter, LyricView>(), LyricView,
    BasePreviewFragment.PlaybackListener, View.OnClickListener {

    /**
     * Shows the volume dialog, seeded from the current vocal and BGM state. A missing volume
     * starts the slider at 50. While the dialog is open, the volume, next and lyric-switch
     * controls are hidden; they come back only in onVolumeConfirmed.
     */
    private fun changeAudioVolume() {
        AppMethodBeat.i(125544)
        CaptureVolumeDialogFragment.newInstance(
            previewFragment?.captureInfo?.videoInfo?.audioVocal?.isSelected == true,
            previewFragment?.captureInfo?.videoInfo?.audioVocal?.volume?.toInt() ?: 50,
            previewFragment?.captureInfo?.videoInfo?.audioBGM?.isSelected == true,
            previewFragment?.captureInfo?.videoInfo?.audioBGM?.volume?.toInt() ?: 50,
            object : CaptureVolumeDialogFragment.VolumeListener {
                // Live slider changes are passed with a false second argument, and the confirm
                // step calls the same setters with their default argument. The isAdded check skips
                // the calls after the fragment is detached.
                override fun onVoiceVolumeChanged(volume: Int) {
                    AppMethodBeat.i(125311)
                    if (isAdded)
                        previewFragment?.setVocalVolume(volume, false)
                    AppMethodBeat.o(125311)
                }

                override fun onMusicVolumeChanged(volume: Int) {
                    AppMethodBeat.i(125315)
                    if (isAdded)
                        previewFragment?.setBackgroundMusicVolume(volume, false)
                    AppMethodBeat.o(125315)
                }

                override fun onVolumeConfirmed(vocalVolume: Int, backgroundMusicVolume: Int) {
                    AppMethodBeat.i(125323)
                    if (isAdded) {
                        previewFragment?.setVocalVolume(vocalVolume)
                        previewFragment?.setBackgroundMusicVolume(backgroundMusicVolume)
                        switchBusinessViews(true)
                    }
                    AppMethodBeat.o(125323)
                }
            }).showAllowingStateLoss(childFragmentManager, javaClass.simpleName)
        switchBusinessViews(false)
        AppMethodBeat.o(125544)
    }

    /**
     * Shows or hides the lyric view and swaps the switch icon to match. It does not touch
     * needShowLyric; callers keep that flag in step.
     */
    private fun changeLyricShowState(isShow: Boolean) {
        AppMethodBeat.i(125516)
        if (isShow) {
            slvLyric.visibility = View.VISIBLE
            ivLyricSwitch.setImageResource(R.drawable.ic_capture_lyric_on)
        } else {
            slvLyric.visibility = View.GONE
            ivLyricSwitch.setImageResource(R.drawable.ic_capture_lyric_off)
        }
        AppMethodBeat.o(125516)
    }

    /**
     * Opens the music picker for a result with request code 102, passing the current BGM id (null
     * when there is none). The "captureEdit" source string is the value the bus subscriber in
     * onCreate filters on. The operator area is hidden until setEditBgmBackground makes it visible
     * again.
     */
    private fun chooseBackgroundMusic() {
        AppMethodBeat.i(125554)
        val intent = Intent(context, PickBgmActivity::class.java)
        intent.putExtra("is_start_for_result", true)
        intent.putExtra("pick_from", "captureEdit")
        intent.putExtra("current_bgm_id", previewFragment?.captureInfo?.videoInfo?.audioBGM?.id?.toString())
        startActivityForResult(intent, 102)
        clOperatorArea.visibility = View.INVISIBLE
        AppMethodBeat.o(125554)
    }

    /**
     * Dismisses and drops both dialogs before telling the listener to close, so no dialog stays
     * attached to the page that is going away.
     */
    private fun closeCurrentPage() {
        AppMethodBeat.i(125583)
        saveTipDialog?.dismiss()
        saveTipDialog = null

        hideLoadingDialog()
        loadingDialog = null

        listener?.onCloseEditPage()
        AppMethodBeat.o(125583)
    }

    /**
     * Opens the BGM trim dialog over a window as long as the video. For example, a BGM start of
     * 2000 and a video duration of 15000 give an end of 17000. The dialog is not shown when that
     * window is not positive or when the BGM duration is zero or unknown.
     */
    private fun cutBackgroundMusic() {
        AppMethodBeat.i(125550)
        val startTime = previewFragment?.captureInfo?.videoInfo?.audioBGM?.startTime ?: 0L
        val endTime = startTime + (previewFragment?.captureInfo?.videoInfo?.duration ?: 0L)
        val duration = previewFragment?.captureInfo?.videoInfo?.audioBGM?.duration ?: 0L
        if (endTime - startTime <= 0 || duration <= 0) {
            // The early return calls AppMethodBeat.o first, so the trace entry and exit stay
            // paired.
            AppMethodBeat.o(125550)
            return
        }
        CaptureBgmCutDialogFragment.newInstance(
            startTime,
            endTime,
            duration,
            object : CaptureBgmCutDialogFragment.CutListener {
                // Each change replays the preview over the new range; only onCutConfirmed stores
                // the times and restores the hidden controls.
                override fun onCutChanged(start: Long, end: Long) {
                    AppMethodBeat.i(125320)
                    if (isAdded)
                        previewFragment?.playbackWhenSeekBackgroundMusic(start, end)
                    AppMethodBeat.o(125320)
                }

                override fun onCutConfirmed(start: Long, end: Long) {
                    AppMethodBeat.i(125325)
                    if (isAdded) {
                        previewFragment?.setBackgroundMusicTime(start, end)
                        switchBusinessViews(true)
                    }
                    AppMethodBeat.o(125325)
                }
            }).showAllowingStateLoss(childFragmentManager, javaClass.simpleName)
        switchBusinessViews(false)
        AppMethodBeat.o(125550)
    }

    /**
     * Returns null only when retInput has no text; otherwise it returns the plain-text form of the
     * spans.
     */
    private fun getCaptureDesc(): String? {
        AppMethodBeat.i(125568)
        val textDescription = retInput.text
        var textDesc: String? = null
        if (textDescription != null) {
            textDesc = HashTagTextUtils.spannableToText(textDescription)
            // collapse runs of blank lines into a single empty line
            val matcher = HashTagTextUtils.blankLinePattern.matcher(textDesc)
            if (matcher.find()) {
                // replaceAll resets the matcher, so the run already found by find() is replaced
                // along with every later one.
                textDesc = matcher.replaceAll("\n\n")
            }
        }
        AppMethodBeat.o(125568)
        return textDesc
    }

    override fun getSubPageName(): String {
        AppMethodBeat.i(125560)
        // Any capture with groupInfo is reported under the "jam_video_edit" page name.
        val subPageName = if (presenter().captureInfo?.videoInfo?.groupInfo != null) "jam_video_edit" else "capture_edit_video"
        AppMethodBeat.o(125560)
        return subPageName
    }

    /**
     * The capture source comes from the "capture_source" argument read in onCreate and may be
     * null.
     */
    private fun getPublicLogParams() : Map<String, String?>{
        AppMethodBeat.i(125535)
        val params = mapOf("capture_source" to captureResource)
        AppMethodBeat.o(125535)
        return params
    }

    private fun hideLoadingDialog() {
        AppMethodBeat.i(125576)
        loadingDialog?.dismiss()
        AppMethodBeat.o(125576)
    }

    /**
     * recordMode is passed only from onPlayReady. When the BGM is unselected and the mode is 6,
     * the chooser is hidden; otherwise it stays visible with the "choose music" label. A selected
     * BGM shows its name, with the author added only when the author is non-empty.
     */
    private fun initBackgroundMusicViews(bgmModel: CaptureAudioModel?, @CaptureRecordMode recordMode: Int? = null) {
        AppMethodBeat.i(125519)
        if (bgmModel?.isSelected == true) {
            llChooseMusic.visibility = View.VISIBLE
            llChooseMusicName.text =
                    if (bgmModel.author.isNullOrEmpty()) bgmModel.name else ResourceUtils.getString(
                        R.string.capture_bgm_name_with_author,
                        bgmModel.name, bgmModel.author
                    )
        } else {
            if (recordMode != null && recordMode == 6) {
                llChooseMusic.visibility = View.GONE
            } else {
                llChooseMusic.visibility = View.VISIBLE
            }
            llChooseMusicName.text = ResourceUtils.getString(R.string.capture_choose_music)
        }
        AppMethodBeat.o(125519)
    }

    /**
     * Shows the template checkbox only for group captures whose draft version check passes, and
     * seeds its checked state.
     */
    private fun initCbUploadTemplate(data: CaptureInfo?) {
        AppMethodBeat.i(125510)
        if (data?.videoInfo?.groupInfo == null) {
            cbUploadTemplate.visibility = View.GONE
            AppMethodBeat.o(125510)
            return
        }

        if (data?.videoInfo?.groupInfo?.isDraftVersionBiggerThanDefault() == true) {
            cbUploadTemplate.visibility = View.VISIBLE
            val placeVideoCount: Int =
                data?.videoInfo?.groupInfo?.templateInfo?.placeholderList?.size ?: 0
            val recordedVideoCount: Int =
                data?.videoInfo?.groupInfo?.groupVideos?.size() ?: 0
            val selectedAudioCount: Int =
                data?.videoInfo?.groupInfo?.materialList?.filter { it.isSelected }?.size ?: 0
            // A capture is checked by default when there are more placeholders than recorded
            // videos plus selected materials. For example, 5 placeholders, 2 videos and 1 selected
            // material give 5 > 3, so it is checked.
            val enableUploadTemplateDefault: Boolean = (placeVideoCount > (recordedVideoCount + selectedAudioCount))

            // When opened from a draft, the saved needPostTemplate choice wins over the computed
            // default.
            val defaultChecked: Boolean = if (arguments?.getBoolean(IS_FROM_DRAFT) == true) {
                data?.videoInfo?.groupInfo?.needPostTemplate ?: false
            } else {
                enableUploadTemplateDefault
            }
            cbUploadTemplate.isChecked = defaultChecked

            // The chosen default is written back into the capture info, so it holds even if the
            // user never touches the box.
            data?.videoInfo?.groupInfo?.needPostTemplate = defaultChecked

            cbUploadTemplate.setOnCheckedChangeListener { _, isChecked ->
                AppMethodBeat.i(125335)
                // Later toggles are written into the preview fragment's captureInfo, which is the
                // object draft saving and publishing read.
                previewFragment?.captureInfo?.videoInfo?.groupInfo?.needPostTemplate = isChecked
                AppMethodBeat.o(125335)
            }
        } else {
            cbUploadTemplate.visibility = View.GONE
        }
        AppMethodBeat.o(125510)
    }

    /**
     * The lyric controls need both a selected BGM and a non-empty lyricPath. The switch row also
     * depends on CaptureLyricConfig, and the lyric view follows needShowLyric, which is treated as
     * false when absent. Otherwise the switch and the lyric view are both hidden.
     */
    private fun initLyricViews(captureVideoInfo: CaptureVideoInfo?) {
        AppMethodBeat.i(125513)
        val isBgmSelected = captureVideoInfo?.audioBGM?.isSelected == true
        val isLyricExist = !captureVideoInfo?.audioBGM?.lyricPath.isNullOrEmpty()
        if (isBgmSelected && isLyricExist) {
            llLyricSwitch.visibility = if(!CaptureLyricConfig.isLyricButtonVisible()) View.GONE else View.VISIBLE
            changeLyricShowState(captureVideoInfo?.needShowLyric ?: false)
        } else {
            llLyricSwitch.visibility = View.GONE
            slvLyric.visibility = View.GONE
        }
        AppMethodBeat.o(125513)
    }

    private fun initView() {
        AppMethodBeat.i(125502)
        // The bottom spacer is shown for screen aspect type 2, or for type 1 when the device has
        // no navigation bar.
        if (DisplayUtils.getScreenAspectType() == 2 ||
            (DisplayUtils.getScreenAspectType() == 1 && !DisplayUtils.hasNavigationBar(
                context
            ))
        ) {
            vBottom.visibility = View.VISIBLE
        } else {
            vBottom.visibility = View.GONE
        }

        llChangeVolume.visibility = View.VISIBLE

        root.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        tvNext.setOnClickListener(this)
        llCover.setOnClickListener(this)
        llChangeVolume.setOnClickListener(this)
        llChooseFilters.setOnClickListener(this)
        llChooseMusic.setOnClickListener(this)
        llLyricSwitch.setOnClickListener(this)
        ivAt.setOnClickListener(this)
        ivTopic.setOnClickListener(this)
        llInput.setOnClickListener(this)
        llDraft.setOnClickListener(this)
        retInput.setOnClickListener(this)

        // Without a "extra_capture_info" argument, no preview is created and previewFragment stays
        // null. Every later previewFragment?. call then does nothing.
        arguments?.run {
            getParcelable<CaptureInfo>("extra_capture_info")?.let { info ->
                val fragment = BasePreviewFragment.newInstance(info)
                childFragmentManager.beginTransaction()
                    .replace(R.id.fl_preview_container, fragment)
                    .commitAllowingStateLoss()
                // The commit is scheduled rather than run at once, so setting the listener and
                // field just after it still comes before the child fragment's own lifecycle runs.
                fragment.listener = this@CaptureEditFragment
                previewFragment = fragment

                // The presenter keeps this info as the baseline that onBackPressed compares the
                // edited captureInfo against.
                presenter().setCaptureInfo(info)
                info.videoInfo?.descInfo?.apply {
                    if (isNotEmpty()) {
                        // Fills retInput from the saved description converted to topic markup, and
                        // moves the cursor to the end on each emission. The observer is registered
                        // with addDispose so its subscription is tied to this fragment; errors are
                        // ignored.
                        val observer = object : DisposableObserver<CharSequence>() {
                            override fun onComplete() {}

                            override fun onNext(t: CharSequence) {
                                AppMethodBeat.i(125345)
                                retInput.moveCursorToEnd()
                                AppMethodBeat.o(125345)
                            }

                            override fun onError(e: Throwable) {}
                        }
                        HashTagTextUtils.observeText(
                            HashTagTextUtils.toTopicMarkup(info.videoInfo?.descInfo),
                            retInput
                        )
                            .subscribe(observer)
                        addDispose(observer)
                    }
                }
                initCbUploadTemplate(info)
                // Group captures that pass the draft version check get no cover or volume entries;
                // INVISIBLE keeps the cover slot's space in the layout.
                if (info.videoInfo?.groupInfo != null && info.videoInfo?.groupInfo?.isDraftVersionBiggerThanDefault() == true) {
                    llCover.visibility = View.INVISIBLE
                    llChangeVolume.visibility = View.GONE
                } else {
                    llCover.visibility = View.VISIBLE
                    llChangeVolume.visibility = View.VISIBLE
                }
            }
        }

        // A pending topic from RecordTopicManager is added as a topic span. storeTopic(null) is
        // then called even when the name was empty.
        RecordTopicManager.captureTopic?.apply {
            if (!this.name.isNullOrEmpty()) {
                RichEditorHelper.addTopic(retInput, this.name ?: "")
            }
            RecordTopicManager.storeTopic(null)
        }

        // A topic passed in the arguments is added after the stored one, so both can appear.
        arguments?.getString("topic_name")?.apply {
            if (isNotEmpty()) {
                RichEditorHelper.addTopic(retInput, this)
            }
        }
        AppMethodBeat.o(125502)
    }

    /**
     * Sends the "post" click event. It records whether a cover output path is set, the sticker
     * style ids and the BGM id.
     */
    private fun logClickNext(captureInfo: CaptureInfo?) {
        AppMethodBeat.i(125601)
        val stickerBuilder = StringBuilder()
        captureInfo?.videoInfo?.coverInfo?.pictureItemInfo?.stickerList?.run {
            // Joins style ids with commas and no trailing comma; for example, ids 3, 7 and 9 give
            // "3,7,9", and an empty or null list gives "".
            this.forEachIndexed { index, item ->
                stickerBuilder.append(item.styleId)
                if (index != this.size - 1) {
                    stickerBuilder.append(",")
                }
            }
        }
        AppEventLogger.getInstance().trackClickWithPage(
            "post", CollectionUtils.buildMap(
                "is_change_cover", !(captureInfo?.videoInfo?.coverInfo?.pictureItemInfo?.outputPath.isNullOrBlank()),
                "sticker_index", stickerBuilder.toString(),
                "song_id", captureInfo?.videoInfo?.audioBGM?.id
            )
        )
        AppMethodBeat.o(125601)
    }

    /**
     * Handles the music picker result. The operator area becomes visible for any result, including
     * a cancel; a BGM is applied only on RESULT_OK with data present.
     */
    private fun setEditBgmBackground(resultCode: Int, data: Intent?) {
        AppMethodBeat.i(125602)
        clOperatorArea.visibility = View.VISIBLE
        if (resultCode == Activity.RESULT_OK && data != null) {
            val bgm = data.getParcelableExtra<CaptureAudioModel>("extra_bgm_result")
            previewFragment?.enableBackgroundMusic(bgm)
        }
        AppMethodBeat.o(125602)
    }


    /**
     * Opens the full input dialog with the current text and its markup. The @ and topic buttons
     * are forwarded to the listener, and edits are copied back into retInput with the cursor
     * placed at the end.
     */
    private fun showInputDialog() {
        AppMethodBeat.i(125531)
        inputDialogDescFragment =
            InputDialogDescFragment.createFragment(
                retInput.text,
                HashTagTextUtils.toMarkup(retInput.text)
            )
                .apply {
                    setInputCallBack(object : InputDialogCallback {
                        override fun onAtClick() {
                            AppMethodBeat.i(125356)
                            listener?.onOpenAt()
                            AppMethodBeat.o(125356)
                        }

                        override fun onTopicClick() {
                            AppMethodBeat.i(125360)
                            listener?.onOpenTopic()
                            AppMethodBeat.o(125360)
                        }

                        override fun afterTextChanged(s: Editable) {
                            AppMethodBeat.i(125364)
                            if (s != null) {
                                retInput.setText(s)
                                retInput.setSelection(retInput.length())
                            }
                            AppMethodBeat.o(125364)
                        }
                    })
                }
        inputDialogDescFragment?.showAllowingStateLoss(childFragmentManager, javaClass.simpleName)
        AppMethodBeat.o(125531)
    }

    /**
     * Creates one non-cancelable loading dialog lazily and reuses it on later calls. Nothing is
     * shown while the fragment has no context.
     */
    private fun showLoadingDialog() {
        AppMethodBeat.i(125573)
        context?.let {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog2(it).also { dialog ->
                    dialog.setCancelable(false)
                }
            }
            loadingDialog?.show()
        }
        AppMethodBeat.o(125573)
    }

    /**
     * The quit confirmation closes the page only through its positive button; the negative
     * listener is empty.
     */
    private fun showSaveDialog() {
        AppMethodBeat.i(125585)
        context?.let {
            saveTipDialog = SMAlertDialog.Builder(it)
                .setMessageFromRes(R.string.capture_edit_quit_tip)
                .setPositiveButtonWithListener(R.string.capture_edit_quit, DialogInterface.OnClickListener { _, _ ->
                    AppMethodBeat.i(125358)
                    closeCurrentPage()
                    AppMethodBeat.o(125358)
                })
                .setNegativeButtonWithListener(R.string.cancel, DialogInterface.OnClickListener { _, _ -> })
                .show2()
        }
        AppMethodBeat.o(125585)
    }

    /**
     * Restores or hides the controls covered by the volume and trim dialogs. The hide branch
     * leaves the music chooser as it is. The show branch recomputes every value from the current
     * captureInfo instead of restoring earlier values.
     */
    private fun switchBusinessViews(isShow: Boolean) {
        AppMethodBeat.i(125605)
        if (isShow) {
            // Here mode 6 hides the chooser only when no music is selected.
            llChooseMusic.visibility =
                    if (previewFragment?.captureInfo?.recordMode == 6 && previewFragment?.captureInfo?.videoInfo?.audioBGM?.isSelected != true) View.GONE else View.VISIBLE
            llChangeVolume.visibility = if (previewFragment?.captureInfo?.videoInfo?.groupInfo != null && previewFragment?.captureInfo?.videoInfo?.groupInfo?.isDraftVersionBiggerThanDefault() == true) View.GONE else View.VISIBLE
            tvNext.visibility = View.VISIBLE
            // Recomputes the lyric switch, which the hide branch turned off.
            initLyricViews(previewFragment?.captureInfo?.videoInfo)
        } else {
            llChangeVolume.visibility = View.GONE
            tvNext.visibility = View.GONE
            llLyricSwitch.visibility = View.GONE
        }
        AppMethodBeat.o(125605)
    }

    /**
     * Views are bound lazily by id from the layout inflated in onCreateView, so they are only
     * usable after onCreateView.
     */
    private val root: ConstraintLayout by bindView(R.id.root)
    private val vBottom: View by bindView(R.id.v_bottom)
    private val clOperatorArea: ConstraintLayout by bindView(R.id.cl_operator_area)
    private val ivBack: ImageView by bindView(R.id.iv_back)
    private val tvNext: TextView by bindView(R.id.tv_next)
    private val spbProgress: SectionProgressBar by bindView(R.id.spb_progress)
    private val llCover: LinearLayout by bindView(R.id.ll_cover)
    private val llChangeVolume: LinearLayout by bindView(R.id.ll_change_volume)
    private val llChooseMusic: LinearLayout by bindView(R.id.ll_choose_music)
    private val llChooseMusicName: TextView by bindView(R.id.tv_choose_music_name)
    private val llChooseFilters: LinearLayout by bindView(R.id.ll_choose_filters)
    private val llLyricSwitch: LinearLayout by bindView(R.id.ll_lyric_switch)
    private val ivLyricSwitch: ImageView by bindView(R.id.iv_lyric_switch)
    private val ivAt: ImageView by bindView(R.id.iv_at)
    private val ivTopic: ImageView by bindView(R.id.iv_topic)
    private val tvLyricSwitch: TextView by bindView(R.id.tv_lyric_switch)
    private val llInput: View by bindView(R.id.ll_input)
    private val retInput: RichEditText by bindView(R.id.ret_input)
    private val llDraft: LinearLayout by bindView(R.id.ll_draft)
    private val slvLyric: SwitcherLyricView by bindView(R.id.slv_lyric)
    private val cbUploadTemplate: CheckBox by bindView(R.id.cb_upload_template)

    private var loadingDialog: LoadingDialog2? = null
    private var saveTipDialog: Dialog? = null
    private var inputDialogDescFragment: InputDialogDescFragment? = null
    private var previewFragment: BasePreviewFragment? = null
    /**
     * Set by showLyric and cleared by hideLyric; onProgress drives the lyric view only while it is
     * true.
     */
    private var hasLyric: Boolean = false
    /**
     * Read from the "capture_source" argument in onCreate and sent with every click event through
     * getPublicLogParams.
     */
    private var captureResource: String? = null

    /**
     * Receives close, next, draft, @ and topic requests; when it is null those actions do nothing.
     */
    var listener: EditorCallback? = null

    override fun createPresenter(): CaptureInfoPresenter {
        AppMethodBeat.i(125477)
        AppMethodBeat.o(125477)
        return CaptureInfoPresenterImpl()
    }

    override fun hideLyric() {
        AppMethodBeat.i(125498)
        slvLyric.visibility = View.GONE
        hasLyric = false
        AppMethodBeat.o(125498)
    }

    /**
     * Request code 1000 carries a chosen user and is handled without checking resultCode. It stops
     * quietly when the data, the user or the user id is missing. Request code 1001 inserts a topic
     * only on RESULT_OK. Request code 102 is the music picker started by chooseBackgroundMusic.
     * Request code 999 applies a returned cover model on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(125593)
        when (requestCode) {
            1000 -> {
                if (data == null) {
                    AppMethodBeat.o(125593)
                    return
                }
                val user = data.getParcelableExtra<AtUserRecordModel>("choose_at_user")
                    ?: run {
                        AppMethodBeat.o(125593)
                        return
                    }
                val atUserId = user.id ?: run {
                    AppMethodBeat.o(125593)
                    return
                }
                RichEditorHelper.insertAtUser(retInput, user.stageName, atUserId)
            }
            1001 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val topicName: String = data?.getStringExtra("choose_topic") ?: run {
                        AppMethodBeat.o(125593)
                        return
                    }
                    // After the elvis return above, data is known to be non-null here; the
                    // official flag defaults to false.
                    RichEditorHelper.insertTopic(
                        retInput,
                        topicName,
                        data.getBooleanExtra("is_official", false)
                    )
                }
            }
            102 -> {
                setEditBgmBackground(resultCode, data)
            }
            999 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val coverInfo = data?.getParcelableExtra<EditVideoCoverModel>("key_cover_info")
                    coverInfo?.run {
                        previewFragment?.setCoverInfo(this)
                    }
                }
            }


        }
        AppMethodBeat.o(125593)
    }

    /**
     * Closes at once only when the presenter reports no change and the description is empty. For
     * example, an unchanged capture with the text "hi" still shows the save prompt.
     */
    fun onBackPressed() {
        AppMethodBeat.i(125580)
        val changingCaptureInfo: CaptureInfo? = previewFragment?.captureInfo
        if (!presenter().isCaptureInfoChanged(changingCaptureInfo)) {
            if (getCaptureDesc().isNullOrEmpty()) {
                closeCurrentPage()
            } else {
                showSaveDialog()
            }
        } else {
            showSaveDialog()
        }
        AppMethodBeat.o(125580)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(125528)
        when (v?.id) {
            R.id.root -> {
            }
            R.id.iv_back -> {//返回
                onBackPressed()
            }
            R.id.tv_next -> {//下一步
                showPublish(previewFragment?.captureInfo)
            }
            R.id.ll_cover -> {//封面
                AppEventLogger.getInstance().trackClickWithPage("cover", getPublicLogParams())
                activity?.let {
                    VideoCoverActivity.open(it, previewFragment?.captureInfo)
                }
            }
            R.id.ll_choose_music -> {//选择音乐
                AppEventLogger.getInstance().trackClickWithPage("music", getPublicLogParams())
                chooseBackgroundMusic()
            }
            R.id.ll_cut_music -> {//剪切音乐
                cutBackgroundMusic()
            }
            R.id.ll_change_volume -> {//调音
                AppEventLogger.getInstance().trackClickWithPage("volume", getPublicLogParams())
                changeAudioVolume()
            }
            R.id.ll_choose_filters -> {//滤镜
            }
            R.id.ll_lyric_switch -> {
                previewFragment?.let {
                    // Toggles needShowLyric, treating null as false, then applies the stored
                    // value. The flag and the view therefore cannot drift apart.
                    it.captureInfo?.videoInfo?.needShowLyric = !(it.captureInfo?.videoInfo?.needShowLyric
                            ?: false)
                }
                changeLyricShowState(
                    previewFragment?.captureInfo?.videoInfo?.needShowLyric
                        ?: false
                )
            }
            R.id.iv_at -> {//at
                listener?.onOpenAt()
            }
            R.id.iv_topic -> {//topic
                listener?.onOpenTopic()
            }
            R.id.ll_input -> {//输入框
                showInputDialog()
            }
            R.id.ret_input -> {//输入框
                showInputDialog()
            }
            // The current description is written into captureInfo before the draft is handed to
            // the listener. With no captureInfo, nothing is logged or saved.
            R.id.ll_draft -> {//草稿保存
                val captureInfo: CaptureInfo? = previewFragment?.captureInfo
                captureInfo?.videoInfo?.descInfo = getCaptureDesc()
                captureInfo?.let {
                    AppEventLogger.getInstance().trackClickWithPage("draft", getPublicLogParams())
                    listener?.saveDraft(captureInfo)
                }
            }
        }
        AppMethodBeat.o(125528)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(125469)
        super.onCreate(savedInstanceState)
        captureResource = arguments?.getString("capture_source")
        // Subscribes for the fragment's lifetime to PickBgmParams events. Events tagged
        // "captureEdit" clear the BGM through enableBackgroundMusic(null); other sources are
        // ignored.
        addDispose(RxEventBus.getInstance().observe(PickBgmParams::class.java)
            .compose<PickBgmParams>(CacheTransformers.defaultTransformer<PickBgmParams>())
            .subscribe(object : Consumer<PickBgmParams> {
                override fun accept(t: PickBgmParams) {
                    AppMethodBeat.i(125350)
                    if (t.source == "captureEdit") {
                        previewFragment?.enableBackgroundMusic(null)
                    }
                    AppMethodBeat.o(125350)
                }

            }))
        AppMethodBeat.o(125469)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppMethodBeat.i(125485)
        val view = inflater.inflate(R.layout.fragment_capture_edit, container, false)
        AppMethodBeat.o(125485)
        return view
    }

    /**
     * On each play-ready callback, sets the progress bar range to the clip duration and rebuilds
     * the music and lyric controls from captureInfo. It then asks the presenter to load lyrics for
     * the current BGM. Lyric display changes come in through showLyric and hideLyric.
     */
    override fun onPlayReady(duration: Long) {
        AppMethodBeat.i(125525)
        spbProgress.setMax(duration)
        val captureInfo = previewFragment?.captureInfo
        initBackgroundMusicViews(captureInfo?.videoInfo?.audioBGM, captureInfo?.recordMode)
        initLyricViews(captureInfo?.videoInfo)
        presenter().loadLyric(captureInfo?.videoInfo?.audioBGM)
        AppMethodBeat.o(125525)
    }

    /**
     * Lyrics are updated only while progress is inside the BGM range and a lyric is loaded. The
     * lyric time adds the trim start and BGM start to the progress. For example, start 3000, end
     * 18000, trim 500 and progress 2000 give 2000 < 15000, so the lyric time is 5500. At progress
     * 15000 or later, no update is made.
     */
    override fun onProgress(progress: Long) {
        AppMethodBeat.i(125526)
        spbProgress.setProgress(progress)
        val bgmModel = previewFragment?.captureInfo?.videoInfo?.audioBGM
        if (bgmModel != null && hasLyric) {
            if (progress < bgmModel.let { it.endTime - it.startTime })
                slvLyric.updateTime(
                    bgmModel.trimStartTime + bgmModel.startTime + progress
                )
        }
        AppMethodBeat.o(125526)
    }

    /**
     * Unlike onPlayReady, no recordMode is passed here, so an unselected BGM always leaves the
     * chooser visible. The lyrics are reloaded for the new BGM.
     */
    override fun onSetBackgroundMusicResult(bgmModel: CaptureAudioModel?) {
        AppMethodBeat.i(125558)
        if (isAdded) {
            initBackgroundMusicViews(bgmModel)
            val captureVideoInfo = previewFragment?.captureInfo?.videoInfo
            initLyricViews(captureVideoInfo)
            presenter().loadLyric(bgmModel)
        }
        AppMethodBeat.o(125558)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(125489)
        super.onViewCreated(view, savedInstanceState)
        initView()
        AppMethodBeat.o(125489)
    }

    /**
     * Public switch for the loading dialog; hiding it keeps the instance for reuse.
     */
    fun showLoading(loading: Boolean) {
        AppMethodBeat.i(125571)
        if (loading) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
        AppMethodBeat.o(125571)
    }

    /**
     * Loads the lyric and moves it to the given time before setting hasLyric, so onProgress only
     * drives a lyric view that already has content.
     */
    override fun showLyric(lyricInfo: LyricInfo, progress: Long) {
        AppMethodBeat.i(125494)
        slvLyric.setLyric(lyricInfo)

        slvLyric.updateTime(progress)

        hasLyric = true
        AppMethodBeat.o(125494)
    }

    /**
     * Does nothing while the fragment is not attached to an activity. Otherwise it logs the click,
     * copies the description into captureInfo and passes captureInfo to onNextComplete, even when
     * captureInfo is null.
     */
    fun showPublish(captureInfo: CaptureInfo?) {
        AppMethodBeat.i(125564)
        activity?.let {
            logClickNext(captureInfo)

            captureInfo?.run {
                this.videoInfo?.descInfo = getCaptureDesc()
            }
            listener?.onNextComplete(captureInfo)
        }
        AppMethodBeat.o(125564)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(125633)
        super.onDestroyView()
        AppMethodBeat.o(125633)
    }

    companion object {

        /**
         * Argument key read by initCbUploadTemplate to choose between the saved and the computed
         * template default.
         */
        const val IS_FROM_DRAFT = "is_from_draft"

        /**
         * Packs the capture info, source, topic and draft flag under the keys read back in
         * onCreate, initView and initCbUploadTemplate. The source and topic may be null.
         */
        @JvmStatic
        fun newInstance(
            captureInfo: CaptureInfo,
            captureResource: String?,
            topicName: String?,
            isFromDraft: Boolean
        ): CaptureEditFragment {
            AppMethodBeat.i(125301)
            return CaptureEditFragment().apply {
                this.arguments = Bundle().apply {
                    this.putParcelable("extra_capture_info", captureInfo)
                    this.putString("capture_source", captureResource)
                    this.putString("topic_name", topicName)
                    this.putBoolean(IS_FROM_DRAFT, isFromDraft)
                }
            }.also { AppMethodBeat.o(125301) }
        }
    }
}
