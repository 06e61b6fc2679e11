/*
 * Shows a full-screen dialog with a transparent window and two actions, close or check. Both
 * actions log a click under the page name "incentive_popup" and then dismiss the dialog; check
 * also opens the incentive reward route through LinkRouter. onCreateView inflates the layout,
 * onViewCreated finds the two views and attaches their listeners, and onStart sizes the window
 * just before the dialog appears. Callers open the dialog through the companion's show().
 */
package com.lorrenia.baserecord

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeepLinkUtils.RouteUrls
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.showAllowingStateLoss

class BaseRecordFirstPostRewardDialogFragment : BaseDialogFragment() {
    /**
     * Both views stay null until onViewCreated runs, so the safe calls on them do nothing before
     * then.
     */
    private var ivClose: ImageView? = null
    private var tvCheck: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(133511)
        // The dialog window's own background is cleared so that only the inflated layout's
        // drawables are visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.DialogWindowAnimation)
        val rootView: View = inflater.inflate(R.layout.dialog_first_post_reward, container, false)
        AppMethodBeat.o(133511)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(133513)
        super.onViewCreated(view, savedInstanceState)
        this.ivClose = view.findViewById(R.id.iv_close)
        this.tvCheck = view.findViewById(R.id.tv_check)
        this.ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(133502);
                AppEventLogger.getInstance().trackClick(BaseRecordFirstPostRewardDialogFragment.LOG_PAGE, BaseRecordFirstPostRewardDialogFragment.LOG_CLOSE, null, null);
                // dismissAllowingStateLoss still dismisses after the host has saved its state,
                // where a plain dismiss() would throw IllegalStateException.
                this@BaseRecordFirstPostRewardDialogFragment.dismissAllowingStateLoss();
                AppMethodBeat.o(133502);
            }
        });
        this.tvCheck?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AppMethodBeat.i(133508);
                AppEventLogger.getInstance().trackClick(BaseRecordFirstPostRewardDialogFragment.LOG_PAGE, BaseRecordFirstPostRewardDialogFragment.LOG_CHECK, null, null);
                // activity is null once the fragment is detached, and it is passed to LinkRouter
                // without a check.
                LinkRouter.openWithDefault(this@BaseRecordFirstPostRewardDialogFragment.activity, RouteUrls.incentiveRewardUrl());
                // The dialog is dismissed after navigation starts, so it does not stay on top of
                // the reward page.
                this@BaseRecordFirstPostRewardDialogFragment.dismissAllowingStateLoss();
                AppMethodBeat.o(133508);
            }
        });
        AppMethodBeat.o(133513);
    }

    override fun onStart() {
        AppMethodBeat.i(133516);
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // The window takes the full display width and height, and this happens before
        // super.onStart(), which shows the dialog.
        dialog?.window?.setLayout(metrics.widthPixels, metrics.heightPixels)
        super.onStart()
        AppMethodBeat.o(133516)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(133526)
        super.onDestroyView()
        AppMethodBeat.o(133526)
    }

    companion object {
        private const val LOG_CHECK = "check"
        private const val LOG_CLOSE = "close"
        private const val LOG_PAGE = "incentive_popup"

        init {
            AppMethodBeat.i(133520)
            AppMethodBeat.o(133520)
        }

        fun show(fragmentManager: FragmentManager) {
            AppMethodBeat.i(133501)
            // Each call creates a new instance tagged with the class's simple name, and nothing
            // here checks for a dialog that is already showing.
            BaseRecordFirstPostRewardDialogFragment().showAllowingStateLoss(fragmentManager, BaseRecordFirstPostRewardDialogFragment::class.java.simpleName)
            AppMethodBeat.o(133501)
        }
    }
}
