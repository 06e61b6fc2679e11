/*
 * Asks the user to confirm a quick gift send in a dialog fragment that is also its own
 * OnlineTabView. onViewCreated binds the views and wires the close, don't-remind and send
 * controls. It builds the tip text, with an inline coin icon for silver or gold gifts, and loads
 * the gift icon. Confirming asks the presenter to load tab data, then dismisses. Each log call
 * carries the gift id, and subclasses supply the page through getLogPage.
 */
package com.lorrenia.quasato.online.dialog

import android.app.Dialog
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.quasato.general.action.PaddedImageSpan
import com.lorrenia.quasato.online.announcement.PartyPrefs
import com.lorrenia.quasato.online.contract.OnlineTabPresenter
import com.lorrenia.quasato.online.contract.OnlineTabView
import com.lorrenia.quasato.online.view.LiveSelectBtnView
import com.lorrenia.quasato.onlinelib.R

/**
 * @Description: 快捷赠送礼物二次确认弹窗
 */
abstract class QuickSendGiftConfirmDialog(var giftModel: GiftInfoModel) :
    MVPDialogFragment<OnlineTabPresenter, OnlineTabView>(), OnlineTabView {

    private var close: View? = null

    /**
     * Bound in onViewCreated, so reading them before that throws.
     */
    private lateinit var giftImg: ImageView
    private lateinit var tipTxv: TextView
    private lateinit var sentBtn: View
    private lateinit var radioBtn: LiveSelectBtnView

    /**
     * The view's parent must be a ViewGroup. The work is posted so the hit rect is read after
     * layout. A parent holds one TouchDelegate, so this replaces any delegate it already had.
     */
    private fun expandTouchArea(view: View, size: Int = 30) {
        val parent = view.parent as ViewGroup
        view.post(SpannerRunner(view, size, parent))
    }

    // Grows the view's hit rect by size on every side and hands touches to it through its parent.
    private class SpannerRunner(private val view: View, private val size: Int, private val group: ViewGroup) : Runnable {
        override fun run() {
            // For example, a 40x40 view at (10,10) with size 30 gets the rect (-20,-20,80,80).
            val rect = Rect()
            view.getHitRect(rect)
            rect.top -= size
            rect.bottom += size
            rect.left -= size
            rect.right += size
            group.touchDelegate  = TouchDelegate(rect, view)
        }
    }

    /**
     * Every dismissal through this method logs the exit click, whether it comes from the close
     * button or the send button.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        recordClickLog(getLogPage(), "fast_gift_out_btn")
    }

    /**
     * Applies the dialog's animation style and a transparent window background, so only the
     * layout's own shape shows.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.window?.run {
            setWindowAnimations(R.style.QuickSendGiftDialogAnimation)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_quick_send_gift_confirm, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            this.window?.apply {
                // The edited attributes are assigned back so the window applies dimAmount 0,
                // leaving the screen behind undimmed.
                val lp = attributes.apply {
                    dimAmount = 0f
                }
                attributes = lp
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tipTxv = view.findViewById(R.id.gift_tip)
        giftImg = view.findViewById(R.id.gift_icon)
        sentBtn = view.findViewById(R.id.quick_send_btn)
        radioBtn = view.findViewById(R.id.radio_btn)
        view.findViewById<View>(R.id.close_btn).apply {
            setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
        expandTouchArea(radioBtn)
        radioBtn.listener = object : LiveSelectBtnView.Listener {

            // The checkbox state is stored directly as the don't-remind preference, and only
            // turning it on is logged.
            override fun onSelectChanged(isChecked: Boolean) {
                PartyPrefs.isQuickSendGiftNotRemind = isChecked
                if (isChecked) {
                    recordClickLog(getLogPage(), "fast_gift_notshow_btn")
                }
            }
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            sentBtn.setChangeAlphaWhenPressed()
        }
        // Dismissing logs fast_gift_out_btn first, so the confirm click is logged after it.
        sentBtn.setOnClickListener {
            presenter().loadTabData()
            dismissAllowingStateLoss()
            recordClickLog(getLogPage(), "fast_gift_confirme_btn")
        }
        // Silver gifts show their silver price and other priced gifts show their gold price. Gifts
        // with neither get the plain tip string.
        val giftInfo = if (giftModel.isSilverGift() || giftModel.isGoldGift()) {
            val format = ResourceUtils.getStringWithArgs(
                R.string.quick_send_gift_cost_tip,
                if (giftModel.isSilverGift()) giftModel.silver else giftModel.gold
            )
            val ss = SpannableString(format)
            val resID = if (giftModel.isSilverGift()) R.drawable.ic_silver_coin else R.drawable.ic_gold_coin
            // The coin drawables must be bitmaps for this cast. Their bounds match the bitmap's
            // pixel size so the span draws them unscaled.
            val giftIcon = ResourceUtils.getDrawable(resID) as BitmapDrawable
            giftIcon.apply {
                bounds = Rect(0, 0, this.bitmap.width, this.bitmap.height)
            }
            // The formatted string must contain both brackets. The span covers the first '['
            // through the first ']' inclusive and draws the coin in its place. For "Cost [x] 10",
            // start is 5 and end is 7, so the span covers 5 up to 8.
            val start = format.indexOf("[", 0)
            val end = format.indexOf("]", 0)
            val span = PaddedImageSpan(giftIcon, DynamicDrawableSpan.ALIGN_CENTER)
            ss.setSpan(span, start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            ss
        } else {
            ResourceUtils.getString(R.string.quick_send_gift_tip)
        }
        tipTxv.text = giftInfo
        // Loading is skipped when the context is gone. The placeholder shows while the icon loads
        // and if loading fails.
        if (ActivityStateUtils.isContextAlive(context)) {
            GlideHelper.withContext(context!!)
                .load(giftModel.iconUrl)
                .withErrorResource(R.drawable.ic_gift_placeholder)
                .withPlaceholderResource(R.drawable.ic_gift_placeholder).let {
                    it.into(giftImg)
                }
        }
    }

    fun recordClickLog(page: String, module: String) {
        val userInfo = mutableMapOf<String, Any>()
        userInfo["gift_id"] = giftModel.gift_id
        AppEventLogger.getInstance().trackShow(page, module, source, userInfo)
    }

    fun recordShowLog(page: String, module: String) {
        val userInfo = mutableMapOf<String, Any>()
        userInfo["gift_id"] = giftModel.gift_id
        AppEventLogger.getInstance().trackShow(page, module, source, userInfo)
    }

    /**
     * Empty unless a subclass overrides it, and every log call in this class uses it as the page.
     */
    open fun getLogPage(): String {
        return ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
