/*
 * Renders the visitor upsell row: it highlights "VIP" in the model's description, offers an
 * optional rewarded ad, and has a button that opens the VIP or purchase screen. d creates the
 * holder and records the parent's height, and binding later uses that height to size the row. An
 * ad provider is created at most once per holder and cached on it. Clicking the ad area loads or
 * shows that provider, with a single LoadingDialog2 shown while the ad loads. The listener from
 * createAdListener closes that dialog when loading ends, and when a reward is earned it reports
 * the ad unit id through the adapter callback.
 */
package com.lorrenia.quasato.message.component.visitor

import android.app.Activity
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.findActivity
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.quasato.AdvHelper
import com.lorrenia.quasato.ad.AdListener2
import com.lorrenia.quasato.ad.AdProvider
import com.lorrenia.quasato.ad.SimpleAdListener
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.message.adapter.MessageLegoAdapter
import com.lorrenia.quasato.message.holder.MessageVisitorViewOtherHolder
import com.lorrenia.quasato.message.model.visitor.VisitorViewOtherModel
import com.lorrenia.quasato.user.UserManager

class VisitorViewOtherComponent(private var callback: MessageLegoAdapter.Listener?) : com.quavarex.lego.LegoComponent<MessageVisitorViewOtherHolder, VisitorViewOtherModel>() {
    /**
     * Only the first occurrence of this literal in vipDesc is colored and bolded.
     */
    private val vipKeyword = "VIP"
    /**
     * This value is shared by every holder this component creates and is refreshed each time a
     * holder is created.
     */
    private var parentHeight = 0
    /**
     * The component keeps one dialog. The dismiss listener sets it back to null, so the next
     * showAdDialog builds a fresh one.
     */
    private var dialog: LoadingDialog2? = null

    override fun d(parent: ViewGroup): MessageVisitorViewOtherHolder {
        AppMethodBeat.i(39358)
        val createVisitorHolder = createVisitorHolder(parent)
        AppMethodBeat.o(39358)
        return createVisitorHolder
    }

    override fun g(holder: MessageVisitorViewOtherHolder, model: VisitorViewOtherModel) {
        AppMethodBeat.i(39349)
        bindVisitorHolder(holder as MessageVisitorViewOtherHolder, model as VisitorViewOtherModel)
        AppMethodBeat.o(39349)
    }

    fun createVisitorHolder(parent: ViewGroup): MessageVisitorViewOtherHolder {
        AppMethodBeat.i(39357)
        // The parent's height is read when the holder is created. If the parent has not been laid
        // out yet, Android reports 0.
        parentHeight = parent.height
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.acu, parent, false)
        val viewHolder = MessageVisitorViewOtherHolder(view)
        AppMethodBeat.o(39357)
        return viewHolder
    }

    fun bindVisitorHolder(holder: MessageVisitorViewOtherHolder, model: VisitorViewOtherModel) {
        AppMethodBeat.i(39347)
        model.vipDesc?.let { vipText ->
            if (vipText.contains(vipKeyword)) {
                val spannable = SpannableStringBuilder(vipText)
                val colorSpan = ForegroundColorSpan(ResourceUtils.getColor(R.color.jj))
                val styleSpan = StyleSpan(Typeface.BOLD)

                // For "Become VIP now", indexOf gives 7, so the span covers 7..10.
                // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the span's end is included in
                // the span.
                spannable.setSpan(colorSpan, vipText.indexOf(vipKeyword), vipText.indexOf(vipKeyword) + vipKeyword.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                spannable.setSpan(styleSpan, vipText.indexOf(vipKeyword), vipText.indexOf(vipKeyword) + vipKeyword.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                holder.vipTips.text = spannable
            } else {
                holder.vipTips.text = vipText
            }
        }
        // The == true comparison treats a null isShowAd as false. The non-empty check guarantees
        // that adKey!! is non-null.
        if (model.isShowAd == true && !TextUtils.isEmpty(model.adKey)) {
            model.adKey!!.let {
                // A null config means no provider. The null check on the holder keeps an existing
                // provider and its listener across rebinds, and customData and userId are set on
                // the bean before the provider is built from it.
                AdvHelper.getValidAdConfig(it)?.let { bean ->
                    if (holder.mRewardedAdvProvider == null) {
                        bean.customData = "notification_visitor"
                        bean.userId = UserManager.currentUserId
                        holder.mRewardedAdvProvider = AdvHelper.createAdProvider(bean, createAdListener())
                    }
                }
            }
        }

        // The ad layout appears only when a provider exists. Its title and content lines are each
        // hidden when their text is empty.
        if (holder.mRewardedAdvProvider != null) {
            holder.rewardAdLayout.visibility = View.VISIBLE
            holder.rewardAdTitle.apply {
                if (TextUtils.isEmpty(model.adTitle)) {
                    visibility = View.GONE
                } else {
                    text = model.adTitle
                    visibility = View.VISIBLE
                }
            }
            holder.rewardAdContent.apply {
                if (TextUtils.isEmpty(model.adContent)) {
                    visibility = View.GONE
                } else {
                    text = model.adContent
                    visibility = View.VISIBLE
                }
            }
        } else {
            holder.rewardAdLayout.visibility = View.GONE
        }
        holder.rewardAdLayout.setChangeAlphaWhenPressed()
        holder.rewardAdLayout.setOnClickListener {
            AppMethodBeat.i(39351)
            // The click does nothing when there is no provider or when no activity can be found
            // from the row's context.
            holder.mRewardedAdvProvider?.let { provider ->
                holder.itemView.context.findActivity()?.let { activity ->
                    if (!provider.isReady() && !provider.isLoading()) {
                        provider.load(activity)
                        AdvHelper.logAdShow(provider, "notification_visitor")
                    }
                    if (provider.isLoading()) {
                        showAdDialog(activity, provider)
                    }
                    provider.show(activity)
                    AdvHelper.logAdClick(provider, "notification_visitor")
                }
            }
            AppMethodBeat.o(39351)
        }
        holder.buttonGoText.text = model.vipBtnDesc
        // This tracks the click and then opens the VIP or purchase screen from the row's context.
        holder.buttonGo.setOnClickListener {
            AppMethodBeat.i(39348)
            trackViewMoreClick()
            ActivityJumpUtil.openVipOrPurchase(holder.itemView.context)
            AppMethodBeat.o(39348)
        }
        if (holder.buttonGoText.length() == 0) {
            trackViewMoreExposure()
        }
        // For example, if size is 3, then 3*80+62 = 302 dp is converted to pixels and subtracted
        // from the parent height taken at creation.
        holder.itemView.layoutParams.height = parentHeight - ResourceUtils.dpToPx(model.size * 80 + 62)
        AppMethodBeat.o(39347)
    }

    private fun createAdListener(): AdListener2 {
        AppMethodBeat.i(39360)
        val simpleAdListener = object : SimpleAdListener() {
            // The dialog is closed on every load. When show is true, the ad is shown on the
            // current top activity, which need not be the one that was clicked, and only if that
            // activity is alive.
            override fun onAdLoaded(advProvider: AdProvider, show: Boolean) {
                AppMethodBeat.i(39359)
                dialog?.dismiss()
                if (show) {
                    StateManager.getInstance().getTopActivity()?.let {
                        if (ActivityStateUtils.isAlive(it)) {
                            advProvider.show(it)
                        }
                    }
                }
                AppMethodBeat.o(39359)
            }

            override fun onLoadFailed(code: Int) {
                AppMethodBeat.i(39362)
                // The toast appears only while the dialog is showing, so a failed load with no
                // visible dialog produces no message.
                if (dialog != null && dialog?.isShowing == true) {
                    dialog?.dismiss()
                    ToastUtils.showShort(AdvHelper.formatAdText(code))
                }
                AppMethodBeat.o(39362)
            }

            override fun onShowFailed(code: Int) {
                AppMethodBeat.i(39373)
                ToastUtils.showShort(AdvHelper.formatAdText(code))
                AppMethodBeat.o(39373)
            }

            override fun onAdShown() {
                AppMethodBeat.i(39365)
                // Once the ad is shown, IndexEvent(0) is posted on the app-wide RxEventBus.
                RxEventBus.getInstance().post(IndexEvent(0))
                AppMethodBeat.o(39365)
            }

            override fun onRewardEarned(advProvider: AdProvider) {
                AppMethodBeat.i(39372)
                val map = HashMap<String, Any?>()
                // The value under "key" is null when the provider has no adConfig.
                map["key"] = advProvider.adConfig?.adUnitId
                callback?.reportEvent(map)
                AppMethodBeat.o(39372)
            }
        }
        AppMethodBeat.o(39360)
        return simpleAdListener
    }

    private fun trackViewMoreClick() {
        AppMethodBeat.i(39356)
        AppEventLogger.getInstance().trackClick("notification_visitor",
                                                "visitor_view_more_button",
                                                "", null)
        AppMethodBeat.o(39356)
    }

    private fun trackViewMoreExposure() {
        AppMethodBeat.i(39354)
        AppEventLogger.getInstance().trackShow("notification_visitor",
                                               "visitor_view_more_button",
                                               "", null)
        AppMethodBeat.o(39354)
    }

    /**
     * A null activity does nothing. An existing dialog is reused, and each call resets its message
     * and dismiss listener to the current provider.
     */
    private fun showAdDialog(activity: Activity?, adProvider: AdProvider) {
        AppMethodBeat.i(39353)
        if (activity != null) {
            if (dialog == null) {
                dialog = LoadingDialog2(activity)
            }
            dialog?.apply {
                setMessage(ResourceUtils.getString(R.string.b_f))
                setOnDismissListener {
                    AppMethodBeat.i(39355)
                    // Closing the dialog, whether the user or the ad listener closes it, cancels
                    // the provider if it still reports loading.
                    if (adProvider.isLoading()) adProvider.cancel()
                    dialog = null
                    AppMethodBeat.o(39355)
                }
                show()
            }
        }
        AppMethodBeat.o(39353)
    }
}
