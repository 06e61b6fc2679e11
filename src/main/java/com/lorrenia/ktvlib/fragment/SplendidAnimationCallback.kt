/*
 * When the drawable's animation ends, hides the fragment's imgSplendid view and posts an
 * unregister task to the fragment's handler. This way the callback is removed after the end
 * notification returns, not while the drawable is still sending it.
 */
package com.lorrenia.ktvlib.fragment

import android.graphics.drawable.Drawable
import android.view.View
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class SplendidAnimationCallback(private val fragment: PartyStageFragment, val drawable: Animatable2Compat) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(_drawable: Drawable) {
        fragment.imgSplendid.visibility = View.INVISIBLE
        fragment.fragmentHandler.post(UnregisterAnimationCallbackTask(this))
    }
}
