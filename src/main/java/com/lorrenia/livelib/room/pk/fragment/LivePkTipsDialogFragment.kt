/*
 * Shows a bottom-anchored tips dialog whose text is a list of entries, one per line.
 * onCreateDialog makes the window full width with wrapped height, anchors it to the bottom and
 * gives it a transparent background. onStart then removes the dim and sets an explicit
 * screen-width layout. onViewCreated fills the text from getTipsContent, which reads
 * LiveRoomState.tagList or falls back to a string array resource. It also wires the cancel view to
 * post PkTipsDismissEvent before dismissing.
 */
package com.lorrenia.livelib.room.pk.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.pk.event.PkTipsDismissEvent
import com.lorrenia.quasato.livemodule.state.LiveRoomState

/**
 * 底部弹出的 PK 说明弹窗
 */
class LivePkTipsDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * Takes no arguments, so a recreated instance rebuilds its text from LiveRoomState alone.
         */
        fun create(): DialogFragment {
            return LivePkTipsDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.apply {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
            setWindowAnimations(R.style.g)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.livelib_o, container, false)
    }

    /**
     * Runs on every start, after onCreateDialog, so its zero dim and pixel width replace the
     * earlier MATCH_PARENT width each time the dialog becomes visible again.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            attributes = attributes.apply {
                dimAmount = 0f
            }
            setLayout(DisplayUtils.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentTv = view.findViewById<TextView>(R.id.B5)
        val bottomCancel = view.findViewById<View>(R.id.A5)
        bottomCancel.setOnClickListener {
            // Posted only from this click, and before dismissal; a dismissal by other means sends
            // no PkTipsDismissEvent from this class.
            RxEventBus.getInstance().post(PkTipsDismissEvent())
            // The state-loss variant does not throw if the host has already saved its instance
            // state.
            this.dismissAllowingStateLoss()
        }
        contentTv.text = getTipsContent()
    }

    private fun getTipsContent(): String {
        // 未配置说明时使用本地默认说明
        val tagItems: Array<String> = if (CollectionUtils.isCollectionEmpty(LiveRoomState.tagList)) {
            ResourceUtils.getStringArray(R.array.f)
        } else {
            LiveRoomState.tagList!!.toTypedArray()
        }
        return StringBuilder().apply {
            // Every entry, the last included, gets a trailing newline, so ["a", "b"] becomes
            // "a\nb\n" and an empty array gives an empty string.
            for (index in tagItems.indices) {
                val desc = tagItems[index]
                this.append("$desc\n")
            }
        }.toString()
    }

}
