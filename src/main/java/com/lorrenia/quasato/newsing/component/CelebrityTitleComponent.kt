/*
 * Shows a full-width section title with an optional action link and logs events under the
 * celebrity_page key. Binding in g sets the title text and the action's visibility from
 * TitleModel. bindItem logs a show event, and clicking the action logs a click and opens the
 * model's url through LinkRouter. Both events use the model's reportKey, which may be null and is
 * passed on as is.
 */
package com.lorrenia.quasato.newsing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.asInstanceOf

class CelebrityTitleComponent : TraceBindComponent<CelebrityTitleComponent.ViewHolder, CelebrityTitleComponent.TitleModel>() {
    override fun d(parent: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.a06, parent, false))
    }

    override fun g(vh: ViewHolder, model: TitleModel) {
        // Only a StaggeredGridLayoutManager params object gets isFullSpan. If the cast yields
        // null, nothing changes.
        vh.itemView.layoutParams.asInstanceOf(StaggeredGridLayoutManager.LayoutParams::class.java)?.isFullSpan = true
        vh.title.text = model.title
        // A fresh listener on each bind ties the click to the model bound now, not to the model of
        // a recycled row.
        vh.txtAction.setOnClickListener(TitleActionClickListener(model, vh))
        // showAction defaults to true, so the link shows unless a caller clears it.
        vh.txtAction.visibility = if (model.showAction) View.VISIBLE else View.GONE
    }

    override fun bindItem(holder: ViewHolder, model: TitleModel) {
        AppEventLogger.getInstance().trackShow("celebrity_page", model.reportKey, null, null)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView by lazy { itemView.findViewById<TextView>(R.id.e76) }
        val txtAction: TextView by lazy { itemView.findViewById<TextView>(R.id.e07) }
    }

    private class TitleActionClickListener(private val model: TitleModel, private val holder: ViewHolder) : View.OnClickListener {

        override fun onClick(v: View) {
            AppEventLogger.getInstance().trackClick("celebrity_page", model.reportKey, null, null)
            LinkRouter.openRoute(holder.txtAction.context, model.url)
        }

    }

    class TitleModel(val url: String? = null, val reportKey: String? = null) {
        @JvmField
        var title: String? = null

        // identity hash of this model instance
        @JvmField
        val stableId: Int = hashCode()

        @JvmField
        var showAction = true
    }
}
