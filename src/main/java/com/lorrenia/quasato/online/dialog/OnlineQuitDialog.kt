/*
 * Shows a quit panel pinned to the top of the screen, 450dp tall, whose foreground slides in while
 * its background fades in, and reverses both before it actually dismisses. The back key, a touch
 * outside the window, the F0 button and any outside call to dismiss() all lead to
 * dismissByAnimate. The other three buttons only forward to an OnlineQuitCallback. That callback
 * is picked in onAttach, from the host Activity first and otherwise from the target fragment that
 * createForFragment records.
 */
package com.lorrenia.quasato.online.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.lorrenia.common.view.dialog.BaseFullScreenDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.animateAlphaWithDefaults
import com.lorrenia.framework.utils.view.animateTranslateY
import com.lorrenia.quasato.onlinelib.R

class OnlineQuitDialog : BaseFullScreenDialogFragment() {

    /**
     * Both views are set in onViewCreated and stay null before that, so the animation calls made
     * through ?. do nothing until the layout exists.
     */
    private var foreground: View? = null
    private var background: View? = null
    private var callback: OnlineQuitCallback? = null

    /**
     * This is the one place that really closes the dialog, and it does so only when the slide-out
     * animation ends.
     */
    private fun dismissByAnimate() {
        background?.animateAlphaWithDefaults(from = 1f, to = 0f)
        foreground?.animateTranslateY(0, ResourceUtils.dpToPx(450), 250, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                foreground?.isVisible = false
                // dismissAllowingStateLoss is used because calling dismiss() here would re-enter
                // the overridden dismiss and start the animation again. The state-loss variant
                // also lets this late callback run after the host has saved its state.
                dismissAllowingStateLoss()
            }
        })
    }

    private fun showByAnimate() {
        background?.animateAlphaWithDefaults(from = 0f, to = 1f)
        foreground?.animateTranslateY(ResourceUtils.dpToPx(450), 0, 250, object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                // The view is made visible only when the slide starts, so it never shows at rest
                // before moving in from 450dp below.
                foreground?.isVisible = true
            }
        })
    }

    /**
     * Outside callers get the animated exit instead of an immediate dismissal.
     */
    override fun dismiss() {
        dismissByAnimate()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let {
            it.setGravity(Gravity.TOP)
            it.setBackgroundDrawableResource(R.color.online_l)
            // The height matches the 450dp slide distance, so the foreground starts and ends just
            // outside the window.
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dpToPx(450))
            // Only an ACTION_DOWN outside the decor view's bounds counts as outside, for example y
            // = -10 or x = width + 5. It is consumed (returns true), and any other touch returns
            // false.
            it.decorView.setOnTouchListener { v, event ->
                val outside = event.action == MotionEvent.ACTION_DOWN &&
                    (event.x < 0 || event.y < 0 || event.x > v.width || event.y > v.height)
                if (outside) dismissByAnimate()
                outside
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If neither the context nor the target fragment implements the interface, callback is
        // null and the I0, E0 and K0 buttons do nothing.
        callback = when {
            context is OnlineQuitCallback -> context
            targetFragment is OnlineQuitCallback -> targetFragment as OnlineQuitCallback
            else -> null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.online_d)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener { _, keyCode, event ->
            var shouldDismiss = false
            // Only the down event of back is handled. Returning true there keeps the dialog from
            // handling that event itself, and the up event is passed on (false).
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                shouldDismiss = true
                dismissByAnimate()
            }
            shouldDismiss
        }

        // Turned off so the window's own outside-touch cancel cannot close it without the
        // animation; the decor touch listener handles outside touches instead.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener {
            showByAnimate()
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.online_c, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        background = view.findViewById(R.id.d)
        foreground = view.findViewById(R.id.H0)
        // Only F0 closes the panel. The three callback buttons leave it open and leave the rest to
        // the host.
        view.findViewById<View>(R.id.F0).setOnClickListener {
            dismissByAnimate()
        }

        view.findViewById<View>(R.id.I0).setOnClickListener {
            callback?.onMinimize()
        }
        view.findViewById<View>(R.id.E0).setOnClickListener {
            callback?.onClose()
        }
        view.findViewById<View>(R.id.K0).setOnClickListener {
            callback?.onSeeMore()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        @JvmStatic
        fun newInstance(activity: Activity): OnlineQuitDialog {
            return createForActivity(activity)
        }

        @JvmStatic
        fun newInstance(fragment: Fragment): OnlineQuitDialog {
            return createForFragment(fragment)
        }

        /**
         * The Activity callback is found later from onAttach's context, so nothing needs to be
         * stored here.
         */
        fun createForActivity(activity: Activity): OnlineQuitDialog {
            return OnlineQuitDialog()
        }

        fun createForFragment(fragment: Fragment): OnlineQuitDialog {
            val newFragment = OnlineQuitDialog()
            // The target fragment is what onAttach checks when the host Activity is not a
            // callback.
            newFragment.setTargetFragment(fragment, 0)
            return newFragment
        }

        const val TAG = "OnlineQuitDialog"
    }

    /**
     * This is implemented by the host Activity or by the fragment passed to createForFragment.
     */
    interface OnlineQuitCallback {
        fun onMinimize()
        fun onClose()
        fun onSeeMore()
    }
}
