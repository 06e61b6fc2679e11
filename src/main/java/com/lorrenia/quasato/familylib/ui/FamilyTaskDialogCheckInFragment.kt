/*
 * Shows a check-in dialog that lists the rewards from a FamilyTaskCheckInDialogDataBean and, when
 * the bean offers an uncollected ad with a place that has a valid config, preloads a rewarded ad
 * that the button plays. The companion show sets bean and dialogListener on a new instance before
 * showing it, and onViewCreated reads them to fill the reward row, build and load the ad provider,
 * and wire the buttons. The ad listener, the button handler and the back key all treat the loading
 * overlay's visibility as the sign that the user is waiting on the ad, and they share mHandler for
 * delayed steps. Earning the reward, the close icon, a back cancel, or a click with no ad provider
 * each invoke dialogListener, and onDestroyView cancels the provider and clears pending posts.
 */
package com.lorrenia.quasato.familylib.ui

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.AdvHelper
import com.lorrenia.quasato.ad.AdListener2
import com.lorrenia.quasato.ad.AdProvider
import com.lorrenia.quasato.ad.SimpleAdListener
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogDataBean
import com.lorrenia.quasato.familylib.presenter.FamilyBasePresenterHost
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskRewardHolder
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.rewarded.view.DialogRewardFragment
import com.lorrenia.quasato.user.UserManager
import java.util.HashMap

class FamilyTaskDialogCheckInFragment : MVPDialogFragment<FamilyBasePresenterHost, MvpView>(), MvpView {
    private lateinit var tvTitle: TextView

    private lateinit var lyRewardAdLayout: LinearLayout
    private lateinit var tvRewardAdTip: TextView
    private lateinit var lyRewardAdBtn: LinearLayout
    private lateinit var tvRewardAdBtn: TextView

    private lateinit var lyRewardAdLoadingLayout: LinearLayout
    private lateinit var stRewardAdLoading: STLoadingView
    private lateinit var tvRewardAdCancel: TextView
    private lateinit var llMoney: LinearLayout

    private lateinit var ivClose: ImageView

    /**
     * Null until onViewCreated builds it for a qualifying ad, and null again after onDestroyView;
     * while it is null, the button only notifies the caller and closes.
     */
    private var mRewardedAdvProvider: AdProvider? = null

    /**
     * Set by show before the fragment is added; it is a plain field, not a fragment argument, so a
     * re-created fragment finds it null and dismisses itself in onViewCreated.
     */
    var bean: FamilyTaskCheckInDialogDataBean? = null

    /**
     * Main-thread handler for the delayed overlay steps; each removal call clears all of its
     * pending posts at once, not only the one that needs stopping.
     */
    private val mHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Invoked with no arguments when the dialog ends by reward, close icon, back cancel or a click
     * without a provider, but not when onViewCreated dismisses for a missing bean.
     */
    private var dialogListener: ActionCallback? = null

    companion object {
        @SuppressLint("CheckResult")
        internal fun show(activity: FragmentActivity?, data: FamilyTaskCheckInDialogDataBean, dialogListener: ActionCallback) {
            // A null activity skips showing entirely, so dialogListener is never invoked.
            if (activity == null) return
            newInstance()
                .apply {
                    this.bean = data
                    this.dialogListener = dialogListener
                }.showAllowingStateLoss(activity.supportFragmentManager, FamilyTaskDialogCheckInFragment::class.java.simpleName)
        }

        @JvmStatic
        fun newInstance() = FamilyTaskDialogCheckInFragment()
    }

    private fun getRewardAdCallback(): AdListener2 {
        return object : SimpleAdListener() {
            override fun onLoadFailed(errCode: Int) {
                // The overlay is visible only after a button click while the ad loads, so a failed
                // silent preload shows no toast and leaves the dialog as it is.
                if (isLoadingViewShowed()) {
                    hideRewardAdLoading()
                    ToastUtils.showShort(AdvHelper.formatAdText(errCode))
                }
            }

            override fun onAdLoaded(advProvider: AdProvider, isAutoShow: Boolean) {
                // Drops the pending 5-second post so the cancel link does not appear once the ad
                // has loaded; any other pending post on mHandler is dropped too.
                mHandler.removeCallbacksAndMessages(null)
                if (isAutoShow) {
                    activity?.let {
                        if (ActivityStateUtils.isAlive(it)) {
                            advProvider.show(it)
                        }
                    }
                }
            }

            override fun onShowFailed(errCode: Int) {
                ToastUtils.showShort(AdvHelper.formatAdText(errCode))
            }

            override fun onAdShown() {
                RxEventBus.getInstance().post(IndexEvent(0))

                // The overlay is hidden 100 ms after the ad appears rather than at once, and
                // onDestroyView removes this post if the view goes first.
                mHandler.postDelayed({
                    hideRewardAdLoading()
                }, 100)
            }

            override fun onRewardEarned(advProvider: AdProvider) {
                // With a live activity, this opens the reward dialog tagged signin with the ad
                // unit id under key, then notifies the caller and closes; with a dead activity
                // nothing happens and the dialog stays open.
                if (ActivityStateUtils.isAlive(activity)) {
                    val map = HashMap<String, Any?>()
                    map["key"] = advProvider.adConfig?.adUnitId
                    DialogRewardFragment.show(activity, "signin", params = map)
                    dialogListener?.invoke()
                    dismissAllowingStateLoss()
                }
            }

        }
    }

    private fun hideRewardAdLoading() {
        lyRewardAdLoadingLayout.visibility = View.GONE
        tvRewardAdCancel.visibility = View.INVISIBLE
        stRewardAdLoading.stopLoading()
    }

    /**
     * The overlay's visibility doubles as the waiting-for-ad flag that onLoadFailed and the back
     * key read.
     */
    private fun isLoadingViewShowed() = lyRewardAdLoadingLayout.visibility == View.VISIBLE

    override fun createPresenter(): FamilyBasePresenterHost {
        return FamilyBasePresenterHost()
    }

    fun logClick() {
        AppEventLogger.getInstance()
            .trackClick("check_in_popup", "check_in_btn", null, null)
    }

    fun logShow() {
        AppEventLogger.getInstance()
            .trackVisit("check_in_popup", null, null, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the popup visit once per fragment creation, before any view exists, even if the
        // view later dismisses for a missing bean.
        logShow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Clears the window's default background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.DialogAnimation)
        return inflater.inflate(R.layout.dialog_family_task_check_in, container, false)
    }

    override fun onStart() {
        // Sizes the window to the full display metrics before super.onStart shows it, for example
        // 1080 by 2340 pixels on a screen of that size.
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        dialog?.window?.setLayout(metrics.widthPixels, metrics.heightPixels)
        super.onStart()

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvTitle = view.findViewById(R.id.tv_title)

        lyRewardAdLayout = view.findViewById(R.id.ll_reward_ad)
        tvRewardAdTip = view.findViewById(R.id.tv_reward_ad_text)
        lyRewardAdBtn = view.findViewById(R.id.ly_reward_ad_btn)
        tvRewardAdBtn = view.findViewById(R.id.tv_reward_ad_btn)
        llMoney = view.findViewById(R.id.ll_money)

        ivClose = view.findViewById(R.id.iv_close)

        lyRewardAdLoadingLayout = view.findViewById(R.id.ly_reward_ad_loading)
        stRewardAdLoading = view.findViewById(R.id.distortion_loading_view)
        tvRewardAdCancel = view.findViewById(R.id.tv_reward_ad_cancel)

        // With no data there is nothing to show, so the dialog closes before any listener is
        // wired.
        if (bean == null) {
            dismissAllowingStateLoss()
            return
        }

        bean?.let { bean ->
            tvTitle.text = bean.title

            // The bean's ratio is copied onto each reward only when todayExpInfo is present;
            // otherwise each reward keeps its own ratio.
            if (bean.todayExpInfo != null) {
                bean.reward?.forEach {
                    it.ratio = bean.ratio
                }
            }
            bean.reward?.forEach {
                // Each icon path is prefixed with baseUrl in place, so a base of cdn/ and an icon
                // of a.png give cdn/a.png.
                it.icon = bean.baseUrl + it.icon
                val v = LayoutInflater.from(context).inflate(R.layout.item_family_task_reward, llMoney, false)
                // Rows are added to llMoney in reward order, each bound at the big size.
                FamilyTaskRewardHolder(v).setBigSize().bindData(it, true)
                llMoney.addView(v)
            }
            // 广告领取激励
            val ad = bean.ad
            // The isEmpty check keeps the !! on place below from throwing; an ad that is already
            // collected or has no place leaves the ad section untouched.
            if (ad != null && ad.isCollected == 0 && !TextUtils.isEmpty(ad.place)) {
                val adConfig = AdvHelper.getValidAdConfig(ad.place!!)
                if (adConfig != null) {
                    // Tags the config with the signin custom data and the current user id before
                    // the provider is built from it.
                    adConfig.customData = "signin"
                    adConfig.userId = UserManager.instance.currentUserId
                    if (ActivityStateUtils.isAlive(activity)) {
                        mRewardedAdvProvider = AdvHelper.createAdProvider(adConfig, getRewardAdCallback())
                        val rewardedAdvProvider = mRewardedAdvProvider
                        if (rewardedAdvProvider != null && activity != null) {
                            // Loading starts at once so the ad may be ready when the button is
                            // pressed, and the ad section is revealed only once a provider exists.
                            rewardedAdvProvider.load(activity)
                            lyRewardAdLayout.visibility = View.VISIBLE
                            tvRewardAdBtn.text = ad.statusDes
                            tvRewardAdTip.text = ad.text
                            AdvHelper.logAdShow(rewardedAdvProvider, "daily_check_in")
                        }
                    }
                }
            }
        }

        dialog?.setCanceledOnTouchOutside(false)

        // While the overlay shows, back only cancels the ad load and hides the overlay; otherwise
        // returning false lets back cancel the dialog, which reaches onCancel.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && lyRewardAdLoadingLayout.visibility == View.VISIBLE) {
                mRewardedAdvProvider?.cancel()
                hideRewardAdLoading()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        lyRewardAdBtn.setOnClickListener {
            logClick()
            // Without a provider or a live activity, the button takes the else branch and just
            // notifies the caller and closes.
            if (mRewardedAdvProvider != null && ActivityStateUtils.isAlive(activity)) {
                mRewardedAdvProvider?.let { ad ->
                    if (!ad.isReady() && !ad.isLoading()) {
                        ad.load(activity)
                        AdvHelper.logAdShow(ad, "daily_check_in")
                    }
                    // While the ad is still loading, the overlay appears and the cancel link shows
                    // after 5000 ms, unless onAdLoaded removes that post first.
                    if (ad.isLoading()) {
                        showRewardAdLoading()
                        mHandler.postDelayed({
                            tvRewardAdCancel.visibility = View.VISIBLE
                        }, 5000)
                    }
                    ad.show(activity)
                    AdvHelper.logAdClick(ad, "daily_check_in")
                }
            } else {
                dialogListener?.invoke()
                dismissAllowingStateLoss()
            }
        }

        ivClose.setOnClickListener {
            dialogListener?.invoke()
            dismissAllowingStateLoss()
        }
        ivClose.setChangeAlphaWhenPressed()

        // Has the same effect as back during loading: it cancels the provider and hides the
        // overlay, but the dialog stays open.
        tvRewardAdCancel.setOnClickListener {
            mRewardedAdvProvider?.cancel()
            hideRewardAdLoading()
        }
        tvRewardAdCancel.setChangeAlphaWhenPressed()
    }

    private fun showRewardAdLoading() {
        lyRewardAdLoadingLayout.visibility = View.VISIBLE
        tvRewardAdCancel.visibility = View.INVISIBLE
        stRewardAdLoading.startLoading()
    }

    // Back closes the dialog as the close icon does, so the caller's callback (the header's new
    // balance) runs either way.
    override fun onCancel(dialog: DialogInterface) {
        dialogListener?.invoke()
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        // Pending posts touch views, so they are removed before the views go; the provider is
        // cancelled and dropped along with the view.
        mHandler.removeCallbacksAndMessages(null)
        mRewardedAdvProvider?.cancel()
        mRewardedAdvProvider = null
        super.onDestroyView()
    }

}
