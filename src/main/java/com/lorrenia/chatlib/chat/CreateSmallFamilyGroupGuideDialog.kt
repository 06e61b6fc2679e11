/*
 * Shows a full-screen guide dialog that can only be closed through its own controls. Back and the
 * close icon go to dismissWithAnim, which shrinks guideContainer onto the view that callback
 * supplies while the dim fades out, and dismisses when that animation ends. The confirm button
 * calls callback.onConfirm and closes the dialog at once, without the animation. The views are
 * bound in onViewCreated, so the close paths work only after that.
 */
package com.lorrenia.chatlib.chat

import android.animation.ValueAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.common.view.dialog.BaseFullScreenDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.view.EnhancedRelativeLayout

class CreateSmallFamilyGroupGuideDialog : BaseFullScreenDialogFragment() {

    private lateinit var ivClose: View
    private lateinit var tvTitle: TextView
    private lateinit var tvMsg: TextView
    private lateinit var guideContainer: EnhancedRelativeLayout

    /**
     * Supplies both the view the guide shrinks into and the confirm action; when null, every close
     * path dismisses without the animation.
     */
    var callback: DismissCallback? = null

    /**
     * Set once the first close starts, so later back presses or close taps cannot restart the
     * animation or dismiss twice.
     */
    private var dismissed = false

    // Shrinks the guide toward the target view while fading out the dim, then dismisses.
    private fun dismissWithAnim() {
        AppMethodBeat.i(139278)
        if (dismissed) {
            AppMethodBeat.o(139278)
            return
        }

        dismissed = true
        // A null target, or one that is not shown, takes the else branch and dismisses at once.
        val targetView = callback?.getDismissAnimTargetView()
        if (targetView != null && targetView.isShown) {
            val dismissAnim: Animation

            // The same array is reused for both lookups, so each center is read out before the
            // next getLocationInWindow call overwrites it.
            val location = IntArray(2)

            targetView.getLocationInWindow(location)
            val targetViewX = location[0] + targetView.width / 2
            val targetViewY = location[1] + targetView.height / 2

            guideContainer.getLocationInWindow(location)
            val containerViewX = location[0] + guideContainer.width / 2f
            val containerViewY = location[1] + guideContainer.height / 2f


            // The translation is the gap between the two centers: with the target center at (100,
            // 200) and the container center at (540, 960), the guide moves by (-440, -760).
            dismissAnim = AnimationSet(true).apply {
                val translationAnim =
                    TranslateAnimation(
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, targetViewX - containerViewX,
                        Animation.ABSOLUTE, 0f,
                        Animation.ABSOLUTE, targetViewY - containerViewY,
                    )

                // It scales to zero about its own center, so the shrink stays centered while the
                // translation carries it onto the target.
                val scaleAnim = ScaleAnimation(
                    1f, 0f,
                    1f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                )

                addAnimation(scaleAnim)
                addAnimation(translationAnim)
                // The set's 500 ms is shared by both child animations and matches the dim
                // animator.
                duration = 500
                // Keeps the guide scaled to zero after the end, so it does not reappear before the
                // dialog is removed.
                fillAfter = true
            }

            // Fades from the window's current dim to none, so a dialog with no window starts from
            // 0.
            val currentDimAmount = dialog?.window?.attributes?.dimAmount ?: 0f
            val dimAmountAnim = ValueAnimator.ofFloat(currentDimAmount, 0f).apply {
                duration = 500
                addUpdateListener {
                    AppMethodBeat.i(139216)
                    (it.animatedValue as? Float)?.let { value ->
                        dialog?.window?.setDimAmount(value)
                    }
                    AppMethodBeat.o(139216)
                }
            }
            dismissAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                // Dismissal is tied to the end of the view animation, not to the dim animator.
                override fun onAnimationEnd(animation: Animation?) {
                    AppMethodBeat.i(139218)
                    dismissAllowingStateLoss()
                    AppMethodBeat.o(139218)
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })

            dimAmountAnim.start()
            guideContainer.startAnimation(dismissAnim)
        } else {
            dismissAllowingStateLoss()
        }
        AppMethodBeat.o(139278)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(139263)
        val view = inflater.inflate(R.layout.create_small_family_group_guide_dialog, container, false)
        // Turning off cancel makes back and outside touches do nothing on their own, so the key
        // listener below is the only way back closes the dialog.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                AppMethodBeat.i(139233)
                // Back fires for both key down and key up, and the dismissed flag turns the second
                // call into a no-op; returning true consumes the key.
                return if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissWithAnim()
                    AppMethodBeat.o(139233)
                    true
                } else {
                    AppMethodBeat.o(139233)
                    false
                }
            }
        })
        AppMethodBeat.o(139263)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(139269)
        super.onViewCreated(view, savedInstanceState)

        ivClose = view.findViewById(R.id.iv_close)
        tvTitle = view.findViewById(R.id.tv_title)
        tvMsg = view.findViewById(R.id.tv_msg)
        guideContainer = view.findViewById(R.id.guide_container)
        val btnConfirm = view.findViewById<TextView>(R.id.btn_confirm)

        btnConfirm.setText(ResourceUtils.getString(R.string.create_small_family_group_guide_confirm))
        tvTitle.setText(ResourceUtils.getString(R.string.create_small_family_group_guide_title))
        tvMsg.setText(ResourceUtils.getString(R.string.create_small_family_group_guide_msg))

        ivClose.setOnClickListener {
            AppMethodBeat.i(139235)
            dismissWithAnim()
            AppMethodBeat.o(139235)
        }

        // Runs onConfirm first, then dismisses at once, skipping both the animation and the
        // dismissed flag.
        btnConfirm.setOnClickListener {
            AppMethodBeat.i(139246)
            callback?.onConfirm()
            dismissAllowingStateLoss()
            AppMethodBeat.o(139246)
        }
        AppMethodBeat.o(139269)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(139293)
        super.onDestroyView()
        AppMethodBeat.o(139293)
    }

    /**
     * Implemented by the host, which provides the shrink target and reacts to confirm.
     */
    interface DismissCallback {
        fun getDismissAnimTargetView(): View?

        fun onConfirm()
    }
}
