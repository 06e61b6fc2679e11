/*
 * Shows a daily check-in bottom sheet filled from a page model, sends a check-in request when the
 * user taps, and switches the sheet to a result state when the server returns an award. The
 * constructor inflates the layout, fills it from pageData, wires the listeners and builds one
 * subscriber that every request reuses. The award view calls back into onClick: before a check-in
 * succeeds a tap sends the request, and afterwards the same button closes the sheet. A
 * VIP-recharge subscription lives in a composite disposable that dismiss clears, and each dismiss
 * logs whether a check-in happened and what closed the sheet.
 */
package com.lorrenia.quasato.user.checkIn

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.setClickText
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.CheckInPageModel
import com.lorrenia.quasato.user.model.CheckInResultModel
import com.lorrenia.quasato.user.model.RechargeVIPSuccessEvent
import com.lorrenia.quasato.user.view.CheckInAwardView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class CheckInBottomView(context: Context, private val pageData: CheckInPageModel) : BottomSheetDialog(context), QuasaToButton.ClickListener {

    /**
     * Set only when the server returns a non-null result. It switches onClick from requesting to
     * closing and is reported on dismiss.
     */
    private var mHaveChecked = false

    private var mImgClose: ImageView
    private var mTvTitle: TextView
    private var mTvContent: TextView
    private var mViewCheckIn: CheckInAwardView
    /**
     * Holds "close" or "ok" when one of those controls closed the sheet. It stays empty until
     * dismiss sets it to "outside".
     */
    private var mDismissPosition = ""

    /**
     * Although lazy, setListener adds to it during init, so it already exists before any dismiss.
     */
    private val mCompositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Assigned last in init, and onClick subscribes this same instance for every request.
     */
    private val checkInSubscriber: ApiSubscriber<CheckInResultModel>

    init {

        val rootView = LayoutInflater.from(context).inflate(R.layout.K, null)
        setContentView(rootView)

        mImgClose = rootView.findViewById(R.id.a0)
        mTvTitle = rootView.findViewById(R.id.n3)
        mTvContent = rootView.findViewById(R.id.h2)
        mViewCheckIn = rootView.findViewById(R.id.g4)

        // Must run after the view lookups above, because it writes into those views.
        setData()
        setListener()

        checkInSubscriber = object : ApiSubscriber<CheckInResultModel>() {
            override fun onServerError(code: Int, message: String?) {
                // Error 130001 is shown in a dialog that closes this sheet; other errors as a toast.
                if (code != 130001) {
                    // Falls back to a generic string when the server sends no message.
                    ToastUtils.showShort(message ?: ResourceUtils.getString(R.string.T))
                } else {
                    val builder = SMAlertDialog.Builder(context)
                    builder.setTitleText(ResourceUtils.getString(R.string.x1))
                    builder.setMessageText(message)
                    builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.N1).uppercase(), { dialog, which ->
                        this@CheckInBottomView.dismiss()
                    })
                    builder.setCancelableAndTouch(true)
                    // The dialog appears only for a live Activity context; otherwise nothing is
                    // shown, but the failure is still logged below.
                    if (context is Activity && ActivityStateUtils.isAlive(context as Activity)) {
                        builder.create().show()
                    }
                }
                // Logged for every server error code, with the code in the result, e.g. 500 gives
                // "failed: 500".
                AppEventLogger.getInstance().reportEvent(StateManager.getInstance().topPageName, "request", "check_in", StateManager.getInstance().currentSourceName, com.lorrenia.framework.utils.CollectionUtils.buildMap("result", String.format("failed: %s", code.toString())))
            }

            // Network failures only show a toast and log no event, unlike server errors.
            override fun onNetworkError(e: Throwable) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.B))
            }

            private fun onCheckInSuccess(checkInAward: CheckInResultModel?) {
                // A null body leaves the sheet unchecked and unchanged, yet the success event
                // below is still reported.
                checkInAward?.let {
                    mHaveChecked = true
                    setSuccessData(it)
                }
                AppEventLogger.getInstance().reportEvent(StateManager.getInstance().topPageName, "request", "check_in", StateManager.getInstance().currentSourceName, com.lorrenia.framework.utils.CollectionUtils.buildMap("result", String.format("success")))
            }

            override fun onData(t: CheckInResultModel?) {
                onCheckInSuccess(t)
            }

            override fun onFinished() {
            }
        }
    }

    private fun dispose() {
        if (!mCompositeDisposable.isDisposed) {
            mCompositeDisposable.dispose()
        }
    }

    private fun setData() {
        // A missing haveCheckedIn counts as not checked in, so the button stays enabled.
        mViewCheckIn.setButtonEnable(!(pageData.haveCheckedIn ?: false))
        pageData.checkInTitle?.let {
            mTvTitle.text = it
        }

        // Non-VIP users see the content followed by the uppercased recharge label. Only that label
        // becomes a clickable span that opens the recharge link, e.g. content "Day 3" becomes "Day
        // 3 " plus the label.
        if (UserManager.isVip()) {
            pageData.checkInTitleContent?.let {
                mTvContent.text = it
            }
        } else {
            pageData.checkInTitleContent?.let {
                val content = String.format("%s %s", it, ResourceUtils.getString(R.string.F1).uppercase())
                val clickText = ResourceUtils.getString(R.string.F1).uppercase()
                mTvContent.setClickText(content, clickText, R.color.c, object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        LinkRouter.openUrl(context, DeepLinkUtils.getRechargeUrl())
                        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().topPageName, "click", "vip_recharge", StateManager.getInstance().currentSourceName, null)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isAntiAlias = true
                        ds.isUnderlineText = true
                        ds.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    }
                })
            }
        }
        // Awards are drawn only when the list is present; missing flags default to false and 0.
        pageData.checkInAwardList?.let {
            mViewCheckIn.updateAwards(pageData.haveCheckedIn ?: false, pageData.haveCheckedCount ?: 0, it)
        }
    }

    private fun setListener() {
        mImgClose.setOnClickListener {
            mDismissPosition = "close"
            dismiss()
        }
        mViewCheckIn.setCheckInListener(this)
        // When a VIP recharge succeeds while the sheet is open, the content is reset to plain
        // text, which drops the recharge link added for non-VIP users.
        mCompositeDisposable.add(UserManager.observeRechargeVipSuccess().subscribe(object : Consumer<RechargeVIPSuccessEvent> {
            override fun accept(t: RechargeVIPSuccessEvent) {
                pageData.checkInTitleContent?.let {
                    mTvContent.text = it
                }
            }

        }))
    }

    /**
     * Replaces the page title and content with the server's result. The button is relabelled with
     * the error dialog's button string, since the next tap closes the sheet.
     */
    private fun setSuccessData(checkInAward: CheckInResultModel) {
        mTvTitle.text = checkInAward.title
        mTvContent.text = checkInAward.content
        mViewCheckIn.showCheckInResult(checkInAward)
        mViewCheckIn.setButtonText(ResourceUtils.getString(R.string.N1).uppercase())
    }

    override fun dismiss() {
        // Any dismiss not started by the close icon or the OK path is labelled "outside",
        // including the one from the error dialog's button.
        if (mDismissPosition.isEmpty()) {
            mDismissPosition = "outside"
        }
        AppEventLogger.getInstance().reportEvent(StateManager.getInstance().topPageName, "dismiss", "check_in", StateManager.getInstance().currentSourceName, CollectionUtils.buildMap("result", mHaveChecked, "position", mDismissPosition))
        // Runs before super.dismiss and ends the recharge subscription.
        dispose()
        super.dismiss()
    }

    override fun onClick(v: View) {
        if (!mHaveChecked) {
            // Subscribes the shared subscriber to a new request. The sheet changes state only
            // inside that subscriber's callbacks.
            CheckInSingletons.requestCheckIn().subscribe(checkInSubscriber)
            AppEventLogger.getInstance().reportEvent(StateManager.getInstance().topPageName, "click", "check_in", StateManager.getInstance().currentSourceName, null)
        } else {
            mDismissPosition = "ok"
            dismiss()
        }
    }

}
