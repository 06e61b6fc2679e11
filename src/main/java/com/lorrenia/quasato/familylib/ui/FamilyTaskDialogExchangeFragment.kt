/*
 * Shows a dialog that lists the rewards from a FamilyTaskCheckInDialogDataBean and runs a caller's
 * callback when its button is tapped. The companion show() sets bean and dialogListener on a new
 * fragment before showing it. onViewCreated reads both fields later, so they must be set before
 * the view exists. onStart sizes the window. Each method wraps its body in AppMethodBeat i/o
 * calls, which must pair on every return path.
 */
package com.lorrenia.quasato.familylib.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogDataBean
import com.lorrenia.quasato.familylib.presenter.FamilyBasePresenterHost
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskRewardHolder

class FamilyTaskDialogExchangeFragment : MVPDialogFragment<FamilyBasePresenterHost, MvpView>(), MvpView {

    private lateinit var tvTitle: TextView
    private lateinit var rlGuideBtn: TextView
    private lateinit var llMoney: LinearLayout

    /**
     * Invoked with no arguments on a button tap; when null, the tap only dismisses.
     */
    private var dialogListener: ActionCallback? = null

    /**
     * Must be set before onViewCreated runs; if it is null, the dialog dismisses itself as soon as
     * its view is created.
     */
    var bean: FamilyTaskCheckInDialogDataBean? = null

    override fun createPresenter(): FamilyBasePresenterHost {
        AppMethodBeat.i(147031)
        val createPresenterHost = createPresenterHost()
        AppMethodBeat.o(147031)
        return createPresenterHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(147037)
        super.onCreate(savedInstanceState)
        logShow()
        AppMethodBeat.o(147037)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(147035)
        // 设置 Dialog 背景透明及动画
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.FamilyDialogAnimation)
        val view = inflater.inflate(
            R.layout.dialog_family_task_exchange,
            container, false
        )
        AppMethodBeat.o(147035)
        return view
    }

    override fun onStart() {
        AppMethodBeat.i(147026)
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        // Width is the screen width less 84 dp. For example, on a 1080 px screen where dp2px(84)
        // gives 252, the width is 828 px; the height is the full screen height.
        dialog?.window?.setLayout(dm.widthPixels - ResourceUtils.dp2px(84), dm.heightPixels)
        super.onStart()
        AppMethodBeat.o(147026)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(147047)
        super.onViewCreated(view, savedInstanceState)

        tvTitle = view.findViewById(R.id.tv_title)
        rlGuideBtn = view.findViewById(R.id.rl_guide_btn)
        llMoney = view.findViewById(R.id.ll_money)
        // AppMethodBeat.o is called before this early return so that the trace pair stays balanced
        // when no bean was given.
        val bean = bean ?: run {
            dismissAllowingStateLoss()
            AppMethodBeat.o(147047)
            return
        }

        bean.let { bean ->
            tvTitle.text = bean.title
            // A null reward list adds no rows. Each reward is changed in place: it takes the
            // bean's ratio, and baseUrl is put in front of its icon, so "base/" with "a.png"
            // becomes "base/a.png".
            bean.reward?.forEach {
                it.ratio = bean.ratio
                it.icon = "${bean.baseUrl}${it.icon}"
                val item = LayoutInflater.from(context).inflate(R.layout.item_family_task_reward, llMoney, false)
                val viewHolder = FamilyTaskRewardHolder(item)
                viewHolder.setBigSize().bindData(it, true)
                llMoney.addView(item)
            }
        }

        // Outside touches are ignored, so the button or the back key closes the dialog.
        dialog?.setCanceledOnTouchOutside(false)

        // The callback runs before the dismiss.
        rlGuideBtn.setOnClickListener {
            AppMethodBeat.i(147009)
            dialogListener?.invoke()
            dismissAllowingStateLoss()
            AppMethodBeat.o(147009)
        }

        AppMethodBeat.o(147047)
    }

    private fun logShow() {
    }

    companion object {

        fun createFragment(): FamilyTaskDialogExchangeFragment {
            AppMethodBeat.i(147008)
            val fragment = FamilyTaskDialogExchangeFragment()
            AppMethodBeat.o(147008)
            return fragment
        }

        @SuppressLint("CheckResult")
        internal fun show(activity: FragmentActivity?, data: FamilyTaskCheckInDialogDataBean, callback: ActionCallback?) {
            AppMethodBeat.i(147012)
            if (activity == null) {
                AppMethodBeat.o(147012)
                return
            }
            val dialog = createFragment().apply {
                bean = data
                dialogListener = callback
            }
            dialog.showAllowingStateLoss(activity.supportFragmentManager, FamilyTaskDialogExchangeFragment::class.java.simpleName)
            AppMethodBeat.o(147012)
        }

        @JvmStatic
        fun newInstance(): FamilyTaskDialogExchangeFragment {
            AppMethodBeat.i(147068)
            val fragment = createFragment()
            AppMethodBeat.o(147068)
            return fragment
        }
    }

    fun createPresenterHost(): FamilyBasePresenterHost {
        AppMethodBeat.i(147029)
        val familyBasePresenterHost = FamilyBasePresenterHost()
        AppMethodBeat.o(147029)
        return familyBasePresenterHost
    }

    override fun onDestroyView() {
        AppMethodBeat.i(147066)
        super.onDestroyView()
        AppMethodBeat.o(147066)
    }
}
