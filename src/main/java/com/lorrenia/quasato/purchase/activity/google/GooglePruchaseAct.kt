/*
 * Shows a recharge screen with a gold balance, a rotating banner and a product list, all fed by
 * the presenter made in createPresenter. Product taps and action-icon taps go to that presenter,
 * which calls back into updateBanner, setGold and the empty or warning states. The hasBannerData
 * flag, set by updateBanner, decides whether onResume restarts the banner and whether the empty
 * and warning states still show the content view.
 */
package com.lorrenia.quasato.purchase.activity.google

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.purchase.R
import com.lorrenia.quasato.purchase.activity.base.BaseRechargeActivity
import com.lorrenia.quasato.purchase.manager.GoldManager

class GooglePruchaseAct : BaseRechargeActivity<GooglePurchaseBasePresenter<GooglePurchaseView>, GooglePurchaseView>(), GooglePurchaseView {

    /**
     * Filled from the launching intent inside the contentLayout getter, so it stays null until
     * that getter has run.
     */
    private var mModule: String? = null

    private var mWorkId: String? = null

    private var mActivityId: String? = null

    private var titleLayoutView: LinearLayout? = null
    private var layoutOnlyGoogleRecharge: RelativeLayout? = null

    /**
     * Becomes true only after updateBanner gets a non-empty list. It also becomes false again when
     * a later call gets an empty list.
     */
    private var hasBannerData = false

    companion object {
        const val MODULE = "module"
        const val WORK_ID = "work_id"
        const val ACTIVITY_ID = "activity_id"
    }

    override fun createPresenter(): GooglePurchaseBasePresenter<GooglePurchaseView> = GooglePurchasePresenter(this)

    override val contentLayout: Int
        get() {
            // Reading the extras here is a side effect of asking for the layout id. Missing extras
            // leave the fields null.
            val bundle = intent
            mModule = bundle.getStringExtra(MODULE)
            mWorkId = bundle.getStringExtra(WORK_ID)
            mActivityId = bundle.getStringExtra(ACTIVITY_ID)
            return R.layout.activity_google_purchase
        }

    override fun initView() {
        super.initView()
        //显金币数目
        setGold(GoldManager.getGold())
        findViewById<ImageView>(R.id.iv_google_action).setOnClickListener {
            ToastUtils.showShort(resources.getString(R.string.google_action_toast))
            presenter().onActionIconClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looked up after super.onCreate. If a lookup returns null, the safe calls in showEmpty
        // and showWarningView simply skip hiding that view.
        titleLayoutView = findViewById(R.id.title_layout)
        layoutOnlyGoogleRecharge = findViewById(R.id.layout_only_google_recharge)
    }


    override fun onPause() {
        super.onPause()
        // Stops banner rotation while paused; rotation starts again in onResume or when updateBanner runs.
        findViewById<BannerView>(R.id.google_banner).stop()
    }

    override fun onResume() {
        super.onResume()
        if (hasBannerData) {
            findViewById<BannerView>(R.id.google_banner).start()
        }
    }

    override fun registerComponent() {
        // The click callback ignores its first argument. Each tap hands the tapped product model
        // to presenter().purchaseProduct.
        adapter.register(GoogleProductComponent { _, model ->
            if (mModule == null && mWorkId == null && mActivityId == null)
                presenter().purchaseProduct(model)
            else
                presenter().purchaseProduct(model)
        })
    }

    override fun setGold(gold: Long) {
        val goldCount = findViewById<TextView>(R.id.google_balance)
        goldCount.text = gold.toString()
    }

    override fun enableLoadNextPage(): Boolean {
        return false
    }

    override fun getCurrentPageName() = "google"

    override fun showEmpty(msg: String?) {
        // With banners loaded, an empty product list does not blank the page. For example, after
        // updateBanner gets two banners, the title and recharge layouts are hidden and only the
        // banner content stays visible.
        if (hasBannerData) {
            titleLayoutView?.visibility = View.GONE
            layoutOnlyGoogleRecharge?.visibility = View.GONE
            showContent()
        } else {
            super.showEmpty(msg)
        }
    }

    override fun showWarningView() {
        if (hasBannerData) {
            titleLayoutView?.visibility = View.GONE
            layoutOnlyGoogleRecharge?.visibility = View.GONE
            showContent()
        } else {
            super.showWarningView()
        }
    }

    override fun updateBanner(list: List<BannerBean>) {
        // The banner is restarted below even when the list is empty. Each call replaces the
        // previous click listener.
        hasBannerData = list.isNotEmpty()

        findViewById<BannerView>(R.id.google_banner).setBanner(list)
        findViewById<BannerView>(R.id.google_banner).setListener(object : BannerView.BannerListener {
            override fun onBannerSelected(model: BannerBean) {
            }

            override fun onBannerClick(model: BannerBean) {
                // Opens the url carried by the tapped banner through LinkRouter, using this
                // activity as the context.
                LinkRouter.openUrl(this@GooglePruchaseAct, model.url)
            }
        })
        findViewById<BannerView>(R.id.google_banner).start()
    }
}
