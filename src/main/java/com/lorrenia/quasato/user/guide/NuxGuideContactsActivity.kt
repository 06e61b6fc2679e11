/*
 * A contacts onboarding screen the user can't back out of: it asks for the contacts permission,
 * uploads contacts through the presenter and lists suggestions to invite or follow. initView calls
 * presenter().jumpToNext(). setNextStep stores the step and is the only caller of loadData, so
 * nothing happens with permissions until the presenter sets a step. After an upload,
 * onContactsUpload asks for suggestions, and they arrive through showModels and showModel.
 * jumpToNext always finishes this screen, and it is also the only way out, because back and
 * swipe-back are disabled.
 */
package com.lorrenia.quasato.user.guide

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.quavarex.lego.util.StickyHeaderRecyclerViewContainer
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.common.view.recyclerview.trace.checkComponentVisiblePosition
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.model.NuxStep
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 通讯录关注引导界面
 */
class NuxGuideContactsActivity() : MVPActivity<GuidePresenter, GuideView>(), GuideView {

    override fun createPresenter(): GuidePresenter
        = FriendGuidePresenter()

    private val mRvList by bindView<RecyclerView>(R.id.G1)
    private val mStickyContainer by bindView<StickyHeaderRecyclerViewContainer>(R.id.W1)
    private val mToolbar by bindView<Toolbar>(R.id.a2)
    private val mBtnNext by bindView<TextView>(R.id.i)

    /**
     * Stays null until setNextStep runs. After that it is never null: a missing step or a missing
     * mNext becomes "".
     */
    var mNextStep: String? = null
    private val mRxPermission by lazy { RxPermissions(this) }

    private val mAdapter: NuxGuideContactsAdapter by lazy { NuxGuideContactsAdapter() }

    // 屏蔽返回键
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_D)
        initView()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Swipe-back is turned off as well as the back key, so the user can only leave through
        // jumpToNext.
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    /**
     * 申请系统权限
     */
    private fun askForPermission() {
        // If the grant comes through, contacts are uploaded and logged as ask=true/success. If it
        // is refused, the user moves on to the next step and it is logged as failed. The event is
        // still reported after finish() has been called.
        mRxPermission
            .request(Manifest.permission.READ_CONTACTS)
            .subscribe { granted ->
                if (granted) {
                    presenter().uploadContacts()
                    AppEventLogger.getInstance().reportEvent(
                            getCurrentPageName(), "show", "permission",
                            getSourceName(), CollectionUtils.buildMap("ask", true, "result", "success")
                    )
                } else {
                    jumpToNext()
                    AppEventLogger.getInstance().reportEvent(
                            getCurrentPageName(), "show", "permission",
                            getSourceName(), CollectionUtils.buildMap("ask", true, "result", "failed")
                    )
                }
            }
    }

    /**
     * 初始化View
     */
    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.title = getString(R.string.user_I)
        // Removing the navigation icon keeps the toolbar from offering its own way back.
        mToolbar.navigationIcon = null
        mStickyContainer.e(StickySepComponent().e())
        mRvList.adapter = mAdapter
        mRvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRvList.itemAnimator = NoAlphaDefaultItemAnimator()
        mRvList.addOnScrollListener(TraceScrollListener())

        // Invite passes the row's phone to selectSuggestName, and follow passes the userID to
        // saveInviteCode. The callback is set before any data can reach the adapter.
        mAdapter.nuxGuideContactsCallback = object : NuxGuideContactsAdapter.ContactActionCallback {
            override fun onInvite(phone: String) {
                presenter().selectSuggestName(phone)
            }

            override fun onFollow(userID: String) {
                presenter().saveInviteCode(userID)
            }
        }
        // Starts the flow of this screen. See setNextStep.
        presenter().jumpToNext()

        // Lets the user skip the contacts step at any moment, even before a permission decision.
        mBtnNext.setOnClickListener { jumpToNext() }
    }

    /**
     * 初始化数据
     */
    private fun loadData() {
        // The permission was already granted, so no system prompt is shown and the event records
        // ask=false.
        if (mRxPermission.isGranted(Manifest.permission.READ_CONTACTS)) {
            presenter().uploadContacts()
            //没有显示系统权限申请回调
            AppEventLogger.getInstance().reportEvent(
                    getCurrentPageName(), "show", "permission",
                    getSourceName(), CollectionUtils.buildMap("ask", false, "result", "success")
            )
        } else {
            val appName = ResourceUtils.getString(R.string.user_k)
            val builder = SMAlertDialog.Builder(this)
            // The app name fills the one placeholder in the title and the two in the message.
            builder.setTitleText(ResourceUtils.getString(R.string.user_K, appName))
            builder.setMessageText(ResourceUtils.getString(R.string.user_L, appName, appName))
            // Declining here skips the step without the system prompt ever appearing, but it is
            // still logged as ask=true/failed.
            builder.setNegativeButtonWithListener(R.string.J, DialogInterface.OnClickListener { dialog, which ->
                jumpToNext()
                AppEventLogger.getInstance().reportEvent(
                        getCurrentPageName(), "show", "permission",
                        getSourceName(), CollectionUtils.buildMap("ask", true, "result", "failed")
                )
            })
            // Only this button leads on to the system permission request.
            builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.N1).uppercase(), DialogInterface.OnClickListener { dialog, which ->
                askForPermission()
            })
            // The dialog can't be dismissed, so the user has to pick one of the two buttons.
            builder.setCancelableAndTouch(false)
            builder.show2()
        }
    }

    /**
     * 跳转到下一个环节
     */
    override fun jumpToNext() {
        // `== true` sends a null mNextStep to main. This is a substring check on the step string
        // against PYML.
        if (mNextStep?.contains(NuxStep.SupportSteps.PYML) == true) {
            startActivity(Intent(this, NuxGuideFriendsActivity::class.java))
        } else {
            AppRouter.jumpToMain(this)
        }
        // Runs in both branches, so this screen is removed from the back stack.
        finish()
    }

    override fun getCurrentPageName(): String {
        // Used as the page name in every event this screen reports.
        return "nux_guide_contacts"
    }

    override fun onContactsUpload() {
        // Loading suggestions has to wait until the contacts upload has finished.
        presenter().loadSuggestNames()
    }

    /**
     * 显示模式数据组
     */
    override fun showModels(models: List<Any>, isScroll: Boolean) {
        // Replaces the whole list. isScroll then brings the view back to the top.
        mAdapter.commitData(models)
        if (isScroll) {
            mRvList.smoothScrollToPosition(0)
        }
        // The 100 ms delay lets the newly committed items lay out before the visible components
        // are checked.
        mRvList.postDelayed({ mRvList.checkComponentVisiblePosition() }, 100)
    }

    /**
     * 显示model
     */
    override fun showModel(models: Any?) {
        // Refreshes one model that is already in the adapter, leaving the rest of the list alone.
        mAdapter.notifyModelChanged(models)
    }

    /**
     * 设置下一个环节
     */
    override fun setNextStep(step: NuxStep?) {
        // For example, a null step gives "", which jumpToNext sends to main.
        mNextStep = step?.mNext ?: ""
        loadData()
    }
}
