/*
 * Shows the end-of-song score result as a dialog fragment. The int score in the arguments under
 * EXTRA_SCORE goes through RatingUtils.toLevel, and the level picks the comment text. Levels 4 to
 * 6 also reveal the grade container, start an endless spin on the background image and set a
 * level-specific foreground picture. The save button reports BUTTON_POSITIVE to onClickListener
 * and then dismisses. The fragment implements DialogInterface so it can pass itself to that
 * listener, with cancel forwarded to the hosted Dialog and dismiss coming from DialogFragment.
 */
package com.lorrenia.ktvlib.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.action.RatingUtils

class KtvEndtipRecordScoreDialog : AppCompatDialogFragment(), DialogInterface {

    private var lytGradeContainer: ViewGroup? = null
    private var imgGradeBackground: ImageView? = null
    private var imgGradeForeground: ImageView? = null
    private var txtGradeComment: TextView? = null
    private var btnRecordSave: Button? = null

    /**
     * Assign this before the save button is pressed; when it is null, a click only dismisses the
     * fragment.
     */
    var onClickListener: DialogInterface.OnClickListener? = null

    /**
     * Builds a full turn about the view's own centre (0.5 of its width and height), 3 seconds per
     * turn at constant speed, repeating until the view's animation is cleared; each call returns a
     * new instance.
     */
    private fun generateBackgroundAnimation(): Animation {
        return RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            interpolator = LinearInterpolator()
            duration = 3000L
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
        }
    }

    override fun cancel() {
        // Does nothing before onCreateDialog has run, because the hosted dialog is still null.
        dialog?.cancel()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent window background hides the default dialog frame, so only the inflated
        // layout is drawn.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_ktv_endtip_record_score, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lytGradeContainer = view.findViewById(R.id.lyt_grade_container)
        imgGradeBackground = view.findViewById(R.id.img_grade_background)
        imgGradeForeground = view.findViewById(R.id.img_grade_foreground)
        txtGradeComment = view.findViewById(R.id.txt_grade_comment)
        btnRecordSave = view.findViewById(R.id.btn_record_save)
        // levels 0..3 only get the default comment, 4..6 also show the rotating grade badge
        when (RatingUtils.toLevel(
            arguments?.getInt(EXTRA_SCORE)
                ?: 0
        )) {
            // A missing score reaches toLevel as 0: a null bundle falls back through ?: and getInt
            // returns 0 for an absent key. A level outside 0..6 matches no branch, leaving the
            // text and container as inflated.
            0 -> txtGradeComment?.setText(R.string.ktv_endtip_grade_comment_default)
            1 -> txtGradeComment?.setText(R.string.ktv_endtip_grade_comment_default)
            2 -> txtGradeComment?.setText(R.string.ktv_endtip_grade_comment_default)
            3 -> txtGradeComment?.setText(R.string.ktv_endtip_grade_comment_default)
            4 -> {
                lytGradeContainer?.setVisibility(
                    View.VISIBLE
                )
                imgGradeBackground?.startAnimation(
                    generateBackgroundAnimation()
                )
                imgGradeForeground?.setImageResource(R.drawable.ktv_endtip_grade_level_4)
                txtGradeComment?.setText(R.string.ktv_endtip_grade_comment_level_4)
            }
            5 -> {
                lytGradeContainer?.setVisibility(
                    View.VISIBLE
                )
                imgGradeBackground?.startAnimation(
                    generateBackgroundAnimation()
                )
                imgGradeForeground?.setImageResource(R.drawable.ktv_endtip_grade_level_5)
                txtGradeComment?.setText(R.string.ktv_endtip_grade_comment_level_5)
            }
            6 -> {
                lytGradeContainer?.setVisibility(View.VISIBLE)
                imgGradeBackground?.startAnimation(generateBackgroundAnimation())
                imgGradeForeground?.setImageResource(R.drawable.ktv_endtip_grade_level_6)
                txtGradeComment?.setText(R.string.ktv_endtip_grade_comment_level_6)
            }
        }
        // The listener runs before dismiss, while the fragment is still attached, and receives
        // this fragment as its DialogInterface.
        btnRecordSave?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onClickListener?.onClick(this@KtvEndtipRecordScoreDialog, DialogInterface.BUTTON_POSITIVE)
                dismiss()
            }
        })
    }

    companion object {
        /**
         * Argument key for the raw score; it must be put into the arguments bundle before the
         * fragment is shown.
         */
        const val EXTRA_SCORE = "extra_score"
    }
}
