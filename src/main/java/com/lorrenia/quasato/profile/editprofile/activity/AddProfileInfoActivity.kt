/*
 * Screen for adding or editing one education or career entry: a name field, a position field shown
 * only for career entries, and start and end months picked from a bottom-sheet date picker. The
 * caller passes a title, an entry type and a bean through start. The type sets the hints, which
 * fields show, the validation and which presenter call save makes. Saving copies the form into the
 * bean and hands it to the presenter. onSuccess then returns a career or education model as
 * RESULT_OK data and closes. finish asks before leaving with unsaved changes, unless save was
 * tapped.
 */
package com.lorrenia.quasato.profile.editprofile.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.DatePicker
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils.KeyboardListener
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.bean.AddProfileInfoBean
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.profile.editprofile.presenter.AddProfileInfoPresenter
import com.lorrenia.quasato.profile.edit.AddProfileInfoPresenterContract
import com.lorrenia.quasato.profile.edit.AddProfileInfoView
import com.lorrenia.quasato.user.profile.CareerInfoModel
import com.lorrenia.quasato.user.profile.EducationInfoModel
import java.util.Calendar

/**
 * Implements the view callbacks the presenter reports through, and receives its own date picker's
 * scroll events via onDateChanged.
 */
class AddProfileInfoActivity : MVPActivity<AddProfileInfoPresenterContract, AddProfileInfoView>(), AddProfileInfoView, DatePicker.OnDateChangedListener {
    private val mToolBar by ViewFinder.bind<Toolbar>(this, R.id.d8_)
    private val mSave by ViewFinder.bind<TextView>(this, R.id.csp)
    private val mName by ViewFinder.bind<AppCompatEditText>(this, R.id.c3j)
    private val mPosition by ViewFinder.bind<AppCompatEditText>(this, R.id.cb1)
    private val mStartTime by ViewFinder.bind<AppCompatTextView>(this, R.id.d7g)
    private val mEndTime by ViewFinder.bind<AppCompatTextView>(this, R.id.d7f)
    private val mPositionTextCount by ViewFinder.bind<AppCompatTextView>(this, R.id.cb2)
    private val mNameTextCount by ViewFinder.bind<AppCompatTextView>(this, R.id.c3m)

    /**
     * These picker fields are rebound each time showTimeChoiceDialog builds a new bottom sheet,
     * and stay null until the first picker opens.
     */
    private var mTimeDatePicker: DatePicker? = null
    private var mTitleString: String? = null
    /**
     * One of the four entry types from the intent; a missing extra gives 0, which init treats like
     * a career entry for hints and visible fields.
     */
    private var mAddInfoType: Int? = 0
    private var timeView: BottomSheetDialog? = null
    private var mTimeEnsure: AppCompatTextView? = null
    private var mTillNow: AppCompatTextView? = null
    /**
     * Year.month text of the month being picked, such as "<year>.3"; empty means the till-now
     * option was chosen.
     */
    private var mPickerTimeString: String = ""
    private var cal: Calendar = Calendar.getInstance()
    /**
     * Captured once at construction; currentMonth is 1-based (January is 1), while Calendar.MONTH
     * and DatePicker months start at 0.
     */
    private var currentYear = cal.get(Calendar.YEAR)
    private var currentMonth = cal.get(Calendar.MONTH) + 1
    private var mKeyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * DATE_START or DATE_END, set by the tapped time field before the picker opens, so that
     * onDateChanged and timeSelect know which field they serve.
     */
    private var mPickerTimeType: Int? = 0
    private var mProgressBarUtil: OptionDialogController? = null
    private var presenter: AddProfileInfoPresenter? = null
    /**
     * Set only by showAddProfileInfoBean; while null, init prefills nothing and save makes no
     * presenter call.
     */
    private var mAddProfileInfoBean: AddProfileInfoBean? = null
    private var careerInfoModel: CareerInfoModel = CareerInfoModel()
    private var educationInfoModel: EducationInfoModel = EducationInfoModel()
    /**
     * Cleared by the save click, so the finish calls from onSuccess and onError close without the
     * unsaved-changes prompt.
     */
    private var needCheckModify = true

    /**
     * Creates the presenter once and keeps it in presenter, so later calls can use the concrete
     * presenter's methods; repeated calls return the same instance.
     */
    override fun createPresenter(): AddProfileInfoPresenterContract {
        if (presenter == null) {
            presenter = AddProfileInfoPresenter()
        }

        return presenter as AddProfileInfoPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ab)
        init()
    }

    /**
     * Builds the career result from the current form, not from the bean, and sets it as RESULT_OK
     * data; a non-empty bean index becomes infoId and must be a decimal integer string.
     */
    private fun addCareerInfo() {
        mAddProfileInfoBean?.index?.let {
            if (!TextUtils.isEmpty(it)) {
                careerInfoModel.infoId = Integer.valueOf(it)
            }
        }
        careerInfoModel.careerCompany = mName.text.toString().trim()
        careerInfoModel.careerPosition = mPosition.text.toString().trim()
        careerInfoModel.startTime = StringUtils.convertDate(mStartTime.text.toString().trim())
        careerInfoModel.endTime = StringUtils.convertDate(mEndTime.text.toString().trim())
        val intent = Intent()
        intent.putExtra(RESULT_DATA_CAREER, careerInfoModel)
        setResult(RESULT_OK, intent)
    }

    /**
     * Same steps as addCareerInfo for an education entry; there is no position, so only the school
     * name and the two dates are carried.
     */
    private fun addEducationInfo() {
        mAddProfileInfoBean?.index?.let {
            if (!TextUtils.isEmpty(it)) {
                educationInfoModel.infoId = Integer.valueOf(it)
            }
        }
        educationInfoModel.school = mName.text.toString().trim()
        educationInfoModel.startTime = StringUtils.convertDate(mStartTime.text.toString().trim())
        educationInfoModel.endTime = StringUtils.convertDate(mEndTime.text.toString().trim())
        val intent = Intent()
        intent.putExtra(RESULT_DATA_EDUCATION, educationInfoModel)
        setResult(RESULT_OK, intent)
    }


    /**
     * Trimmed, so input made only of whitespace counts as empty in the save checks.
     */
    private fun getEditString(editText: AppCompatEditText): String {
        return editText.text.toString().trim()
    }

    // Hides the day column so that only year and month can be picked.
    private fun hideDay(mDatePicker: DatePicker) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Looks up the framework's "day" view id at run time; 0 means there is no such id,
                // and the picker is left unchanged.
                val dayId = Resources.getSystem().getIdentifier("day", "id", "android")
                if (dayId != 0) {
                    val dayPicker = mDatePicker.findViewById<View>(dayId)
                    dayPicker?.visibility = View.GONE
                }
            } else {
                // Older versions keep the day spinner in a private field, reached here by
                // reflection under either of two field names.
                val datePickerFields = mDatePicker.javaClass.declaredFields
                for (datePickerField in datePickerFields) {
                    if ("mDaySpinner" == datePickerField.name || "mDayPicker" == datePickerField.name) {
                        datePickerField.isAccessible = true
                        var dayPicker: Any? = Any()
                        try {
                            dayPicker = datePickerField.get(mDatePicker)
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }

                        (dayPicker as View).visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            // Any lookup or reflection failure only leaves the day column visible.
            e.printStackTrace()
        }

    }

    /**
     * Wires the whole form; it runs right after setContentView so that the bound views exist.
     */
    private fun init() {
        mTitleString = intent.getStringExtra(ADD_INFO_TITLE)
        mAddInfoType = intent.getIntExtra(ADD_INFO_TYPE, 0)
        mToolBar.title = mTitleString
        mName.requestFocus()
        // Focusing the name field shows the keyboard and closes any open date sheet, so the two
        // never cover the screen together.
        mName.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                KeyboardUtils.showKeyboard(mName)
                if (null != timeView) {
                    timeView?.dismiss()
                }
            }
        }
        // The returned listener is kept so that onDestroy can remove it from the window.
        mKeyboardListener = KeyboardUtils.addWindowListener(this, object : KeyboardListener {
            override fun onKeyboardShown(height: Int) {
                if (null != timeView) {
                    timeView?.dismiss()
                }
            }

            override fun onKeyboardHidden(height: Int) {

            }
        })

        // Only types ADD_EDUCATION and EDIT_EDUCATION get education hints; every other value,
        // including the 0 default, gets the career hints.
        if (mAddInfoType != ADD_EDUCATION && mAddInfoType != EDIT_EDUCATION) {
            mName.hint = this.getString(R.string.d4t)
            mStartTime.hint = this.getString(R.string.d4s)
            mEndTime.hint = this.getString(R.string.d4r
            )
        }else{
            mName.hint = this.getString(R.string.d4w)
            mStartTime.hint = this.getString(R.string.d4u)
            mEndTime.hint = this.getString(R.string.d4x
            )
        }
        mToolBar.setNavigationOnClickListener {
            finish()
        }


        // parseIntent receives the launch intent. The prefill below reads mAddProfileInfoBean, so
        // values show only if loadInfo has already called showAddProfileInfoBean by then.
        presenter?.parseIntent(intent)
        presenter?.loadInfo()

        // The position field and its counter are hidden for both education types and shown for
        // every other type.
        if (mAddInfoType == ADD_EDUCATION) {
            mPosition.visibility = View.GONE
            mPositionTextCount.visibility = View.GONE
        } else if (mAddInfoType == EDIT_EDUCATION) {
            mPosition.visibility = View.GONE
            mPositionTextCount.visibility = View.GONE
        } else {
            mPosition.visibility = View.VISIBLE
            mPositionTextCount.visibility = View.VISIBLE
        }

        if (!StringUtils.isEmpty(mAddProfileInfoBean?.name)) {
            mName.setText(mAddProfileInfoBean?.name)
            // The counter shows trimmed length over the 50-character limit; for example, the name
            // " abc " reads 3/50.
            mNameTextCount.setText( mName.text.toString().trim().length.toString() + "/" + 50)
        }
        if (!StringUtils.isEmpty(mAddProfileInfoBean?.position)) {
            mPosition.setText(mAddProfileInfoBean?.position)
            mPositionTextCount.setText( mPosition.text.toString().trim().length.toString() + "/" + 50)
        }
        if (!StringUtils.isEmpty(mAddProfileInfoBean?.date_start)) {
            // Stored dates pass through convertDate for display; updateProfileInfoBean later sends
            // the displayed text back.
            mStartTime.text = StringUtils.convertDate(mAddProfileInfoBean?.date_start)
        }
        if (!StringUtils.isEmpty(mAddProfileInfoBean?.date_end)) {
            mEndTime.text = StringUtils.convertDate(mAddProfileInfoBean?.date_end)
        }
        mSave.setOnClickListener(View.OnClickListener {
            // Set before validation, so after any save tap, leaving no longer asks for
            // confirmation.
            needCheckModify = false
            // The name is checked trimmed and the dates as displayed; the till-now end text counts
            // as filled.
            if (StringUtils.isEmpty(getEditString(mName)) || StringUtils.isEmpty(mStartTime.text.toString()) || StringUtils.isEmpty(mEndTime.text.toString())) {

                CommonUtils.showToast(
                        this@AddProfileInfoActivity,
                        getString(R.string.d90)
                )
            } else {

                // Only career entries require a position here; the shared check above covers the name
                // and both dates.
                if (mAddInfoType == ADD_CAREER || mAddInfoType == EDIT_CAREER) {
                    if (StringUtils.isEmpty(getEditString(mPosition))) {
                        CommonUtils.showToast(
                                this@AddProfileInfoActivity,
                                getString(R.string.d90)
                        )
                        return@OnClickListener
                    }

                }
                // The progress dialog stays up until onSuccess, onError, onFinish or either
                // showToast dismisses it.
                mProgressBarUtil?.showDialog()
                // Must run before the presenter call, because it copies the form into the bean and
                // passes the bean to the presenter.
                updateProfileInfoBean()
                // Each of the four types maps to one presenter call; a null bean sends nothing.
                if (mAddInfoType == ADD_EDUCATION) {
                    mAddProfileInfoBean?.let {
                        presenter?.addEducation(it)
                    }
                } else if (mAddInfoType == ADD_CAREER) {
                    mAddProfileInfoBean?.let {
                        presenter?.addCareer(it)
                    }
                } else if (mAddInfoType == EDIT_EDUCATION) {
                    mAddProfileInfoBean?.let {
                        presenter?.editEducation(it)
                    }
                } else if (mAddInfoType == EDIT_CAREER) {
                    mAddProfileInfoBean?.let {
                        presenter?.editCareer(it)
                    }
                }
            }
        })

        // Each time field records which end it edits before opening the picker.
        mStartTime.setOnClickListener {
            mPickerTimeType = DATE_START
            showTimeChoiceDialog()
        }
        mEndTime.setOnClickListener {
            mPickerTimeType = DATE_END
            showTimeChoiceDialog()
        }
        mProgressBarUtil = OptionDialogController(this)
        // LengthFilter counts raw characters, but the counter shows trimmed length, so spaces at
        // either end use up the limit without reaching 50/50.
        mName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        mName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mNameTextCount.text = mName.text.toString().trim().length.toString() + "/" + 50
                // The counter colour changes only at exactly 50 trimmed characters.
                if (mName.text.toString().trim().length == 50) {
                    mNameTextCount.setTextColor(resources.getColor(R.color.wy))
                } else {
                    mNameTextCount.setTextColor(resources.getColor(R.color.a49))
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
        mPosition.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        mPosition.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mPositionTextCount.text = mPosition.text.toString().trim().length.toString() + "/" + 50
                if (mPosition.text.toString().trim().length == 50) {
                    mPositionTextCount.setTextColor(resources.getColor(R.color.wy))
                } else {
                    mPositionTextCount.setTextColor(resources.getColor(R.color.a49))
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }


    /**
     * monthOfYear is 0-based, so month index 2 gives "<year>.3". Till now is offered only while an
     * end date is picked and the picker sits on the current year and month.
     */
    override fun onDateChanged(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        mPickerTimeString = year.toString() + "." + (monthOfYear + 1)
        if (year == currentYear && monthOfYear + 1 == currentMonth && mPickerTimeType == DATE_END) {
            mTillNow?.visibility = View.VISIBLE
        } else {
            mTillNow?.visibility = View.GONE
        }
    }

    /**
     * Removes the keyboard listener and hides the keyboard before the base teardown runs.
     */
    override fun onDestroy() {
        val helper = KeyboardUtils
        helper.removeWindowListener(this, mKeyboardListener)
        helper.hideKeyboardFromActivity(this)
        super.onDestroy()
    }

    /**
     * Closes the screen without setting a result.
     */
    override fun onError(error: String) {
        mProgressBarUtil?.dismissDialog()
        finish()
    }

    /**
     * Only dismisses the progress dialog; the screen stays open.
     */
    override fun onFinish(msg: String) {
        mProgressBarUtil?.dismissDialog()
    }

    /**
     * Add and edit share one path per kind: the result model is built from the form and returned
     * with RESULT_OK before finish.
     */
    override fun onSuccess(msg: String) {
        mProgressBarUtil?.dismissDialog()
        if (mAddInfoType == ADD_EDUCATION) {
            addEducationInfo()
        } else if (mAddInfoType == ADD_CAREER) {
            addCareerInfo()
        } else if (mAddInfoType == EDIT_CAREER) {
            addCareerInfo()
        } else if (mAddInfoType == EDIT_EDUCATION) {
            addEducationInfo()
        }
        finish()
    }

    override fun showAddProfileInfoBean(addProfileInfoBean: AddProfileInfoBean) {
        mAddProfileInfoBean = addProfileInfoBean
    }

    /**
     * Both overloads dismiss the progress dialog, so after a failure message the user can save
     * again.
     */
    override fun showToast(msg: Int) {
        Logger.v("fail msg=" + resources.getString(msg))
        mProgressBarUtil?.dismissDialog()
        CommonUtils.showToast(this,  msg)
    }

    override fun showToast(msg: String) {
        mProgressBarUtil?.dismissDialog()
        CommonUtils.showToast(this,  msg)
    }

    /**
     * The presenter compares the trimmed form values with its own state; hasPosition tells it
     * whether the position field counts.
     */
    private fun isProfileModified(hasPosition: Boolean): Boolean {
        val name = mName.text.toString().trim()
        val position = mPosition.text.toString().trim()
        val startTime = mStartTime.text.toString().trim()
        val endTime = mEndTime.text.toString().trim()
        return (presenter() as AddProfileInfoPresenterContract).isModified(hasPosition, name, position, startTime, endTime)
    }

    /**
     * Returns true when the picked month conflicts with the other field. For a start pick, that is
     * when the end is earlier; for an end pick, when the start is later. Both sides go through
     * toDateParam and compare as integers. If that throws, it returns true as well, so timeSelect
     * rejects the pick.
     */
    private fun isValidDate(isStartDate: Boolean): Boolean {
        val valid = true
        try {
            return if (isStartDate) {
                Integer.valueOf(StringUtils.toDateParam(mEndTime.text.toString())) <
                        Integer.valueOf(StringUtils.toDateParam(mPickerTimeString))
            } else {
                Integer.valueOf(StringUtils.toDateParam(mStartTime.text.toString())) >
                        Integer.valueOf(StringUtils.toDateParam(mPickerTimeString))
            }
        } catch (e: Exception) {
        }

        return valid
    }

    /**
     * Every exit goes through here, including the toolbar arrow, onSuccess and onError. The prompt
     * appears only while needCheckModify is true and the presenter reports changes.
     */
    override fun finish() {
        val hasPosition = mAddInfoType == ADD_CAREER || mAddInfoType == EDIT_CAREER
        if (isProfileModified(hasPosition) && needCheckModify) {
            showConfirmExitDialog()
        } else {
            super.finish()
        }
    }

    private fun showConfirmExitDialog() {
        val dialog = DialogUtils.createMessageDialogWithCancel(
                this,
                null,
                resources.getString(R.string.d9t),
                resources.getString(R.string.a4v),
                DialogInterface.OnClickListener { di, _ ->
                    di.dismiss()
                    // Calls the base finish directly, since this class's finish would show the
                    // prompt again.
                    super@AddProfileInfoActivity.finish()
                },
                resources.getString(R.string.d8g),
                DismissListener.instance,
                null
        )
        // Shown only while the activity is still alive, so no dialog is attached to a finishing
        // window.
        dialog?.let {
            if (ActivityStateUtils.isAlive(this)) {
                it.show()
            }
        }
    }

    /**
     * Builds a fresh bottom sheet on every open, hiding the keyboard first; the views are looked
     * up after show, from the sheet's own content.
     */
    private fun showTimeChoiceDialog() {
        KeyboardUtils.hideKeyboardFromActivity(this)
        try {
            timeView = BottomSheetDialog(this)
            timeView?.setContentView(R.layout.nx)
            timeView?.show()

            mTimeDatePicker = timeView?.findViewById(R.id.a18)
            mTimeEnsure = timeView?.findViewById(R.id.dw3)
            mTillNow = timeView?.findViewById(R.id.d7c)

            mTimeEnsure?.setOnClickListener(View.OnClickListener {
                timeSelect()
            })
            mTillNow?.setOnClickListener(View.OnClickListener {
                mPickerTimeString = ""
                timeSelect()
            })
            // Preset to one year before the current month, matching where the picker starts, so
            // confirming without scrolling still gives a value.
            mPickerTimeString = (currentYear - 1).toString() + "." + currentMonth

            // Till now is first shown for every end-date pick; onDateChanged narrows it once the
            // user scrolls.
            if (mPickerTimeType != DATE_END) {
                mTillNow?.visibility = View.GONE
            } else {
                mTillNow?.visibility = View.VISIBLE
            }

            mTimeDatePicker?.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
            mTimeDatePicker?.descendantFocusability = DatePicker.FOCUS_BLOCK_DESCENDANTS
            // Months after the present cannot be picked.
            mTimeDatePicker?.maxDate = cal.getTimeInMillis()
            mTimeDatePicker?.init(currentYear - 1, currentMonth, 0, this)
            mTimeDatePicker?.let { hideDay(it) }
        } catch (e: Exception) {
            Logger.d(javaClass.simpleName, "currentYear:$currentYear   currentMonth:$currentMonth\r\n Exception:" + e.message)
        }

    }

    /**
     * Applies the pick to the field named by mPickerTimeType, and rejects it with a toast when it
     * would put start after end. An empty pick comes from the till-now option and writes the
     * till-now text into the end field.
     */
    private fun timeSelect() {
        timeView?.dismiss()
        if (!StringUtils.isEmpty(mPickerTimeString)) {
            if (mPickerTimeType == DATE_START) {
                // When the end date is open-ended, any start is accepted without comparison.
                if (mEndTime.text == getString(R.string.d9k)) {
                    mStartTime.text = StringUtils.convertDate(mPickerTimeString)
                    return
                }

                if (mEndTime.text.length > 0) {
                    if (mPickerTimeString.length > 0) {
                        if (isValidDate(true)) {
                            ToastUtils.showShortRes(R.string.d90)
                            return
                        }

                    }
                }

                mStartTime.text = StringUtils.convertDate(mPickerTimeString)
            } else if (mPickerTimeType == DATE_END) {

                if (mStartTime.text.length > 0) {
                    if (mPickerTimeString.length > 0) {
                        if (isValidDate(false)) {
                            ToastUtils.showShortRes(R.string.d90)
                            return
                        }

                    }
                }
                mEndTime.text = StringUtils.convertDate(mPickerTimeString)
            }
        } else if (mPickerTimeType == DATE_END) {
            // The till-now text is a display marker; updateProfileInfoBean turns it back into an
            // empty date_end.
            mEndTime.text = getString(R.string.d9k)
        }
    }

    /**
     * Copies the form into the bean; position is copied for education too, where its hidden field
     * normally stays empty.
     */
    private fun updateProfileInfoBean() {
        mAddProfileInfoBean?.name = getEditString(mName)
        mAddProfileInfoBean?.position = getEditString(mPosition)
        mAddProfileInfoBean?.date_start = mStartTime.text.toString().trim()
        if (mEndTime.text.toString().trim() == getString(R.string.d9k)) {
            mAddProfileInfoBean?.date_end = ""
        } else {
            mAddProfileInfoBean?.date_end = mEndTime.text.toString().trim()
        }
        presenter?.updateBean(mAddProfileInfoBean)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    companion object {
        const val ADD_INFO_TYPE = "add_info_type"
        const val ADD_INFO_TITLE = "add_info_title"
        /**
         * Entry types stored in mAddInfoType; DATE_START and DATE_END are separate values used
         * only for mPickerTimeType.
         */
        const val ADD_EDUCATION = 1
        const val ADD_CAREER = 2
        const val EDIT_EDUCATION = 3
        const val EDIT_CAREER = 4
        const val DATE_START = 5
        const val DATE_END = 6
        const val EDIT_EDUCATION_REQUEST_CODE = 1001
        const val EDIT_CAREER_REQUEST_CODE = 1002
        const val ADD_EDUCATION_REQUEST_CODE = 1003
        const val ADD_CAREER_REQUEST_CODE = 1004

        const val RESULT_DATA_CAREER = "result_data_career"
        const val RESULT_DATA_EDUCATION = "result_data_education"

        /**
         * Launches the screen for a result. This class reads only the title and type extras
         * itself; the whole intent, bean included, goes to presenter.parseIntent. requestCode
         * returns to the caller's onActivityResult.
         */
        fun start(context: Activity, title: String, infoType: Int, addProfileInfoBean: AddProfileInfoBean, requestCode: Int) {
            val intent = Intent(context, AddProfileInfoActivity::class.java)
            intent.putExtra(ADD_INFO_TITLE, title)
            intent.putExtra(ADD_INFO_TYPE, infoType)
            intent.putExtra("key_add_profile_info", addProfileInfoBean)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
