/*
 * Shows a user's profile as one RecyclerView list of rows: avatar, basic info, education, career
 * and signature, each after a section header. Editing is allowed only when the shown profile
 * belongs to the current user. Each edit goes into mEditProfileModel and is sent only when the
 * save button is pressed. Name, gender and birthday edits also update the cached current user at
 * once, while deleting an education or career entry is sent immediately. Education and career
 * edits happen in another activity and come back through onActivityResult, which also runs the
 * avatar pick, crop and upload flow. finish asks for confirmation while edits are still unsaved.
 */
package com.lorrenia.quasato.user.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.component.SectionComponent
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.dialog.BottomSheetMenu
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.model.UserModel
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * 编辑个人资料
 */
class ProfileInfoActivity : MVPActivity<EditProfilePresenter2, EditProfileView2>(), EditProfileView2 {

    /**
     * Lets the presenter and view contract use the activity itself wherever they need a Context.
     */
    override val context: Context
        get() = this

    private val mToolbar: Toolbar by bindView(R.id.toolbar)
    private val mRvUserInfo: RecyclerView by bindView(R.id.rv_user_info)
    private val mBtnSave: TextView by bindView(R.id.btn_save)
    private val mAdapter by lazy { ProfileAdapter() }
    /**
     * Read lazily from the launching intent; if it is missing, setData shows an error toast and
     * closes the screen.
     */
    private val mUserModel: UserModel? by lazy { intent.getParcelableExtra<UserModel>("profile_user") }
    /**
     * Decides edit mode once, on first use, so every listener and the save button follow the same
     * answer for the whole life of the activity.
     */
    private val mIsEditMode: Boolean by lazy { UserManager2.isCurrentUser(mUserModel?.userID) }
    /**
     * Holds the changes not yet sent; its isEmpty() result gates both the save button and the exit
     * confirmation in finish.
     */
    private val mEditProfileModel: EditProfileModel by lazy { EditProfileModel() }
    private var mAvatarModel: EditAvatarComponent.AvatarModel2 = EditAvatarComponent.AvatarModel2()
    private var mUserInfoModel: ArrayList<UserInfoComponent.UserInfoModel> = ArrayList()
    private var mEducationModel: ArrayList<EducationInfoComponent.EducationInfoItem> = ArrayList()
    private var mCareerModel: ArrayList<CareerInfoComponent.CareerItem> = ArrayList()
    private var mSignatureModel: SignatureComponent.SignatureModel = SignatureComponent.SignatureModel()
    /**
     * Set only after the user confirms leaving without saving, so the second call to finish skips
     * the prompt.
     */
    private var mHaveConfirmExit: Boolean = false
    /**
     * The last cropped avatar, kept so the upload callback can show the same bitmap once the
     * server accepts it.
     */
    private var mImage: Bitmap? = null
    /**
     * Filled when the camera option is chosen and read back when request code 2 returns to locate
     * the captured file.
     */
    private var mTakePhotoPath: String = ""

    /**
     * Shown only by the save button; mUploadSubscriber dismisses it when the request finishes.
     */
    private val mSTProgress: OptionDialogController by lazy { OptionDialogController(this) }

    override fun createPresenter(): EditProfilePresenter2 = EditProfilePresenterImpl2()

    //上传个人资料返回
    private val mUploadSubscriber = object : ApiSubscriber<EmptyResponse>() {
        // This subscriber is shared by the save button and by deleteInfo, so a deletion also shows
        // the save-success toast.
        override fun onData(data: EmptyResponse) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.profile_save_success))
        }

        override fun onFinished() {
            // Dismisses the progress dialog that the save button opened before subscribing.
            mSTProgress.dismissDialog()
        }

        override fun onServerError(code: Int, msg: String?) {
            ToastUtils.showShort(msg ?: getString(R.string.tip_unknown_error))
        }

        override fun onNetworkError(e: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
        }
    }

    //上传头像返回
    private val mUploadAvatarSubscriber = object : ApiSubscriber<EmptyResponse>() {
        // The avatar row changes only after the server accepts the upload. Clearing text and
        // setting the kept bitmap makes the row show the new picture instead of its text fallback.
        override fun onData(data: EmptyResponse) {
            mAvatarModel.text = null
            mAvatarModel.avatarBitmap = mImage
            mAdapter.notifyDataSetChanged()
        }

        override fun onFinished() {
        }

        override fun onServerError(code: Int, msg: String?) {
            ToastUtils.showShort(msg ?: getString(R.string.failed_to_upload))
        }

        override fun onNetworkError(e: Throwable) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.network_error))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_info)
        // Views are wired and the list is filled before listeners are attached; setData may
        // already call finish if no user was passed in.
        init()
    }

    private fun init() {
        initView()
        setListener()
    }

    /**
     * Save button visibility follows edit mode, so viewers of another user's profile never see it.
     */
    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        mRvUserInfo.layoutManager = LinearLayoutManager(this)
        mRvUserInfo.adapter = mAdapter
        setData()
        if (mIsEditMode) {
            mBtnSave.visibility = View.VISIBLE
        } else {
            mBtnSave.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the whole list from mUserModel and replaces the cached row models. Rows edited
     * earlier are therefore new objects afterwards, and later updateUserInfo calls look them up
     * again by type.
     */
    private fun setData() {
        val userModel = mUserModel
        if (userModel == null) {
            ToastUtils.showShortRes(R.string.tip_unknown_error)
            finish()
            return
        }
        val list = mutableListOf<Any>()
        // The presenter turns the user model into row models. They are kept in fields so later
        // edits can change their content in place and refresh the adapter.
        mAvatarModel = presenter().buildAvatarItem(userModel)
        mUserInfoModel = presenter().buildUserInfoItems(userModel)
        mEducationModel = presenter().buildEducationItems(userModel)
        mCareerModel = presenter().buildCareerItems(userModel)
        mSignatureModel = presenter().buildSignatureItem(userModel)
        list.add(mAvatarModel)
        // Each section header uses the same color and padding, given in dp and converted to pixels
        // (8 and 10).
        list.add(SectionComponent.SectionModel(getString(R.string.user_text_info), R.color.section_color, ResourceUtils.dpToPx(8f), ResourceUtils.dpToPx(10f)))
        list.addAll(mUserInfoModel)
        list.add(SectionComponent.SectionModel(getString(R.string.user_text_education), R.color.section_color, ResourceUtils.dpToPx(8f), ResourceUtils.dpToPx(10f)))
        list.addAll(mEducationModel)
        // The "education" and "career" plus rows, added only in edit mode, pass their type string
        // back through onPlusInfoClick.
        if (mIsEditMode) {
            list.add(PlusInfoComponent.PlusInfoModel("education"))
        }
        list.add(SectionComponent.SectionModel(getString(R.string.user_text_career), R.color.section_color, ResourceUtils.dpToPx(8f), ResourceUtils.dpToPx(10f)))
        list.addAll(mCareerModel)
        if (mIsEditMode) {
            list.add(PlusInfoComponent.PlusInfoModel("career"))
        }
        list.add(SectionComponent.SectionModel(getString(R.string.user_text_signature), R.color.section_color, ResourceUtils.dpToPx(8f), ResourceUtils.dpToPx(10f)))
        list.add(mSignatureModel)
        // The adapter receives a mixed list of Any, in the order built above: avatar, info,
        // education, career, signature.
        mAdapter.commitData(list)
    }

    private fun setListener() {
        mBtnSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Nothing is sent when no change is pending, and then the progress dialog is not
                // shown either.
                if (!mEditProfileModel.isEmpty()) {
                    mSTProgress.showDialog()
                    presenter().saveProfile(mEditProfileModel).subscribe(mUploadSubscriber)
                    // Registers the subscription with the activity's disposables so it is disposed
                    // along with the screen.
                    addDispose(mUploadSubscriber.disposable)
                }
            }
        })
        // Every callback returns at once when not in edit mode, so a viewed profile stays
        // read-only even though its rows are clickable.
        mAdapter.listener = (object : ProfileAdapter.ProfileListener {
            override fun onAvatarClick() {
                if (!mIsEditMode) {
                    return
                }
                showSelectPictureDialog()
            }

            override fun onCareerDetailClick(itemId: Int) {
                if (!mIsEditMode) {
                    return
                }
                // Opens the detail editor for an existing career entry, passing its id and the
                // full career list; the result comes back under request 10201.
                val intent = Intent(this@ProfileInfoActivity, EditDetailInfoActivity::class.java)
                intent.putExtra("type_profile", "career")
                intent.putExtra("detail_info_id", itemId)
                // With a safe cast, a career list that is not an ArrayList is passed as null
                // instead of failing.
                intent.putParcelableArrayListExtra("detail_info", mUserModel?.career as? ArrayList<CareerInfoModel>)
                startActivityForResult(intent, 10201)
            }

            override fun onCareerTypeClick(itemId: Int) {
                if (!mIsEditMode) {
                    return
                }
                showDeleteDialog("career", itemId)
            }

            override fun onEducationDetailClick(itemId: Int) {
                if (!mIsEditMode) {
                    return
                }
                val intent = Intent(this@ProfileInfoActivity, EditDetailInfoActivity::class.java)
                intent.putExtra("type_profile", "education")
                intent.putExtra("detail_info_id", itemId)
                intent.putParcelableArrayListExtra("detail_info", mUserModel?.education as ArrayList<EducationInfoModel>)
                startActivityForResult(intent, 10202)
            }

            override fun onEducationTypeClick(itemId: Int) {
                if (!mIsEditMode) {
                    return
                }
                showDeleteDialog("education", itemId)
            }

            override fun onSignatureClick() {
                if (!mIsEditMode) {
                    return
                }
                val intent = Intent(this@ProfileInfoActivity, EditMainBodyActivity::class.java)
                intent.putExtra("profile_signature", mUserModel?.signature)
                startActivityForResult(intent, 10202)
            }

            override fun onUserInfoClick(model: String, title: String, value: String) {
                if (!mIsEditMode) {
                    return
                }
                // gender and birthday use pickers, user_id and email ignore taps, and every other
                // type opens a free-text dialog with the row's title and current value.
                when (model) {
                    "gender" -> showGenderPicker(model)
                    "birthday" -> showDatePicker(model)
                    "user_id" -> {}
                    "email" -> {}
                    else -> showInfoInput(model, title, value)
                }
            }

            override fun onPlusInfoClick(itemType: String) {
                if (!mIsEditMode) {
                    return
                }
                val intent = Intent(this@ProfileInfoActivity, EditDetailInfoActivity::class.java)
                intent.putExtra("type_profile", itemType)
                // Passes -1 instead of an existing item id, and sends the list that matches the
                // type.
                intent.putExtra("detail_info_id", -1)
                when (itemType) {
                    "education" -> intent.putParcelableArrayListExtra("detail_info", mUserModel?.education as? ArrayList<EducationInfoModel>)
                    "career" -> intent.putParcelableArrayListExtra("detail_info", mUserModel?.career as? ArrayList<CareerInfoModel>)
                }
                // career returns under 10201; any other type returns under 10202, which
                // onActivityResult treats as education.
                startActivityForResult(intent, if (itemType == "career") 10201 else 10202)
            }
        })
    }

    /**
     * Asks for confirmation before deleting; only the positive button calls deleteInfo.
     */
    private fun showDeleteDialog(type: String, itemId: Int) {
        val builder = SMAlertDialog.Builder(this)
        builder.setTitleRes(R.string.delete_info_confirm)
        builder.setPositiveButtonWithListener(R.string.dialog_confirm, DialogInterface.OnClickListener { dialog1, which ->
            dialog1.dismiss()
            deleteInfo(type, itemId)
        })
        builder.setNegativeButtonWithListener(R.string.dialog_cancel, DialogInterface.OnClickListener { dialog2, which -> dialog2.dismiss() })
        // Showing a dialog on a finishing or destroyed activity is skipped; the same guard appears
        // before every dialog here.
        if (ActivityStateUtils.isAlive(this))
            builder.show2()
    }

    //删除个人资料
    private fun deleteInfo(type: String, infoID: Int) {
        // A fresh model is used so the request carries only the shortened list and leaves the
        // pending edits in mEditProfileModel as they were.
        val model = EditProfileModel()
        when (type) {
            "education" -> {
                // Keeps every entry whose id differs, writes the result to both the request and
                // the local user model, and does nothing if the list is null.
                mUserModel?.education
                        ?.filter { it.infoId != infoID }?.let { val list = ArrayList(it); model.education = list; mUserModel?.education = list }
            }
            "career" -> {
                mUserModel?.career
                        ?.filter { it.infoId != infoID }?.let { val list = ArrayList(it); model.career = list; mUserModel?.career = list }
            }
        }
        // The deletion is sent right away through the shared save subscriber, without the progress
        // dialog.
        presenter().saveProfile(model).subscribe(mUploadSubscriber)
        addDispose(mUploadSubscriber.disposable)
        // Redraws from the already shortened local lists, without waiting for the server.
        setData()
    }

    /**
     * The chosen gender arrives as an Int and goes through the Int overload of saveUserInfo.
     */
    private fun showGenderPicker(model: String) {
        val dialog = GenderPickerDialog(this)
        dialog.listener = (object : GenderPickerDialog.GenderPickerListener {
            override fun onConfirmed(gender: Int) {
                saveUserInfo(model, gender)
            }

            override fun onCancelled() {

            }
        })
        if (ActivityStateUtils.isAlive(this))
            dialog.show()
    }

    private fun showInfoInput(model: String, title: String, body: String?) {
        val dialog = EditInfoDialog(this)
        // Builds the dialog title from a format string with the row's title in lower case.
        dialog.setTitle(ResourceUtils.getFormattedString(R.string.edit_info, title.lowercase()))
        // A null body starts the input empty.
        dialog.setInputText(body ?: "")
        dialog.callback = (object : EditInfoDialog.EditInfoDialogCallback {
            override fun onConfirm(newInfo: String) {
                saveUserInfo(model, newInfo)
            }

            override fun onCancel() {

            }
        })
        if (ActivityStateUtils.isAlive(this))
            dialog.show()
    }

    /**
     * 显示日期控件
     */
    private fun showDatePicker(type: String) {
        // The picker opens on today's date, not on the stored birthday.
        val today = Calendar.getInstance()

        val datePickerDialog = DatePickerDialog(this, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            //修改生日
            val decimal = DecimalFormat("00") //格式化成2位数字
            // Builds a yyyyMMdd number; for example year 1990, monthOfYear 0 and day 5 give
            // "19900105". One is added to the month because the picker counts months from zero.
            val birthStr = String.format("%s%s%s", year.toString(), decimal.format(monthOfYear + 1), decimal.format(dayOfMonth))
            val birth = Integer.parseInt(birthStr)
            saveUserInfo(type, birth)
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        if (ActivityStateUtils.isAlive(this))
            datePickerDialog.show()
    }

    /**
     * 拍照或从相册中选择并裁剪图片
     *
     */
    private fun showSelectPictureDialog() {
        // Only the third option (camera) and the fourth (gallery) do anything; their results come
        // back through onActivityResult as codes 2 and 1.
        BottomSheetMenu(this, resources.getString(R.string.change_my_profile_photo),
                object : BottomSheetMenu.ActionListener {
                    override fun onFirstOption() {
                    }

                    override fun onSecondOption() {
                    }

                    override fun onThirdOption() {
                        // Keeps the file path returned by the capture call so the camera result
                        // can find the photo.
                        mTakePhotoPath = MediaFileUtils.captureImageToFile(this@ProfileInfoActivity)
                    }

                    override fun onFourthOption() {
                        MediaFileUtils.pickImageFromGallery(this@ProfileInfoActivity)
                    }

                    override fun onExtraAction() {

                    }
                })
    }

    //更新本地user数据
    private fun saveUserInfo(model: String, infoContent: String) {
        // Writes text fields into the cached current user first. If there is no current user,
        // nothing happens at all, and the row is not updated either.
        val userManager = UserManager2
        val user = userManager.getCurrentUser()
        if (user != null) {
            when (model) {
                "fullname" -> {
                    user.fullName = infoContent
                    userManager.updateUserModel(user)
                }
                "hometown" -> {
                    user.hometown = infoContent
                    userManager.updateUserModel(user)
                }
                "stagename" -> {
                    user.stageName = infoContent
                    userManager.updateUserModel(user)
                }
            }
            // Runs for every model string, including ones the when above ignores, so the list row
            // is updated even for fields not stored locally.
            updateUserInfo(model, infoContent)
        }
    }

    /**
     * Int counterpart for gender and birthday; the birthday is stored on the user as its decimal
     * string, for example "19900105".
     */
    private fun saveUserInfo(model: String, infoContent: Int) {
        val userManager = UserManager2
        val user = userManager.getCurrentUser()
        if (user != null) {
            when (model) {
                "gender" -> {
                    user.gender = infoContent
                    userManager.updateUserModel(user)
                }
                "birthday" -> {
                    user.birthday = infoContent.toString()
                    userManager.updateUserModel(user)
                }
            }
            updateUserInfo(model, infoContent)
        }
    }

    private fun updateUserInfo(model: String, infoContent: String) {
        // Finds the first info row whose type matches; if none matches, neither the row nor the
        // pending model changes.
        val user = mUserInfoModel.firstOrNull { it.type == model }
        if (user != null) {
            user.content = infoContent
            mAdapter.notifyDataSetChanged()
            when (model) {
                "fullname" -> mEditProfileModel.fullName = infoContent
                "hometown" -> mEditProfileModel.hometown = infoContent
                "stagename" -> mEditProfileModel.stageName = infoContent
            }
        }
    }

    /**
     * Gender shows the presenter's text for the code while the raw Int is what gets saved;
     * birthday shows and saves the yyyyMMdd number.
     */
    private fun updateUserInfo(model: String, infoContent: Int) {
        val user = mUserInfoModel.firstOrNull { it.type == model }
        if (user != null) {
            when (model) {
                "gender" -> {
                    user.content = presenter().getGenderText(infoContent)
                    mEditProfileModel.gender = infoContent
                }
                "birthday" -> {
                    user.content = infoContent.toString()
                    mEditProfileModel.birthday = infoContent
                }
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Results other than RESULT_OK are ignored, except 204, which shows a crop error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                //从相册选择
                1 -> {
                    if (data != null) {
                        val imageURI = data.data
                        if (imageURI != null) {
                            // Both image sources go into a square crop requested at 640 by 640,
                            // whose result comes back as request 203.
                            val builder = CropImage.activity(imageURI)
                            builder.setAspectRatio(1, 1)
                            builder.setRequestedSize(640, 640)
                            builder.start(this)
                        }
                    } else {
                        Logger.verbose("get gallery photo failed")
                    }
                }
                //拍照
                2 -> {
                    Logger.verbose("get photo result")
                    // Uses the path saved when the capture started; if no URI is found, no crop
                    // starts.
                    val photoUri = FileUtils.getFileUri(mTakePhotoPath)
                    if (photoUri != null) {
                        val builder = CropImage.activity(photoUri)
                        builder.setAspectRatio(1, 1)
                        builder.setRequestedSize(640, 640)
                        builder.start(this)
                    }
                }
                //裁剪结果
                203 ->
                    if (data != null) {
                        // The cropped bitmap is kept in mImage before uploading so the success
                        // callback can show it.
                        mImage = presenter().extractCroppedBitmap(data)
                        if (mImage != null) {
                            presenter().uploadAvatar(mImage!!).subscribe(mUploadAvatarSubscriber)
                            addDispose(mUploadAvatarSubscriber.disposable)
                        }
                    }
                // The detail editor is expected to have updated the cached current user. Its
                // career list is marked as a pending change, copied into mUserModel, and the list
                // rebuilt.
                10201 -> {
                    val model = UserManager2.getCurrentUser()
                    if (model != null) {
                        model.career?.apply {
                            // The same list object is used for both the pending save and the local
                            // model.
                            mEditProfileModel.career = this as ArrayList<CareerInfoModel>
                            mUserModel?.career = this
                            setData()
                        }
                    }
                }
                10202 -> {
                    // The same path as 10201 for education; a current user without an education
                    // list changes nothing.
                    val model = UserManager2.getCurrentUser()
                    if (model != null) {
                        model.education?.apply {
                            mEditProfileModel.education = this as ArrayList<EducationInfoModel>
                            mUserModel?.education = this
                            setData()
                        }
                    }
                }
            }
        } else if (resultCode == 204) {
            //裁剪失败
            ToastUtils.showShortRes(R.string.crop_image_error)
        }
    }

    /**
     * With pending changes and no prior confirmation, finish only shows a prompt. Confirming sets
     * the flag and calls finish again, which then closes the activity.
     */
    override fun finish() {
        if (!mEditProfileModel.isEmpty() && !mHaveConfirmExit) {
            val builder = SMAlertDialog.Builder(this)
            builder.setTitleRes(R.string.exit_without_save_confirm)
            builder.setPositiveButtonWithListener(R.string.dialog_confirm, DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                mHaveConfirmExit = true
                finish()
            })
            builder.setNegativeButtonWithListener(R.string.dialog_cancel, DialogInterface.OnClickListener { dialog, which -> dialog.dismiss() })
            if (ActivityStateUtils.isAlive(this))
                builder.show2()
        } else {
            super.finish()
        }
    }

    companion object {}

    /**
     * Fixed page name reported to the base activity.
     */
    override fun getCurrentPageName(): String {
        return "profile_info"
    }

}
