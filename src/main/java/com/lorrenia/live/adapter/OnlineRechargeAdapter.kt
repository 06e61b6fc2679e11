/*
 * Shows a list of recharge items in a RecyclerView. Each row is inflated from R.layout.live_m and
 * shows a package icon, a label image and the formatted number. The adapter reads data only by
 * position and never changes it, so the list's size must stay in step with what RecyclerView was
 * last told.
 */
package com.lorrenia.live.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.R
import com.lorrenia.live.model.RechargeDialogConfig

class OnlineRechargeAdapter(
    val context: Context,
    val data: List<RechargeDialogConfig.RechargeListItem>
) : RecyclerView.Adapter<OnlineRechargeAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        AppMethodBeat.i(71635)
        val itemCount = data.size
        AppMethodBeat.o(71635)
        return itemCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        AppMethodBeat.i(71631)
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        val holder = ViewHolder(LayoutInflater.from(context).inflate(R.layout.live_m, parent, false))
        AppMethodBeat.o(71631)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        AppMethodBeat.i(71638)
        val itemBean = data[position]
        // Both image loads are skipped when the context is no longer alive. The number text below
        // is set either way.
        if (context.isContextAlive) {
            // Only the package icon gets a placeholder while loading; the label icon has none.
            GlideHelper.withContext(context).load(itemBean.icon)
                .placeholder(R.drawable.m)
                .into(holder.ivPackage)
            GlideHelper.withContext(context).load(itemBean.labelIcon)
                .into(holder.ivFlag)
        }
        holder.tvRechargeNum.text = itemBean.numFormat
        AppMethodBeat.o(71638)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up on first access and then cached by lazy, so findViewById runs
         * once per holder rather than on every bind.
         */
        val ivPackage: ImageView by lazy {
            AppMethodBeat.i(71615)
            val packageView = view.findViewById<ImageView>(R.id.i0)
            AppMethodBeat.o(71615)
            packageView
        }
        val ivFlag: ImageView by lazy {
            AppMethodBeat.i(71608)
            val flagView = view.findViewById<ImageView>(R.id.g0)
            AppMethodBeat.o(71608)
            flagView
        }
        val tvRechargeNum: TextView by lazy {
            AppMethodBeat.i(71616)
            val rechargeNumView = view.findViewById<TextView>(R.id.d1)
            AppMethodBeat.o(71616)
            rechargeNumView
        }

        init {
            AppMethodBeat.i(71632)
            AppMethodBeat.o(71632)
        }
    }

    init {
        AppMethodBeat.i(71644)
        AppMethodBeat.o(71644)
    }
}
