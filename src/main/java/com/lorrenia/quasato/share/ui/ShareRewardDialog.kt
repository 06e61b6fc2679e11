/*
 * Shows a full-screen popup listing the rewards from a share callback response. Building the
 * dialog shows it at once and gives it a transparent, title-less, full-screen window holding its
 * layout. showShareData then fills the title, HTML content, button text and up to three award
 * slots, and wires the dismiss handlers. The action button either opens the response link or, when
 * there is none, passes the response's shareSmId to the callback set through setCallback.
 */
package com.lorrenia.quasato.share.ui

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.share.model.TopShareShareTipResp

/**
 * 用于显示分享回调信息中奖励信息的Dialog
 */
class ShareRewardDialog(context: Context) : AlertDialog(context) {

    private val flContent: View by bindView(R.id.a96)
    private val flCard: View by bindView(R.id.a8p)
    private val ivClose: View by bindView(R.id.ayi)
    private val tvTitle: TextView by bindView(R.id.dwc)
    private val tvContent: TextView by bindView(R.id.dco)
    private val ivGift1: ImageView by bindView(R.id.b22)
    private val tvGift1: TextView by bindView(R.id.dha)
    private val ivGift2: ImageView by bindView(R.id.b23)
    private val tvGift2: TextView by bindView(R.id.dhb)
    private val ivGift3: ImageView by bindView(R.id.b24)
    private val tvGift3: TextView by bindView(R.id.dhc)
    private val tvButton: TextView by bindView(R.id.db0)

    private val giftTextViews: ArrayList<TextView> by lazy { arrayListOf(tvGift1, tvGift2, tvGift3) }
    private val giftImageViews: ArrayList<ImageView> by lazy { arrayListOf(ivGift1, ivGift2, ivGift3) }

    init {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The content view is set only after show(), since AlertDialog installs its own content
        // when first shown and would replace an earlier layout.
        this.show()
        val window: Window? = this.window
        window?.run {
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setContentView(R.layout.qm)

            val attr: WindowManager.LayoutParams = attributes
            // A full-screen window lets the transparent backdrop cover the whole screen, so taps
            // outside the card reach flContent.
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            attr.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.attributes = attr
        }
    }

    fun showShareData(shareData: ShareCallbackResp): ShareRewardDialog {
        // Other response types only get a short toast; the dialog is still filled and shown from
        // the same data.
        if (shareData !is TopShareShareTipResp) {
            ToastUtils.showShortRes(R.string.co4)
        }
        flContent.setOnClickListener {
            this.dismiss()
        }
        // Giving the card a click listener makes it consume taps, so taps on the card do not fall
        // through to the backdrop's dismiss.
        flCard.setOnClickListener(NoOpClickListener)
        ivClose.setOnClickListener { this.dismiss() }
        tvTitle.text = shareData.title
        tvContent.text = Html.fromHtml(shareData.content)
        tvButton.text = shareData.buttonTitle
        // Slots are paired by index. With two awards, slots 0 and 1 are filled and slot 2 keeps
        // its layout defaults; awards past the third are ignored.
        giftImageViews.forEachIndexed { index, imageView ->
            val textView = giftTextViews.getOrNull(index) ?: return@forEachIndexed
            val item = shareData.awards?.getOrNull(index) ?: return@forEachIndexed
            GlideHelper.withContext(context).load(item.imageUrl)
                    .transform(RoundedCorners(DensityUtils.dpToPx(2f)))
                    .placeholder(R.drawable.cn3).error(R.drawable.cn3).dontAnimate()
                    .into(imageView)
            textView.text = item.text
        }
        tvButton.setOnClickListener {
            this.dismiss()
            // Without a link the callback handles the action, otherwise the link is opened
            if (shareData.link.isNullOrEmpty()) {
                // The callback is read at click time, so it may be set after showShareData; if
                // none is set, the tap only dismisses.
                callback?.onResult(this, shareData.shareSmId)
            } else {
                LinkRouter.openUrl(context, shareData.link)
            }
        }
        // Returned so the call can be chained onto construction.
        return this
    }

    interface ShareActionCallback {
        fun onResult(dialog: DialogInterface, obj: Any?)
    }

    private var callback: ShareActionCallback? = null
    fun setCallback(callBack: ShareActionCallback) {
        callback = callBack
    }
}
