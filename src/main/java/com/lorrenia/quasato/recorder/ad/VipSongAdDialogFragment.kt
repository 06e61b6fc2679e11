/*
 * Shows a full-screen dialog that offers two ways to play a VIP song: recharging VIP or watching a
 * rewarded ad. When the view is created, it builds an ad provider for the sing window place and
 * starts loading it at once. If there is no valid ad config, it runs the play-permission check and
 * closes. A tap on the ad button shows the ad, or a loading dialog while the load is still
 * running, and onAdLoaded then shows the ad. A reward marks the song unlocked, posts its id and
 * opens a reward dialog whose close plays the song; closing the ad closes this dialog.
 */
package com.lorrenia.quasato.recorder.ad

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.AdvHelper
import com.lorrenia.quasato.ad.AdPlace
import com.lorrenia.quasato.ad.AdProvider
import com.lorrenia.quasato.ad.SimpleAdListener
import com.lorrenia.quasato.cache.SongPlayGuard
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.event.IndexEvent
import com.lorrenia.quasato.nativead.model.StringValueEvent
import com.lorrenia.quasato.rewarded.view.DialogRewardFragment
import com.lorrenia.quasato.rewarded.view.RewardCallback
import com.lorrenia.quasato.user.UserManager2

/**
 * Acts as its own RecorderAdContract view. Callers must set mediaBean before the view is created,
 * because onViewCreated and the ad callbacks read it.
 */
class VipSongAdDialogFragment : MVPDialogFragment<AdPresenter, RecorderAdContract>(), RecorderAdContract {
    private lateinit var mVipRechargeView: View
    /**
     * Set only while a loading dialog exists. Its dismiss listener clears it, and the ad callbacks
     * check isShowing on it to tell whether the user is waiting.
     */
    private var stLoading: LoadingDialog2? = null
    private lateinit var mIvClose: View
    private lateinit var mRewardAdView: View
    private lateinit var mTvRewardAd: TextView
    /**
     * Built once in onViewCreated. It stays null when no valid ad config exists, and then the
     * reward button does nothing.
     */
    private var advProvider: AdProvider? = null
    var mediaBean: SMMediaBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every method pairs AppMethodBeat.i and o with the same id for Matrix tracing; results
        // are wrapped in also so that o runs before each return.
        AppMethodBeat.i(54614)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.dialog_window_anim)
        return inflater.inflate(R.layout.dialog_vip_song_ad, container, false).also {
            AppMethodBeat.o(54614)
        }
    }

    override fun onStart() {
        AppMethodBeat.i(54616)
        // Stretches the dialog window to the full screen width and height.
        dialog?.window?.setLayout(
            DisplayUtils.getScreenWidth(),
            DisplayUtils.getScreenHeight()
        )
        super.onStart()
        AppMethodBeat.o(54616)
    }

    override fun createPresenter(): AdPresenter {
        AppMethodBeat.i(54617)
        return VipSongAdPresenter().also { AppMethodBeat.o(54617) }
    }

    private fun createAdvProvider(
        activity: Activity?,
        mediaBean: SMMediaBean?,
        pageSource: PageSourceProvider?
    ): AdProvider? {
        AppMethodBeat.i(54625)
        val adHelper = AdvHelper
        // The config gets the sing window tag and the current user id before a provider is built;
        // with no valid config, this returns null and still closes the trace pair.
        val bean = adHelper.getValidAdConfig(AdPlace.SING_WINDOW.key)
            ?.apply {
                customData = "sing_window"
                userId = UserManager2.getCurrentUserId()
            }
            ?: return null.also { AppMethodBeat.o(54625) }
        return adHelper.createAdProvider(bean, object : SimpleAdListener() {

            // The error toast appears only when the loading dialog is up, so a failure of the
            // background load started in onViewCreated stays silent.
            override fun onLoadFailed(code: Int) {
                AppMethodBeat.i(54620)
                if (stLoading?.isShowing == true) {
                    stLoading?.dismiss()
                    ToastUtils.showShort(AdvHelper.formatAdText(code))
                }
                AppMethodBeat.o(54620)
            }

            override fun onAdShown() {
                AppMethodBeat.i(54626)
                super.onAdShown()
                RxEventBus.getInstance().post(IndexEvent(0))
                AppMethodBeat.o(54626)
            }

            override fun onAdLoaded(advProvider: AdProvider, isReady: Boolean) {
                AppMethodBeat.i(54619)
                super.onAdLoaded(advProvider, isReady)
                // Dismissing here runs the loading dialog's listener, which cancels only a
                // still-running load and clears stLoading.
                // Only a load the user tapped for, with the loading dialog up, is shown here.
                val userWaiting = stLoading?.isShowing == true
                stLoading?.dismiss()
                // For example, if the load started in onViewCreated finishes before any tap,
                // stLoading is null, so userWaiting is false, nothing is shown, and the ready ad
                // waits for the button.
                if (isReady && userWaiting && ActivityStateUtils.isAlive(activity)) {
                    advProvider.show(activity)
                }
                AppMethodBeat.o(54619)
            }

            override fun onShowFailed(code: Int) {
                AppMethodBeat.i(54627)
                ToastUtils.showShort(AdvHelper.formatAdText(code))
                AppMethodBeat.o(54627)
            }

            // The activity is cast to FragmentActivity, so the host must be one. The song is
            // marked unlocked before its id is posted, so listeners already see it unlocked.
            override fun onRewardEarned(advProvider: AdProvider) {
                AppMethodBeat.i(54624)
                mediaBean?.song?.isUnlockVipSongPlayad = true
                showVipSongAdRewardDialog(
                    activity as FragmentActivity,
                    mediaBean,
                    advProvider,
                    pageSource
                )
                RxEventBus.getInstance().post(StringValueEvent(mediaBean?.song?.id))
                AppMethodBeat.o(54624)
            }

            // Closing the ad, with or without a reward, also closes this dialog.
            override fun onAdClosed() {
                AppMethodBeat.i(54629)
                super.onAdClosed()
                dismissAllowingStateLoss()
                AppMethodBeat.o(54629)
            }
        }).also { AppMethodBeat.o(54625) }
    }

    /**
     * Reuses an existing loading dialog or creates one; does nothing when activity is null.
     */
    private fun showAdLoadDialog(activity: Activity?, provider: AdProvider?) {
        AppMethodBeat.i(54631)
        activity?.let {
            if (stLoading == null) {
                stLoading = LoadingDialog2(activity)
            }
            stLoading?.run {
                setMessage(ResourceUtils.getString(R.string.ad_loading))
                // Whether the user or onAdLoaded dismisses the dialog, this cancels the provider
                // only while it is still loading, then clears the reference so the next tap builds
                // a fresh dialog.
                setOnDismissListener { dialogInterface ->
                    if (provider?.isLoading() == true) {
                        provider.cancel()
                    }
                    stLoading = null
                }
                show()
            }
        }
        AppMethodBeat.o(54631)
    }

    /**
     * Holds the activity, bean and page source captured when the reward was earned, and plays that
     * song once the reward dialog closes.
     */
    class VipSongRewardCallback(
        private var activity: FragmentActivity,
        private var bean: SMMediaBean?,
        private var params: PageSourceProvider?
    ) : RewardCallback {
        override fun onClose() {
            AppMethodBeat.i(54622)
            SongPlayGuard.playSong(activity, bean, params)
            AppMethodBeat.o(54622)
        }
    }

    private fun showVipSongAdRewardDialog(
        activity: FragmentActivity,
        mediaBean: SMMediaBean?,
        advProvider: AdProvider,
        params: PageSourceProvider?
    ) {
        AppMethodBeat.i(54628)
        // Skips the reward dialog when the activity is no longer alive; the key entry carries the
        // ad unit id, or null if the provider has no config.
        if (ActivityStateUtils.isAlive(activity)) {
            val map = HashMap<String, Any?>().apply {
                put("key", advProvider.adConfig?.adUnitId)
            }
            DialogRewardFragment.show(
                activity,
                "sing_window", mediaBean?.songId,
                VipSongRewardCallback(activity, mediaBean, params),
                map
            )
        }
        AppMethodBeat.o(54628)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(54621)
        super.onViewCreated(view, savedInstanceState)
        mIvClose = view.findViewById(R.id.iv_close)
        mVipRechargeView = view.findViewById(R.id.cv_vip_recharge_btn)
        mRewardAdView = view.findViewById(R.id.ly_reward_ad)
        mTvRewardAd = view.findViewById(R.id.tv_reward_ad_content)
        mIvClose.setOnClickListener {
            AppMethodBeat.i(54610)
            dismissAllowingStateLoss()
            AppMethodBeat.o(54610)
        }
        mVipRechargeView.setOnClickListener {
            AppMethodBeat.i(54609)
            val map = HashMap<String, Any>(2).apply {
                put("index", "sing_window")
            }
            AppEventLogger.getInstance().trackClick("sing_window", "vip_window", "", map)
            SongPlayGuard.showVipRecharge(activity!!, mediaBean)
            dismissAllowingStateLoss()
            AppMethodBeat.o(54609)
        }
        // Puts the reward count from preferences into the button text.
        mTvRewardAd.text = ResourceUtils.getString(R.string.reward_ad_content, AppPreferences.rewardAdCount)
        // If the ad is neither ready nor loading, this starts a load and logs it. If a load is
        // running after that, it shows the loading dialog so that onAdLoaded can show the ad
        // later. In every case, it then calls show and logs the click.
        mRewardAdView.setOnClickListener {
            AppMethodBeat.i(54615)
            advProvider?.let {
                if (!it.isReady() && !it.isLoading()) {
                    it.load(activity)
                    AdvHelper.logAdShow(it, "sing_window")
                }
                if (it.isLoading()) {
                    showAdLoadDialog(activity, it)
                }
                it.show(activity)
                AdvHelper.logAdClick(it, "sing_window")
            }
            AppMethodBeat.o(54615)
        }
        // params comes from the companion object, so callers must set it before the dialog is
        // shown. Loading starts here so a later tap can show the ad at once.
        advProvider = createAdvProvider(activity!!, mediaBean, params)
        if (advProvider != null) {
            advProvider?.let {
                it.load(activity)
                AdvHelper.logAdShow(it, "sing_window")
            }
        } else {
            // With no ad to offer, this runs the play-permission check and closes the dialog right
            // away.
            SongPlayGuard.checkPlayPermissionForAd(
                activity!!,
                mediaBean,
                params,
                true
            )
            dismissAllowingStateLoss()
        }
        AppMethodBeat.o(54621)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(54646)
        super.onDestroyView()
        AppMethodBeat.o(54646)
    }

    companion object {
        private var dialogListener: RewardCallback? = null
        /**
         * Shared by every instance, so the value set last applies to whichever dialog builds its
         * view next.
         */
        internal var params: PageSourceProvider? = null

        fun create(): VipSongAdDialogFragment {
            AppMethodBeat.i(54634)
            return VipSongAdDialogFragment().also { AppMethodBeat.o(54634) }
        }

        /**
         * Exposed as a static method for Java callers; returns the same result as create.
         */
        @JvmStatic
        fun newInstance(): VipSongAdDialogFragment {
            AppMethodBeat.i(54649)
            return create().also { AppMethodBeat.o(54649) }
        }
    }
}
