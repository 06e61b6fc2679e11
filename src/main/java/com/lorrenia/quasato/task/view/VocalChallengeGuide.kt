/*
 * Supplies a guide overlay as a GuideComponent. getView inflates the vocal challenge layout,
 * points its Lottie view at image and animation assets, and forwards taps anywhere on the
 * container to the listener given through setClickListener. The listener is looked up when a tap
 * happens, so it may be set before or after getView. playAnimation and pauseAnimation act on the
 * Lottie view from the latest getView call and do nothing before the first one. The placement
 * values are constants.
 */
package com.lorrenia.quasato.task.view

import android.view.LayoutInflater
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.view.guideview.GuideComponent

class VocalChallengeGuide : GuideComponent {
    private var animationView: LottieAnimationView? = null
    private var clickListener: View.OnClickListener? = null

    override fun getView(inflater: LayoutInflater): View {
        AppMethodBeat.i(46820)
        // Inflated with no parent, so layout params on the layout's root element are not applied
        // here.
        val container = inflater.inflate(R.layout.guide_vocal_challenge, null)
        animationView = container.findViewById(R.id.lottie_guide)
        animationView?.imageAssetsFolder = "lottie/vocal_challenge_home_guide/images"
        animationView?.setAnimation("lottie/vocal_challenge_home_guide/anim.json")
        container.setOnClickListener {
            AppMethodBeat.i(46821)
            clickListener?.onClick(it)
            AppMethodBeat.o(46821)
        }

        AppMethodBeat.o(46820)
        return container
    }

    fun pauseAnimation() {
        AppMethodBeat.i(46827)
        animationView?.pauseAnimation()
        AppMethodBeat.o(46827)
    }

    fun playAnimation() {
        AppMethodBeat.i(46828)
        animationView?.playAnimation()
        AppMethodBeat.o(46828)
    }

    fun setClickListener(listener: View.OnClickListener) {
        AppMethodBeat.i(46826)
        clickListener = listener
        AppMethodBeat.o(46826)
    }

    /**
     * VocalChallengeHomeGuide returns the same anchor and X offset but a different Y offset and
     * fit position.
     */
    override fun getYOffset(): Int {
        return 50
    }

    override fun getAnchor(): Int {
        return 2
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return 0
    }
}
