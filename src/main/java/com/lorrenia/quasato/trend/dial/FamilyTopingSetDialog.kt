/*
 * Shows a bottom sheet with two actions on a post, one that flips its top flag and one that
 * shields it, plus a cancel row. The constructor fixes the post id, the current top flag, the
 * listener and a model constant. The model picks the label text for both action rows in
 * onViewCreated and the tip string sent to the shield callback. The two action rows call the
 * listener and then close the sheet, and the sheet also closes itself whenever the fragment stops.
 */
package com.lorrenia.quasato.trend.dial

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.ResourceUtils

class FamilyTopingSetDialog(val tweetId: String?, val isTop: Boolean,
                            val onItemClickListener: OnItemClickListener?, val model: Int) :
        BaseDialogFragment() {

    interface OnItemClickListener {
        fun clickTopingItem(tweetId: String?, isTop: Boolean, position: Int)
        fun clickShieldItem(tweetId: String?, msg: String)
    }

    companion object {
        const val MOMENT = 0
        const val RECOMMENT = 1
        const val COVER = 2
        const val SING = 3
        const val SONG_LIST = 4
    }

    /**
     * SING and COVER share one tip resource, and RECOMMENT or any value outside the constants
     * gives an empty string.
     */
    private fun getConfirmDialogTipStr(model: Int): String {
        return when (model) {
            SING -> ResourceUtils.getString(R.string.act)
            COVER -> ResourceUtils.getString(R.string.act)
            MOMENT -> ResourceUtils.getString(R.string.acx)
            SONG_LIST -> ResourceUtils.getString(R.string.acv)
            else -> ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The fragment must be attached when this runs, because a null activity fails the cast to
        // Context.
        val dialog = BottomSheetDialog(activity as Context, R.style.i5)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.oh, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Closes the sheet whenever the host stops, so it never reappears on return; the
        // state-loss variant avoids the IllegalStateException a plain dismiss can throw after
        // state is saved.
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topset = view.findViewById<TextView>(R.id.dx6)
        val shieldInFamily = view.findViewById<TextView>(R.id.dtm)
        val cancel = view.findViewById<View>(R.id.db2)
        topset.setOnClickListener {
            // Sends the negated flag, so the listener gets the state to apply; the position
            // argument receives the model constant, not a list index.
            onItemClickListener?.clickTopingItem(tweetId, !isTop, this.model)
            dismissAllowingStateLoss()
        }
        shieldInFamily.setOnClickListener {
            // With a null tweetId a tap does nothing and the sheet stays open.
            tweetId?.let {
                onItemClickListener?.clickShieldItem(tweetId, getConfirmDialogTipStr(this.model))
                dismissAllowingStateLoss()
            }
        }
        cancel.setOnClickListener {
            dismiss()
        }
        // Sets labels per model; for RECOMMENT or an unknown model both rows keep the layout's own
        // text. For example, COVER with isTop false shows acy and acs.
        when (model) {
            MOMENT -> {
                val topString = if (isTop) {
                    ResourceUtils.getString(R.string.acq)
                } else {
                    ResourceUtils.getString(R.string.acp)
                }
                topset.text = topString
                shieldInFamily.text = ResourceUtils.getString(R.string.acw)
            }
            RECOMMENT -> {
            }
            COVER -> {
                val topString = if (isTop) {
                    ResourceUtils.getString(R.string.acq)
                } else {
                    ResourceUtils.getString(R.string.acy)
                }
                topset.text = topString
                shieldInFamily.text = ResourceUtils.getString(R.string.acs)
            }
            SING -> {
                val topString = if (isTop) {
                    ResourceUtils.getString(R.string.acz)
                } else {
                    ResourceUtils.getString(R.string.acy)
                }
                topset.text = topString
                shieldInFamily.text = ResourceUtils.getString(R.string.acs)
            }
            SONG_LIST -> {
                val topString = if (isTop) {
                    ResourceUtils.getString(R.string.aco)
                } else {
                    ResourceUtils.getString(R.string.acn)
                }
                topset.text = topString
                shieldInFamily.text = ResourceUtils.getString(R.string.acu)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
