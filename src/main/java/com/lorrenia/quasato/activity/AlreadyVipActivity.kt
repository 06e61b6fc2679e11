/*
 * Shows the VIP centre page: it hides the content, asks the presenter for trial info and
 * privileges, and then fills the screen from the presenter's view callbacks.
 * onStoreListDataChanged only caches the store data in mStoreMode. When onVipLevelDataChanged
 * later gets non-empty tab names, it reveals the content and builds the user header, the promotion
 * banner from that cached data, and one privilege tab per level. displayStoreList builds the
 * purchase buttons, and showDialogTip turns purchase error codes into blocking dialogs through
 * showDialogTips, which keeps at most one dialog showing in mCurrentDialog. Network and server
 * failures swap the content for an empty view with a retry action.
 */
package com.lorrenia.quasato.activity

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.bean.RechargeInfoBean
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.StoreListBean
import com.lorrenia.quasato.pay.TrialPresenter
import com.lorrenia.quasato.pay.VipTrialView
import com.lorrenia.quasato.pay.adapter.VipPrivilegeTabPagerAdapter
import com.lorrenia.quasato.pay.bean.VipLevelInfoBean
import com.lorrenia.quasato.pay.billing.VipPrivilegePresenter
import com.lorrenia.quasato.profile.extras.ProfileTagStub
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.view.VipSeekBar
import com.lorrenia.quasato.web.WebPage

import java.util.concurrent.CopyOnWriteArrayList

/**
 * VIP中心页
 */

class AlreadyVipActivity() : MVPActivity<TrialPresenter, VipTrialView>(), VipTrialView {
    /**
     * Replaced with a new list on every initTabBean call, holding one TabBean per level tab name
     * in the order the names arrive.
     */
    private var tabList: CopyOnWriteArrayList<VipLevelInfoBean.TabBean>? = null
    private var mPagerAdapter: VipPrivilegeTabPagerAdapter? = null
    private val mStageName: TextView by bindView(R.id.dm)
    private val mTitleTv: TextView by bindView(R.id.d83)
    private val mSearchIv: ImageView by bindView(R.id.ctu)
    private val avatarView: AvatarView by bindView(R.id.dk)
    private val mVipImg: ImageView by bindView(R.id.eec)
    private val mTxtVipLimited: TextView by bindView(R.id.dyt)
    private val mTxtVipLevel: TextView by bindView(R.id.dyw)
    private val mTxtVipRules: TextView by bindView(R.id.dyy)
    private val mVpgPager: ViewPager by bindView(R.id.efn)
    private val mVtbPager: SlidingTabLayout by bindView(R.id.eg1)
    private val tvWealthTip: TextView by bindView(R.id.dza)
    private val vipTabMarkerLayout: FrameLayout by bindView(R.id.eef)
    private val ivExplainView: ImageView by bindView(R.id.b17)
    private val mLytEmpty: EmptyView by bindView(R.id.a58)
    private val mLytContent: CoordinatorLayout by bindView(R.id.bu4)
    private val mPayButtonContainer: LinearLayout by bindView(R.id.c7s)
    private val vipSeek: VipSeekBar by bindView(R.id.eeh)
    private val ivBack: ImageView by bindView(R.id.ik)
    /**
     * Created on the first onLoading or dissMissProgressBar call, and the same instance is reused
     * after that.
     */
    private val mProgressBarUtil: OptionDialogController by lazy { OptionDialogController(this) }

    /**
     * Last dialog built by showDialogTips, used to drop a new dialog while this one is showing and
     * to dismiss it in onDestroy.
     */
    private var mCurrentDialog: Dialog? = null
    private var mUserBean: UserModel? = null
    /**
     * Set by onStoreListDataChanged and read by refreshStoreView and the banner click, so the
     * banner only appears if store data arrived before the level data.
     */
    private var mStoreMode: RechargeInfoBean? = null

    /**
     * 装配VIP权益，判断哪些是点亮的，哪些是置灰的
     */
    private fun getVipPrivileges(tabBean: VipLevelInfoBean.TabBean, sourceData: List<VipLevelInfoBean.VipPrivilege>): List<VipLevelInfoBean.VipPrivilege> {

        // Each privilege is copied into a new object, so every tab gets its own lit flags and
        // sourceData itself is never changed.
        val list: MutableList<VipLevelInfoBean.VipPrivilege> = mutableListOf()
        sourceData.forEach {
            val vipPrivilege = VipLevelInfoBean.VipPrivilege()
            vipPrivilege.cardClickUrl = it.cardClickUrl
            vipPrivilege.imageUrl = it.imageUrl
            vipPrivilege.label = it.label
            vipPrivilege.level = it.level
            vipPrivilege.title = it.title
            // A privilege is lit when the tab level is at least the privilege level. For example,
            // a level 3 privilege is grey on tab 2 and lit on tabs 3 and 5. If either level is
            // null, itemIsNeedLight keeps its default.
            it.level?.run {
                tabBean.tabLevel?.let {
                    vipPrivilege.itemIsNeedLight = it >= this
                }
            }
            list.add(vipPrivilege)
        }
        return list
    }

    /**
     * 创建VIP权益tab
     */
    private fun initTabBean(tabLists: List<String>, sourceData: List<VipLevelInfoBean.VipPrivilege>?) {
        // Tab levels are the 1-based positions of the names, so ["A", "B", "C"] gives levels 1, 2
        // and 3. When sourceData is null, the tabs are still created but get no privileges.
        tabList = CopyOnWriteArrayList<VipLevelInfoBean.TabBean>()
        for (index in tabLists.indices) {
            val tabBean: VipLevelInfoBean.TabBean = VipLevelInfoBean.TabBean()
            tabBean.titleName = tabLists[index]
            tabBean.tabLevel = index + 1
            sourceData?.run {
                // The qualified call runs getVipPrivileges inside the run block, where this is the
                // source list.
                val vipPrivileges = this@AlreadyVipActivity.getVipPrivileges(tabBean, this)
                tabBean.vipPrivileges = vipPrivileges
            }
            tabList?.add(tabBean)
        }
    }

    override fun getCurrentPageName() = "already_recharge"

    override fun createPresenter(): TrialPresenter {
        return VipPrivilegePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty "source" extra becomes "normal" before it is passed to loadTrialInfo.
        // start() sends no extras, so pages opened that way always use "normal".
        var source = intent.getStringExtra("source")
        if (source == null || source.isEmpty()) source = "normal"
        setContentView(R.layout.g9)
        // The content stays hidden until onVipLevelDataChanged receives a model with at least one
        // tab name.
        mLytContent.visibility = View.GONE
        mTitleTv.setText(R.string.cr1)
        mSearchIv.visibility = View.INVISIBLE
        ivBack.setOnClickListener { finish() }
        // Both requests start together, and their results come back only through the view
        // callbacks below, in an order this class does not control.
        presenter().loadTrialInfo(source, "")
        presenter().loadTrialPrivilege()
    }

    /**
     * Left empty; the progress dialog is driven by onLoading and dissMissProgressBar instead.
     */
    override fun showLoading(isLoading: Boolean) {}

    override fun onLoading() {
        mProgressBarUtil.showDialog()
    }

    override fun dissMissProgressBar() {
        mProgressBarUtil.dismissDialog()
    }

    override fun onStoreListDataChanged(model: RechargeInfoBean) {
        if (model != null) {
            mStoreMode = model
        }
    }

    override fun onVipLevelDataChanged(model: VipLevelInfoBean?) {
        // On a null model or empty tab names it returns early, so the progress dialog stays up and
        // the content stays hidden.
        if (model == null || ListUtils.isEmpty(model.levelTabNames)) {
            return
        }
        // The header, banner and tabs are refreshed in that order. The banner reads whatever
        // mStoreMode holds at this moment.
        dissMissProgressBar()
        mLytEmpty.visibility = View.GONE
        mLytContent.visibility = View.VISIBLE
        refreshTopUserInfo()
        refreshStoreView()
        refreshTabView(model)
    }

    private fun refreshStoreView() {
        val bean = mStoreMode ?: return
        // The banner is shown only when promotionLink is non-empty, and its image comes from
        // promotionImg with a placeholder while it loads.
        if (TextUtils.isEmpty(bean.promotionLink)) {
            mVipImg.visibility = View.GONE
            mVipImg.setOnClickListener(null)
        } else {

            mVipImg.visibility = View.VISIBLE
            val imageUrl = bean.promotionImg
            GlideHelper.withFragmentActivity(this)
                    .loadString(imageUrl)
                    .placeholder(R.drawable.bm1)
                    .into(mVipImg)
            // The click logs the event with the current source name and then opens the link read
            // from mStoreMode at click time.
            mVipImg.setOnClickListener {
                AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "click", "vip_activity",
                        StateManager.getInstance().currentSourceName, null)

                WebPage.launchUrl(this, mStoreMode?.promotionLink)
            }
        }
    }

    /**
     * 刷新 vip 模块
     */
    private fun refreshTabView(model: VipLevelInfoBean) {

        /**
         * vip level info
         */
        setVipLevelInfo(model.level, model.rulesUrl, model.vipExpiredDate)

        // The expiry text view is shown only when expireDesc is non-empty.
        if (TextUtils.isEmpty(model.expireDesc)) {
            mTxtVipLimited.visibility = View.GONE
        } else {
            mTxtVipLimited.text = model.expireDesc
            mTxtVipLimited.visibility = View.VISIBLE
        }
        /**
         * content
         */
        vipTabMarkerLayout.visibility = View.VISIBLE
        // A fresh adapter is built on every refresh and filled from the tabList that initTabBean
        // just rebuilt.
        mPagerAdapter = VipPrivilegeTabPagerAdapter(supportFragmentManager)
        model.levelTabNames?.let { initTabBean(it, model.vipPrivileges) }
        tabList?.let { mPagerAdapter?.setTabs(it) }
        // The offscreen limit equals the number of tabs, so every privilege page stays alive once
        // it has been created.
        mVpgPager.offscreenPageLimit = model.levelTabNames?.size ?: 0
        mVpgPager.adapter = mPagerAdapter
        mVtbPager.setViewPager(mVpgPager)
        // The level is 1-based, so level 3 selects page index 2. A level of 0 or below leaves the
        // pager on its default first page.
        if (model.level > 0)
            mVpgPager.setCurrentItem(model.level - 1, false)

        /**
         * progressbar
         */
        ivExplainView.visibility = TextView.GONE
        vipSeek.visibility = View.GONE
        tvWealthTip.visibility = View.GONE
    }

    private fun refreshTopUserInfo() {
        avatarView.setBorder(R.color.a5k, 1f)
        mUserBean = UserManager2.getCurrentUser()
        // With no current user, it shows the default avatar, a blank name and no verified badge,
        // and skips the rest.
        if (null == mUserBean) {
            avatarView.setAvatarResource(R.drawable.bvb)
            mStageName.text = ""
            avatarView.hideVerifiedBadge()
            return
        }
        // The verified badge is shown only when verifiedInfo exists, using its type.
        if (mUserBean!!.verifiedInfo != null) {
            avatarView.setVerifiedType(mUserBean?.verifiedInfo?.verifiedType)
        } else {
            avatarView.hideVerifiedBadge()
        }
        mStageName.text = mUserBean?.stageName
        avatarView.setAvatarUrl(mUserBean?.avatar)
    }

    /**
     * 设置用户vip等级相关数据
     */
    private fun setVipLevelInfo(userLevel: Int, link: String?, expiryDate: Long) {

        // vip规则
        mTxtVipRules.visibility = View.VISIBLE
        // The rules link is always shown. Its click logs the level that was captured when this
        // method ran and then opens the given link.
        mTxtVipRules.text = ResourceUtils.getFormattedString(R.string.da6, ResourceUtils.getString(R.string.cj7))
        mTxtVipRules.setOnClickListener {
            AppEventLogger.getInstance().reportEvent(currentPageName, "click", "rules", null, hashMapOf<String, Any>("vip_level" to userLevel))

            LinkRouter.openUrl(this@AlreadyVipActivity, link)
        }

    }

    override fun getActivity(): Activity {
        return this
    }


    /**
     * Each known code shows one dialog, and any other code shows nothing. Most cases close the
     * page on either button, while some retry a purchase or reload the trial status instead.
     */
    override fun showDialogTip(errorCode: Int) {
        when (errorCode) {
            -2, 2 -> {
                val title = ""
                val message = getString(R.string.c6j, errorCode)
                val confirm = getString(R.string.app_d22)
                val cancel = ""
                showDialogTips(title, message, cancel, confirm, { finish() }, { finish() })
            }
            -3, -1, 16 -> {
                val title = ""
                val message = getString(R.string.c6q)
                val confirm = getString(R.string.app_d22)
                val cancel = ""
                showDialogTips(title, message, cancel, confirm, { finish() }, { finish() })
            }
            4 -> {
                val title = ""
                val message = getString(R.string.c6v, errorCode)
                val cancel = ""

                val confirm = getString(R.string.app_d22)
                showDialogTips(title, message, cancel, confirm, {
                    finish()
                }, { finish() })
            }
            8 -> {
                val title = ""
                val message = getString(R.string.c6v, errorCode)
                val confirm = getString(R.string.app_d22)
                val cancel = ""
                showDialogTips(title, message, cancel, confirm, { finish() }, { finish() })
            }
            // Code 3 and code 1 differ only in their message text. Both close the page.
            1, 3 -> {
                val title = ""
                val message = if (errorCode == 3)
                    getString(R.string.c6s)
                else
                    getString(R.string.c6x)
                val confirm = getString(R.string.app_d22)
                val cancel = ""
                showDialogTips(title, message, cancel, confirm, { finish() }, { finish() })
            }
            // Codes 5 and 6 offer a retry, and cancel does nothing, so the page stays open.
            5, 6 -> {
                val title = ""
                val message = getString(R.string.c6t, errorCode)
                val cancel = getString(R.string.app_d)

                val confirm = getString(R.string.app_d22)

                showDialogTips(title, message, cancel, confirm, {
                    // If displayStoreList has already added buttons, the selected purchase is
                    // retried. Otherwise the trial status is loaded again.
                    if (mPayButtonContainer.childCount > 0) {
                        presenter().purchaseSelected()
                    } else {
                        presenter().loadTrialStatus()
                    }
                }, {})
            }
            // For code 9, confirm reloads the trial status and cancel closes the page.
            9 -> {

                val title = ""
                val message = getString(R.string.d23)
                val cancel = getString(R.string.app_d)
                val confirm = getString(R.string.app_d22)

                showDialogTips(title, message, cancel, confirm, {
                    presenter().loadTrialStatus()
                }, { finish() })
            }
            // For code 10, confirm retries the selected purchase, and cancel has no extra action
            // beyond dismissing.
            10 -> {

                val title = ""
                val message = getString(R.string.c76, errorCode)
                val cancel = getString(R.string.app_d)
                val confirm = getString(R.string.app_d22)

                showDialogTips(title, message, cancel, confirm, {
                    presenter().purchaseSelected()
                }, null)
            }
            // For code 13, confirm calls retryPurchase instead of purchaseSelected, and cancel
            // only dismisses.
            13 -> {
                val title = ""
                val message = getString(R.string.c76, errorCode)
                val confirm = getString(R.string.app_d22)
                val cancel = getString(R.string.app_d)
                showDialogTips(title, message, cancel, confirm, { presenter().retryPurchase() }, null)
            }
            // Code 14 has no cancel label and no callbacks, so pressing confirm only dismisses the
            // dialog and the page stays open.
            14 -> {

                val title = ""
                val message = getString(R.string.d2_, getString(R.string.app_name))

                val confirm = getString(R.string.app_d22)

                showDialogTips(title, message, "", confirm, null, null)
            }
            12 -> {
                // The event is posted before the dialog appears, whichever button is later
                // pressed.
                RxEventBus.getInstance().postSticky(ProfileTagStub())
                val title = ""

                val confirm = getString(R.string.app_d22)
                val message = getString(R.string.d2h)

                showDialogTips(title, message, "", confirm, { finish() }, { finish() })
            }
            // Code 15 shows a message without the code and closes the page on either button.
            15 -> {
                val title = ""

                val message = getString(R.string.app_d9)
                val confirm = getString(R.string.app_d22)

                showDialogTips(title, message, "", confirm, { finish() }, { finish() })
            }
        }
    }

    /**
     * Old buttons are removed first, so repeated calls replace the list and never add to it. One
     * button is inflated per store, in list order.
     */
    override fun displayStoreList(productList: List<StoreListBean.Store>) {
        if (productList == null) return
        mPayButtonContainer.visibility = View.VISIBLE
        mPayButtonContainer.removeAllViews()
        for (store in productList) {
            val rootView = LayoutInflater.from(applicationContext).inflate(R.layout.a97, mPayButtonContainer, false)
            val llContainer: LinearLayout = rootView.findViewById(R.id.bp0)
            val tvTitle: TextView = rootView.findViewById(R.id.e76)
            val tvDesc: TextView = rootView.findViewById(R.id.e1a)
            val textColor: Int

            // An empty title is hidden. An empty description is hidden too, and the row then gets
            // even 5dp vertical padding instead of 3dp on top and 6dp below.
            if (TextUtils.isEmpty(store.title))
                tvTitle.visibility = View.GONE
            else
                tvTitle.text = store.title

            if (TextUtils.isEmpty(store.description)) {
                tvDesc.visibility = View.GONE
                llContainer.setPadding(ResourceUtils.dpToPx(10f), ResourceUtils.dpToPx(5f), ResourceUtils.dpToPx(10f), ResourceUtils.dpToPx(5f))
            } else {
                tvDesc.text = store.description
                llContainer.setPadding(ResourceUtils.dpToPx(10f), ResourceUtils.dpToPx(3f), ResourceUtils.dpToPx(10f), ResourceUtils.dpToPx(6f))
            }

            // Each button buys the exact store captured for its row.
            rootView.setOnClickListener {
                presenter().purchaseStore(store)
            }

            // The transparent flag picks the background drawable for the row.
            if (store.transparent) {
                textColor = ResourceUtils.getColor(R.color.m4)
                rootView.setBackgroundResource(R.drawable.aia)
            } else {
                textColor = ResourceUtils.getColor(R.color.m4)
                rootView.setBackgroundResource(R.drawable.ai7)
            }
            tvTitle.setTextColor(textColor)
            tvDesc.setTextColor(textColor)

            mPayButtonContainer.addView(rootView)
        }
    }

    /**
     * On a network error, the content and banner are hidden and the empty view is shown. Its retry
     * reloads only the privileges when a network is available and opens the system settings
     * otherwise.
     */
    override fun handleNetError() {
        dissMissProgressBar()
        mLytContent.visibility = View.GONE
        mVipImg.visibility = View.GONE
        mLytEmpty.setDrawable(R.drawable.c88)
        mLytEmpty.setMessage(ResourceUtils.getString(R.string.bg4))
        mLytEmpty.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        mLytEmpty.setFeedBackListener {
            if (NetworkUtils.isNetworkAvailable(applicationContext))
                presenter().loadTrialPrivilege()
            else
                DeviceInfoUtils.openSystemSettings(applicationContext)
        }
        mLytEmpty.visibility = View.VISIBLE

    }

    /**
     * Same layout as a network error but with a different image and message. Retry always reloads
     * the privileges without checking the network.
     */
    override fun handleErrorMsg(errMsg: String) {
        dissMissProgressBar()
        mLytContent.visibility = View.GONE
        mVipImg.visibility = View.GONE
        mLytEmpty.setDrawable(R.drawable.b1j)
        mLytEmpty.setMessage(ResourceUtils.getString(R.string.d1a))
        mLytEmpty.setFeedBackMsg(ResourceUtils.getString(R.string.chp))
        mLytEmpty.setFeedBackListener {
            presenter().loadTrialPrivilege()
        }
        mLytEmpty.visibility = View.VISIBLE
    }


    /**
     * Always runs on the UI thread. If a dialog is already showing, the new request is dropped.
     * Otherwise any previous dialog is hidden and replaced. Each button runs its callback, if one
     * is given, and then dismisses the dialog.
     */
    private fun showDialogTips(title: String, message: String, cancel: String, confirm: String, onConfirm: Runnable?, onCancel: Runnable?) {
        MainHandler.runOnUiThread(Runnable {
            if (mCurrentDialog?.isShowing == true) return@Runnable
            showLoading(false)
            mCurrentDialog?.hide()
            mCurrentDialog = DialogUtils.createMessageDialog(
                    this,
                    title,
                    message,
                    confirm,
                    DialogInterface.OnClickListener { dialog, _ ->
                        onConfirm?.run()
                        dialog?.dismiss()
                    },
                    cancel,
                    DialogInterface.OnClickListener { dialog, _ ->
                        onCancel?.run()
                        dialog?.dismiss()
                    })

            // The dialog is shown only while the activity is alive. It cannot be cancelled by back
            // or by touching outside, so one of the two buttons must be pressed.
            if (ActivityStateUtils.isAlive(this@AlreadyVipActivity)) {
                mCurrentDialog?.setCancelable(false)
                mCurrentDialog?.setCanceledOnTouchOutside(false)
                mCurrentDialog?.show()
            }
        })
    }

    /**
     * A dialog still showing is dismissed here, so no window outlives the destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        mCurrentDialog?.run {
            if (isShowing) {
                dismiss()
            }
        }
    }

    companion object {

        /**
         * Starts the page with no extras, so onCreate falls back to the "normal" source.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, AlreadyVipActivity::class.java))
        }
    }

}
