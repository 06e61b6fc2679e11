/*
 * A frame that inflates a play button and a progress bar and, depending on an integer status,
 * shows the button, the bar, or neither. Taps on the button go to a single PlayListener. The view
 * never changes its own status on tap; its owner must call setPlayStatus and setProgress.
 */
package com.lorrenia.chatlib.chat.component.gift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.view.ViewFinder

class GiftPlayView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val giftPlay: FrameLayout by ViewFinder.bindView(this, R.id.gift_play)
    private val giftProgress: ProgressBar by ViewFinder.bindView(this, R.id.gift_progress)

    private var listener: PlayListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_gift_play, this, true)
        // The view starts hidden until a caller sets a status.
        setPlayStatus(0)
        giftPlay.setOnClickListener {
            listener?.onPlay()
        }
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    fun setGiftPlayListener(listener: PlayListener) {
        this.listener = listener
    }

    /**
     * 0 hides the view, 1 and 2 show the play button, 3 shows the progress bar.
     */
    fun setPlayStatus(status: Int) {
        when (status) {
            0 -> {
                visibility = View.GONE
            }
            1 -> {
                // Each visibility is written only when it differs from its current value. Statuses
                // 1 and 2 differ only in the button drawable, and any other value leaves the view
                // unchanged.
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
                if (giftPlay.visibility != View.VISIBLE) giftPlay.visibility = View.VISIBLE
                if (giftProgress.visibility != View.GONE) giftProgress.visibility = View.GONE
                giftPlay.setBackgroundResource(R.drawable.ic_gift_playing)
            }
            2 -> {
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
                if (giftPlay.visibility != View.VISIBLE) giftPlay.visibility = View.VISIBLE
                if (giftProgress.visibility != View.GONE) giftProgress.visibility = View.GONE
                giftPlay.setBackgroundResource(R.drawable.ic_gift_replay)
            }
            // The button's drawable is left as it was, because the button is hidden in this state.
            3 -> {
                if (visibility != View.VISIBLE) visibility = View.VISIBLE
                if (giftPlay.visibility != View.GONE) giftPlay.visibility = View.GONE
                if (giftProgress.visibility != View.VISIBLE) giftProgress.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Clamps the value into 0..100: -5 becomes 0 and 150 becomes 100.
     */
    fun setProgress(value: Int) {
        when {
            value < 0 -> giftProgress.progress = 0
            value > 100 -> giftProgress.progress = 100
            else -> giftProgress.progress = value
        }
    }

    interface PlayListener {
        fun onPlay()
    }
}
