/*
 * Binds the rule-description row of the billboard list: d inflates the item through createHolder,
 * and g fills it through bindData. bindData shows the title and shrinks the row to an invisible
 * 6dp gap when the rule text is missing. It also lets the tip icon open an alert dialog with that
 * text, which its positive button closes.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.ResourceUtils

/**
 * 规则说明 Binder
 */
class TrendBillboardRuleBinder(
    private val title: String
) : LegoComponent<RecyclerView.ViewHolder, TrendBillboardRuleModel>() {
    override fun g(holder: RecyclerView.ViewHolder, model: TrendBillboardRuleModel) {
        AppMethodBeat.i(32015)
        bindData(holder as TrendBillboardRuleHolder, model as TrendBillboardRuleModel)
        AppMethodBeat.o(32015)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(32019)
        val holder = createHolder(parent)
        AppMethodBeat.o(32019)
        return holder
    }

    fun createHolder(parent: ViewGroup): TrendBillboardRuleHolder {
        AppMethodBeat.i(32017)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a6i, parent, false)
        val holder = TrendBillboardRuleHolder(view)
        AppMethodBeat.o(32017)
        return holder
    }

    /**
     * Unlike TrendBillboardFullSpanBinder, this never touches the staggered-grid span, so the row
     * keeps whatever span its layout params carry.
     */
    fun bindData(holder: TrendBillboardRuleHolder, model: TrendBillboardRuleModel) {
        AppMethodBeat.i(32013)
        holder.ivTip.setOnClickListener(TrendBillboardRuleClickListener(model))
        holder.tvTip.text = title
        // Both branches set height and visibility because holders are recycled. A row bound with
        // "" gets 6dp and INVISIBLE, so a later bind with real text must restore WRAP_CONTENT and
        // VISIBLE.
        if (model.text.isNullOrEmpty()) {
            holder.itemView.layoutParams.height = ResourceUtils.dp2px(6)
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.visibility = View.VISIBLE
        }
        AppMethodBeat.o(32013)
    }

    /**
     * 点击提示图标时弹出规则说明对话框
     */
    class TrendBillboardRuleClickListener(private val model: TrendBillboardRuleModel) : View.OnClickListener {
        override fun onClick(view: View) {
            AppMethodBeat.i(32010)
            val context = view.context
            // A new dialog is built on each click, using the clicked view's context.
            val dialogBuilder = SMAlertDialog.Builder(context)
            dialogBuilder.setMessageText(model.text)
            dialogBuilder.setPositiveButtonWithListener(R.string.d1d, RuleDismissListener)
            dialogBuilder.show()
            AppMethodBeat.o(32010)
        }

        /**
         * 关闭规则说明对话框
         */
        private object RuleDismissListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                AppMethodBeat.i(32009)
                dialog?.dismiss()
                AppMethodBeat.o(32009)
            }

        }
    }
}
