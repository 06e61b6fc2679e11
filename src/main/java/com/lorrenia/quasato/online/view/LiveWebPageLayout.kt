/*
 * Panel that hosts a web page fragment inside its y0 container, above a close control. show()
 * stores the FragmentManager, puts a new fragment from AppRouter into y0, and plays the enter
 * animation, which makes the panel visible when it starts. hide() clears the shown flag at once
 * and plays the exit animation, whose end makes the panel GONE and removes the fragment. The
 * FragmentManager and fragment fields are kept between calls, so show() must run before hide() for
 * removal to do anything.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.quasato.onlinelib.R

class LiveWebPageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var closeView: View? = null
    private var contentView: View? = null
    private var shown = false
    private var fragmentManager: FragmentManager? = null
    private var fragment: Fragment? = null
    /**
     * Tag under which the fragment is added; because show() uses replace(), a second show() swaps
     * out the previous fragment instead of stacking a new one on top.
     */
    val fragmentTag = "WebPageFrameLayout"
    /**
     * Only gates the close control; hide() and hideIfShowing() ignore it when called directly.
     */
    private var cancelable = true

    init {
        AppMethodBeat.i(120875)
        LayoutInflater.from(context).inflate(R.layout.online_h0, this, true)
        // Starts hidden, and only the show animation makes it visible.
        visibility = View.GONE
        orientation = VERTICAL
        closeView = findViewById(R.id.x0)
        contentView = findViewById(R.id.y0)
        closeView?.setOnClickListener {
            AppMethodBeat.i(120820)
            if (cancelable) {
                hide()
            }
            AppMethodBeat.o(120820)
        }
        AppMethodBeat.o(120875)
    }

    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    private fun playShowAnimation() {
        AppMethodBeat.i(120842)
        val anim = AnimationUtils.loadAnimation(context, R.anim.online_d)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                AppMethodBeat.i(120826)
                visibility = View.VISIBLE
                AppMethodBeat.o(120826)
            }

            override fun onAnimationEnd(animation: Animation) {}

            override fun onAnimationRepeat(animation: Animation) {}
        })
        startAnimation(anim)
        AppMethodBeat.o(120842)
    }

    private fun playHideAnimation() {
        AppMethodBeat.i(120855)
        val anim = AnimationUtils.loadAnimation(context, R.anim.online_e)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                AppMethodBeat.i(120827)
                visibility = View.GONE
                // Removal waits for the exit animation so the page stays on screen while the
                // animation plays.
                removeFragment()
                AppMethodBeat.o(120827)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        startAnimation(anim)
        AppMethodBeat.o(120855)
    }

    private fun removeFragment() {
        AppMethodBeat.i(120859)
        fragmentManager?.let { manager ->
            val fragment = fragment ?: return@let
            manager.beginTransaction()?.let {
                it.remove(fragment)
                it.commit()
            }
        }
        AppMethodBeat.o(120859)
    }

    private fun showWebPage(url: String) {
        AppMethodBeat.i(120863)
        fragmentManager?.let {
            val fragment = AppRouter.getWebPageFragment(url, true)
            this.fragment = fragment
            it.beginTransaction().replace(R.id.y0, fragment, fragmentTag)
                .commit()
        }
        AppMethodBeat.o(120863)
    }

    fun hide() {
        AppMethodBeat.i(120847)
        shown = false
        playHideAnimation()
        AppMethodBeat.o(120847)
    }

    fun isShowing(): Boolean {
        // shown drops to false as soon as hide() starts, so this already reports false during the
        // exit animation.
        return shown && fragmentManager != null && fragment != null
    }

    /**
     * Returns whether a hide was started, so callers can tell whether this call acted.
     */
    fun hideIfShowing(): Boolean {
        AppMethodBeat.i(120870)
        val showing = isShowing()
        if (showing) {
            hide()
        }
        AppMethodBeat.o(120870)
        return showing
    }

    fun show(url: String, fragmentManager: FragmentManager) {
        AppMethodBeat.i(120837)
        this.fragmentManager = fragmentManager
        // Set before the fragment transaction so isShowing() is true once show() returns, even
        // before the animation starts.
        shown = true
        showWebPage(url)
        playShowAnimation()
        AppMethodBeat.o(120837)
    }
}
