/*
 * Trims a chosen background audio track, then either moves on to mix recording or hands the audio
 * back to the caller. start() packs the audio model, the open-capture flag and the promotion and
 * prop ids into the intent. onCreate reads these, closes the screen if the model is missing or any
 * step throws, and registers itself as the fragment's TrimmerListener. The fragment's callbacks
 * drive the exit: finish closes the screen, and next branches on the flag before finishing.
 */
package com.quasato.lorrenia.capturelib.recordingtrimmer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import com.quavarex.swipeback.SwipeBackManager
import com.quasato.lorrenia.capturefacade.bean.CaptureAudioModel
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.recorder.RecorderRouter
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.general.event.DuetSourceEvent

class TrimmerRecordingActivity : SMBaseActivity(), TrimmerRecordingFragment.TrimmerListener {

    companion object {
        /**
         * Intent key for the flag that decides whether Next opens the recording page or returns a
         * result.
         */
        const val OPEND_CAPTURE_PAGE = "open_capture_page"

        fun start(
            context: Context,
            captureAudioModel: CaptureAudioModel,
            openCapturePage: Boolean,
            promotionId: String? = null,
            propId: String? = null
        ) {
            val intent = Intent(context, TrimmerRecordingActivity::class.java)
            intent.putExtra("key_bgm_model", captureAudioModel)
            intent.putExtra(OPEND_CAPTURE_PAGE, openCapturePage)
            intent.putExtra("promotion_id", promotionId)
            intent.putExtra("key_props_id", propId)
            context.startActivity(intent)
        }
    }


    private var fragment: TrimmerRecordingFragment? = null
    /**
     * Nullable because it is read through intent?. onClickNext compares it with == true, so null
     * acts like false.
     */
    private var openCapturePage: Boolean? = false
    private var entranceSource : DuetSourceEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_trimmer_recording)


        // Captured at creation so it can be re-posted just before jumping to the recording page.
        entranceSource = DuetSourceEvent.fetchLast()


        try {
            val captureAudioModel: CaptureAudioModel? = intent?.getParcelableExtra("key_bgm_model")
            openCapturePage = intent?.getBooleanExtra(OPEND_CAPTURE_PAGE, false)
            // A missing audio model closes the screen before any fragment is added. The return
            // also skips the rest of onCreate.
            captureAudioModel ?: kotlin.run {
                finish()
                return
            }

            val fragment = TrimmerRecordingFragment.newInstance(captureAudioModel)
            // The listener is set before the commit, so the fragment's finish and next clicks
            // reach this activity.
            fragment.setTrimmerListener(this)
            supportFragmentManager.beginTransaction()
                .replace(R.id.trimmer_container, fragment)
                .commitAllowingStateLoss()
            this.fragment = fragment

        } catch (e: Exception) {
            finish()
        }
    }

    override fun onBackPressed() {
        // The back action is logged through the fragment before the default back handling finishes
        // the activity.
        fragment?.logNextAction("back")
        super.onBackPressed()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // This runs after onCreate, so swipe-back is turned off once the screen is built.
        SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onClickFinish() {
        finish()
    }

    override fun onClickNext(captureAudioModel: CaptureAudioModel?) {
        if (openCapturePage == true) {
            entranceSource?.let {
                // Posted as sticky, so a subscriber on the next page that registers later still
                // receives it.
                RxEventBus.getInstance().postSticky(it)
            }
            // If the model is null, nothing is launched, but the screen still finishes below.
            captureAudioModel?.let { captureAudioModel ->
                val promotionId = intent.getStringExtra("promotion_id") ?: "0"
                val propId = intent.getStringExtra("key_props_id") ?: "0"
                RecorderRouter.jumpMixRecord(this, captureAudioModel, promotionId, propId)
            }
        } else {
            val intent = Intent()
            // The trimmed model is returned under this key with RESULT_OK and may be null.
            intent.putExtra("extra_bgm_result", captureAudioModel)
            setResult(Activity.RESULT_OK, intent)
        }
        // Runs in both branches, so this screen never stays on the back stack after Next.
        finish()
    }
}
