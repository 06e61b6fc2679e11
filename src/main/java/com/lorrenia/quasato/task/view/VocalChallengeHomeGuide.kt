/*
 * Supplies a second guide overlay in the same form as VocalChallengeGuide, with a different
 * layout, the same Lottie asset paths, and its own constant Y offset and fit position. Taps on the
 * container and taps on the Lottie view both reach the listener from setClickListener. The
 * listener is read at tap time, so it can be set at any point. playAnimation and pauseAnimation do
 * nothing until getView has run, and afterwards they control only the most recently inflated
 * animation.
 */
package com.lorrenia.quasato.task.view

import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.view.guideview.GuideComponent

class VocalChallengeHomeGuide : GuideComponent {
    private var animationView: LottieAnimationView? = null
    private var clickListener: View.OnClickListener? = null

    override fun getView(inflater: LayoutInflater): View {
        AppMethodBeat.i(46816)
        val container = inflater.inflate(R.layout.guide_vocal_challenge_home, null)
        animationView = container.findViewById(R.id.lottie_guide)
        animationView?.imageAssetsFolder = "lottie/vocal_challenge_home_guide/images"
        animationView?.setAnimation("lottie/vocal_challenge_home_guide/anim.json")
        container.setOnClickListener {
            AppMethodBeat.i(46818)
            clickListener?.onClick(it)
            AppMethodBeat.o(46818)
        }
        // Gives the Lottie view its own handler, so a tap on it is reported to the listener with
        // this view rather than with the container.
        animationView?.setOnClickListener {
            AppMethodBeat.i(46819)
            clickListener?.onClick(it)
            AppMethodBeat.o(46819)
        }

        AppMethodBeat.o(46816)
        return container
    }

    fun pauseAnimation() {
        AppMethodBeat.i(46823)
        animationView?.pauseAnimation()
        AppMethodBeat.o(46823)
    }

    fun playAnimation() {
        AppMethodBeat.i(46824)
        animationView?.playAnimation()
        AppMethodBeat.o(46824)
    }

    fun setClickListener(listener: View.OnClickListener) {
        AppMethodBeat.i(46822)
        clickListener = listener
        AppMethodBeat.o(46822)
    }

    override fun getYOffset(): Int {
        return 45
    }

    override fun getAnchor(): Int {
        return 2
    }

    override fun getFitPosition(): Int {
        return 48
    }

    override fun getXOffset(): Int {
        return 0
    }
}
