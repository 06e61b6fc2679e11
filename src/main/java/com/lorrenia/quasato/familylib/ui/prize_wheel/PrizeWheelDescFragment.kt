/*
 * Shows the prize-wheel rules dialog. A tap outside the content or on the close icon only
 * dismisses it. The go button dismisses and then runs `onClickPrizeWheelListener`, so the host can
 * start a draw. Views are bound in `onViewCreated`.
 */
package com.lorrenia.quasato.familylib.ui.prize_wheel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.common.view.dialog.BaseFullScreenDialogFragment
import com.lorrenia.quasato.familylib.R

/**
 * 转盘抽奖-抽奖规则弹窗
 */
class PrizeWheelDescFragment : BaseFullScreenDialogFragment() {
    private lateinit var ivClose: ImageView
    private lateinit var flContainer: View
    private lateinit var llContent: View

    private lateinit var btnOk: TextView

    private var viewCreated = false

    // 拦截内容区域的点击，避免触发外层的关闭
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            // no-op
        }
    }

    /**
     * This is an optional callback run after the go button dismisses the dialog; when it is null,
     * the button just closes.
     */
    var onClickPrizeWheelListener: Runnable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prize_wheel_desc, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        ivClose = view.findViewById(R.id.iv_close)
        btnOk = view.findViewById(R.id.btn_go)
        flContainer = view.findViewById(R.id.fl_container)
        llContent = view.findViewById(R.id.ll_content)

        // The outer container closes the dialog, while `llContent` takes its own clicks so taps on
        // the rules text do not close it.
        flContainer.setOnClickListener { dismiss() }
        llContent.setOnClickListener(NoOpClickListener)
        ivClose.setOnClickListener { dismiss() }

        btnOk.setOnClickListener {
            // The dialog is dismissed before the callback runs, so any screen the callback opens
            // is not covered by this dialog.
            dismiss()
            onClickPrizeWheelListener?.run()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
