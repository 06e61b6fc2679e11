/*
 * Hosts two recording screens in one activity, a capture fragment and a song-record fragment, and
 * switches between them from a horizontal mode picker. onCreate reads intent extras into fields,
 * asks the presenter to start the initial record mode and loads the fragment that mode selects;
 * initData then hands the mode labels to the presenter, and the picker is built when
 * showRecordModes delivers the labels to display. Each fragment is created at most once, kept in a
 * field and afterwards only shown or hidden, and every load copies the other fragment's shared
 * common parameters across. Fragment callbacks drive the picker's visibility, which stays hidden
 * once the force-hide flag is set.
 */
package com.lorrenia.quasato.mixrecord.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.horadrim.android.sargam.R
import com.quavarex.swipeback.SwipeBackManager
import com.quasato.lorrenia.capturefacade.CaptureFacade
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.quasato.lorrenia.capturefacade.listener.CaptureEventListener
import com.quasato.lorrenia.capturelib.capture.ui.CaptureFragment
import com.quasato.lorrenia.capturelib.propwrap.PropWrapper
import com.lorrenia.baserecord.RecordTopicManager
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.baserecord.view.viewpagergallery.GalleryViewPager
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.recorder.recorderlib.record.ui.SongRecordFragment
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.db.props.PropsDbModel
import com.lorrenia.quasato.general.event.DuetSourceEvent
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.mixrecord.ui.adapter.MixRecordModeAdapter
import com.lorrenia.quasato.mixrecord.ui.presenter.RecordModePresenter as MixRecordPresenter
import com.lorrenia.quasato.recordmode.RecordModePresenter
import com.lorrenia.quasato.recordmode.RecordModeView
import com.lorrenia.quasato.v0.capturepost.CaptureActivityFinisher
import com.lorrenia.stvideosdk.core.surface.STSurfaceView

/**
 * Acts as the presenter's view and as the page, capture and panel listener, and passes itself as
 * those callbacks when either fragment is created.
 */
class MixRecordActivity : MVPActivity<RecordModePresenter, RecordModeView>(), RecordModeView, RecordPageCallback, CaptureEventListener, RecordPanelListener {

    companion object {

        const val MODE = "mode"
        /**
         * Key for the parcelable media bean handed to the song-record fragment.
         */
        const val KEY_MEDIA_BEAN = "container data"
        /**
         * Read as a string and parsed with toBoolean, so only "true" in any letter case hides the
         * picker; a missing extra also counts as "true".
         */
        const val HIDE_MODE_SWITCHER = "hide_mode_switcher"
        /**
         * Sent as a string by launchMe and parsed to Int in onCreate, so a non-numeric value makes
         * onCreate finish the activity.
         */
        const val MIX_RECORD_TYPE = "mix_record_type"
        const val ALBUM_ENABLE = "album"
        const val CAPTURE_GROUP_MODEL = "capture_group_model"
        const val CAPTURE_RECORDING_SONG_ID = "capture_recording_song_id"

        @JvmStatic
        fun launchMe(context: Context, mixType: String, mediaBean: SMMediaBean?, expandParams: Map<String, String>? = null) {
            CaptureActivityFinisher.finishCaptureActivities()
            val intent = Intent(context, MixRecordActivity::class.java)
            intent.putExtra(KEY_MEDIA_BEAN, mediaBean)
            intent.putExtra(MIX_RECORD_TYPE, mixType)
            expandParams?.forEach {
                intent.putExtra(it.key, it.value)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)
        }

    }

    /**
     * Views are bound lazily, so they must not be touched before setContentView in onCreate.
     */
    private val flContainer: ConstraintLayout by bindView(R.id.a8x)
    private val svCameraPreview: STSurfaceView by bindView(R.id.cqu)
    private val llModeSwicher: LinearLayout by bindView(R.id.bq0)
    private val vpSwitchMode: GalleryViewPager by bindView(R.id.efj)

    /**
     * Both fragments are null until first loaded and must implement RecordEngineController, which
     * is checked right after creation.
     */
    private var captureFragment: BaseFragment? = null
    private var songRecordFragment: BaseFragment? = null

    /**
     * Labels currently shown in the picker; a page position indexes into this array.
     */
    private var recordModesOnDisplay: Array<String>? = null

    private var mediaBean: SMMediaBean? = null
    private var promotionId: String? = null
    /**
     * Value 1 means song record, any other value capture, the same as the presenter's current
     * mode.
     */
    private var initMixRecordType: Int = 0
    private var songRecordMode: String? = null
    /**
     * Mode for the capture fragment; it defaults to 2 without an extra and the picker sets it to 3
     * or 6.
     */
    private var mode: Int = 0
    private var groupModel: CaptureGroupModel? = null
    private var enableAlbum: Boolean = false
    private var isStartForResult: Boolean = false
    /**
     * Consumed once: resetExtraParams sets it back to 0 after each fragment load, so a later
     * switch does not apply the same prop again.
     */
    private var propsId: Long = 0
    private var bgmModel: CaptureAudioModel? = null
    private var isForceHideModeSwitcher: Boolean = false
    private var entranceSource: DuetSourceEvent? = null

    override fun createPresenter(): RecordModePresenter {
        return MixRecordPresenter()
    }

    override fun getCurrentPageName(): String = "mix_record"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (DisplayUtils.getScreenAspectType() == 0) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (DisplayUtils.hasNavigationBar(this)) {
            // Both Exception and Error are swallowed so a failure to colour the navigation bar
            // cannot stop onCreate.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.navigationBarColor = ResourceUtils.getColor(R.color.cw)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    window.navigationBarDividerColor = ResourceUtils.getColor(R.color.cw)
                }
            } catch (exception: Exception) {
            } catch (error: Error) {
            }
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Must come before initPreviewView, which changes the preview view's layout params.
        setContentView(R.layout.db)
        initPreviewView()
        // Any parse failure, for example "abc" as the mix type, finishes the activity; initData
        // and initView below still run afterwards.
        try {
            initMixRecordType = (intent.getStringExtra(MIX_RECORD_TYPE) ?: "0").toInt()
            mode = (intent.getStringExtra(MODE) ?: "2").toInt()
            songRecordMode = intent.getStringExtra("songRecordMode")
            // Must run after both initMixRecordType and mode have been read, since it tests both.
            checkEnableGroupCapture()
            enableAlbum = (intent.getStringExtra(ALBUM_ENABLE) ?: "true").toBoolean()
            // Only whether a non-empty request code is present matters, not its value.
            isStartForResult = !(intent.getStringExtra("key_request_code")).isNullOrEmpty()
            // A non-numeric props id throws here and ends in finish().
            propsId = (intent.getStringExtra("key_props_id") ?: "0").toLong()
            bgmModel = intent.getParcelableExtra("key_bgm_model")
            mediaBean = intent.getParcelableExtra(KEY_MEDIA_BEAN)
            promotionId = intent.getStringExtra("promotion_id")
            groupModel = intent.getParcelableExtra(CAPTURE_GROUP_MODEL)

            // Picker is hidden unless the caller passes "false".
            isForceHideModeSwitcher = (intent.getStringExtra(HIDE_MODE_SWITCHER) ?: "true").toBoolean()
            entranceSource = DuetSourceEvent.fetchLast()
            RecordTopicManager.setCaptureTopicName(intent.getStringExtra("hashTagId"))
            RecordTopicManager.setCaptureSongId(intent.getStringExtra(CAPTURE_RECORDING_SONG_ID))

            // Must precede the getCurrentMode check below, which picks the fragment from the
            // presenter's mode.
            presenter().startRecordMode(initMixRecordType)
            var autoProps: PropsDbModel? = null
            // The subscriber overwrites propsId and stores the prop in autoProps; autoProps
            // reaches loadCaptureFragment only if the subscriber has already run when that call is
            // made.
            addDispose(RxEventBus.getInstance().observeSticky(PropWrapper::class.java).subscribe {
                propsId = it.prop.propsId
                autoProps = it.prop
            })
            // Removed right after subscribing so a later page does not receive the same prop.
            RxEventBus.getInstance().removeSticky(PropWrapper::class.java)

            if (isForceHideModeSwitcher) {
                hideChangeMixRecordType()
            }

            // 1: song record, otherwise capture
            if (presenter().getCurrentMode() == 1) {
                loadSongRecordFragment(mode, songRecordMode, mediaBean, propsId, "recording", getSourceName(), entranceSource)
            } else {
                loadCaptureFragment(mode, enableAlbum, isStartForResult, propsId, promotionId, bgmModel, groupModel, "capture", getSourceName(), entranceSource, autoProps)
            }
        } catch (e: Exception) {
            finish()
        }
        // Runs even when the try block failed and finish() was called.
        initData()
        initView()
    }

    /**
     * Called by the presenter; rebuilding the picker depends on this array.
     */
    override fun showRecordModes(modes: Array<String>?) {
        recordModesOnDisplay = modes
        initRecordMode()
    }

    /**
     * Chorus media keeps the picker hidden for the rest of the page, because
     * showChangeMixRecordType respects the flag.
     */
    override fun onMediaTypeVideoChorus() {
        forceHideModeSwitcher()
    }

    /**
     * The single preview surface in this layout, exposed to the fragments.
     */
    override fun getOuterSurfaceView(): STSurfaceView? = svCameraPreview

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // 禁用滑动返回
        SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    /**
     * Restores the picker unless it is force-hidden.
     */
    override fun onReInit() {
        showChangeMixRecordType()
    }

    /**
     * Returns the result to a caller that started this page for a result and closes it.
     */
    override fun onReturnResult(intent: Intent) {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onClosePage() {
        supportFinishAfterTransition()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    private fun forceHideModeSwitcher() {
        isForceHideModeSwitcher = true
        hideChangeMixRecordType()
    }

    /**
     * INVISIBLE instead of GONE keeps the bar's space, so a preview whose bottom initPreviewView
     * constrained to this bar keeps its size.
     */
    private fun showChangeMixRecordType() {
        llModeSwicher.visibility = if (isForceHideModeSwitcher) View.INVISIBLE else View.VISIBLE
    }

    private fun hideChangeMixRecordType() {
        llModeSwicher.visibility = View.INVISIBLE
    }

    override fun onStartCaptureRecord() {
        hideChangeMixRecordType()
    }

    override fun onStartRecordSong() {
        hideChangeMixRecordType()
    }

    override fun onChooseSongShow() {
    }

    override fun onChooseSongDismiss() {
    }

    /**
     * Overlays opened by the fragments hide the picker; closing them shows it again, subject to
     * force-hide.
     */
    override fun onShowCaptureFilter(isShow: Boolean) {
        if (isShow) hideChangeMixRecordType() else showChangeMixRecordType()
    }

    override fun onShowChorusLyricSelect(isShow: Boolean) {
        if (isShow) hideChangeMixRecordType() else showChangeMixRecordType()
    }

    override fun onShowRecordFilter(isShow: Boolean) {
        if (isShow) hideChangeMixRecordType() else showChangeMixRecordType()
    }

    override fun onPermissionFragmentShow(isShow: Boolean) {
        if (isShow) hideChangeMixRecordType() else showChangeMixRecordType()
    }

    private fun initData() {
        val modes = ResourceUtils.getStringArray(R.array.ap)
        presenter().loadRecordModes(modes, mode)
    }

    private fun initView() {
    }

    /**
     * Example: type 0 with mode 6 on an unsupported device gives mode 3; type 1 leaves mode
     * unchanged.
     */
    private fun checkEnableGroupCapture() {
        // 设备不支持接拍时退回单拍模式 (6: group capture, 3: single capture)
        if (initMixRecordType == 0
                && mode == 6
                && !CaptureFacade.isDeviceSupportGroup()) {
            mode = 3
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initRecordMode() {
        // A null array counts as size 0, so with zero or one label there is nothing to switch and
        // the picker is hidden.
        if ((recordModesOnDisplay?.size ?: 0) <= 1) {
            hideChangeMixRecordType()
            return
        }

        // Keeps every page alive up to five: 3 labels give a limit of 3, 8 labels give 5.
        vpSwitchMode.offscreenPageLimit = (recordModesOnDisplay?.size ?: 0).coerceAtMost(5)
        // The starting label follows the state already loaded: song record if the presenter is in
        // mode 1, the group label if mode is 6, otherwise the single capture label.
        val defaultRecordModeStr = when {
            presenter().getCurrentMode() == 1 -> {
                ResourceUtils.getString(R.string.cq4)
            }
            mode == 6 -> ResourceUtils.getString(R.string.record_bc2)
            else -> ResourceUtils.getString(R.string.bc1)
        }
        // Same position is given to the adapter and used as the starting page, so both highlight
        // the same label.
        val defaultRecordModePosition = recordModesOnDisplay?.indexOf(defaultRecordModeStr) ?: 0
        vpSwitchMode.adapter = MixRecordModeAdapter(this, recordModesOnDisplay, defaultRecordModePosition)
        // Touches anywhere on the switcher strip are forwarded to the pager, so swiping beside the
        // visible labels also changes the mode.
        llModeSwicher.setOnTouchListener { view, event ->
            vpSwitchMode.dispatchTouchEvent(event)
        }
        vpSwitchMode.currentItem = defaultRecordModePosition
        vpSwitchMode.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Every pager child is cast to TextView and compared by text with the selected label:
            // the match turns bold in the selected colour and all others revert to normal.
            override fun onPageSelected(position: Int) {
                val viewCount = vpSwitchMode.childCount
                val selectText = recordModesOnDisplay?.get(position)
                for (i in 0 until viewCount) {
                    val viewChild = vpSwitchMode.getChildAt(i) as TextView
                    if (selectText == viewChild.text.toString()) {
                        viewChild.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        viewChild.setTextColor(ResourceUtils.getColor(R.color.a5w))
                    } else {
                        viewChild.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        viewChild.setTextColor(ResourceUtils.getColor(R.color.a64))
                    }
                }

                // Modes are told apart by label text, not by page position.
                when (selectText) {
                    ResourceUtils.getString(R.string.bc1) -> {
                        // Stays put when capture is already running in a mode the presenter
                        // supports; otherwise switches to single capture (3) with no group model.
                        if (presenter().getCurrentMode() == 0
                                && presenter().isModeSupported(mode)) return
                        reInitCaptureData()
                        mode = 3
                        loadCaptureFragment(mode, enableAlbum, isStartForResult, propsId, promotionId, bgmModel, null, "capture", getSourceName(), entranceSource)
                        presenter().startRecordMode(0)
                    }
                    ResourceUtils.getString(R.string.cq4) -> {
                        // Already in song record, so nothing reloads.
                        var supported = presenter().getCurrentMode() == 1
                        if (supported) return
                        reInitSongRecordData()
                        loadSongRecordFragment(mode, songRecordMode, mediaBean, propsId, "recording", getSourceName(), entranceSource)
                        presenter().startRecordMode(1)
                    }
                    ResourceUtils.getString(R.string.record_bc2) -> {
                        var isCapture = presenter().getCurrentMode() == 0
                        // Already in group capture, so nothing reloads; from single capture or
                        // song record it switches to mode 6 with the intent's group model.
                        if (isCapture && mode == 6) return
                        reInitCaptureData()
                        mode = 6
                        loadCaptureFragment(mode, enableAlbum, isStartForResult, propsId, promotionId, bgmModel, groupModel, "capture", getSourceName(), entranceSource)
                        presenter().startRecordMode(0)
                    }
                }
            }
        })
    }

    /**
     * Hides the capture fragment first, then creates the song-record fragment once; a fragment
     * already added is shown and re-initialised, and a new one receives the capture fragment's
     * common params before it is added.
     */
    private fun loadSongRecordFragment(mode: Int, songRecordMode: String?, mediaBean: SMMediaBean?, propsId: Long, page: String, source: String?, entranceSource: DuetSourceEvent?) {
        hideCaptureFragment()
        if (songRecordFragment == null) {
            songRecordFragment = RecorderServiceLocator.createSongRecordFragment(songRecordMode, mediaBean, presenter().getController(), this, this, propsId, page, source, entranceSource?.entrance)
            if (songRecordFragment !is RecordEngineController) throw RuntimeException("The fragment in MixRecordActivity must implement IBaseRecordFuc!!!")
        }
        songRecordFragment?.let {
            if (it.isAdded) {
                // commitAllowingStateLoss lets a mode switch go through even after instance state
                // has been saved.
                supportFragmentManager.beginTransaction().show(it).commitAllowingStateLoss()
                val current = it as RecordEngineController
                // Re-initialises audio and video for the reused fragment before it receives the
                // shared params.
                current.initAudioServer()
                current.updateVideoServer()
                val origin = captureFragment as? RecordEngineController
                current.updateEachOtherCommonParams(origin?.getEachOtherCommonParams())
            } else {
                (it as SongRecordFragment).also {
                    val origin = captureFragment as? RecordEngineController
                    it.setBaseRecordFilterAndBeauty(origin?.getEachOtherCommonParams())
                }
                supportFragmentManager.beginTransaction().add(R.id.a8x, it).commitAllowingStateLoss()
            }
        }
        // The one-shot extras are cleared after every load, whichever branch ran.
        resetExtraParams()
    }

    /**
     * Creation arguments apply only the first time; a reused capture fragment picks up only the
     * new mode through changeMode, autoLoadProp and the shared params.
     */
    private fun loadCaptureFragment(mode: Int, enableAlbum: Boolean, isStartForResult: Boolean, propsId: Long, promoteId: String?, bgmModel: CaptureAudioModel?, groupModel: CaptureGroupModel?, currentPageName: String, sourceName: String, entranceSource: DuetSourceEvent?, autoProps: PropsDbModel? = null) {
        hideSongRecordFragment()
        if (captureFragment == null) {
            captureFragment = CaptureFacade.createCaptureFragment(mode, enableAlbum, isStartForResult, propsId, promoteId, bgmModel, groupModel, currentPageName, sourceName, entranceSource?.entrance, presenter().getController(), this, this)
            if (captureFragment !is RecordEngineController) throw RuntimeException("The fragment in MixRecordActivity must implement IBaseRecordFuc!!!")
        }
        captureFragment?.let {
            (it as CaptureFragment).autoLoadProp = autoProps
            if (it.isAdded) {
                supportFragmentManager.beginTransaction().show(it).commitAllowingStateLoss()
                val current = it as RecordEngineController
                // A reused fragment needs the mode pushed explicitly, since mode was fixed when it
                // was created.
                current.changeMode(mode)
                it.initAudioServer()
                it.updateVideoServer()
                val origin = songRecordFragment as? RecordEngineController
                current.updateEachOtherCommonParams(origin?.getEachOtherCommonParams())
            } else {
                // For the first add, the song-record fragment's params are set as a property
                // before the fragment is attached.
                it.baseRecordFilterAndBeauty = (songRecordFragment as? RecordEngineController)?.getEachOtherCommonParams()

                supportFragmentManager.beginTransaction().add(R.id.a8x, it).commitAllowingStateLoss()
            }
        }
        resetExtraParams()
    }

    /**
     * Fragments never added are skipped; onFragmentHide runs before the hide transaction is
     * committed.
     */
    private fun hideSongRecordFragment() {
        songRecordFragment?.let {
            if (it.isAdded) {
                (it as RecordEngineController).onFragmentHide()
                supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
            }
        }
    }

    private fun hideCaptureFragment() {
        captureFragment?.let {
            if (it.isAdded) {
                (it as RecordEngineController).onFragmentHide()
                supportFragmentManager.beginTransaction().hide(it).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Sets the presenter's record mode before the capture fragment loads; the picker then calls
     * startRecordMode(0) after loading.
     */
    private fun reInitCaptureData() {
        presenter().setRecordMode(0)
    }

    private fun reInitSongRecordData() {
        presenter().setRecordMode(1)
    }

    /**
     * For aspect type 2, or type 1 without a navigation bar, the preview's bottom is constrained
     * to the top of the mode switcher bar; other screens keep the layout's default.
     */
    private fun initPreviewView() {
        if (DisplayUtils.getScreenAspectType() == 2
                || DisplayUtils.getScreenAspectType() == 1 && !DisplayUtils.hasNavigationBar(this)) {
            val params = svCameraPreview.layoutParams as ConstraintLayout.LayoutParams
            params.bottomToTop = R.id.bq0
            svCameraPreview.layoutParams = params
        }
    }

    override fun onResume() {
        super.onResume()
        // Posts this event on every resume, including returns from other pages.
        RxEventBus.getInstance().post(IndexEvent(11))
    }

    /**
     * Public rather than an override, so the panels call it directly.
     */
    fun onChooseBGMShow() {
        hideChangeMixRecordType()
    }

    fun onChooseBGMDismiss() {
        showChangeMixRecordType()
    }

    /**
     * Back presses go to each fragment that is not hidden; a null fragment passes the check, but
     * the safe call then does nothing. The activity does not finish itself here; closing goes
     * through the fragment callbacks.
     */
    override fun onBackPressed() {
        if (!(songRecordFragment?.isHidden == true)) {
            (songRecordFragment as? RecordEngineController)?.onBackPressed()
        }

        if (!(captureFragment?.isHidden == true)) {
            (captureFragment as? RecordEngineController)?.onBackPressed()
        }
    }

    /**
     * Only propsId and promotionId are one-shot; the other intent values persist across mode
     * switches.
     */
    private fun resetExtraParams() {
        propsId = 0L
        promotionId = null
    }

    override fun setTranslucentStatus() {
    }


    /**
     * With a background-music extra the page-open params hold only song_id; without one it uses
     * the superclass map, or an empty map when that is null.
     */
    override fun pageOpenRecordParams(): Map<String, Any?> {
        val bgm = intent.getParcelableExtra<CaptureAudioModel>("key_bgm_model")
        return if (bgm == null) {
            super.pageOpenRecordParams() ?: emptyMap()
        } else {
            val map = ArrayMap<String, Any?>()
            map["song_id"] = bgm.id
            return map
        }
    }
}
