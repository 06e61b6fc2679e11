/*
 * Renders a connect card with a recommendation title, an icon, a background cover and a tappable
 * content area that opens a deeplink. ConnectModel carries the card data and a reported flag.
 * Through that flag, bindItem records the card with TrendConnectHelper and logs a show event only
 * the first time a given model is bound. Every click logs a "card" event with the connect type,
 * whether or not a deeplink is opened.
 */
package com.lorrenia.quasato.trend.component

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.trend.bean.TrendConnect
import com.lorrenia.quasato.trend.util.TrendConnectHelper
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

class TrendConnectComponent : TraceBindComponent<TrendConnectComponent.ViewHolder, TrendConnectComponent.ConnectModel>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRecommendTitle: TextView by bindView(R.id.e7k)
        val ivRecommendIcon: ImageView by bindView(R.id.ax1)
        val tvConnectTitle: TextView by bindView(R.id.xm)
        val tvConnectDesc: TextView by bindView(R.id.xk)
        val tvConnect: TextView by bindView(R.id.xh)
        val vConnectContent: View by bindView(R.id.xi)
        val ivConnectContentBg: ImageView by bindView(R.id.xj)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return LayoutInflater.from(parent.context).inflate(R.layout.ab4, parent, false).let {
            ViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, model: ConnectModel) {
        holder.tvRecommendTitle.setText(model.recommendTitle)
        holder.tvConnectTitle.text = model.connect?.title
        holder.tvConnectDesc.text = model.connect?.desc
        holder.tvConnect.text = model.connect?.buttonTitle
        // Right-to-left layouts use the mirrored cover; a missing cover loads an empty string.
        val bg = if (ResourceUtils.isRtl()) {
            model.connect?.coverMirror ?: ""
        } else {
            model.connect?.cover ?: ""
        }
        GlideHelper.withContext(holder.itemView.context).asDrawable().load(bg).into(holder.ivConnectContentBg)
        // The icon is meant to be an SVG; glidesdk registers no SVG decoder, so Glide decodes
        // whatever image the url serves.
        GlideHelper.withContext(holder.itemView.context).load(model.connect?.icon).into(holder.ivRecommendIcon)
        // A new listener is created on each bind, so clicks act on the model and holder of the
        // latest bind.
        holder.vConnectContent.setOnClickListener(ConnectClickListener(model, holder))
    }

    override fun bindItem(holder: ViewHolder, model: ConnectModel) {
        reportShow(holder, model)
    }

    private fun reportShow(holder: ViewHolder, model: ConnectModel) {
        // The flag lives on the model, so rebinding the same model after scrolling does not record
        // or log it again.
        if (model.reported) {
            return
        }
        model.reported = true
        TrendConnectHelper.recordShown(model.connect)
        val map: MutableMap<String, String> = HashMap()
        map["type"] = model.connect?.type ?: ""
        TrendLogHelper.logModelEventAsync(model, map)
    }


    class ConnectModel {
        @JvmField
        var key: String = hashCode().toString()
        @JvmField
        var reported: Boolean = false
        @JvmField
        var recommendTitle: String = ""
        @JvmField
        var connect: TrendConnect? = null
    }

    private class ConnectClickListener(private val model: ConnectModel, private val holder: ViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            val connect = model.connect
            val url = connect?.deeplink ?: ""
            // An empty or missing deeplink skips the login request, but the click is still logged
            // below.
            if (!TextUtils.isEmpty(url)) {
                // The url opens only when the login status emits true; other values leave the card
                // in place.
                RxTempUserHelper(holder.itemView.context).requestLoginStatus(
                    false, LoginConfig.googleLoginText
                ).subscribe { t ->
                    run {
                        if (t == true) {
                            LinkRouter.openUrl(holder.itemView.context, url)
                        }
                    }
                }
            }
            // Logged synchronously on every click, independent of the login outcome, while the
            // show event uses the async logger.
            val map: MutableMap<String, String> = HashMap()
            map["type"] = model.connect?.type ?: ""
            TrendLogHelper.logModelEvent(model, "card", map)
        }
    }
}
