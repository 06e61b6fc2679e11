/*
 * Shows the VIP recharge screen, or sends a user who is already VIP to AlreadyVipActivity unless
 * the launch source is "h5_active". On create it builds the header and a privilege grid, then asks
 * the presenter to load recharge info and the VIP level. The presenter hands back results through
 * two callbacks. onVipLevelInfoChange fills the grid, the progress tip and the rules link, and
 * refreshOuterUI sets the promotion image, the invite row and the restore action. legoAdapter is
 * created in initView, so data that arrives before that point is dropped by the safe call.
 */
package com.lorrenia.quasato.pay

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.opensource.svgaplayer.SVGAImageView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.activity.AlreadyVipActivity
import com.lorrenia.quasato.bean.RechargeInfoBean
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean
import com.lorrenia.quasato.pay.component.VipPrivilegeComponent
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.web.WebPage

class NewRechargeActivity : BaseRechargeActivity() {
    private val mVipImg: SVGAImageView by bindView(R.id.eec)
    private val mHeadVerifiedView: AvatarView by bindView(R.id.dk)
    private val mStageName: TextView by bindView(R.id.dm)
    private val mToolBar: Toolbar by bindView(R.id.d8c)
    private val mTxtRestore: TextView by bindView(R.id.e4o)
    private val mTxtRules: TextView by bindView(R.id.dyy)
    private val mVipPriTitleLayout: FrameLayout by bindView(R.id.eef)
    private val mRccList: RecyclerView by bindView(R.id.cfa)
    private val mtvTips: TextView by bindView(R.id.dza)
    private val mRlytInviteView: RelativeLayout by bindView(R.id.atb)
    private val mTvInviteTip: TextView by bindView(R.id.djc)
    private val mScrollView: ScrollView by bindView(R.id.scrollView)

    private var legoAdapter: LegoAdapter? = null
    /**
     * Gives the level as a plain decimal string for use as a format argument, e.g. 3 becomes "3".
     */
    private fun getStrLevel(level: Int): String = level.toString()

    /**
     * Runs from onCreate only after setContentView. With no current user it shows the default
     * avatar, hides the verified badge and clears the name.
     */
    private fun initView() {
        mToolBar.setTitle(R.string.cr1)
        mToolBar.setNavigationOnClickListener { finish() }
        mHeadVerifiedView.setBorder(R.color.a5k, 1f)
        val currentUser = UserManager.currentUser
        if (currentUser == null) {
            mHeadVerifiedView.hideVerifiedBadge()
            mHeadVerifiedView.setAvatarResource(R.drawable.bvb)
            mStageName.text = null
        } else {
            mHeadVerifiedView.setVerifiedType(currentUser.verifiedInfo?.verifiedType)
            mHeadVerifiedView.setAvatarUrl(currentUser.avatar)
            mStageName.text = currentUser.stageName
            currentUser.userVipLevelInfo?.vipRulesLink
        }
        // Only VipPrivilegeComponent is registered, so the privilege beans committed later are
        // rendered by that component.
        legoAdapter = LegoAdapter()
        legoAdapter?.register(VipPrivilegeComponent())
        mRccList.layoutManager = GridLayoutManager(this, 3)
        mRccList.adapter = legoAdapter
        mRccList.setHasFixedSize(true)
        // The grid is laid out three per row, and nested scrolling is off so that the enclosing
        // ScrollView scrolls the whole page with the list.
        mRccList.isNestedScrollingEnabled = false
    }

    override fun getCurrentPageName(): String {
        return "vip_recharge"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A VIP flag or any level above 0 is enough to redirect. The activity finishes before
        // setContentView, so initView and both loads never run in that case.
        if (intent?.getStringExtra("source") != "h5_active" && (UserManager.isVip || UserManager.vipLevel > 0)) {
            AlreadyVipActivity.start(this)
            finish()
            return
        }
        setContentView(R.layout.de)
        // A missing source extra is sent as "normal".
        val source = intent.getStringExtra("source") ?: "normal"
        initView()
        presenter().loadRechargeInfo(source, "")
        presenter().loadVipLevel()
    }

    override fun onVipLevelInfoChange(vipLevelInfoBean: VipLevelInfoBean?) {
        // A null bean or an empty privilege list returns early and leaves the title and grid with
        // whatever visibility the layout gives them.
        if (vipLevelInfoBean == null || ListUtils.isEmpty(vipLevelInfoBean.vipPrivileges)) {
            return
        }
        mVipPriTitleLayout.visibility = View.VISIBLE
        mRccList.visibility = View.VISIBLE
        val vipPrivileges = vipLevelInfoBean.vipPrivileges
        // map is used only for its side effect: every privilege with a non-null level is marked to
        // be lit, and the returned list is discarded.
        vipPrivileges?.map {
            if (it.level != null) {
                it.itemIsNeedLight = true
            }
        }
        // The same list, now with the flags set, is handed to the adapter.
        legoAdapter?.commitData(vipLevelInfoBean.vipPrivileges as List<Any>)
        //显示达成条件
        if (vipLevelInfoBean.userCurLevelWealth != null && vipLevelInfoBean.nextLevel != null) {
            mtvTips.visibility = View.VISIBLE
            mtvTips.setText(ResourceUtils.getFormattedString(R.string.bha, vipLevelInfoBean.userCurLevelWealth, getStrLevel(vipLevelInfoBean.nextLevel!!)))
        } else {
            mtvTips.visibility = View.GONE
        }
        // With an empty rulesUrl the rules text's visibility and listener are left as they were. A
        // click logs the "rules" event and then opens the URL.
        if (!TextUtils.isEmpty(vipLevelInfoBean.rulesUrl)) {
            mTxtRules.visibility = View.VISIBLE
            mTxtRules.text = ResourceUtils.getFormattedString(R.string.da6, ResourceUtils.getString(R.string.cj7))
            mTxtRules.setOnClickListener {
                AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "click", "rules", null, null)
                LinkRouter.openUrl(applicationContext, vipLevelInfoBean.rulesUrl)
            }
        }
        // Only when the device model string equals "KNT-AL20", the page is scrolled back to the
        // top 300 ms later.
        if (Build.MODEL == "KNT-AL20") {
            MainHandler.postDelayed({
                mScrollView.smoothScrollTo(0, 0)
            }, 300)
        }
    }

    override fun refreshOuterUI(info: RechargeInfoBean) {
        val link = info.promotionLink
        // A null or empty link hides the image and clears its listener, so a click handler from an
        // earlier refresh cannot fire.
        if (link == null || link.isEmpty()) {
            mVipImg.visibility = View.GONE
            mVipImg.setOnClickListener(null)
        } else {
            mVipImg.visibility = View.VISIBLE
            mVipImg.setOnClickListener {
                AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "click", "vip_activity", StateManager.getInstance().currentSourceName, presenter().buildTrackingParams())
                WebPage.launchUrl(this@NewRechargeActivity, info.promotionLink)
            }
        }
        if (info.isInviteShow) {
            mRlytInviteView.visibility = View.VISIBLE
            // Assigning flags replaces every existing paint flag with underline alone, which is
            // why anti-aliasing is switched back on right after.
            mTvInviteTip.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            mTvInviteTip.paint.isAntiAlias = true
            mTvInviteTip.text = info.inviteTitle
            mTvInviteTip.setOnClickListener {
                LinkRouter.openUrl(this@NewRechargeActivity, info.inviteLink)
                AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "click", "vip_invite_free", StateManager.getInstance().currentSourceName, presenter().buildTrackingParams())
            }
            // The show event is logged on every refreshOuterUI call that displays the invite row.
            AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "show", "vip_invite_free", StateManager.getInstance().currentSourceName, presenter().buildTrackingParams())
        } else {
            mRlytInviteView.visibility = View.GONE
        }
        // Restore only asks the presenter for the VIP level again, and the result comes back
        // through onVipLevelInfoChange.
        mTxtRestore.setOnClickListener {
            presenter().loadVipLevel()
        }
    }
}
