/*
 * Shows PickBgmFragment in a window with a black navigation bar, passes it the current music id
 * from the intent, and logs a show event tagged with the intent's pick source. onCreate sets
 * window flags and colours before setContentView. onStart hides the status bar, and it is hidden
 * again whenever focus returns. Each resume also posts IndexEvent(11) on the Rx event bus.
 */
package com.quasato.lorrenia.capturelib.pickbgm

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.ui.PickBgmFragment
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.framework.utils.view.hideStatusBar
import com.lorrenia.quasato.general.event.IndexEvent

class PickBgmActivity : SMBaseActivity() {
    override fun configSwipeBack() {

    }

    /**
     * Of these keys, this class reads only CURRENT_BGM_ID and LOG_PICK_FROM from its intent.
     */
    companion object{
        const val CURRENT_BGM_ID = "current_bgm_id"
        const val IS_START_FOR_RESULT_PICK = "is_start_for_result"
        const val LOG_PICK_FROM = "pick_from"
        const val PICK_FROM_CAPTURE = "capture"
        const val PICK_FROM_PRIVIEW = "captureEdit"

        const val LOG_SOURCE_RECORDING = "recording_allvideo"
        const val LOG_SOURCE_MOMENT = "add_video"
        const val LOG_SOURCE_SELECT_MORE = "changesounds"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Full screen is requested only when getScreenAspectType returns 0, which is the same
        // condition isHideStatusBar checks.
        if (DisplayUtils.getScreenAspectType() == 0){
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (DisplayUtils.hasNavigationBar(this)) {
            // Any Throwable thrown while colouring the bars is swallowed, so the default colours
            // stay and onCreate continues.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.navigationBarColor = ResourceUtils.getColor(R.color.Black)
                }
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
                    window.navigationBarDividerColor = ResourceUtils.getColor(R.color.Black)
                }
            } catch (t: Throwable) {
            }
        }
        setContentView(R.layout.activity_pick_bgm)
        // The fragment gets the music id through its constructor, or null when the extra is
        // missing. commitAllowingStateLoss avoids the exception a plain commit throws after state
        // has been saved.
        supportFragmentManager?.beginTransaction()
                ?.replace(R.id.fragment_container, PickBgmFragment(intent?.getStringExtra(CURRENT_BGM_ID)))
                ?.commitAllowingStateLoss()

        logRecordBgmShow()
    }

    override fun onResume() {
        super.onResume()
        EventBusHolder.getRxEventBus().post(IndexEvent(11))
    }

    /**
     * Hides the status bar only on screens with no notch and aspect type 0. It runs again when
     * focus is regained because the system bars can reappear after focus is lost.
     */
    private fun isHideStatusBar(){
        if (window != null && !DeviceInfoUtils.hasNotch(this)
            && DisplayUtils.getScreenAspectType() == 0){
            window?.hideStatusBar()
        }
    }

    override fun onStart() {
        super.onStart()
        isHideStatusBar()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus){
            isHideStatusBar()
        }
    }


    private fun logRecordBgmShow(){
        AppEventLogger.getInstance().trackShow("choose_sounds", null, intent?.getStringExtra(LOG_PICK_FROM), null)
    }
}
