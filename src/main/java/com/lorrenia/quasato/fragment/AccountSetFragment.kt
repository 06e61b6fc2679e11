/*
 * Runs a privacy settings screen with three switches: making the account private, hiding recent
 * visitors and hiding the follower list. A tap first sets the checkbox to the requested value,
 * then checks the network and shows a blocking loading dialog before calling the matching request
 * method. On success the request method records the new value in its state field and, for each
 * switch, a matching cache (UserPrefs or the current user model). On failure it puts the checkbox
 * back from that unchanged field. The visitor and follower switches need VIP: a non-VIP tap opens
 * the purchase page and sets a flag so that onResume retries the same switch once.
 */
package com.lorrenia.quasato.fragment

import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.throttle.NetworkErrorController
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.action.PaddedImageSpan
import com.lorrenia.quasato.general.event.UserModelEvent
import com.lorrenia.quasato.user.UserHelper
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.FollowerShow
import com.lorrenia.quasato.user.model.UserIsPublic
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.model.VisitorHide
import io.reactivex.functions.Consumer

class AccountSetFragment : BaseFragment() {

    /**
     * Holds MODEL_VISITOR or MODEL_FOLLOWER for the switch tapped while not VIP; it is only read
     * when checkVipWhenResume is set, and onResume never clears it.
     */
    private var checkVipWhenResumeModel: Int = 0 // 非vip时点击的开关,回到页面时据此重新处理
    /**
     * Last confirmed private state, the inverse of the user's isPublic; failed requests restore
     * cbPrivateSet from it.
     */
    private var isChecked: Boolean = false   //账号是否私密
    private var isCheckedFollower = false    // 朋友关注列表是否隐藏
    private var isCheckedVisitor = false //最近访问者
    private val cbPrivateSet: CheckBox by bindView(R.id.rp)
    private val cbVisitorSet: CheckBox by bindView(R.id.rg) // 最近访问者状态
    private val cbSettingsFollowerVisibility: CheckBox by bindView(R.id.rf)
    private val tvHideVisit: TextView by bindView(R.id.di7)
    private val tvFollowerVisibility: TextView by bindView(R.id.dgw)
    private val llVisitorContainer: View by bindView(R.id.bqq) //最近访问者
    private val llFollowerContainer: View by bindView(R.id.bnm)
    private val httpClient: QuasatoApiClient by lazy { QuasaToApplication.getApplicationComponent().getApiClient() }
    private var mLoadingDialog: LoadingDialog2? = null
    private var user: UserModel? = null

    /**
     * Set only by a non-VIP tap on the visitor or follower switch; onResume always clears it, so
     * the retry runs on one resume only.
     */
    private var checkVipWhenResume = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_a4, container, false)
    }

    /**
     * If VIP is still false locally, fetches the user info again and checks isVip() a second time
     * in the callback. The retry therefore runs only if that second check passes. Fetch errors are
     * ignored and nothing is retried.
     */
    override fun onResume() {
        super.onResume()
        if (checkVipWhenResume) {
            if (!UserManager2.isVip()) {
                addDispose(UserHelper.getUserInfo3(UserManager2.getCurrentUserId())
                        .subscribe(Consumer<UserModel> {
                            if (UserManager2.isVip()) {
                                if (checkVipWhenResumeModel == MODEL_VISITOR) {
                                    checkVisitorStatus()
                                } else if (MODEL_FOLLOWER == checkVipWhenResumeModel) {
                                    checkFollowerStatus()
                                }
                            }
                        }, Consumer<Throwable> { }))

            } else {
                if (checkVipWhenResumeModel == MODEL_VISITOR) {
                    checkVisitorStatus()
                } else if (MODEL_FOLLOWER == checkVipWhenResumeModel) {
                    checkFollowerStatus()
                }
            }
        }
        // Cleared before the asynchronous callback runs; the callback only reads
        // checkVipWhenResumeModel, so the retry still happens.
        checkVipWhenResume = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun getSubPageName(): String {
        return "setting_privacy"
    }

    /**
     * A CheckBox flips its own state before the click listener runs, so setting it to !isChecked
     * keeps it on the requested value. Example: isChecked false (public) shows checked and sends
     * setUserPrivateOrPublic(true).
     */
    private fun checkAccountStatus() {
        cbPrivateSet.isChecked = !isChecked
        val tips = getString(R.string.bh2)
        if (!NetworkErrorController.isNetworkConnected()) {
            ToastUtils.showShort(tips)
            // When offline, no request is sent, so the box goes back to the confirmed state.
            cbPrivateSet.isChecked = isChecked
            return
        }
        showLoadingDialog()
        setUserPrivateOrPublic(isChecked.not())
    }

    /**
     * Follows the same flow as checkAccountStatus for VIP users. Otherwise it sends the user to
     * the purchase page and arms the resume retry. It also logs an unsuccessful click with
     * hideTrace false.
     */
    private fun checkFollowerStatus() {
        if (UserManager2.isVip()) {
            cbSettingsFollowerVisibility.isChecked = !isCheckedFollower
            val tips = getString(R.string.bh2)
            if (!NetworkErrorController.isNetworkConnected()) {
                ToastUtils.showShort(tips)
                cbSettingsFollowerVisibility.isChecked = isCheckedFollower

                return
            }
            showLoadingDialog()
            setFollowerStatus(!isCheckedFollower)
        } else {
            ActivityJumpUtil.openVipOrPurchase(context)
            // Undoes the toggle the click already made, since nothing changed on the server.
            cbSettingsFollowerVisibility.isChecked = isCheckedFollower
            checkVipWhenResume = true
            checkVipWhenResumeModel = MODEL_FOLLOWER
            recordFollowerSwitchClick(false, false)

        }
    }

    /**
     * Visitor switch counterpart of checkFollowerStatus, with MODEL_VISITOR as the retry key.
     */
    private fun checkVisitorStatus() {
        if (UserManager2.isVip()) {
            cbVisitorSet.isChecked = !isCheckedVisitor
            val tips = getString(R.string.bh2)
            if (!NetworkErrorController.isNetworkConnected()) {
                ToastUtils.showShort(tips)
                cbVisitorSet.isChecked = isCheckedVisitor

                return
            }
            showLoadingDialog()
            setVisitorStatus(!isCheckedVisitor)
        } else {
            ActivityJumpUtil.openVipOrPurchase(context)
            cbVisitorSet.isChecked = isCheckedVisitor
            checkVipWhenResume = true
            checkVipWhenResumeModel = MODEL_VISITOR
            recordVisitorSwitchClick(false, false)
        }

    }

    /**
     * Dismisses only while the context is alive; otherwise the reference is kept and the dialog is
     * left as is.
     */
    private fun hideLoadingDialog() {
        if (mLoadingDialog != null && ActivityStateUtils.activityState.isContextAlive(context)) {
            mLoadingDialog?.dismiss()
            mLoadingDialog = null
        }
    }

    /**
     * Initial states come from the cached current user for the private switch and from UserPrefs
     * for the other two; nothing is read from the server here. If there is no current user,
     * isChecked stays false.
     */
    private fun initView() {
        user = UserManager2.getCurrentUser()
        user?.let {
            isChecked = it.isPublic.not()
            cbPrivateSet.isChecked = it.isPublic.not()
        }

        //是否开启最近访问者
        llVisitorContainer.visibility = View.VISIBLE
        isCheckedVisitor = UserPrefs.isVisidtorHide
        cbVisitorSet.isChecked = UserPrefs.isVisidtorHide

        //是否开启朋友关注列表可见
        llFollowerContainer.visibility = View.VISIBLE
        isCheckedFollower = UserPrefs.isFollowerHide
        cbSettingsFollowerVisibility.isChecked = UserPrefs.isFollowerHide

        cbPrivateSet.setOnClickListener {
            checkAccountStatus()
        }

        cbVisitorSet.setOnClickListener {
            checkVisitorStatus()
        }

        cbSettingsFollowerVisibility.setOnClickListener {
            checkFollowerStatus()
        }



        // Appends a space plus an image span to both labels, reusing one SpannableString for each.
        // The drawable must be a BitmapDrawable or the cast throws. Its bounds are set to the
        // bitmap's pixel size so the span draws it at that size.
        SpannableString(" ").let {
            val drawable = ResourceUtils.getDrawable(R.drawable.bm5) as BitmapDrawable
            drawable.bounds = Rect(0, 0, drawable.bitmap.width, drawable.bitmap.height)
            it.setSpan(PaddedImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvHideVisit.append(" ")
            tvHideVisit.append(it)
            tvFollowerVisibility.append(" ")
            tvFollowerVisibility.append(it)

        }

    }

    /**
     * isSuccess tells whether the change went through; hideTrace is the confirmed hidden state
     * after the attempt.
     */
    private fun recordFollowerSwitchClick(isSuccess: Boolean, hideTrace: Boolean) {
        AppEventLogger.getInstance().trackClick(subPageName, "follower_switch", "", mapOf("hide_trace" to hideTrace, "is_success" to isSuccess))
    }

    private fun recordVisitorSwitchClick(isSuccess: Boolean, hideTrace: Boolean) {
        AppEventLogger.getInstance().trackClick(subPageName, "visitor_switch", "", mapOf("hide_trace" to hideTrace, "is_success" to isSuccess))
    }

    /**
     * The server takes a show flag, so hide is inverted: hide true sends FollowerShow(false). Only
     * onData moves isCheckedFollower and UserPrefs; both error paths restore the box from the old
     * value, and onFinished closes the dialog either way.
     */
    private fun setFollowerStatus(hide: Boolean) {
        //true是私密 false是公开
        // hide == true 私密 即朋友关注列表不可见
        val successful = getString(R.string.app_c4h)
        val failed = getString(R.string.app_c4g)

        httpClient.setFollowShow(FollowerShow(hide.not()), object : ApiSubscriber<EmptyResponse>() {
            override fun onData(t: EmptyResponse) {
                isCheckedFollower = hide
                UserPrefs.isFollowerHide = isCheckedFollower
                ToastUtils.showShort(successful)
                recordFollowerSwitchClick(true, isCheckedFollower)
            }

            override fun onServerError(errorCode: Int, errorMessage: String?) {
                ToastUtils.showShort(failed)
                cbSettingsFollowerVisibility.isChecked = isCheckedFollower
                recordFollowerSwitchClick(false, isCheckedFollower)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(failed)
                //失败的话 设置为状态之前的
                cbSettingsFollowerVisibility.isChecked = isCheckedFollower
                recordFollowerSwitchClick(false, isCheckedFollower)
            }

            override fun onFinished() {
                hideLoadingDialog()
            }

        })
    }

    /**
     * The server takes a public flag, so isPrivate true sends UserIsPublic(false). On success the
     * cached user model is changed in place and a UserModelEvent is posted through RxEventBus.
     * isChecked is updated inside the let, so it changes only when a current user exists.
     */
    private fun setUserPrivateOrPublic(isPrivate: Boolean) {
        //true是私密 false是公开
        val successful = getString(R.string.app_c4h)
        val failed = getString(R.string.app_c4g)
        // Read before the request so the callback updates the same model object it later posts.
        val currentUser = UserManager2.getCurrentUser()
        httpClient.setAccountPrivate(UserIsPublic(isPrivate.not()), object : ApiSubscriber<EmptyResponse>() {
            override fun onData(t: EmptyResponse) {
                currentUser?.let {
                    it.isPublic = isPrivate.not()
                    isChecked = isPrivate
                }
                ToastUtils.showShort(successful)
                RxEventBus.getInstance().post(UserModelEvent(currentUser))
            }

            override fun onServerError(errorCode: Int, errorMessage: String?) {
                ToastUtils.showShort(failed)
                cbPrivateSet.isChecked = isChecked
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(failed)
                //失败的话 设置为状态之前的
                cbPrivateSet.isChecked = isChecked
            }

            override fun onFinished() {
                hideLoadingDialog()
            }

        })
    }

    /**
     * Unlike the follower request, VisitorHide takes the hide value directly with no inversion.
     * Success stores it in isCheckedVisitor and UserPrefs.isVisidtorHide, and failure restores
     * cbVisitorSet.
     */
    private fun setVisitorStatus(hide: Boolean) {
        //true是私密 false是公开
        //hide == true 私密 即最近访问者不可见
        val successful = getString(R.string.app_c4h)
        val failed = getString(R.string.app_c4g)

        httpClient.setVisitorHide(VisitorHide(hide), object : ApiSubscriber<EmptyResponse>() {
            override fun onData(t: EmptyResponse) {
                isCheckedVisitor = hide
                UserPrefs.isVisidtorHide = isCheckedVisitor
                ToastUtils.showShort(successful)
                recordVisitorSwitchClick(true, hide)
            }

            override fun onServerError(errorCode: Int, errorMessage: String?) {
                ToastUtils.showShort(failed)
                cbVisitorSet.isChecked = isCheckedVisitor
                recordVisitorSwitchClick(false, isCheckedVisitor)
            }

            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(failed)
                //失败的话 设置为状态之前的
                cbVisitorSet.isChecked = isCheckedVisitor
                recordVisitorSwitchClick(false, isCheckedVisitor)
            }

            override fun onFinished() {
                hideLoadingDialog()
            }

        })
    }

    /**
     * Creates a new dialog on every call and replaces the stored reference. It is not cancelable,
     * so it stays up until onFinished hides it. It is stored even when the context is not alive
     * and the dialog is not shown.
     */
    private fun showLoadingDialog() {
        mLoadingDialog = LoadingDialog2(context)
        mLoadingDialog?.setCancelable(false)
        if (ActivityStateUtils.activityState.isContextAlive(context)) {
            mLoadingDialog?.show()
        }
    }

    /**
     * Keys for checkVipWhenResumeModel that select which switch onResume retries.
     */
    companion object {
        const val MODEL_VISITOR = 0
        const val MODEL_FOLLOWER = 1
    }
}
