package com.lorrenia.quasato.view.animView

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.horadrim.android.sargam.R

/**
 * Like button: shows the liked or unliked heart (the selected state of heart_view_selector) and,
 * for a user's own tap, plays a short pop.
 */
class HeartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), HeartLikeAction.LikeState {

    enum class HeartState { LIKE, UNLIKE }

    var state: HeartState = HeartState.UNLIKE
        private set

    init {
        if (drawable == null) {
            setImageResource(R.drawable.heart_view_selector)
        }
    }

    override fun isLike(): Boolean = state == HeartState.LIKE

    override fun setLike(state: HeartState, isAnimation: Boolean) {
        this.state = state
        isSelected = state == HeartState.LIKE
        animate().cancel()
        if (isAnimation && state == HeartState.LIKE) {
            scaleX = POP_SCALE
            scaleY = POP_SCALE
            animate().scaleX(1f).scaleY(1f).setDuration(POP_DURATION_MS).start()
        } else {
            scaleX = 1f
            scaleY = 1f
        }
    }

    companion object {
        private const val POP_SCALE = 1.3f
        private const val POP_DURATION_MS = 250L
    }
}
