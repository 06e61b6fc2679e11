/*
 * Holds the views of one gift cell in a recycler list and fills the label and rebate-price parts
 * from the model assigned to it. Callers set model first, because showGiftLabel and
 * showRebateGiftView both read it and hide their views or return early when it is null or their
 * condition fails. The gift mark image is fetched asynchronously with Glide and sized when it
 * arrives, while the intimacy label and price text are set at once.
 */
package com.lorrenia.live.module.gift.holder

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.R
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.view.select.GiftIconView

/**
 * 组件礼物
 */
abstract class BaseGiftComponentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val giftExperience by bindView<TextView>(R.id.gift_experience)
    val balance by bindView<TextView>(R.id.balance)
    val giftIcon by bindView<GiftIconView>(R.id.gift_icon)
    val giftGoldLL: LinearLayout by bindView(R.id.gift_gold_ll)
    val giftGoldIcon: ImageView by bindView(R.id.gift_gold_icon)
    val txtStar by bindView<TextView>(R.id.txt_star)
    val giftOldPriceLay: FrameLayout by bindView(R.id.gift_old_price_lay)
    val giftOldPriceTxt: TextView by bindView(R.id.gift_old_price_txt)
    val labelLay: FrameLayout by bindView(R.id.label_lay)
    val ivGiftMark: ImageView by bindView(R.id.iv_gift_mark)
    val iconSelected: View by bindView(R.id.icon_selected)
    val giftName: TextView by bindView(R.id.gift_name)
    //经验
    val giftExperienceLay: View by bindView(R.id.gift_experience_lay)
    //下载状态
    val flGiftDownloadState: View by bindView(R.id.fl_gift_download_state)
    val ivGiftDownloadState: ImageView by bindView(R.id.iv_gift_download_state)
    val pbGiftDownloadState: ProgressBar by bindView(R.id.pb_gift_download_state)
    //亲密度礼物
    val lyGiftIntimacyLabel: View by bindView(R.id.ly_gift_intimacy_label)
    val tvGiftIntimacyUnlockLevel: TextView by bindView(R.id.tv_gift_intimacy_unlock_level)
    val icLockIcon: ImageView by bindView(R.id.ic_lock_icon)

    var model: GiftInfoModel? = null

    /**
     * 显示礼物lable
     */
    fun showGiftLabel() {

        if (model == null) {
            return
        }
        model?.run {
            // Whether the label shows depends on giftMark, while the bitmap that is loaded comes
            // from iconGiftMark.
            if (giftMark.isNullOrEmpty()) {
                labelLay.visibility = View.GONE
            } else {
                // Transparent placeholder and error images keep the slot blank while loading or on
                // failure, and dontAnimate sets the bitmap without a fade.
                GlideHelper.withContext(App.INSTANCE).asBitmap().load(iconGiftMark).placeholder(android.R.color.transparent).error(android.R.color.transparent).dontAnimate().into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val bmDrawable = resource?.let { BitmapDrawable(resource) }
                        resource?.let {
                            var width = it.width
                            var height = it.height
                            // 宽高比为1时显示为正方形，否则按比例放大宽度
                            if (width == height) {
                                width = ResourceUtils.dpToPx(16)
                                height = ResourceUtils.dpToPx(16)
                            } else {
                                // Height is fixed at 10dp and width follows the bitmap's aspect
                                // ratio. Multiplying before the integer division keeps precision,
                                // e.g. 30px for 10dp and a 64x32 bitmap gives 30*64/32 = 60px.
                                width = ResourceUtils.dpToPx(10) * it.width / it.height
                                height = ResourceUtils.dpToPx(10)
                            }

                            ivGiftMark.setWidth(width)
                            ivGiftMark.setHeight(height)
                        }
                        ivGiftMark.setBackgroundDrawable(bmDrawable)
                    }
                })
                // Shown right away, before the bitmap arrives, so the label slot is visible but
                // blank until onResourceReady runs.
                labelLay.visibility = View.VISIBLE
            }
        }
        //亲密度礼物标签
        if (model?.isIntimacyGift() != true) {
            lyGiftIntimacyLabel.visibility = View.GONE
        } else {
            lyGiftIntimacyLabel.visibility = View.VISIBLE
            // The unlocked and locked states swap the icon, background and text colour together.
            if (model?.isCanSendIntimacyGift() == true) {
                icLockIcon.setImageResource(R.drawable.bbl_ic_unlock_intimacy_gift_bg)
                lyGiftIntimacyLabel.setBackgroundResource(R.drawable.bbl_intimacy_gift_status_available)
                tvGiftIntimacyUnlockLevel.setTextColor(ResourceUtils.getColor(R.color.transparent_70_F))
            } else {
                icLockIcon.setImageResource(R.drawable.bbl_ic_lock_intimacy_gift_bg)
                lyGiftIntimacyLabel.setBackgroundResource(R.drawable.bbl_intimacy_gift_status_unavailable)
                tvGiftIntimacyUnlockLevel.setTextColor(ResourceUtils.getColor(R.color.transparent_50_3))
            }
            // The level falls back to 0 when the model or its level is null.
            tvGiftIntimacyUnlockLevel.text = ResourceUtils.getString(R.string.bbl_unlock_intimacy_level, model?.unlockIntimacyLevel ?: 0)
        }
    }

    fun showRebateGiftView() {
        if (model != null && model?.isValidRebate() == true) {
            // Puts the gift's gold value into the old-price slot.
            giftOldPriceTxt.text = model!!.gold.toString()
            // MeasureSpec 0 means UNSPECIFIED, so the text measures its natural width, which the
            // container then takes so it fits the price exactly.
            giftOldPriceTxt.measure(0, 0)
            val lp = giftOldPriceLay.layoutParams
            lp.width = giftOldPriceTxt.measuredWidth
            giftOldPriceLay.layoutParams = lp
            giftOldPriceLay.visibility = View.VISIBLE
        } else {
            giftOldPriceLay.visibility = View.GONE
        }
    }
}
