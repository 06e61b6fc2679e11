package com.lorrenia.quasato.pay

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.dialog.LoadingDialog
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.bean.RechargeInfoBean
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean
import com.lorrenia.quasato.pay.billing.GooglePayPresenter2

/**
 * Base of the VIP recharge screens. The presenter loads the store; each product becomes a button in
 * the pay button container of the screen's layout, and a click buys it through Google Play. The
 * rest of the store answer (promotion, invite offer, privileges) is the screen's own
 * (refreshOuterUI).
 */
abstract class BaseRechargeActivity : MVPActivity<RechargePresenter, RechargeView>(), RechargeView {

    protected val mPayButtonContainer: ViewGroup by bindView(R.id.pay_button_container)

    private var loadingDialog: LoadingDialog? = null

    abstract fun refreshOuterUI(info: RechargeInfoBean)

    override fun createPresenter(): RechargePresenter = GooglePayPresenter2()

    override fun refreshPage(it: RechargeInfoBean) {
        displayStoreList(it.productList ?: emptyList())
        refreshOuterUI(it)
    }

    /**
     * One button per product: its title and price; a click buys it.
     */
    open fun displayStoreList(productList: List<StoreListBean.Store>) {
        mPayButtonContainer.removeAllViews()
        productList.forEach { store ->
            val item = LayoutInflater.from(mPayButtonContainer.context)
                .inflate(R.layout.item_recharge_product, mPayButtonContainer, false)
            item.findViewById<TextView>(R.id.recharge_product_title).text = store.title
            item.findViewById<TextView>(R.id.recharge_product_price).text =
                store.skuDetail?.price ?: store.price
            item.setOnClickListener { presenter().purchaseStore(store) }
            mPayButtonContainer.addView(item)
        }
    }

    override fun onVipLevelInfoChange(userVipBean: VipLevelInfoBean?) {
    }

    override fun getActivity(): Activity = this

    /**
     * Tells the user how a load, a purchase or a restore went; type is the presenter's tip code or
     * a Play Billing response code.
     */
    override fun showDialogTip(type: Int) {
        if (!isContextAlive) return
        val message = when (type) {
            2 -> ResourceUtils.getString(R.string.recharge_tip_no_google_play)
            9 -> ResourceUtils.getString(R.string.recharge_tip_load_failed)
            12 -> ResourceUtils.getString(R.string.recharge_tip_vip_success)
            13 -> ResourceUtils.getString(R.string.recharge_tip_verify_failed)
            14 -> ResourceUtils.getString(R.string.recharge_tip_nothing_to_restore)
            15 -> ResourceUtils.getString(R.string.recharge_tip_already_vip)
            else -> ResourceUtils.getFormattedString(R.string.recharge_tip_purchase_failed, type)
        }
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    override fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (!isContextAlive) return
            val dialog = loadingDialog ?: LoadingDialog(this, false).also { loadingDialog = it }
            if (!dialog.isShowing) dialog.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        super.onDestroy()
    }
}
