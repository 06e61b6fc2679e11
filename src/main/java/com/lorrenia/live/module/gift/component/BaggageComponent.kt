/*
 * Renders one backpack gift cell in a Lego-based RecyclerView list: d inflates the cell and g
 * binds a BaggageItemModel to it. Binding sets the expiry countdown, the owned count, one of four
 * label layouts (prop, debris, name or starlight), the selection marker, the click handlers and
 * the download indicator. Selection and download taps are forwarded to the GiftActionListener2 set
 * through setItemListener. The model's downloadState is shared by the download button and every
 * rebind: 0 shows the download icon, 1 shows a progress bar and 2 hides the indicator.
 */
package com.lorrenia.live.module.gift.component

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.live.R
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.listener.GiftActionListener2
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel
import com.lorrenia.live.module.gift.view.select.GiftIconView

class BaggageComponent
/**
 * @param showGiftName 是否显示礼物名称，而不是流星数量
 */
(private var showGiftName: Boolean) : LegoComponent<RecyclerView.ViewHolder, Any>() {
    // Receives selection and download events; while it is null, both kinds of event are dropped.
    private var itemListener: GiftActionListener2? = null
    // Unit lengths in milliseconds, set once in init. Remaining times in seconds are multiplied by
    // 1000 before they are compared with these.
    private val dayMillis: Long
    private val hourMillis: Long
    private val minuteMillis: Long
    private val monthMillis: Long

    init {
        AppMethodBeat.i(71184)
        this.showGiftName = showGiftName
        // A month is counted as 30 days, which is 2,592,000,000 ms. That is above Int.MAX_VALUE,
        // so the product needs the Long literal 30L.
        this.monthMillis = 30L * 24 * 3600 * 1000
        this.dayMillis = (24 * 3600 * 1000).toLong()
        this.minuteMillis = (60 * 1000).toLong()
        this.hourMillis = (60 * 60 * 1000).toLong()
        AppMethodBeat.o(71184)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            AppMethodBeat.i(71167)
            AppMethodBeat.o(71167)
        }

        /**
         * Child views are bound by resource id through bindView delegates.
         */
        val countDownTime: TextView by bindView(R.id.T0)
        val giftStarLay: View by bindView(R.id.N)
        val ownNum: TextView by bindView(R.id.U0)
        val gift: GiftIconView by bindView(R.id.c0)
        val useTime: TextView by bindView(R.id.V0)
        val starTv: TextView by bindView(R.id.h1)
        val iconSelected: View by bindView(R.id.K)
        val giftName: TextView by bindView(R.id.u)
        val flGiftDownloadState: View by bindView(R.id.k)
        val ivGiftDownloadState: ImageView by bindView(R.id.h0)
        val pbGiftDownloadState: ProgressBar by bindView(R.id.t0)
    }

    // Adds only the initial selected flag to BaseGiftComponentModel.
    class BaggageItemModel(giftId: Int, gift: GiftInfoModel, selected: Boolean) : BaseGiftComponentModel(giftId, gift) {
        init {
            AppMethodBeat.i(71132)
            this.isSelected = selected
            AppMethodBeat.o(71132)
        }
    }

    // Keeps the holder so that the position is read when the click happens, through
    // adapterPosition. RecyclerView reports -1 (NO_POSITION) if the item is no longer bound.
    private class SelectClickListener(gift: GiftInfoModel, component: BaggageComponent, holder: ViewHolder, item: BaggageItemModel) : View.OnClickListener {
        private val component: BaggageComponent

        private val gift: GiftInfoModel

        private val holder: ViewHolder

        private val item: BaggageItemModel

        init {
            this.gift = gift
            this.component = component
            this.holder = holder
            this.item = item
        }

        override fun onClick(view: View) {
            AppMethodBeat.i(71138)
            // Only an unselected item fires onGiftSelected, so tapping the gift that is already
            // selected does nothing.
            if (!this.item.isSelected) {
                val itemListener = this.component.itemListener
                itemListener?.onGiftSelected(this.gift, this.holder.adapterPosition)
            }
            AppMethodBeat.o(71138)
        }
    }

    private fun updateDownloadState(model: BaggageItemModel) {
        AppMethodBeat.i(71180)
        // Moves the state to 2 when the animation is already downloaded or the gift is not an SVGA
        // full gift. Otherwise the existing 0 or 1 is left in place.
        if (model.isAnimResourceDownloaded || !model.gift.isSVGAFullGift()) {
            model.downloadState = 2
        }
        AppMethodBeat.o(71180)
    }

    // remainingTime is in seconds. The largest fitting unit is used and floored: 90 s gives 1 with
    // R.string.live_f, 7,200 s gives 2 with R.string.live_e, 172,800 s gives 2 with R.string.live_d. Under 60 s
    // shows "<1". Exactly 86,400 s still falls in the hour branch and shows 24.
    private fun formatRemainingTime(remainingTime: Long): String {
        AppMethodBeat.i(71179)
        val remainingTimeCount: String
        val count = remainingTime * 1000
        remainingTimeCount = when {
            count < this.minuteMillis -> {
                " <1" + ResourceUtils.getString(R.string.live_f)
            }
            count < this.hourMillis -> {
                " " + Math.floor(count.toDouble() / this.minuteMillis).toInt() + " " + ResourceUtils.getString(R.string.live_f)
            }
            count <= this.dayMillis -> {
                " " + Math.floor(count.toDouble() / this.hourMillis).toInt() + " " + ResourceUtils.getString(R.string.live_e)
            }
            count > this.dayMillis -> {
                " " + Math.floor(count.toDouble() / this.dayMillis).toInt() + " " + ResourceUtils.getString(R.string.live_d)
            }
            else -> {
                ""
            }
        }
        AppMethodBeat.o(71179)
        return remainingTimeCount
    }

    private fun updateDownloadViews(model: BaggageItemModel, holder: ViewHolder) {
        AppMethodBeat.i(71182)
        when (model.downloadState) {
            0 -> {
                holder.flGiftDownloadState.setVisibility(View.VISIBLE)
                holder.ivGiftDownloadState.setVisibility(View.VISIBLE)
                holder.pbGiftDownloadState.setVisibility(View.GONE)
            }
            2 -> {
                holder.flGiftDownloadState.setVisibility(View.GONE)
            }
            else -> {
                // Any state other than 0 or 2, including 1, shows the progress bar.
                holder.flGiftDownloadState.setVisibility(View.VISIBLE)
                holder.pbGiftDownloadState.setVisibility(View.VISIBLE)
                holder.ivGiftDownloadState.setVisibility(View.GONE)
            }
        }
        AppMethodBeat.o(71182)
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(71176)
        // Delegates to createViewHolder.
        val createViewHolder = createViewHolder(group)
        AppMethodBeat.o(71176)
        return createViewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Any?) {
        AppMethodBeat.i(71173)
        // Unchecked casts, so this component must only receive its own ViewHolder and a
        // BaggageItemModel; anything else throws ClassCastException.
        bindGiftItem(holder as ViewHolder, model as BaggageItemModel)
        AppMethodBeat.o(71173)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(71175)
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val viewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.F, parent, false))
        AppMethodBeat.o(71175)
        return viewHolder
    }

    fun bindGiftItem(holder: ViewHolder, model: BaggageItemModel) {
        AppMethodBeat.i(71172)
        val gift = model.gift
        // The countdown is hidden above 30 days. For example, 2,678,400 s (31 days) is hidden,
        // while 86,400 s is shown as 24 with R.string.live_e.
        if (gift.remaining_time * 1000 > this.monthMillis) {
            holder.countDownTime.visibility = View.GONE
        } else {
            holder.countDownTime.visibility = View.VISIBLE
            holder.countDownTime.text = formatRemainingTime(gift.remaining_time)
        }
        // Debris gifts show owned/required, for example "3/10" passed into R.string.live_x; other
        // gifts pass the plain gift_num.
        if (gift.isDesbrisGift()) {
            holder.ownNum.text = ResourceUtils.getFormatString(R.string.live_x, gift.gift_num.toString() + "/" + gift.debrisMergeNumber)
        } else {
            holder.ownNum.text = ResourceUtils.getFormatString(R.string.live_x, gift.gift_num)
        }
        // Clears the debris background that a recycled cell may still carry from an earlier bind.
        holder.gift.setBackgroundColor(0)
        // The branches are exclusive and checked in this order: backpack prop, debris, name mode,
        // starlight.
        if (gift.isBackPack()) {
            holder.giftName.visibility = View.GONE
            holder.giftStarLay.visibility = View.VISIBLE
            holder.useTime.visibility = View.GONE
            val giftPropsFormat = gift.propsFormat
            if (giftPropsFormat != null) {
                if (gift.isKtvRoomExpCard()) {
                    // An experience card shows value_exp through an HTML-formatted string.
                    holder.starTv.text = Html.fromHtml(ResourceUtils.getFormatString(R.string.live_n, "" + giftPropsFormat.value_exp.toString()))
                } else {
                    val starTv = holder.starTv
                    val propsFormat = giftPropsFormat
                    // value_time divided by 24 with a d suffix: 72 gives "3d".
                    val format = String.format("%dd", *arrayOf<Any>(propsFormat.value_time / 24))
                    starTv.text = format
                }
            }
        } else if (gift.isDesbrisGift()) {
            holder.giftStarLay.visibility = View.GONE
            holder.giftName.visibility = View.GONE
            holder.gift.setBackgroundResource(R.drawable.h)
        } else if (this.showGiftName) {
            holder.giftStarLay.visibility = View.GONE
            val giftName = gift.giftName
            if (!TextUtils.isEmpty(giftName)) {
                holder.giftName.text = giftName
                holder.giftName.setHorizontallyScrolling(true)
                holder.giftName.visibility = View.VISIBLE
                // The marquee starts, after 200 ms, only for a selected item not already in
                // marquee mode. A selected item already in marquee mode keeps scrolling; an
                // unselected one falls back to END ellipsis with selection off.
                if (!model.isSelected) {
                    holder.giftName.isSelected = false
                    holder.giftName.ellipsize = TextUtils.TruncateAt.END
                } else if (holder.giftName.getEllipsize() != TextUtils.TruncateAt.MARQUEE) {
                    holder.giftName.postDelayed(MarqueeStarter(holder.giftName), 200)
                }
            } else {
                // An empty name clears the text, turns off horizontal scrolling and hides the
                // label.
                holder.giftName.text = ""
                holder.giftName.setHorizontallyScrolling(false)
                holder.giftName.visibility = View.GONE
            }
        } else {
            holder.giftName.visibility = View.GONE
            holder.giftStarLay.visibility = View.VISIBLE
            holder.useTime.visibility = View.VISIBLE
            // Shows the starlight value with a plus sign, so 5 gives "+5".
            holder.useTime.text = java.lang.String.format("+%d", gift.starlight)
            // Above 1 picks R.string.live_D; 1 or less picks R.string.live_C.
            if (gift.starlight > 1) {
                holder.starTv.text = java.lang.String.format("%s", *arrayOf<Any>(ResourceUtils.getString(R.string.live_D)))
            } else {
                holder.starTv.text = java.lang.String.format("%s", *arrayOf<Any>(ResourceUtils.getString(R.string.live_C)))
            }
        }
        holder.gift.show(gift.iconUrl, model.isSelected)
        if (model.isSelected) {
            holder.iconSelected.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the marker's layout space, so selecting an item does not shift the
            // cell.
            holder.iconSelected.visibility = View.INVISIBLE
        }
        // A new listener is attached on each bind so that it holds the current model and holder.
        holder.itemView.setOnClickListener(SelectClickListener(gift, this, holder, model))
        holder.ivGiftDownloadState.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(71142)
                // Switches to the spinner and sets state 1 before notifying the listener, so a
                // later rebind keeps showing progress unless updateDownloadState moves the state
                // to 2.
                v.setVisibility(View.GONE)
                holder.pbGiftDownloadState.setVisibility(View.VISIBLE)
                model.downloadState = 1
                itemListener?.onGiftClickDownLoad(model.gift)
                AppMethodBeat.o(71142)
            }
        })
        // Runs last, so the state it may change is what updateDownloadViews draws.
        updateDownloadState(model)
        updateDownloadViews(model, holder)
        AppMethodBeat.o(71172)
    }

    fun getItemListener(): GiftActionListener2? {
        return itemListener
    }

    /**
     * 设置礼物选中的监听
     */
    fun setItemListener(itemListener2: GiftActionListener2?) {
        this.itemListener = itemListener2
    }
}
