/*
 * Fast-login screen that lists recently used email accounts, with links to log in with another
 * account or to sign up. onCreate loads the recent users and fills the rows. Tapping a row logs in
 * through EmailPasswordPresenter with the stored email and password, unless the entry has expired.
 * A successful login, and most non-cancel results from the screens it opens, are passed back to
 * the caller with setResult, and then the screen finishes.
 */
package com.lorrenia.quasato.user.login.email.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.avatar.CircleBorderTransformation
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.login.EmailLoginActivity
import com.lorrenia.quasato.user.login.recent.RecentUser
import com.lorrenia.quasato.user.login.recent.RecentUserStore
import com.lorrenia.quasato.user.model.LoginResultModel

/**
 * Email登录选择旧账号的弹窗
 * <p>
 * 主要用于快速登录之前登录N个邮箱账号的方式
 */
class SelectOldEmailActivity : MVPActivity<EmailPasswordPresenter, EmailPasswordView>(), EmailPasswordView {
    private val tvCancel: TextView by ViewDelegateUtils.bindView(this, R.id.f2)

    private val llUser1: LinearLayout by ViewDelegateUtils.bindView(this, R.id.k1)
    private val ivAvatar1: ImageView by ViewDelegateUtils.bindView(this, R.id.u0)
    private val tvUsername1: TextView by ViewDelegateUtils.bindView(this, R.id.v3)

    private val llUser2: LinearLayout by ViewDelegateUtils.bindView(this, R.id.l1)
    private val ivAvatar2: ImageView by ViewDelegateUtils.bindView(this, R.id.v0)
    private val tvUsername2: TextView by ViewDelegateUtils.bindView(this, R.id.w3)

    private val tvSelectNewTip: TextView by ViewDelegateUtils.bindView(this, R.id.d3)
    private val btnLoginWithOther: TextView by ViewDelegateUtils.bindView(this, R.id.h)
    private val tvSingUp: TextView by ViewDelegateUtils.bindView(this, R.id.k3)
    /**
     * Created on first use, when a progress dialog is first shown or dismissed.
     */
    private val mSTProgress by lazy { OptionDialogController(this) }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(75381)
        super.onCreate(savedInstanceState)

        val initData = RecentUserStore.loadUsers()
        // With no recent users it opens the email input screen but still goes on to build this
        // screen with no rows filled. A later cancel from there is handled by the first branch in
        // onActivityResult.
        if (initData.isEmpty()) {
            // 如果是空的结果直接进入输入邮箱的页面
            InputEmailActivity.start(this)
        }

        setContentView(R.layout.user_l)

        // 取消按钮的点击事件
        tvCancel.setOnClickListener { onBackPressed() }

        // 两个用户名的初始化
        initData.forEachIndexed { index, recentUser ->
            if (index == 0) {
                // Index 0 fills the first row; every later index overwrites the second row. With
                // three stored users, for example, the third one is the one shown.
                showUser(recentUser, llUser1, ivAvatar1, tvUsername1)
            } else {
                showUser(recentUser, llUser2, ivAvatar2, tvUsername2)
            }
        }

        // 使用其他账户登陆 -> 进入登陆界面
        btnLoginWithOther.setOnClickListener {
            AppEventLogger.getInstance().trackClickWithPage("login", null)
            // Passes an empty email instead of a stored one.
            EmailLoginActivity.start(this@SelectOldEmailActivity, "")
        }

        // 注册按钮 -> 进入输入邮箱界面
        tvSingUp.setOnClickListener {
            AppEventLogger.getInstance().trackClickWithPage("signup", null)
            InputEmailActivity.start(this@SelectOldEmailActivity)
        }

        // 更新提示
        tvSelectNewTip.text = ResourceUtils.formatString(R.string.m1, ResourceUtils.getString(R.string.user_k))
        AppMethodBeat.o(75381)
    }

    /**
     * Shows one recent user in the given row and wires its click. Expired entries show a message
     * and open the login screen for that email, so the stored password is not tried. Other entries
     * log in directly with the stored password.
     */
    private fun showUser(user: RecentUser, llUser: LinearLayout, ivAvatar: ImageView, tvUsername: TextView) {
        AppMethodBeat.i(75384)
        llUser.visibility = View.VISIBLE
        // 加载头像
        GlideHelper.withFragmentActivity(this)
            .load(user.getAvatar())
            .transform(CircleBorderTransformation(0, 0f))
            .into(ivAvatar)
        // 显示邮箱
        tvUsername.text = user.getEmail()
        // 点击后登陆点击的用户
        llUser.setOnClickListener {
            AppEventLogger.getInstance().trackClickWithPage("useravatar", null)
            if (user.isExpired()) {
                ToastUtils.showShort(getString(R.string.f1))
                EmailLoginActivity.start(this, user.getEmail())
            } else {
                presenter().loginWithEmail(user.getEmail(), user.getPassword())
            }
        }
        AppMethodBeat.o(75384)
    }

    override fun createPresenter(): EmailPasswordPresenter {
        AppMethodBeat.i(75348)
        val passwordPresenter = EmailPasswordPresenter()
        AppMethodBeat.o(75348)
        return passwordPresenter
    }

    override fun getCurrentPageName(): String = "login_email_fast"

    override fun showProgressDialog() {
        AppMethodBeat.i(75398)
        mSTProgress.showDialogWithCancel(false, false)
        AppMethodBeat.o(75398)
    }

    override fun dismissProgressDialog() {
        AppMethodBeat.i(75400)
        mSTProgress.dismissDialog()
        AppMethodBeat.o(75400)
    }

    /**
     * Shows a message and opens the login screen for that email; this screen stays open.
     */
    override fun passwordChanged(email: String) {
        AppMethodBeat.i(75405)
        ToastUtils.showShort(getString(R.string.b1))
        EmailLoginActivity.start(this, email)
        AppMethodBeat.o(75405)
    }

    /**
     * Returns RESULT_OK with the extras loginModel, email and password, then closes.
     */
    override fun loginSuccess(model: LoginResultModel, email: String, password: String) {
        AppMethodBeat.i(75404)
        val data = Intent()
        data.putExtra("loginModel", model)
        data.putExtra("email", email)
        data.putExtra("password", password)
        setResult(Activity.RESULT_OK, data)
        finish()
        AppMethodBeat.o(75404)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(75393)
        super.onActivityResult(requestCode, resultCode, data)
        // Branch order matters: a cancel while no users are stored finishes this screen before the
        // request code is checked. This holds whichever screen it came from.
        when {
            resultCode == Activity.RESULT_CANCELED && RecentUserStore.loadUsers().size == 0 -> { // 返回结果为RESULT_CANCELED且没有历史用户时，直接把结果返回给调用方
                setResult(resultCode, data)
                finish()
                AppMethodBeat.o(75393)
                return
            }
            // Request code 2: any non-cancel result is passed straight to the caller, while a
            // cancel keeps this screen open.
            requestCode == 2 -> {
                if (resultCode != Activity.RESULT_CANCELED) {
                    setResult(resultCode, data)
                    finish()
                }
            }
            requestCode == 3 -> {
                // Request code 3: result code 205002 reopens the email input screen with the
                // returned email, which may be null. Any other non-cancel result is passed to the
                // caller.
                if (205002 == resultCode) {
                    val emailStr = data?.getStringExtra("email")
                    InputEmailActivity.start(this, emailStr)
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    setResult(resultCode, data)
                    finish()
                }
            }
        }
        AppMethodBeat.o(75393)
    }

    companion object {

        fun start(activity: Activity) {
            AppMethodBeat.i(75322)
            // Started for a result with request code 6, so the caller receives whatever
            // loginSuccess or onActivityResult set before finishing.
            activity.startActivityForResult(Intent(activity, SelectOldEmailActivity::class.java), 6)
            AppMethodBeat.o(75322)
        }

    }
}
