/*
 * Shows a full-screen recharge page for an invite: it reads the inviting user id and an
 * auto-recharge flag from the launching intent and asks the presenter to load pay info for them.
 * When refreshOuterUI delivers a RechargeInfoBean, it fills the header views and stores the bean.
 * The stored bean supplies the about-VIP link and the first product for an automatic purchase. A
 * new intent drops the stored bean and starts a fresh load.
 */
package com.lorrenia.quasato.pay

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.bean.RechargeInfoBean
import com.lorrenia.quasato.web.WebPage

class InviteRechargeActivity : BaseRechargeActivity() {

    private val mAvatar: AvatarView by ViewFinder.bindView(this, R.id.hl)
    private val mUserDescription: TextView by ViewFinder.bindView(this, R.id.e98)
    private val mAboutVipText: TextView by ViewFinder.bindView(this, R.id.e06)
    private val mCardTitle: TextView by ViewFinder.bindView(this, R.id.qd)
    private val mName: TextView by ViewFinder.bindView(this, R.id.e9o)
    private val mBtnClose: ImageView by ViewFinder.bindView(this, R.id.ma)


    private var mRechargeInfoBean: RechargeInfoBean? = null

    private var mAutoRecharge: Boolean = false
    private fun handleIntent(intent: Intent?) {
        val userId = intent?.getStringExtra("vip_invite_user_id")
        // The flag is true only when the extra is exactly the string "true"; a missing extra or
        // any other value gives false.
        mAutoRecharge = (intent?.getStringExtra("recharge_auto") ?: "") == "true"
        // With a missing or empty user id there is nothing to load, so the page closes without
        // calling the presenter.
        if (userId == null || userId.isEmpty()) {
            finish()
            return
        } else {
            presenter().loadPayInfo("invite", userId, mAutoRecharge)
        }
    }

    private fun initView() {
        mAvatar.setBorder(R.color.a5w, 3f)
        mAboutVipText.text = ResourceUtils.getString(R.string.bv, resources.getString(R.string.app_name))
        mAboutVipText.paintFlags = mAboutVipText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        mAboutVipText.setOnClickListener {
            // The click does nothing until loaded info with a non-empty aboutLink has been stored.
            if (mRechargeInfoBean?.aboutLink.isNullOrEmpty().not()) {
                AppEventLogger.getInstance().reportEvent(
                    StateManager.getInstance().topPageName,
                    "click",
                    "vip_about",
                    StateManager.getInstance().currentSourceName,
                    presenter().buildTrackingParams())
                WebPage.launchUrl(this, mRechargeInfoBean!!.aboutLink)
            }
        }
        mBtnClose.setOnClickListener { finish() }
    }

    // Buys the first product once when the intent asked for an automatic recharge.
    private fun refreshAutoRecharge() {
        if (mAutoRecharge && !ListUtils.isEmpty(mRechargeInfoBean?.productList)) {
            val sku = mRechargeInfoBean!!.productList!![0].sku
            presenter().purchaseStore(mRechargeInfoBean!!.productList!![0])
            // Clearing the flag keeps later refreshOuterUI calls from buying the product again.
            mAutoRecharge = false
        }
    }
    
    override fun getCurrentPageName(): String {
        return "invite_recharge"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dr)
        
        handleIntent(intent)
        initView()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Dropping the old bean makes the about link and the auto-purchase wait for the info
        // loaded for the new intent.
        mRechargeInfoBean = null
        handleIntent(intent)
        refreshAutoRecharge()
    }

    override fun isFullScreen(): Boolean = true

    override fun refreshOuterUI(info: RechargeInfoBean) {
        // The header views change only when the info carries invite data, but the bean is stored
        // either way.
        info.invite?.let {
            mAvatar.setAvatarUrl(it.inviteFromImg)
            mUserDescription.text = it.title
            mCardTitle.text = it.cardTitle
            mName.text = it.stageName
        }
        mRechargeInfoBean = info
        // This runs after storing the bean, because the auto-purchase reads its product list.
        refreshAutoRecharge()

    }

}
