/*
 * Turns a card by animating its two face views with two inflated animator sets. The constructor
 * loads both sets and sets the camera distance once. Each flip() points the out set at the face
 * now shown and the in set at the other face, starts both, and toggles flipped. The container
 * stops taking clicks when the out set starts and takes them again when the in set ends, so taps
 * during a turn are ignored.
 */
package com.lorrenia.quasato.trend.main

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * Flips a card between its front and back views with a pair of rotation animators.
 */
class CardFlipAnimator(mFlContainer: View, mFlCardFront: View, mFlCardBack: View, context: Context) {
    /**
     * False means the front is showing, which is the state at construction.
     */
    private var flipped: Boolean
    private val container: View
    private val cardFront: View
    private val cardBack: View
    /**
     * Assigned in initAnimators from init, so both sets exist before any flip() call.
     */
    private lateinit var rightOutSet: Animator
    private lateinit var leftInSet: Animator
    private val context: Context

    init {
        AppMethodBeat.i(35527)
        this.container = mFlContainer
        this.cardFront = mFlCardFront
        this.cardBack = mFlCardBack
        this.flipped = false
        // Must be set before initAnimators, which reads context to inflate the sets.
        this.context = context
        initAnimators()
        initCameraDistance()
        AppMethodBeat.o(35527)
    }

    private fun initAnimators() {
        AppMethodBeat.i(35506)
        rightOutSet = AnimatorInflater.loadAnimator(context, R.animator.c) as AnimatorSet
        leftInSet = AnimatorInflater.loadAnimator(context, R.animator.a) as AnimatorSet
        rightOutSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                AppMethodBeat.i(35509)
                super.onAnimationStart(animation)
                container.isClickable = false
                AppMethodBeat.o(35509)
            }
        })
        leftInSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                AppMethodBeat.i(35514)
                super.onAnimationEnd(animation)
                container.isClickable = true
                AppMethodBeat.o(35514)
            }
        })
        AppMethodBeat.o(35506)
    }

    private fun initCameraDistance() {
        AppMethodBeat.i(35510)
        // Scales with screen density, for example 16000 times a density of 2.0 gives 32000, which
        // flattens the perspective while the faces rotate.
        val distance = 16000 * context.resources.displayMetrics.density
        cardFront.cameraDistance = distance
        cardBack.cameraDistance = distance
        AppMethodBeat.o(35510)
    }

    fun flip() {
        AppMethodBeat.i(35516)
        // Front showing: the front goes out and the back comes in.
        if (!flipped) {
            rightOutSet.setTarget(cardFront)
            leftInSet.setTarget(cardBack)
            rightOutSet.start()
            leftInSet.start()
            flipped = true
        } else {
            rightOutSet.setTarget(cardBack)
            leftInSet.setTarget(cardFront)
            rightOutSet.start()
            leftInSet.start()
            flipped = false
        }
        AppMethodBeat.o(35516)
    }

    fun isFlipped(): Boolean {
        return flipped
    }
}
