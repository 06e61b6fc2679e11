/*
 * Full-screen dialog fragment that shows the prize from a lucky draw. show() packs a
 * LuckyResultModel into the fragment arguments as a Parcelable and shows the fragment under a
 * fixed tag. onCreateDialog swaps the window animation for the platform dialog animation.
 * onViewCreated reads the model back, dismisses at once if it is missing, otherwise fills in the
 * coin amount, wires both buttons to dismiss and shows the candidate note only for lucky-star
 * candidates.
 */
package com.lorrenia.live.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.lorrenia.common.view.dialog.BaseFullScreenDialogFragment
import com.lorrenia.live.R
import com.lorrenia.live.model.LuckyResultModel

/**
 * 抽中奖项结果
 */
class LuckyResultDialogFragment : BaseFullScreenDialogFragment() {

    companion object {
        private const val EXTRA_LUCKY_RESULT = "extra_lucky_result"

        /**
         * The model goes through arguments rather than a field, so it is restored when the
         * fragment is recreated.
         */
        fun show(manager: FragmentManager, luckyResult: LuckyResultModel) {
            val fragment = LuckyResultDialogFragment()
            val bundle = Bundle().apply {
                putParcelable(EXTRA_LUCKY_RESULT, luckyResult)
            }
            fragment.arguments = bundle
            fragment.show(manager, "LuckyResultDialogFragment")
        }
    }

    /**
     * Set in onViewCreated; they stay null when the model is missing and the fragment dismisses
     * early.
     */
    private var txtCoins: TextView? = null
    private var tvCandidateDesc: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.let {
            val layoutParams = it.attributes
            // Replaces the window animation with the platform's standard dialog animation.
            layoutParams.windowAnimations = android.R.style.Animation_Dialog
            it.attributes = layoutParams
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_lucky_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = arguments?.getParcelable<LuckyResultModel>(EXTRA_LUCKY_RESULT)
        if (model == null) {
            // The state-loss variant avoids the IllegalStateException that dismiss throws when
            // called after state has been saved.
            dismissAllowingStateLoss()
            return
        }
        txtCoins = view.findViewById(R.id.txt_coins)
        tvCandidateDesc = view.findViewById(R.id.tv_candidate_desc)
        // For example, a prizeGold of 500 appears as "500".
        txtCoins?.text = model.prizeGold.toString()
        view.findViewById<View>(R.id.btn_ok).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            dismiss()
        }

        // GONE rather than INVISIBLE, so the description takes no layout space when hidden.
        if (model.isLuckyStarCandidate) {
            tvCandidateDesc?.visibility = View.VISIBLE
        } else {
            tvCandidateDesc?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
