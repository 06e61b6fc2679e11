/*
 * Shows a reward dialog that asks its presenter for a reward, then renders either the reward or an
 * error message. The static show() assigns type, songId, params and callback to a new instance
 * before showing it, and createPresenter reads type and songId. onViewCreated binds the views and
 * closes the dialog at once when type is empty. Otherwise it shows the loading state and calls
 * loadRewardedAd. The presenter answers through showAdReward or onError, and each of them swaps
 * the loading view for the content. The button and the close icon both notify the callback and
 * dismiss.
 */
package com.lorrenia.quasato.rewarded.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setAlphaValue
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.ad.R
import com.lorrenia.quasato.ad.reward.RewardedAdPresenter
import com.lorrenia.quasato.ad.reward.RewardedAdView
import com.lorrenia.quasato.reward.presenter.AdRewardPresenter
import com.lorrenia.quasato.rewarded.bean.AdRewardBean
import java.util.HashMap

class DialogRewardFragment : MVPDialogFragment<RewardedAdPresenter, RewardedAdView>(), RewardedAdView {
    /**
     * 获取奖励入口
     * */
    var type: String? = null
    /**
     * 歌曲id
     * */
    var songId: String? = null

    // 额外参数
    var params: HashMap<String, Any?>? = null

    /**
     * 弹窗标题
     * */
    private lateinit var tvTitle: TextView
    /**
     * 包含金币数量及icon的容器布局
     * */
    private lateinit var rlMoneyContainer: LinearLayout
    /**
     * 按钮
     * */
    private lateinit var rlGuideBtn: TextView
    /**
     * 金币数量文字
     * */
    private lateinit var tvMoney: TextView
    /**
     * 金币icon
     * */
    private lateinit var ivMoneyIcon: ImageView
    /**
     * 加载中loading
     * */
    private lateinit var loadingView: View
    /**
     * 加载完毕ui容器
     * */
    private lateinit var lyRewardContainer: View
    /**
     * 关闭弹窗按钮
     * */
    private lateinit var ivClose: ImageView

    override fun createPresenter(): RewardedAdPresenter {
        // A null type is passed as an empty string; songId may stay null.
        return AdRewardPresenter(type ?: "", songId)
    }

    /**
     * Set only by show(); when it is null, closing the dialog notifies no one.
     */
    private var mCallback: RewardCallback? = null

    override fun showAdReward(adRewardBean: AdRewardBean) {
        hideLoading()
        // A zero amount hides the whole amount row, but the title is still set and the result
        // still logged below.
        if (adRewardBean.rewardNum == 0) {
            ivMoneyIcon.visibility = View.GONE
            tvMoney.visibility = View.GONE
            rlMoneyContainer.visibility = View.GONE
        } else {
            // These defaults, with no built-in icon and the default colour, stay when rewardType
            // is null or matches none of the constants.
            var iconId: Int? = null
            var colorId: Int = R.color.reward_default
            when (adRewardBean.rewardType) {
                AdRewardBean.TYPE_DIAMOND -> {
                    iconId = R.drawable.ic_reward_diamond
                    colorId = R.color.reward_diamond
                }
                AdRewardBean.TYPE_SILVER -> {
                    iconId = R.drawable.ic_reward_silver
                    colorId = R.color.reward_silver
                }
                AdRewardBean.TYPE_GOLD -> {
                    iconId = R.drawable.ic_reward_gold
                    colorId = R.color.reward_gold
                }
            }
            val rewardIcon = adRewardBean.rewardIcon
            // A non-empty icon URL takes precedence over the built-in drawable; with no URL and an
            // unknown type, no image is set here.
            if (rewardIcon.isNullOrEmpty()) {
                iconId?.let { ivMoneyIcon.setImageResource(it) }
            } else {
                // The default drawable shows while the image loads and stays if the load fails.
                GlideHelper.withFragment(this)
                    .load(adRewardBean.rewardIcon)
                    .withErrorResource(R.drawable.ic_reward_default)
                    .withPlaceholderResource(R.drawable.ic_reward_default)
                    .into(ivMoneyIcon)
            }
            rlMoneyContainer.visibility = View.VISIBLE
            ivMoneyIcon.visibility = View.VISIBLE
            tvMoney.visibility = View.VISIBLE
            // For example, rewardNum 50 of type gold shows "+50" in the gold colour.
            tvMoney.text = "+" + adRewardBean.rewardNum
            tvMoney.setTextColor(ResourceUtils.getColor(colorId))
        }
        tvTitle.text = adRewardBean.text
        // The caller's params map is passed on, so the log keys are written into that same map.
        recordRewardLog(adRewardBean.rewardType, adRewardBean.rewardNum, params)
    }

    /**
     * The message becomes the title and the amount row is hidden; code is not used.
     */
    override fun onError(code: Int, msg: String) {
        tvTitle.text = "$msg"
        rlMoneyContainer.visibility = View.GONE
        hideLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.RewardDialogAnimation)
        return inflater.inflate(R.layout.dialog_reward, container, false)
    }

    override fun onStart() {
        // Width is the screen width less 84dp; for example, 1080px minus 252px at density 3 gives
        // 828px. Height is the full screen height.
        dialog?.window?.setLayout(DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(84), DisplayUtils.getScreenHeight())
        super.onStart()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTitle = view.findViewById(R.id.tv_title)
        rlGuideBtn = view.findViewById(R.id.rl_guide_btn)
        rlMoneyContainer = view.findViewById(R.id.rl_money_container)
        ivMoneyIcon = view.findViewById(R.id.iv_money_type)
        tvMoney = view.findViewById(R.id.tv_present)
        loadingView = view.findViewById(R.id.loading_view)
        lyRewardContainer = view.findViewById(R.id.ly_reward_container)
        ivClose = view.findViewById(R.id.iv_close)

        // These fields are plain properties rather than fragment arguments, so a fragment the
        // system recreates has a null type and closes itself here.
        if (type.isNullOrEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        // Only outside touches are ignored; a back press can still cancel the dialog without
        // calling mCallback.
        dialog?.setCanceledOnTouchOutside(false)
        // The sing_window entry swaps the header icon for an in-content icon, adds 16dp above the
        // title and relabels the button.
        if (TextUtils.equals(type, "sing_window")) {
            view.findViewById<View>(R.id.iv_reward_content_icon).visibility = View.VISIBLE
            view.findViewById<View>(R.id.iv_reward_header_icon).visibility = View.GONE
            tvTitle.setTopMargin(DensityUtils.dpToPx(16f))
            rlGuideBtn.text = ResourceUtils.getString(R.string.reward_sing_window_btn)
        }
        // The button and the close icon behave the same way: they notify the callback first, then
        // dismiss.
        rlGuideBtn.setOnClickListener {
            mCallback?.onClose()
            dismissAllowingStateLoss()
        }
        rlGuideBtn.setAlphaValue()

        ivClose.setOnClickListener {
            mCallback?.onClose()
            dismissAllowingStateLoss()
        }
        ivClose.setAlphaValue()

        // Loading is shown before the request, so even an immediate reply from the presenter ends
        // in the content state.
        showLoading()
        presenter().loadRewardedAd()
    }


    private fun showLoading() {
        loadingView.visibility = View.VISIBLE
        // INVISIBLE keeps the content's space in the layout while the loader shows.
        lyRewardContainer.visibility = View.INVISIBLE
    }

    private fun hideLoading() {
        loadingView.visibility = View.GONE
        lyRewardContainer.visibility = View.VISIBLE
    }

    private fun logShow() {
    }

    /**
     * rewardQuantity is nullable, but its only caller passes rewardNum.
     */
    private fun recordRewardLog(rewardType: String?, rewardQuantity: Int?, params: HashMap<String, Any?>? = null) {
        // A missing map is replaced by a new one sized for the three keys. A supplied map is
        // changed in place: it keeps its other entries, and these keys overwrite any entries of
        // the same name.
        val map = if (null == params) HashMap<String, Any?>(3) else params
        map["index"] = type
        map["reward_type"] = rewardType
        map["reward_quantity"] = rewardQuantity

        // The event is sent under reward_dialog and reward_request with an empty third argument.
        AppEventLogger.getInstance().trackShow("reward_dialog", "reward_request", "", map)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logShow()
    }

    companion object {
        @SuppressLint("CheckResult")
        fun show(
            activity: FragmentActivity?,
            type: String,
            songId: String? = null,
            callback: RewardCallback? = null,
            params: HashMap<String, Any?>? = null
        ) {
            // With a null activity nothing is shown and the callback never fires.
            if (activity == null) return
            newInstance().also {
                it.type = type
                it.songId = songId
                it.params = params
                it.mCallback = callback
                // Every field is assigned before showing, so createPresenter and onViewCreated can
                // read them.
                it.showAllowingStateLoss(activity.supportFragmentManager, DialogRewardFragment::class.java.simpleName)
            }
        }

        @JvmStatic
        fun newInstance(): DialogRewardFragment {
            return DialogRewardFragment()
        }
    }
}
