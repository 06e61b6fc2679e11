/*
 * Inflates a family-activity banner into this LinearLayout and binds its icon, Lottie animation,
 * tip text, time text and shimmer image through lazy view lookups. It keeps the current
 * FamilyActivityBean and a countdown listener. When the view leaves the window, it unregisters
 * that listener from the room's family activity controller under the activity's id and drops the
 * reference.
 */
package com.lorrenia.ktvlib.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.controller.FamilyActivityTimers
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean

/**
 * 房间内家族活动View
 */
class RoomFamilyActivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val ivIcon by ViewFinder.findView<ImageView>(this, R.id.K3)
    private val lottieAnim by ViewFinder.findView<LottieAnimationView>(this, R.id.L3)
    private val tvTip by ViewFinder.findView<TextView>(this, R.id.hf)
    private val tvTime by ViewFinder.findView<TextView>(this, R.id.gf)

    private val ivSimmer by ViewFinder.findView<ImageView>(this, R.id.ve)
    /**
     * Keyframes go from 1 down to 0.3, overshoot to 1.2 and settle at 1.0.
     */
    private val timeAnim by lazy { ValueAnimator.ofFloat(1f, 0.3f, 1.2f, 1.0f) }
    private val simmerAnim by lazy {
        // The RTL check picks the mirrored animation resource.
        AnimationUtils.loadAnimation(context, if (ResourceUtils.isRtl()) R.anim.k else R.anim.j)
    }

    private var familyActivity: FamilyActivityBean? = null
    private var activityListener: FamilyActivityTimers.CountdownListener? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.i3, this, true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        familyActivity?.let {
            // If the room manager returns no controller, nothing is removed.
            KtvRoomManager.getFamilyActivityController()?.removeListener(it.activityId, activityListener)
        }
        activityListener = null
    }
}
