/*
 * Shows a screen that asks the user to buy before going on, and afterwards sends them to a screen
 * chosen by the caller. open() stores the chosen target as an intent extra. The Next button hands
 * control to the presenter, which calls back showProgress, dismissProgress and finally nextStep.
 * nextStep reads that extra to decide where to go. Back navigation is turned off, so the Next
 * button is the only way forward.
 */
package com.lorrenia.quasato.activity.childrenprotect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.guide.NuxGuideContactsActivity

/**
 * 显示该页面，告知用户需要进行购买
 */
class ParentalPurchaseActivity : MVPActivity<ParentalPurchasePresenter, ParentalPurchaseView>(), ParentalPurchaseView {

    companion object {

        const val PURCHASE_SUCCESS_TARGET_KEY = "purchase_success_target_key"

        /**
         * These three values are the only ones nextStep acts on.
         */
        const val PURCHASE_SUCCESS_TARGET_FINISH_SELF = 1
        const val PURCHASE_SUCCESS_TARGET_MAIN = 2
        const val PURCHASE_SUCCESS_TARGET_NUX = 3

        /**
         * @param purchaseSuccessTarget 用户购买成功后跳转的界面类型
         * [PURCHASE_SUCCESS_TARGET_FINISH_SELF] 关闭当前界面
         * [PURCHASE_SUCCESS_TARGET_NUX] 跳到新手引导的联系人页面
         * [PURCHASE_SUCCESS_TARGET_MAIN] 跳转到主界面
         *
         */
        @JvmStatic
        fun open(context: Context, purchaseSuccessTarget: Int) {
            val intent = Intent(context, ParentalPurchaseActivity::class.java)
            intent.putExtra(PURCHASE_SUCCESS_TARGET_KEY, purchaseSuccessTarget)
            context.startActivity(intent)
        }
    }

    val toolbar: Toolbar by bindView(R.id.d8c)
    val tvNextStep: TextView by bindView(R.id.dn5)
    val tvPurchaseDesc: TextView by bindView(R.id.dpk)
    val tvCreateAccountTip: TextView by bindView(R.id.ddl)

    /**
     * Created on first use by showProgress or dismissProgress, so the dialog is built only once
     * the presenter asks for it.
     */
    val progressDialog: OptionDialogController by lazy { OptionDialogController(this) }

    override fun configSwipeBack() {
        // no swipe back on this page
    }

    private fun initViews() {
        // With the navigation icon removed and back key presses swallowed, the toolbar offers no
        // way to leave the page.
        toolbar.setNavigationIcon(null)
        tvPurchaseDesc.text =
                ResourceUtils.getFormattedString(R.string.a36, ResourceUtils.getString(R.string.app_name))
        tvCreateAccountTip.text =
                ResourceUtils.getFormattedString(R.string.a37, ResourceUtils.getString(R.string.app_name))
        tvNextStep.setOnClickListener {
            presenter().startPurchase()
        }
    }

    override fun createPresenter(): ParentalPurchasePresenter {
        return ParentalPurchasePresenterImpl(this)
    }

    override fun dismissProgress() {
        progressDialog.dismissDialog()
    }

    override fun nextStep() {
        // no intent or no extra: finish self
        when (intent?.getIntExtra(PURCHASE_SUCCESS_TARGET_KEY, PURCHASE_SUCCESS_TARGET_FINISH_SELF)) {
            PURCHASE_SUCCESS_TARGET_MAIN -> {
                AppRouter.jumpToNewMain(this)
                finish()
            }
            PURCHASE_SUCCESS_TARGET_NUX -> {
                startActivity(Intent(this, NuxGuideContactsActivity::class.java))
                finish()
            }
            PURCHASE_SUCCESS_TARGET_FINISH_SELF, null -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews reads the bound views, so it must run after the layout is set.
        setContentView(R.layout.dl)
        initViews()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes back, so the default handling that would close the page never
        // runs; other keys still go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun showProgress() {
        progressDialog.showDialog()
    }
}
