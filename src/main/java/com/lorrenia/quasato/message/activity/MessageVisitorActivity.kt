package com.lorrenia.quasato.message.activity

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.dialog.LoadingDialog
import com.lorrenia.framework.throttle.NetworkErrorController
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.action.PaddedImageSpan
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.message.fragment.MessageVisitorFragment
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.VisitorHide

class MessageVisitorActivity : MessageBaseActivity() {

    override fun getCurrentPageName(): String {
        return "notification_visitor"
    }

    private val cbVisitorSet by bindView<CheckBox>(R.id.rg)
    private val tvHideVisit by bindView<TextView>(R.id.di7)
    private var mLoadingDialog: LoadingDialog? = null

    private var checkVipWhenResume = false
    private var isCheckedVisitor = false

    private val httpClient by lazy {
        QuasaToApplication.getApplicationComponent().getApiClient()
    }

    override fun getContentViewId(): Int {
        return R.layout.fp
    }

    fun isCheckedVisitor() = isCheckedVisitor

    fun setCheckedVisitor(isCheckedVisitor: Boolean) {
        this.isCheckedVisitor = isCheckedVisitor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mToolbar.setTitle(getString(R.string.dae))
        supportFragmentManager.beginTransaction()
                .add(R.id.a9r, MessageVisitorFragment.newInstance(getCurrentPageName(), getSourceName()))
                .commit()
        cbVisitorSet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (!UserManager.isVip()) {
                    cbVisitorSet.setChecked(false)
                    checkVipWhenResume = true
                    ActivityJumpUtil.openVipPurchase(this@MessageVisitorActivity)
                    recordSwitchClick(false, false)
                    return
                }
                checkVisitorStatus()
            }
        })

        val vipString = SpannableString(" ")
        val spanDrawable = ResourceUtils.getDrawable(R.drawable.bm5)
        spanDrawable.setBounds(Rect(0, 0, (spanDrawable as BitmapDrawable).bitmap.width, (spanDrawable as BitmapDrawable).bitmap.height))
        vipString.setSpan(PaddedImageSpan(spanDrawable, 2), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvHideVisit.append(" ")
        tvHideVisit.append(vipString)
    }

    override fun onResume() {
        super.onResume()
        isCheckedVisitor = UserPrefs.isVisidtorHide
        cbVisitorSet.setChecked(UserPrefs.isVisidtorHide)
        if (checkVipWhenResume && UserManager.isVip()) {
            checkVisitorStatus()
        }
        checkVipWhenResume = false
    }

    private fun checkVisitorStatus() {
        cbVisitorSet.setChecked(!isCheckedVisitor)
        val errorMsg = getString(R.string.bh2)

        if (!NetworkErrorController.isNetworkConnected()) {
            ToastUtils.showShort(errorMsg)
            cbVisitorSet.setChecked(isCheckedVisitor)
            return
        }
        showLoadingDialog()
        setVisitorStatus(!isCheckedVisitor)
    }

    private fun setVisitorStatus(isHiddenVisitor: Boolean) {
        val successMsg = getString(R.string.message_c4h)
        val failMsg = getString(R.string.c4g)
        val visitorHide = VisitorHide(isHiddenVisitor)
        httpClient.setVisitorHide(visitorHide, object : ApiSubscriber<EmptyResponse>() {
            fun onSetSuccess(model: EmptyResponse) {
                setCheckedVisitor(isHiddenVisitor)

                UserPrefs.isVisidtorHide = isHiddenVisitor
                ToastUtils.showShort(successMsg)
                recordSwitchClick(true, isHiddenVisitor)
            }

            override fun onData(t: EmptyResponse) {
                onSetSuccess(t)
            }

            override fun onServerError(code: Int, message: String) {
                ToastUtils.showShort(failMsg)
                cbVisitorSet.setChecked(isCheckedVisitor())
                recordSwitchClick(false, isCheckedVisitor())
            }

            override fun onNetworkError(tr: Throwable) {
                ToastUtils.showShort(failMsg)
                cbVisitorSet.setChecked(isCheckedVisitor())
                recordSwitchClick(false, isCheckedVisitor())
            }

            override fun onFinished() {
                hideLoadingDialog()
            }
        })
    }

    private fun showLoadingDialog() {
        mLoadingDialog = LoadingDialog(this, false)
        mLoadingDialog?.setCancelable(false)
        if (ActivityStateUtils.isContextAlive(this)) {
            mLoadingDialog?.show()
        }
    }

    private fun hideLoadingDialog() {
        mLoadingDialog?.let {
            if (ActivityStateUtils.isContextAlive(this)) {
                mLoadingDialog?.dismiss()
                mLoadingDialog = null
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    private fun recordSwitchClick(isSuccess: Boolean, hideTrace: Boolean) {
        val cdMap = mutableMapOf<String, Any>()
        cdMap["hide_trace"] = hideTrace
        cdMap["is_success"] = isSuccess
        AppEventLogger.getInstance().trackClick(getCurrentPageName(), "visitor_switch", "", cdMap)
    }

    override fun pageCloseRecordParams(): MutableMap<String, Any> {
        val cdMap = mutableMapOf<String, Any>()
        cdMap["is_vip"] = UserManager.isVip()
        return cdMap
    }

    override fun pageOpenRecordParams(): MutableMap<String, Any> {
        val cdMap = mutableMapOf<String, Any>()
        cdMap["is_vip"] = UserManager.isVip()
        cdMap["hide_trace"] = UserPrefs.isVisidtorHide
        return cdMap
    }

    override fun recordLogAfterOpenActivity() {
        super.recordLogAfterOpenActivity()
    }
}
