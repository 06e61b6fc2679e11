/*
 * Shows a full-screen playback preview of a capture. It hosts a BasePreviewFragment built from the
 * intent's CaptureInfo and receives the fragment's PlaybackListener callbacks. Those callbacks
 * drive the section progress bar: first the total duration, then the playback position. The back
 * button and system back both leave the screen.
 */
package com.quasato.lorrenia.capturelib.previewandedit.ui

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import com.quasato.lorrenia.capturefacade.bean.CaptureInfo
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.baserecord.view.SectionProgressBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.binding.bindView

class CapturePreviewActivity : SMBaseActivity(), BasePreviewFragment.PlaybackListener, View.OnClickListener {

    private var captureInfo: CaptureInfo? = null
    private var fragment: BasePreviewFragment? = null

    private val ivBack: ImageView by bindView(R.id.M)
    private val spbProgress: SectionProgressBar by bindView(R.id.R1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.capture_m)
        // initData has to run before initView, which only builds the fragment when captureInfo was
        // found.
        initData()
        initView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    override fun onPlayReady(duration: Long) {
        // The duration becomes the bar's maximum, which later onProgress positions are measured
        // against.
        spbProgress.setMax(duration)
    }

    override fun onProgress(progress: Long) {
        spbProgress.setProgress(progress)
    }

    private fun initData() {
        captureInfo = intent.getParcelableExtra("extra_capture_info")
        // Without capture info the screen backs out, and initView then creates no fragment.
        if (captureInfo == null) {
            onBackPressed()
        }
    }

    private fun initView() {
        captureInfo?.let {
            fragment = BasePreviewFragment.newInstance(it).apply {
                supportFragmentManager.beginTransaction().replace(R.id.x, this).commitAllowingStateLoss()
                // The listener is set inside apply right after the commit, so playback callbacks
                // reach this activity.
                listener = this@CapturePreviewActivity
            }
        }
        ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.M->{
                onBackPressed()
            }
        }
    }

}
