/*
 * Builds and fills a RecyclerView row for a search event banner with a background image, an icon
 * and a title, and passes a tap to the constructor's listener along with the row index. d inflates
 * the row through createViewHolder, and g casts to BannerModel for bindModel. Each bind loads both
 * images through GlideHelper, sets the title and logs a show event with the index, so the event is
 * logged again whenever the row is rebound.
 */
package com.lorrenia.quasato.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.BannerBean

class SearchHotEventComponent(val onItemClickListener: SearchHotEventComponent.OnItemClickListener) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(viewGroup)
    }

    override fun g(viewHolder: RecyclerView.ViewHolder, model: Any?) {
        bindModel(viewHolder as ViewHolder, model as BannerModel)
    }

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.z9, viewGroup, false)
        return ViewHolder(view)
    }

    fun bindModel(viewHolder: ViewHolder, model: BannerModel) {
        viewHolder.itemView.setOnClickListener {
            onItemClickListener.onItemClick(model.bannerBean, model.index)
        }
        // The same crop-then-round transformations, with 4 dp corners converted to pixels, go on
        // both the placeholder request and the main load so that both images take the same shape.
        val transforms = arrayOf<BitmapTransformation>(CenterCrop(), RoundedCorners(DensityUtils.dpToPx(4f)))
        // This request for the plain color resource is reused both as the thumbnail shown while
        // the banner URL loads and as the request run on error.
        val request = GlideHelper.withView(viewHolder.imBgEvent)
                .loadResource(R.color.qt)
                .withDeprecatedTransformations(*transforms)
        val context = viewHolder.itemView.context
        val bannerBean = model.bannerBean
        GlideHelper.withContext(context)
                .loadUrl(bannerBean.bannerImage)
                .withErrorResource(R.color.qt)
                .withErrorRequest(request)
                .withThumbnail(request)
                .withDeprecatedTransformations(*transforms)
                .into(viewHolder.imBgEvent)
        GlideHelper.withContext(context)
                .loadUrl(bannerBean.bannerIcon)
                .into(viewHolder.imIconEvent)
        viewHolder.tvMsgEvent.text = bannerBean.title
        // Only the position is sent as a parameter, and the event names are fixed for every
        // banner.
        val trackParams: ArrayMap<String, Any> = ArrayMap()
        trackParams["index"] = model.index
        AppEventLogger.getInstance().trackShow("search", "content_events", null, trackParams)
    }

    interface OnItemClickListener {
        fun onItemClick(bannerBean: BannerBean, index: Int)
    }

    class BannerModel(val bannerBean: BannerBean, val index: Int)

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imIconEvent: ImageView by ViewDelegateUtils.bindView(this, R.id.al0)
        val tvMsgEvent: TextView by ViewDelegateUtils.bindView(this, R.id.c1a)
        val imBgEvent: ImageView by ViewDelegateUtils.bindView(this, R.id.jl)
    }
}
