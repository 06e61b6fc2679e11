/*
 * Binds the rule-description row of the billboard list and lets it span the whole row of a
 * staggered grid when it sits at adapter position 0. The LegoComponent hooks d and g hand off to
 * createHolder and bindData. bindData sets the title, hides the row when the rule text is empty,
 * and wires the tip icon to TrendBillboardFullSpanClickListener. That listener opens an alert
 * dialog with the model text, and the dialog's positive button closes it through a shared listener
 * object.
 */
package com.lorrenia.quasato.trend.subpage.billboard

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.asInstanceOf

/**
 * 规则说明 Binder，位于首项时占满整行
 */
class TrendBillboardFullSpanBinder(
    private val title: String
) : LegoComponent<RecyclerView.ViewHolder, TrendBillboardRuleModel>() {
    override fun g(holder: RecyclerView.ViewHolder, model: TrendBillboardRuleModel) {
        AppMethodBeat.i(32024)
        bindData(holder as TrendBillboardRuleHolder, model as TrendBillboardRuleModel)
        AppMethodBeat.o(32024)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(32028)
        val holder = createHolder(parent)
        AppMethodBeat.o(32028)
        return holder
    }

    fun createHolder(parent: ViewGroup): TrendBillboardRuleHolder {
        AppMethodBeat.i(32026)
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // passed only so the layout's params are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a6i, parent,
            false)
        val holder = TrendBillboardRuleHolder(view)
        AppMethodBeat.o(32026)
        return holder
    }

    fun bindData(holder: TrendBillboardRuleHolder, model: TrendBillboardRuleModel) {
        AppMethodBeat.i(32021)
        // This runs on every bind because holders are recycled: a holder reused at position 3 gets
        // isFullSpan reset to false. If the params are not StaggeredGridLayoutManager ones, the
        // block is skipped.
        holder.itemView.layoutParams.asInstanceOf(StaggeredGridLayoutManager.LayoutParams::class.java)?.run {
            isFullSpan = (holder.adapterPosition == 0)
        }
        holder.ivTip.setOnClickListener(TrendBillboardFullSpanClickListener(model))
        holder.tvTip.text = title
        // A null or empty rule text keeps a 6dp invisible gap instead of removing the row, since
        // INVISIBLE still takes up that height. The else branch restores WRAP_CONTENT for recycled
        // holders.
        if (model.text.isNullOrEmpty()) {
            holder.itemView.layoutParams.height = ResourceUtils.dp2px(6)
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.visibility = View.VISIBLE
        }
        AppMethodBeat.o(32021)
    }

    /**
     * 点击提示图标时弹出规则说明对话框
     */
    class TrendBillboardFullSpanClickListener(private val model: TrendBillboardRuleModel) : View.OnClickListener {
        override fun onClick(view: View) {
            AppMethodBeat.i(32020)
            val context = view.context
            val dialogBuilder = SMAlertDialog.Builder(context)
            dialogBuilder.setMessageText(model.text)
            dialogBuilder.setPositiveButtonWithListener(R.string.d1d, FullSpanDismissListener)
            dialogBuilder.show()
            AppMethodBeat.o(32020)
        }

        /**
         * 关闭规则说明对话框
         */
        private object FullSpanDismissListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                AppMethodBeat.i(32846)
                dialog?.dismiss()
                AppMethodBeat.o(32846)
            }

        }
    }
}
