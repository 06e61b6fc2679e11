/*
 * Binds one gift cell. g fills a BaseGiftComponentHolder from the model's GiftInfoModel, picking a
 * lucky-coin, free or priced layout, then the name or experience row, the selection marker, the
 * click and download handlers, the download state and the dimming. Subclasses only supply the
 * holder through createHolder, which d returns. GiftCardClickListener reads the listener field,
 * and it logs through report3DEvent in the companion.
 */
package com.lorrenia.live.module.gift.component

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.live.R
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.listener.GiftActionListener2
import com.lorrenia.live.module.gift.holder.BaseGiftComponentHolder
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel
import com.lorrenia.live.module.gift.view.select.IntimacyGiftView

/**
 * showGiftName is fixed per component. True shows the gift name row and hides giftExperienceLay,
 * and false does the reverse, whatever the gift kind.
 */
abstract class GiftBaseComponent<VH : BaseGiftComponentHolder, M : BaseGiftComponentModel>(private val showGiftName: Boolean) : LegoComponent<VH, M>() {
    /**
     * While this is null, card clicks do nothing, and download taps only change the views and the
     * model's downloadState.
     */
    var listener: GiftActionListener2? = null

    override fun d(parent: ViewGroup): VH {
        return createHolder(parent)
    }

    abstract fun createHolder(parent: ViewGroup): VH

    /**
     * Order matters here. The lucky-coin branch makes giftExperienceLay visible and the
     * showGiftName block may hide it again. For other gifts, txtStar and the icon are written only
     * after the labels are shown.
     */
    override fun g(holder: VH, model: M) {
        val gift = model.gift
        holder.model = gift
        // This is set for every gift, so starlight 5 gives "+5", even though lucky coins hide this
        // view just below.
        holder.giftExperience.text = "+${gift.starlight}"
        val luckyCoins = gift.isLuckyCoins()
        if (luckyCoins) {
            holder.giftGoldLL.visibility = View.INVISIBLE
            holder.giftExperience.visibility = View.GONE
            holder.giftIcon.show(ResourceUtils.getDrawable(R.drawable.r), model.isSelected)
            holder.txtStar.text = ResourceUtils.getString(R.string.live_w)
            // Lucky coins get new WRAP_CONTENT params on txtStar. The other branches leave its
            // layout params as they are.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            holder.txtStar.layoutParams = params
            holder.giftName.visibility = View.GONE
            holder.giftExperienceLay.visibility = View.VISIBLE
        } else if (gift.isFreeGift()) {
            holder.giftGoldLL.visibility = View.VISIBLE
            holder.giftExperience.visibility = View.VISIBLE
            holder.giftGoldIcon.visibility = View.GONE
            holder.balance.text = ResourceUtils.formatString(R.string.live_x, gift.gift_num)
            holder.balance.setTextColor(ResourceUtils.getColor(R.color.d))
        } else {
            holder.giftGoldLL.visibility = View.VISIBLE
            holder.giftExperience.visibility = View.VISIBLE
            // Silver gifts get drawable u and color e. Every other priced gift gets drawable B and
            // color d, the same color that free gifts use.
            val giftIconRes = if (gift.isSilverGift()) R.drawable.u else R.drawable.B
            val giftIconTextColor = if (gift.isSilverGift()) R.color.e else R.color.d
            holder.giftGoldIcon.visibility = View.VISIBLE
            holder.giftGoldIcon.setImageResource(giftIconRes)
            holder.balance.setTextColor(ResourceUtils.getColor(giftIconTextColor))
            holder.balance.text = gift.giftPrice.toString()
        }

        if (showGiftName) {
            holder.giftExperienceLay.visibility = View.GONE
            val giftName = gift.giftName
            // A null or empty name clears the text and turns off scrolling, so a reused cell shows
            // no old name.
            if (!TextUtils.isEmpty(giftName)) {
                holder.giftName.text = giftName
                holder.giftName.setHorizontallyScrolling(true)
                holder.giftName.visibility = View.VISIBLE
                // The marquee starts 200 ms later, and only for a selected cell not already in
                // MARQUEE mode. A selected cell already in MARQUEE keeps scrolling; unselected
                // cells are reset to END.
                if (model.isSelected) {
                    if (holder.giftName.ellipsize != TextUtils.TruncateAt.MARQUEE) {
                        holder.giftName.postDelayed(GiftNameMarquee(holder.giftName), 200)
                    }
                } else {
                    holder.giftName.isSelected = false
                    holder.giftName.ellipsize = TextUtils.TruncateAt.END
                }
            } else {
                holder.giftName.text = ""
                holder.giftName.setHorizontallyScrolling(false)
                holder.giftName.visibility = View.GONE
            }
        } else {
            holder.giftName.visibility = View.GONE
            holder.giftExperienceLay.visibility = View.VISIBLE
        }


        holder.showGiftLabel()
        holder.showRebateGiftView()

        // Lucky coins already set txtStar and the icon from resources. Other gifts pick R.string.live_D
        // when starlight exceeds 1, otherwise R.string.live_C, and load the icon by URL.
        if (!luckyCoins) {
            if (gift.starlight > 1) {
                holder.txtStar.text = ResourceUtils.getString(R.string.live_D)
            } else {
                holder.txtStar.text = ResourceUtils.getString(R.string.live_C)
            }
            holder.giftIcon.show(gift.iconUrl, model.isSelected)
        }

        if (model.isSelected) {
            holder.iconSelected.visibility = View.VISIBLE
        } else {
            holder.iconSelected.visibility = View.INVISIBLE
        }

        // A new listener is attached on each bind, so it holds this bind's gift, model and holder
        // and not those of an earlier gift.
        holder.itemView.setOnClickListener(GiftCardClickListener(gift, this, holder, model))

        holder.ivGiftDownloadState.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The tap shows the progress bar at once and sets downloadState to 1 before it
                // notifies the listener. The next bind then shows the downloading state unless the
                // resource has finished by then.
                v.visibility = View.GONE
                holder.pbGiftDownloadState.visibility = View.VISIBLE
                model.downloadState = 1
                listener?.onGiftClickDownLoad(model.gift)
            }
        })
        // updateDownloadState must run first because it can raise the state to 2, which
        // updateDownloadViews then reads. For example, a normal gift at state 0 ends with the
        // whole download frame hidden.
        updateDownloadState(model)
        updateDownloadViews(model, holder)
        updateItemAlpha(gift, holder)



        // This is logged on every bind, so each rebind of a 3D gift reports "show" again.
        if (gift.is3DGift) {
            track3DGiftEvent(gift, "show")
        }
    }

    /**
     * The cell is drawn at half opacity for an intimacy gift that cannot be sent, for any intimacy
     * gift while IntimacyGiftView.isIntimacyGiftDisabled is set, and for a 3D gift that cannot be
     * sent. Only alpha changes, and the click listeners stay attached.
     */
    private fun updateItemAlpha(gift: GiftInfoModel, holder: VH) {
        holder.itemView.alpha =
                if ((gift.isIntimacyGift() && (!gift.isCanSendIntimacyGift() || IntimacyGiftView.isIntimacyGiftDisabled)) || (gift.is3DGift && !gift.isCanSend3DGift()))
                    0.5f else
                    1.0f
    }

    // downloadState: 0 = not downloaded, 1 = downloading, 2 = ready
    private fun updateDownloadViews(model: BaseGiftComponentModel, holder: BaseGiftComponentHolder) {
        // Any value other than 0 or 2, not just 1, shows the progress bar. For 2 only the outer
        // frame is hidden, and the inner icon and bar keep their old visibility.
        when (model.downloadState) {
            0 -> {
                holder.flGiftDownloadState.visibility = View.VISIBLE
                holder.ivGiftDownloadState.visibility = View.VISIBLE
                holder.pbGiftDownloadState.visibility = View.GONE
            }
            2 -> {
                holder.flGiftDownloadState.visibility = View.GONE
            }
            else -> {
                holder.flGiftDownloadState.visibility = View.VISIBLE
                holder.ivGiftDownloadState.visibility = View.GONE
                holder.pbGiftDownloadState.visibility = View.VISIBLE
            }
        }
    }

    /**
     * This only raises the state to 2. It never lowers a value, and a model at 0 or 1 whose
     * resource is missing stays as it is.
     */
    private fun updateDownloadState(model: BaseGiftComponentModel) {
        if (model.isAnimResourceDownloaded || model.gift.isNormalGift()) {
            model.downloadState = 2
        }
    }

    private fun track3DGiftEvent(gift: GiftInfoModel, action: String) {
        val extra = mutableMapOf<String, Any>()
        extra["gift_id"] = gift.gift_id.toString()
        AppEventLogger.getInstance().reportEvent("live_room", action, "gift_3d", "", extra)
    }

    companion object {
        /**
         * It is declared in the companion so it can call the private track3DGiftEvent, and
         * GiftCardClickListener imports it.
         */
        fun GiftBaseComponent<*, *>.report3DEvent(gift: GiftInfoModel, action: String) {
            track3DGiftEvent(gift, action)
        }
    }
}
