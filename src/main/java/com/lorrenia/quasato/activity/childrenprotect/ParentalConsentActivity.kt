/*
 * Collects a parent's email address, checks its format, uploads it and then moves on to the
 * parental purchase screen. A tap on the send button validates the text, subscribes the shared
 * mSubscriber to the upload and shows a blocking loading dialog. On success that subscriber shows
 * a non-cancelable CountTimeDialog, and when the request finishes it hides the loading dialog. A
 * ForegroundStateStub event on RxEventBus opens ParentalPurchaseActivity with the target passed to
 * start and closes this screen. The need_back extra decides whether the user may leave by the back
 * icon or the back key.
 */
package com.lorrenia.quasato.activity.childrenprotect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.event.ForegroundStateStub
import com.lorrenia.common.view.dialog.CountTimeDialog
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.model.EmailModel
import com.lorrenia.quasato.user.network.ApiServiceHolder

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 输入家长的email界面
 */
class ParentalConsentActivity : SMBaseActivity() {

    /**
     * Both dialog fields are null while their dialog is not shown; the hidden methods reset them
     * to null after dismissing.
     */
    private var mCountTimeDialog: CountTimeDialog? = null
    private var mSTLoading: LoadingDialog2? = null

    private val mBack by bindView<ImageView>(R.id.ik)
    private val mTxtTitle by bindView<TextView>(R.id.d83)
    private val mErrorEmailAddressTips by bindView<TextView>(R.id.a5h)
    private val mSendEmail by bindView<TextView>(R.id.c7p)
    /**
     * Read once from the launching intent; a missing need_back extra counts as true, so leaving is
     * blocked only when the caller passed false.
     */
    private val isNeedBack by lazy {
        AppMethodBeat.i(53351)
        val booleanExtra = intent.getBooleanExtra(NEEDBACK, true)
        AppMethodBeat.o(53351)
        booleanExtra
    }
    private val mSerchIv by bindView<ImageView>(R.id.ctu)
    private val mEmailAddress by bindView<EditText>(R.id.c7n)
    private val mParentalNotice by bindView<TextView>(R.id.c7o)

    /**
     * One subscriber instance serves every send tap: onData shows the countdown dialog and
     * onFinished removes the loading dialog.
     */
    private val mSubscriber = object : ApiSubscriber<EmptyResponse>() {
        override fun onData(response: EmptyResponse) {
            AppMethodBeat.i(53355)
            onUploadSuccess(response)
            AppMethodBeat.o(53355)
        }

        fun onUploadSuccess(response: EmptyResponse) {
            AppMethodBeat.i(53353)
            showCountTimeDialog()
            AppMethodBeat.o(53353)
        }

        override fun onServerError(code: Int, message: String?) {}

        // Hides the loading dialog that the send tap opened.
        override fun onFinished() {
            AppMethodBeat.i(53357)
            hiddenLoadingDialog()
            AppMethodBeat.o(53357)
        }

        override fun onNetworkError(e: Throwable) {
            AppMethodBeat.i(53360)
            AppMethodBeat.o(53360)
        }
    }

    /**
     * Dismisses and clears the countdown dialog; with no dialog shown it does nothing, so repeated
     * calls have no effect.
     */
    private fun hiddenCountTimeDialog() {
        AppMethodBeat.i(53350)
        mCountTimeDialog?.let {
            it.dismiss()
            mCountTimeDialog = null
        }
        AppMethodBeat.o(53350)
    }

    private fun hiddenLoadingDialog() {
        AppMethodBeat.i(53354)
        mSTLoading?.let {
            it.dismiss()
            mSTLoading = null
        }
        AppMethodBeat.o(53354)
    }

    private fun initView() {
        AppMethodBeat.i(53347)
        mTxtTitle.text = getString(R.string.blu)
        mParentalNotice.text = ResourceUtils.getFormattedString(R.string.blt, ResourceUtils.getString(com.huawei.hms.stats.R.string.app_name))
        // The back icon is shown only when isNeedBack is true; the title layout below and
        // onKeyDown depend on the same flag.
        mBack.visibility = if (!isNeedBack) View.GONE else View.VISIBLE
        mSerchIv.visibility = View.GONE
        mBack.setOnClickListener {
            AppMethodBeat.i(53320)
            finish()
            AppMethodBeat.o(53320)
        }
        mEmailAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any edit hides the error tip, so it shows again only after the next rejected send.
            override fun afterTextChanged(s: Editable?) {
                AppMethodBeat.i(53329)
                mErrorEmailAddressTips.visibility = View.GONE
                AppMethodBeat.o(53329)
            }
        })
        mSendEmail.setOnClickListener {
            AppMethodBeat.i(53338)
            val emailAddress = mEmailAddress.text.toString()
            // A rejected address only shows the tip and sends nothing. An accepted one hides the
            // tip, starts the upload, registers its disposable with the activity and shows the
            // loading dialog.
            if (StringUtils.isValidEmail(emailAddress)) {
                mErrorEmailAddressTips.visibility = View.GONE
                postEmailAddressInfo(emailAddress).subscribe(mSubscriber)
                addDispose(mSubscriber.getDisposable())
                showLoadingDialog()
            } else {
                mErrorEmailAddressTips.visibility = View.VISIBLE
            }
            AppMethodBeat.o(53338)
        }
        // With the back icon gone, the title gets new wrap-content params with a 50 pixel left
        // margin and is centered vertically in its RelativeLayout.
        if (mBack.visibility == View.GONE) {
            val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = 50
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            mTxtTitle.layoutParams = layoutParams
            mTxtTitle.gravity = Gravity.CENTER_VERTICAL
        }
        // Handles every ForegroundStateStub on the bus on the main thread. It opens
        // ParentalPurchaseActivity with the purchase_success_target_key extra, which is 1 when
        // absent, and finishes this activity. The subscription is registered through addDispose.
        addDispose(RxEventBus.getInstance().observe(ForegroundStateStub::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    AppMethodBeat.i(53346)
                    Logger.verboseTagged("ParentalConsentActivity", " receive CountTimeDialogDissmissEvent")
                    val target = intent.getIntExtra("purchase_success_target_key", 1)
                    ParentalPurchaseActivity.open(this@ParentalConsentActivity, target)
                    finish()
                    AppMethodBeat.o(53346)
                })
        AppMethodBeat.o(53347)
    }

    private fun postEmailAddressInfo(email: String): Observable<EmptyResponse> {
        AppMethodBeat.i(53356)
        val emailModel = EmailModel(email)
        // Wraps the address in EmailModel and returns the upload request passed through
        // CacheTransformers.defaultTransformer.
        val observable = ApiServiceHolder.service.uploadEmailAddress(emailModel).compose(CacheTransformers.defaultTransformer<EmptyResponse>())
        AppMethodBeat.o(53356)
        return observable
    }

    /**
     * 上传email成功后，显示countTimeDialog
     */
    private fun showCountTimeDialog() {
        AppMethodBeat.i(53348)
        // The dialog is built with false, asked to post an event when dismissed, and made
        // non-cancelable, so the back key cannot close it.
        mCountTimeDialog = CountTimeDialog(this, false)
        mCountTimeDialog?.setPostEventOnDismiss(true)
        mCountTimeDialog?.setCancelable(false)
        mCountTimeDialog?.show()
        AppMethodBeat.o(53348)
    }

    private fun showLoadingDialog() {
        AppMethodBeat.i(53352)
        mSTLoading = LoadingDialog2(this)
        mSTLoading?.setCancelable(false)
        mSTLoading?.show()
        AppMethodBeat.o(53352)
    }

    /**
     * The layout is set before initView because the bound views are found in it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(53344)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dk)
        initView()
        AppMethodBeat.o(53344)
    }

    /**
     * Overridden with an empty body, so this screen adds no swipe-back setup of its own.
     */
    override fun configSwipeBack() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        AppMethodBeat.i(53358)
        // When isNeedBack is false, the back key is consumed and the activity stays open. Other
        // keys, and the back key when leaving is allowed, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !isNeedBack) {
            AppMethodBeat.o(53358)
            return true
        }
        val handled = super.onKeyDown(keyCode, event)
        AppMethodBeat.o(53358)
        return handled
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Passes each focus change to AppMethodBeat after the normal handling.
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        /**
         * Extra key for the back flag; start writes it and isNeedBack reads it.
         */
        const val NEEDBACK = "need_back"

        /**
         * Launches this screen with the back flag and with the target that is later handed to
         * ParentalPurchaseActivity.
         */
        fun start(context: Context, needBack: Boolean, target: Int) {
            AppMethodBeat.i(53359)
            val intent = Intent(context, ParentalConsentActivity::class.java)
            intent.putExtra(NEEDBACK, needBack)
            intent.putExtra("purchase_success_target_key", target)
            context.startActivity(intent)
            AppMethodBeat.o(53359)
        }
    }
}
