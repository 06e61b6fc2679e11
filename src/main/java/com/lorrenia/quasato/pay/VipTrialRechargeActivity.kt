/*
 * Shows a free VIP trial offer: on creation it checks VIP state and asks the presenter for
 * recharge info, then receives the product list and recharge info through overridden callbacks.
 * The first product becomes the trial card with gradient text and is kept in trialStoreSku, while
 * refreshOuterUI adds privilege rows and loads the VIP level for logged-in users. Tapping the
 * trial button confirms login, re-checks VIP state and only then purchases the stored product. The
 * companion start method throttles how often the page opens and records each opening time.
 */
package com.lorrenia.quasato.pay

import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.prefs.AppPreferences
import java.util.concurrent.TimeUnit
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.IdUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.lazyFindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.bean.RechargeInfoBean
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.pay.billing.RetryPayPresenter
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

class VipTrialRechargeActivity : BaseRechargeActivity() {
    private val mLinearLayout by lazyFindView<LinearLayout>(R.id.g5)
    private val mTvTrial by lazyFindView<TextView>(R.id.dz1)
    private val mTvTrialCancel by lazyFindView<TextView>(R.id.db6)
    private val mLytVipInfo by lazyFindView<View>(R.id.bz5)
    /**
     * Set in displayStoreList; stays null until a non-empty list arrives, and while null a trial
     * tap after login buys nothing.
     */
    private var trialStoreSku: StoreListBean.Store? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fo)
        // Runs before loading, so an existing VIP gets the tip dialog while the page still loads;
        // the show event is logged only for non-VIP users.
        checkVipState()
        val source = intent.getStringExtra("source") ?: "alter_trial"
        presenter().loadRechargeInfo(source, "")
        mTvTrial.setOnClickListener {
            AppEventLogger.getInstance().trackClick("vip_freetrial", "vip_freetrial", null, null)
            startVipTrial()
        }
        mTvTrialCancel.setOnClickListener {
            AppEventLogger.getInstance().trackClick("vip_freetrial", "cancel", null, null)
            finish()
        }
    }

    private fun checkVipState() {
        if (UserManager.isVip || UserManager.vipLevel > 0) {
            showDialogTip(15)
        } else {
            AppEventLogger.getInstance().trackShow("vip_freetrial", null, null, null)
        }
    }

    private fun loadPrivilegeInfo(info: RechargeInfoBean) {
        // A null or empty privilege list returns here, leaving both privilege sections' visibility
        // unchanged.
        if (ListUtils.isEmpty(info.vipPrivilege)) {
            return
        }
        info.vipPrivilege?.forEach {
            // Inflated against mPayButtonContainer only for layout params, since attach is false,
            // then added to mLinearLayout; rows are appended on each call, never cleared.
            val vipView = LayoutInflater.from(mPayButtonContainer.context).inflate(R.layout.ag9, mPayButtonContainer, false)
            val iconName: TextView = vipView.findViewById(R.id.dp7)
            val iconLeft: ImageView = vipView.findViewById(R.id.b6_)
            iconName.text = ResourceUtils.formatText(it.privilegeContent)
            // Glide is bound to this activity, so the icon load is skipped once it is no longer
            // alive; the row is still added without an icon.
            if (ActivityStateUtils.isAlive(this)) {
                GlideHelper.withFragmentActivity(this)
                    .load(it.privilegeIcon)
                    .into(iconLeft)
            }
            mLinearLayout.addView(vipView)
        }
        mLytVipInfo.visibility = View.VISIBLE
        mLinearLayout.visibility = View.VISIBLE
    }

    private fun setVipTitleGradientColor(tv: TextView) {
        //得到TextView并且获取TextView的画笔
        val paint = tv.paint
        // Text size is used as the gradient height with x fixed at 0, so the gradient runs top to
        // bottom over about one line and CLAMP holds the end color below it; with 40px text, a5m
        // at y=0 blends into a5n at y=40.
        val width = paint.textSize
        //创建线性渐变LinearGradient对象 参数含义：
        /**
         * x0 渐变开始点的x坐标
         * y0 渐变开始点的y坐标
         * x1 渐变结束点的x坐标
         * y1 渐变结束点的y坐标
         * color0 渐变开始点的颜色
         * color1 渐变结束点的颜色
         * tile     平铺模式
         */
        val linearGradient = LinearGradient(
                0f, 0f, 0f, width, ResourceUtils.getColor(R.color.a5m),
                ResourceUtils.getColor(R.color.a5n),
                Shader.TileMode.CLAMP
        )
        //将LinearGradient对象添加到Paint的shader中
        with(tv.paint) {
            shader = linearGradient
        }
        tv.postInvalidate()

    }

    /**
     * Only the first product is used; an empty list leaves the buttons and container untouched,
     * and each call with products appends another card.
     */
    override fun displayStoreList(productList: List<StoreListBean.Store>) {
        productList.getOrNull(0)?.let {
            mTvTrial.visibility = View.VISIBLE
            mTvTrialCancel.visibility = View.VISIBLE
            val vipTrialLayout = LayoutInflater.from(mPayButtonContainer.context).inflate(R.layout.ag_, mPayButtonContainer, false)
            val vipTitle: TextView = vipTrialLayout.findViewById(R.id.dv4)
            val vipTrialDes: TextView = vipTrialLayout.findViewById(R.id.dv3)
            it.title?.let {
                vipTitle.text = ResourceUtils.formatText(it)
            }
            it.description?.let {
                vipTrialDes.text = ResourceUtils.formatText(it)
            }
            trialStoreSku = it
            setVipTitleGradientColor(vipTitle)
            setVipTitleGradientColor(vipTrialDes)
            mPayButtonContainer.addView(vipTrialLayout)
        }
    }

    private fun startVipTrial() {
        // Waits for the login status from RxTempUserHelper, with the subscription registered via
        // addDispose; a false result does nothing.
        addDispose(RxTempUserHelper(this)
            .requestLoginStatus(false, ResourceUtils.getString(R.string.d4i))
            .subscribe {
                if (it) {
                    // VIP state is checked again because the user may have just logged in to a
                    // different account.
                    if (UserManager.isVip || UserManager.vipLevel > 0) {
                        showDialogTip(15)
                    } else {
                        trialStoreSku?.let {
                            presenter().purchaseStore(it)
                        }
                    }
                }
            })
    }


    /**
     * Anonymous users skip the VIP level request; privilege rows are built for everyone.
     */
    override fun refreshOuterUI(info: RechargeInfoBean) {
        if (!UserManager.isAnonymous) {
            presenter().loadVipLevel()
        }
        loadPrivilegeInfo(info)
    }

    override fun configSwipeBack() {

    }

    override fun createPresenter(): RechargePresenter {
        return RetryPayPresenter()
    }

    override fun getCurrentPageName(): String = "vip_recharge"

    companion object {

        private fun shouldSkip(): Boolean {
            val prefs = AppPreferences
            // Skips when launched from a deep link, before the second app start, or within 48
            // hours of the last showing: last shown 47 hours ago skips, 49 hours ago opens.
            val shouldSkip =
                SplashActivity.isFromDeepLink ||
                        prefs.startAppCount < 2 ||
                        System.currentTimeMillis() - prefs.vipTrialLastShowTime < TimeUnit.HOURS.toMillis(48)
            return shouldSkip
        }

        fun start(context: Context, skipIfPurchased: Boolean?) {
            // Only a true skipIfPurchased suppresses the page; null and false both fall through to
            // the throttle check.
            if (skipIfPurchased == true || shouldSkip()) {
                return
            }
            context.startActivity(Intent(context, VipTrialRechargeActivity::class.java))
            // Recorded only after the page is actually started, feeding the 48-hour window in
            // shouldSkip.
            AppPreferences.vipTrialLastShowTime = System.currentTimeMillis()
        }
    }
}
