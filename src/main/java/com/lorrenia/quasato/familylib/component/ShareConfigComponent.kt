/*
 * Renders a share-configuration card: d inflates R.layout.family_M0 into a ViewHolder, and g fills
 * that holder's views from a ShareConfigModel. The banner is shown only when the config has a
 * non-empty banner list. A banner tap and the join button each pass a URL to LinkRouter.openRoute.
 * Up to three award slots pair an image with a label by index, and slots with no award are cleared
 * so a reused holder keeps no earlier images or text.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.ShareConfigBean
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.view.banner.BannerView

class ShareConfigComponent(page: String, mExchangeInteraction: ExchangeInteraction) : com.quavarex.lego.LegoComponent<ShareConfigComponent.ViewHolder, ShareConfigComponent.ShareConfigModel>() {

    private val exchangeInteraction = mExchangeInteraction

    override fun d(group: ViewGroup): ViewHolder {
        // attachToRoot is false: the parent is used only for layout params, and the list adds the
        // view itself.
        return ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.family_M0, group, false))
    }

    override fun g(holder: ViewHolder, model: ShareConfigModel) {
        // A null list and an empty one both take the GONE branch; with size 0 the check is 0 > 0,
        // which is false.
        if (model.config?.bannerList != null && (model.config?.bannerList?.size ?: 0) > 0) {
            holder.banner.visibility = View.VISIBLE
            holder.banner.setBanner(model.config?.bannerList)
            // The listener is replaced on each bind, and a tap opens the tapped banner's own url
            // rather than anything from the model.
            holder.banner.setListener(object : BannerView.BannerListener{
                override fun onBannerClick(bean: BannerBean) {
                    holder.itemView.context.let {
                        val url = bean.url
                        LinkRouter.openRoute(it, url)
                    }
                }

                override fun onBannerSelected(bean: BannerBean) {

                }

            })
        } else {
            holder.banner.visibility = View.GONE
        }
        // If config or shareConfig is null, these lines set null text, which blanks the field
        // instead of keeping the previous bind's value.
        holder.tvTitle.text = model.config?.shareConfig?.title
        holder.tvDesc.text = model.config?.shareConfig?.desc
        val tvGiftList = listOf(holder.tvGift1, holder.tvGift2, holder.tvGift3)
        val ivGiftList = listOf(holder.ivGift1, holder.ivGift2, holder.ivGift3)
        ivGiftList.forEachIndexed { index, imageView ->
            val textView = tvGiftList.getOrNull(index)
            if (textView != null) {
                // Slot i uses ivGiftList[i], tvGiftList[i] and awards[i], so awards past the third
                // are never shown. With two awards, indexes 0 and 1 load an image and a label,
                // while index 2 gets null and falls to the run branch.
                model.config?.shareConfig?.awards?.getOrNull(index)?.let { item ->
                    GlideHelper.withContext(holder.itemView.context)
                            .load(item.imageUrl)
                            .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(2.0f)))
                            .withErrorResource(R.drawable.v0)
                            .withPlaceholderResource(R.drawable.v0)
                            .withoutAnimation()
                            .into(imageView)
                    textView.text = item.text
                } ?: run {
                    // Cancels or removes whatever image Glide put in this view before, so an
                    // emptied slot does not keep a stale award.
                    Glide.with(imageView).clear(imageView)
                    textView.text = null
                }
            }

        }
        // The lambda captures this bind's model, and setting it again on each bind makes the
        // button use the latest config.
        holder.tvToJoin.setOnClickListener {
            holder.itemView.context.let {
                val url = model.config?.shareConfig?.shareUrl
                LinkRouter.openRoute(it, url)
            }
        }
    }


    class ViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        val banner: BannerView by bindView(R.id.s)
        val tvTitle: TextView by bindView(R.id.Z5)
        val tvDesc: TextView by bindView(R.id.n5)

        val tvGift1: TextView by bindView(R.id.r5)
        val ivGift1: ImageView by bindView(R.id.Z1)
        val tvGift2: TextView by bindView(R.id.s5)
        val ivGift2: ImageView by bindView(R.id.a2)
        val tvGift3: TextView by bindView(R.id.t5)
        val ivGift3: ImageView by bindView(R.id.b2)

        val tvToJoin: TextView by bindView(R.id.b6)

    }

    class ShareConfigModel(@JvmField var config: ShareConfigBean)
}
