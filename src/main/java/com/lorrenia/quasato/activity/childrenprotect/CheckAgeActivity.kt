/*
 * Asks for a birth date on a date picker, checks it against an age limit, and then either uploads
 * the birthday or hands off to parental consent. The picker starts eighteen years back and cannot
 * go past today. Each change updates mBirthDay and re-runs checkDate, which sets isRightAge. Save
 * reads isRightAge: storeAge shows a non-cancelable loader and posts the birthday, and
 * mAgeEditSubscriber clears the verify flag on success or shows an error dialog, hiding the loader
 * either way. When the need-back extra is false, the back key is swallowed.
 */
package com.lorrenia.quasato.activity.childrenprotect

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DatePattern
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.guide.NuxGuideContactsActivity
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.network.ApiServiceHolder
import io.reactivex.Observable
import java.util.Calendar

class CheckAgeActivity : SMBaseActivity(), DatePicker.OnDateChangedListener {
    companion object {
        const val NEEDBACK = "need_back"
        /**
         * Both extras are read back later: need_back by isNeedBack, and the purchase target only
         * when the age check fails, where it is passed on to ParentalConsentActivity.
         */
        fun launch(context: Context, isNeedBack: Boolean, purchaseTarget: Int) {
            val intent = Intent(context, CheckAgeActivity::class.java)
            intent.putExtra(NEEDBACK, isNeedBack)
            intent.putExtra("purchase_success_target_key", purchaseTarget)
            context.startActivity(intent)
        }

    }

    /**
     * Today's date, set once in initView. The month is kept 1-based (Calendar month plus one), so
     * checkDate compares it with the picker's 0-based month plus one.
     */
    private var mCurrentYear = 0
    private var mCurrentMonth = 0
    private var mCurrentDay = 0
    private var mSTLoading: LoadingDialog2? = null
    /**
     * Birthday as the integer parsed from the YYYYMMDD-formatted date; storeAge uploads this
     * value.
     */
    private var mBirthDay = 0
    /**
     * Starts true, and initView never calls checkDate, so saving without touching the picker takes
     * the upload path. The default date, eighteen years back, is above allowAge anyway.
     */
    private var isRightAge = true
    private val allowAge = 13

    /** 获取是否需要返回的参数 */
    private val isNeedBack: Boolean by lazy { intent.getBooleanExtra(NEEDBACK, true) }

    private val mDatePicker: DatePicker by bindView(R.id.a18)

    private val mBack: ImageView by bindView(R.id.ik)

    private val mTxtTitle: TextView by bindView(R.id.d83)

    private val mSerchIv: ImageView by bindView(R.id.ctu)

    private val mTxtSave: TextView by bindView(R.id.f7)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac)
        initView()
    }

    override fun configSwipeBack() {}
    private fun initView() {
        val calendar = Calendar.getInstance()
        mCurrentYear = calendar.get(Calendar.YEAR)
        mCurrentMonth = calendar.get(Calendar.MONTH) + 1
        mCurrentDay = calendar.get(Calendar.DATE)
        mSerchIv.visibility = View.INVISIBLE
        mTxtTitle.text = getString(R.string.cs)
        mBack.visibility = View.GONE
        // The year moves back eighteen while the picker's own 0-based month is kept. The same
        // values go to updateBirthDay, so mBirthDay matches what the picker shows.
        mDatePicker.init(mCurrentYear - 18, mDatePicker.month, mCurrentDay, this)
        mDatePicker.maxDate = System.currentTimeMillis()
        updateBirthDay(mCurrentYear - 18, mDatePicker.month, mCurrentDay)
        mTxtSave.setOnClickListener {
            saveAge()
        }
        // mBack was just set GONE, so this branch always runs: the title gets a 50 px left margin
        // and is centered vertically.
        if (mBack.visibility == View.GONE) {
            val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = 50
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            mTxtTitle.layoutParams = layoutParams
            mTxtTitle.gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * birMon is 1-based. A birth year later than this year leaves isRightAge unchanged, and a year
     * difference above 13 passes at once. For 13 or less, the age moves by one depending on
     * whether this year's birthday has come. Example: a difference of 13 with the birthday still
     * ahead gives 12, so false; with it past, 14, so true.
     */
    private fun checkDate(birYear: Int, birMon: Int, birDay: Int) {
        if (mCurrentYear < birYear) return
        var age = mCurrentYear - birYear
        if (age > allowAge) {
            isRightAge = true
            return
        }
        //今年的生日还没过（或正是今天）时age自减，否则自增
        if (mCurrentMonth < birMon || mCurrentMonth == birMon && mCurrentDay <= birDay) {
            age--
        } else {
            age++
        }
        isRightAge = age > allowAge
    }

    /**
     * The picker reports a 0-based month: updateBirthDay keeps it for Calendar, and checkDate gets
     * it plus one.
     */
    override fun onDateChanged(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        updateBirthDay(year, monthOfYear, dayOfMonth)
        checkDate(year, monthOfYear + 1, dayOfMonth)
    }

    private fun updateBirthDay(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(year, monthOfYear, dayOfMonth)
        // The formatted string is parsed with toInt, so it must hold digits only or this throws.
        mBirthDay = DateUtils2.formatDateWithType(calendar.time, DatePattern.YYYYMMDD).toInt()
    }

    private val mAgeEditSubscriber = object : ApiSubscriber<EmptyResponse>() {
        override fun onData(t: EmptyResponse?) {
            val userModel = UserPrefs.getUserModel()
            // Writes the changed model back, so later reads from UserPrefs see the age as
            // verified.
            userModel?.isNeedAgeVerify = false
            UserPrefs.setUserModel(userModel)
            // With need-back set, the contacts guide opens next; either way this screen closes.
            if (isNeedBack) {
                val intent = Intent(this@CheckAgeActivity, NuxGuideContactsActivity::class.java)
                startActivity(intent)
            }
            finish()
        }

        override fun onServerError(code: Int, message: String?) {
            showErrorDialog()
        }


        override fun onNetworkError(tr: Throwable) {
            showErrorDialog()
        }


        // Runs after both success and failure, so the loader closes in every case.
        override fun onFinished() {
            hiddenLoadingDialog()
        }
    }

    /**
     * 隐藏加载提示框
     */
    private fun hiddenLoadingDialog() {
        // Nulling the field lets showLoadingDialog create a fresh dialog on the next save.
        if (mSTLoading != null) {
            mSTLoading?.dismiss()
            mSTLoading = null
        }
    }

    /**
     * 上传年龄信息
     */
    private fun postAgeInfo(editProfileModel: EditProfileModel): Observable<EmptyResponse> {
        return ApiServiceHolder.service.editProfile(editProfileModel)
                .compose(CacheTransformers.defaultTransformer())
    }

    /**
     * An age at or under the limit skips the upload and opens parental consent with the stored
     * purchase target (1 when absent), then closes this screen.
     */
    private fun saveAge() {
        if (isRightAge) {
            storeAge()
        } else {
            val target = intent.getIntExtra("purchase_success_target_key", 1)
            ParentalConsentActivity.start(this, false, target)
            finish()
        }
    }

    private fun storeAge() {
        val model = EditProfileModel()
        model.birthday = mBirthDay
        showLoadingDialog()
        postAgeInfo(model).subscribe(mAgeEditSubscriber)
        // Registers the subscription's disposable with the base activity.
        addDispose(mAgeEditSubscriber.disposable)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key, so with need-back false the user cannot leave by Back.
        return if (keyCode == KeyEvent.KEYCODE_BACK && !isNeedBack) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Both error buttons only dismiss the dialog; neither retries the upload.
     */
    private class ErrorPositiveListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private class ErrorNegativeListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private fun showErrorDialog() {
        val message = ResourceUtils.getStringWithArgs(R.string.cq, ResourceUtils.getString(R.string.app_name))
        val builder = SMAlertDialog.Builder(this)
        builder.setMessageText(message)
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.dby), ErrorPositiveListener())
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.h5), ErrorNegativeListener())
        builder.create().show()
    }

    /**
     * 显示加载提示框
     */
    private fun showLoadingDialog() {
        mSTLoading = LoadingDialog2(this)
        // Not cancelable, so the user cannot dismiss it while the request runs; only
        // hiddenLoadingDialog closes it.
        mSTLoading?.setCancelable(false)
        if (mSTLoading != null) {
            mSTLoading?.show()
        }
    }
}
