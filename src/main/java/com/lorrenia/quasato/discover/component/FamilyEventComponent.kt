/*
 * Shows banner-style event entries as Lego list components, opens the banner's link on tap and
 * logs show and click events for the page named by curPage. d inflates the row, and g binds a
 * BannerBean into it and wires the tap to openBanner. A non-empty recordingId is woven into the
 * link through ContestRecordManager.buildUrl before routing.
 */
package com.lorrenia.quasato.discover.component

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.contest.ContestRecordManager
import com.lorrenia.quasato.general.bean.BannerBean
import java.util.HashMap

class FamilyEventComponent(private val context: Context, private val recordingId: String, private val curPage: String) : LegoComponent<FamilyEventComponent.ViewHolder, BannerBean>() {
    private fun openBanner(view: View, bean: BannerBean, position: Int) {
        val url = bean.url
        // The contest URL is built only when both recordingId and the URL are non-empty; otherwise
        // the bean's URL is opened unchanged.
        if (!TextUtils.isEmpty(recordingId) && !TextUtils.isEmpty(url)) {
            LinkRouter.openUrl(context, ContestRecordManager.buildUrl(url, recordingId))
        } else {
            LinkRouter.openUrl(context, url)
        }
        val params: MutableMap<String?, Any?> = HashMap()
        params["events_id"] = bean.id
        params["index"] = position
        AppEventLogger.getInstance().trackClick(curPage, "banner", null, params)
    }

    override fun d(parent: ViewGroup): ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val root: View = inflater.inflate(R.layout.a0w, parent, false)
        val holder: ViewHolder = ViewHolder(root)
        return holder
    }

    override fun g(holder: ViewHolder, item: BannerBean) {
        GlideApp.with(context).load(item.bannerImage).into(holder.icon)
        // Status 0 picks one badge, and any other status, including unexpected values, picks the
        // other.
        val icon: Int = if (item.status == 0) R.drawable.btc else R.drawable.b2f
        holder.status.setImageResource(icon)
        // Only the page "family_chat_event" shows the bean's text; every other page shows its
        // title.
        if (curPage == "family_chat_event") {
            holder.title.text = item.text
        } else {
            holder.title.text = item.title
        }
        // Each bind replaces the previous listener, and adapterPosition is read inside the lambda,
        // so it reflects the row's position at click time.
        holder.itemView.setOnClickListener { openBanner(it, item, holder.adapterPosition) }
        // The isShow flag lives on the bean, so a show event is logged once per bean instance even
        // when rows are recycled and rebound.
        if (!item.isShow) {
            val params: MutableMap<String?, Any?> = HashMap()
            params["events_id"] = item.id
            params["index"] = holder.adapterPosition
            AppEventLogger.getInstance().trackShow(curPage, "banner", null, params)
            item.isShow = true
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView by bindView(R.id.apb)

        val status: ImageView by bindView(R.id.aro)

        val title: TextView by bindView(R.id.e76)
    }
}
