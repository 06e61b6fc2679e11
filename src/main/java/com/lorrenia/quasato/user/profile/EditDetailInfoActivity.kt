/*
 * Edits a single education or career entry of the user's profile, taken from a list passed in the
 * intent and selected by the type extra. onCreate sets up the toolbar. initData then picks the
 * entry by id, with -1 meaning a new one, and fills the two text fields and the from/to date
 * labels. setListener wires the date pickers and the save button. Date picks write straight into
 * the working model, and save copies the text fields into it, merges it into the list and sends
 * that list to the presenter. onEditSuccess stores the list on the current user and closes, while
 * any other finish first asks the user to confirm leaving.
 */
package com.lorrenia.quasato.user.profile

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.view.InputEditText

/**
 * Serves as both the form host and the EditProfileView the presenter reports back to; mType
 * decides which of two parallel model/list pairs is live, and any other value leaves both models
 * null, so the form stays blank and save sends an EditProfileModel with neither list set.
 */
class EditDetailInfoActivity : MVPActivity<EditProfilePresenter, EditProfileView>(), EditProfileView {
    companion object {
        private const val EDIT_TYPE = "type_profile"
        private const val EDIT_ID = "detail_info_id"
        /**
         * One key carries either list; which element type is read depends on mType.
         */
        private const val EDIT_INFO = "detail_info"
    }

    /**
     * Created on first use by showProgress, so no controller exists until a save starts.
     */
    private val mSTProgress by lazy {
        OptionDialogController(this)
    }

    private val mToolbar: Toolbar by bindView(R.id.a2)
    private val mBtnSave: TextView by bindView(R.id.l)
    private val mEdtPrimary: InputEditText by bindView(R.id.G)
    private val mEdtSecondary: InputEditText by bindView(R.id.H)
    private val mTvFrom: TextView by bindView(R.id.y2)
    private val mTvTo: TextView by bindView(R.id.o3)
    private val mLayoutFrom: LinearLayout by bindView(R.id.R0)
    private val mLayoutTo: LinearLayout by bindView(R.id.W0)

    private val mType: String? by lazy { intent.getStringExtra(EDIT_TYPE) }
    /**
     * Falls back to -1 when the extra is absent, and the code treats -1 as adding a new entry
     * rather than editing one.
     */
    private val mInfoID: Int by lazy { intent.getIntExtra(EDIT_ID, -1) }

    /**
     * When an existing entry is edited, this is the very object found in the list, so date picks
     * change the list entry at once, before save.
     */
    private var mEducationModel: EducationInfoModel? = null
    private var mCareerModel: CareerInfoModel? = null

    /**
     * Both lists read the same extra, and every use of each is guarded by a matching mType branch,
     * so only one of the two lazies is ever evaluated.
     */
    private val mEducationList by lazy { intent.getParcelableArrayListExtra<EducationInfoModel>(EDIT_INFO) }
    private val mCareerList by lazy { intent.getParcelableArrayListExtra<CareerInfoModel>(EDIT_INFO) }

    /**
     * Set only by the exit dialog's positive button; it lets the overridden finish pass through to
     * super.finish.
     */
    private var mHaveConfirmExit = false


    override fun createPresenter(): EditProfilePresenter {
        return EditProfilePresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(76503);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.A)
        // initData loads the model before setData fills the views; the listeners read mType and
        // the models only when clicked.
        initView()
        initData()
        setListener()
        AppMethodBeat.o(76503);
    }

    private fun initView() {
        AppMethodBeat.i(76506);

        setSupportActionBar(mToolbar)
        // The arrow calls the overridden finish, so it opens the confirm-exit dialog instead of
        // closing at once.
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(76423);
                finish()
                AppMethodBeat.o(76423);
            }
        })

        AppMethodBeat.o(76506);
    }

    private fun initData() {
        AppMethodBeat.i(76511);

        // A null or unknown type matches no branch, so both models stay null.
        when (mType) {
            "education" -> getEducationInfo()
            "career" -> getCareerInfo()
        }

        setData()

        AppMethodBeat.o(76511);
    }

    private fun getEducationInfo() {
        AppMethodBeat.i(76514);

        mEdtPrimary.hint = getString(R.string.w0)
        mEdtSecondary.hint = getString(R.string.D0)


        // If the list extra is missing, the model stays null even for a new entry, so the form
        // fills nothing and date picks only change labels.
        mEducationList?.let {
            // -1 starts a new entry. Otherwise takes the first entry with a matching infoId. If
            // none matches, the model stays null and the form starts empty.
            mEducationModel = if (-1 == mInfoID) EducationInfoModel() else it.firstOrNull { it.infoId == mInfoID }
        }
        AppMethodBeat.o(76514);
    }

    private fun getCareerInfo() {
        AppMethodBeat.i(76522);

        mEdtPrimary.hint = getString(R.string.C0)
        mEdtSecondary.hint = getString(R.string.v0)

        mCareerList?.let {
            // Same choice as for education: -1 gives a fresh CareerInfoModel, otherwise the
            // matching list entry or null.
            mCareerModel = if (-1 == mInfoID) CareerInfoModel() else it.firstOrNull { it.infoId == mInfoID }
        }
        AppMethodBeat.o(76522);
    }

    private fun setData() {
        AppMethodBeat.i(76541);

        when (mType) {
            "education" -> {
                // Each value is applied only when set, so a new model leaves the fields empty with
                // their hints and the date labels as the layout defines them.
                mEducationModel?.concentrations?.let {
                    mEdtPrimary.setText(it)
                    mEdtPrimary.hint = getString(R.string.w0)
                }

                mEducationModel?.school?.let {
                    mEdtSecondary.setText(it)
                    mEdtSecondary.hint = getString(R.string.D0)
                }

                mEducationModel?.startTime?.let {
                    mTvFrom.text = getStrFromDate(it)
                }

                mEducationModel?.endTime?.let {
                    mTvTo.text = getStrFromDate(it)
                }

            }
            "career" -> {
                mCareerModel?.careerPosition?.let {
                    mEdtPrimary.setText(it)
                    mEdtPrimary.hint = getString(R.string.C0)
                }

                mCareerModel?.careerCompany?.let {
                    mEdtSecondary.setText(it)
                    mEdtSecondary.hint = getString(R.string.v0)
                }

                mCareerModel?.startTime?.let {
                    mTvFrom.text = getStrFromDate(it)
                }

                mCareerModel?.endTime?.let {
                    mTvTo.text = getStrFromDate(it)
                }
            }
        }
        AppMethodBeat.o(76541);
    }

    private fun setListener() {
        AppMethodBeat.i(76546);

        // A new bottom sheet is built on each click, preset to the stored start date when there is
        // one.
        mLayoutFrom.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(76447);
                val dataDialog = DateBottomSheetView(this@EditDetailInfoActivity)
                when (mType) {
                    "education" -> {
                        mEducationModel?.startTime?.let {
                            dataDialog.setDate(it)
                        }
                        dataDialog.listener = object : DateBottomSheetView.DateConfirmListener {
                            override fun onDateConfirmed(date: Int) {
                                AppMethodBeat.i(76442);
                                // The picked Int is stored as a string, so 202103 becomes
                                // "202103", shown by getStrFromDate as "2021.03"; with a null
                                // model only the label changes.
                                mEducationModel?.startTime = date.toString()
                                mTvFrom.text = getStrFromDate(date.toString())
                                AppMethodBeat.o(76442);
                            }

                        }
                    }
                    "career" -> {
                        mCareerModel?.startTime?.let {
                            dataDialog.setDate(it)
                        }
                        dataDialog.listener = object : DateBottomSheetView.DateConfirmListener {
                            override fun onDateConfirmed(date: Int) {
                                AppMethodBeat.i(76443);
                                mCareerModel?.startTime = date.toString()
                                mTvFrom.text = getStrFromDate(date.toString())
                                AppMethodBeat.o(76443);
                            }

                        }
                    }
                }
                dataDialog.show()
                AppMethodBeat.o(76447);
            }
        })

        // Same flow as the start-date picker, but it works on endTime and mTvTo.
        mLayoutTo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(76451);
                val dataDialog = DateBottomSheetView(this@EditDetailInfoActivity)
                when (mType) {
                    "education" -> {
                        mEducationModel?.endTime?.let {
                            dataDialog.setDate(it)
                        }
                        dataDialog.listener = object : DateBottomSheetView.DateConfirmListener {
                            override fun onDateConfirmed(date: Int) {
                                AppMethodBeat.i(76444);
                                mEducationModel?.endTime = date.toString()
                                mTvTo.text = getStrFromDate(date.toString())
                                AppMethodBeat.o(76444);
                            }

                        }
                    }
                    "career" -> {
                        mCareerModel?.endTime?.let {
                            dataDialog.setDate(it)
                        }
                        dataDialog.listener = object : DateBottomSheetView.DateConfirmListener {
                            override fun onDateConfirmed(date: Int) {
                                AppMethodBeat.i(76446);
                                mCareerModel?.endTime = date.toString()
                                mTvTo.text = getStrFromDate(date.toString())
                                AppMethodBeat.o(76446);
                            }

                        }
                    }
                }
                dataDialog.show()
                AppMethodBeat.o(76451);
            }
        })


        mBtnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(76449);
                // Only the first empty field gets the warning, and save runs only when both fields
                // have text; dates are not checked.
                if (mEdtPrimary.text.isEmpty()) {
                    mEdtPrimary.setWarning(getString(R.string.d2))
                } else if (mEdtSecondary.text.isEmpty()) {
                    mEdtSecondary.setWarning(getString(R.string.d2))
                } else {
                    saveDetailInfo()
                }

                AppMethodBeat.o(76449);
            }
        })

        AppMethodBeat.o(76546);
    }

    // "0" means unknown, "1" means current, anything else is a yyyyMM date shown as "yyyy.MM"
    private fun getStrFromDate(strDate: String): String {
        AppMethodBeat.i(76562);
        // Any value other than "0" and "1" needs at least six characters, or substring throws;
        // "201709" gives year "2017" and month "09", which yields "2017.09", and characters after
        // the sixth are dropped.
        val dateText = when (strDate) {
            "0" -> getString(R.string.R1)
            "1" -> getString(R.string.A1)
            else -> {
                val year = strDate.substring(0, 4)
                val month = strDate.substring(4, 6)
                var ret = "$year.$month"
                ret
            }
        }
        AppMethodBeat.o(76562);
        return dateText
    }

    private fun saveDetailInfo() {
        AppMethodBeat.i(76553);

        val editProfileModel = EditProfileModel()

        when (mType) {
            "education" -> {
                mEducationModel?.let {
                    // Text is copied into the working model only here, while dates were already
                    // written at pick time.
                    it.concentrations = mEdtPrimary.text
                    it.school = mEdtSecondary.text
                }

                if (-1 == mInfoID) {
                    // For -1, the fresh, already filled model is appended to the end of the list.
                    mEducationList?.add(mEducationModel)
                } else {
                    // Same list and same predicate as in getEducationInfo, so the found entry is
                    // the working model itself; in effect only null dates change, to "0", which
                    // shows as the unknown label.
                    mEducationList?.firstOrNull { it.infoId == mInfoID }?.let {
                        it.concentrations = mEducationModel?.concentrations
                        it.school = mEducationModel?.school
                        it.startTime = mEducationModel?.startTime ?: "0"
                        it.endTime = mEducationModel?.endTime ?: "0"
                    }
                }

                // The whole list goes into the request, not only the edited entry.
                editProfileModel.education = mEducationList
            }
            "career" -> {
                mCareerModel?.let {
                    it.careerPosition = mEdtPrimary.text
                    it.careerCompany = mEdtSecondary.text
                }

                if (-1 == mInfoID) {
                    mCareerList?.add(mCareerModel)
                } else {
                    // Same merge as for education: the found entry is the working model, so only
                    // null dates become "0".
                    mCareerList?.firstOrNull { it.infoId == mInfoID }?.let {
                        it.careerPosition = mCareerModel?.careerPosition
                        it.careerCompany = mCareerModel?.careerCompany
                        it.startTime = mCareerModel?.startTime ?: "0"
                        it.endTime = mCareerModel?.endTime ?: "0"
                    }
                }

                editProfileModel.career = mCareerList
            }
        }
        // When EditProfileModel reports itself empty, no progress is shown and no request is sent.
        if (!editProfileModel.isEmpty()) {
            showProgress(true)
            // Success returns through onEditSuccess, which hides the progress and closes the
            // screen.
            presenter().saveProfile(editProfileModel)
        }
        AppMethodBeat.o(76553);
    }

    override fun finish() {
        AppMethodBeat.i(76556);
        // Until the user confirms, every call to finish in this class shows the dialog instead of
        // closing.
        if (mHaveConfirmExit) {
            super.finish()
        } else {
            showConfirmExitDialog()
        }
        AppMethodBeat.o(76556);
    }

    private fun showConfirmExitDialog() {
        AppMethodBeat.i(76566);
        val builder = SMAlertDialog.Builder(this)
        builder.setTitleRes(R.string.W1)
        builder.setPositiveButtonWithListener(R.string.N1, DialogInterface.OnClickListener { dialog, which ->
            AppMethodBeat.i(76448);
            dialog.dismiss()
            // The flag is set before finish runs again, so that second pass reaches super.finish
            // instead of reopening the dialog.
            mHaveConfirmExit = true
            finish()
            AppMethodBeat.o(76448);
        })
        builder.setNegativeButtonWithListener(R.string.u1, DialogInterface.OnClickListener { dialog, _ ->
            AppMethodBeat.i(76450);
            dialog.dismiss()
            AppMethodBeat.o(76450);
        })
        // The dialog shows only while ActivityStateUtils reports the activity alive; otherwise
        // this finish call does nothing.
        if (ActivityStateUtils.isAlive(this)) {
            builder.create().show()
        }
        AppMethodBeat.o(76566);
    }

    override fun onEditSuccess() {
        AppMethodBeat.i(76573);
        showProgress(false)
        // ProfileInfoActivity rebuilds its rows from the current user's lists on RESULT_OK.
        UserManager2.getCurrentUser()?.let { user ->
            when (mType) {
                "education" -> mEducationList?.let { user.education = it }
                "career" -> mCareerList?.let { user.career = it }
            }
        }
        setResult(Activity.RESULT_OK)
        // Calls super.finish directly, skipping the confirm dialog, since the save already
        // succeeded.
        super.finish()
        AppMethodBeat.o(76573);
    }

    /**
     * Shown by saveDetailInfo before the request and dismissed in onEditSuccess.
     */
    override fun showProgress(show: Boolean) {
        AppMethodBeat.i(76569);
        if (show) {
            mSTProgress.showDialog()
        } else {
            mSTProgress.dismissDialog()
        }
        AppMethodBeat.o(76569);
    }

    /**
     * Returns the activity itself as its Context.
     */
    fun getContext(): Context = this

}
