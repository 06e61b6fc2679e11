/*
 * Floating window view that inflates its layout, binds a close button and a video container, and
 * sizes the container from the screen size. The signal handler starts as a no-op. That handler and
 * both click listeners are cleared when the close button is tapped or when the view leaves the
 * window.
 */
package com.lorrenia.livelib.floatwindow

import android.content.Context
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.livelib.R
import com.lorrenia.livelib.signal.LiveMessageHandler

class LiveFloatWindowView constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    var mLiveSignal: LiveMessageHandler? = null

    @BindView(R.id.img_close)
    lateinit var imgClose: ImageView

    @BindView(R.id.video_frame)
    lateinit var videoFrame: ViewGroup

    init {
        // Inflation and binding must come before setupViews, because the lateinit views are only
        // assigned by ButterKnife.bind.
        ButterKnife.bind(this, View.inflate(context, R.layout.live_float_window_view, this))
        setupViews()
        mLiveSignal = NoOpSignal
    }

    override fun onDetachedFromWindow() {
        clearListeners()
        super.onDetachedFromWindow()
    }

    private fun clearListeners() {
        mLiveSignal = null
        imgClose.setOnClickListener(null)
        videoFrame.setOnClickListener(null)
    }


    private fun setupViews() {
        imgClose.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Listeners are dropped before the manager closes the window, so any later taps do
                // nothing.
                clearListeners()
                LiveFloatWindowManager.closeAndReport()
            }
        })

        val w = DisplayUtils.getScreenWidth() * 0.27
        // Height keeps the screen's aspect ratio, and the float division avoids integer
        // truncation. On a 1080x1920 screen, w is 291.6 and h is 518.4, so the frame is set to 291
        // by 518.
        val h = DisplayUtils.getScreenHeight().toFloat() / DisplayUtils.getScreenWidth() * w
        videoFrame.setWidth(w.toInt())
        videoFrame.setHeight(h.toInt())
    }

    private object NoOpSignal : LiveMessageHandler {
        override fun handleLiveMessage(msg: Message) {
        }
    }
}
