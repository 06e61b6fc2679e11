/*
 * Runs the profile setup screen a new user sees after registering, covering avatar, stage name,
 * optional invite code, gender and an eighteen-plus setting. onCreate loads the current user,
 * wires the views and listeners, then asks the presenter for registration data to prefill the
 * form, falling back to the Google account picker for a name. Stage name and invite code edits are
 * debounced and checked on the server through shared subscriber objects that update the field
 * icons, warnings and the save button. Save sends the edited profile, and on success updates the
 * eighteen-plus setting, which finishes the activity. Avatars go through a gallery or camera pick,
 * a square crop and a separate upload.
 */
package com.lorrenia.quasato.user.guide

import android.Manifest
import android.accounts.AccountManager
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.common.AccountPicker
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.dialog.BottomSheetMenu
import com.lorrenia.common.view.dialog.TextWithButtonDialog
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.PhotoUtil
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SystemUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.event.UserModelEvent
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.component.SuggestNameComponent
import com.lorrenia.quasato.user.guide.model.GuideInfo2
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.model.EighteenPlusSettingConfigModel
import com.lorrenia.quasato.user.model.NuxRegisterUserModel
import com.lorrenia.quasato.user.model.PreRegisterUserModel
import com.lorrenia.quasato.user.model.SuggestStageNameModel
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.view.InputEditText
import java.util.concurrent.TimeUnit

class NuxInfoActivity : MVPActivity<ProfileSetupPresenter, ProfileSetupView>(), ProfileSetupView {

    private val mToolbar by bindView<Toolbar>(R.id.toolbar)
    private val mBtnLater by bindView<TextView>(R.id.btn_later)

    private val mImgAvatar by bindView<CircleImageView>(R.id.img_avatar)
    private val mEdtStageName by bindView<InputEditText>(R.id.edt_stage_name)
    private val mEdtInviteCode by bindView<InputEditText>(R.id.edt_invite_code)
    private val mContainer by bindView<LinearLayout>(R.id.container)
    private val mBtnSave by bindView<QuasaToButton>(R.id.btn_save)
    /**
     * Status icon inside the stage-name input; it shows valid or invalid after server checks and
     * is hidden while a check is running.
     */
    private val mCheckView by lazy { mEdtStageName.checkView }
    private val mCheckViewInviteCode by lazy { mEdtInviteCode.checkView }
    private val mProgress by lazy { OptionDialogController(this) }
    private val mLytSuggest by bindView<View>(R.id.lyt_suggest)
    private val mRvSuggest by bindView<RecyclerView>(R.id.rv_suggest)
    private val mLayoutAvatar by bindView<LinearLayout>(R.id.layout_avatar)
    private val mRadioGender by bindView<RadioGroup>(R.id.radio_gender)

    private val mRadioMale by bindView<RadioButton>(R.id.radio_male)
    private val mRadioSecret by bindView<RadioButton>(R.id.radio_secret)
    private val mRadioFeMale by bindView<RadioButton>(R.id.radio_female)
    private val mLayoutEighteenPlus by bindView<View>(R.id.layout_eighteen_plus)
    private val cbEighteenPlus by bindView<CheckBox>(R.id.cb_eighteen_plus)

    /**
     * Assigned in onCreate from UserManager's current user before initView runs, and onCreate
     * finishes the activity if there is none, so every later read depends on that order.
     */
    private lateinit var mUserModel: UserModel
    private var mKeyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Starts true and is replaced by the server's nvType == 1; it seeds the checkbox and is what
     * the checkbox reverts to when the eighteen-plus update fails.
     */
    private var isShowEighteenPlusContent = true
    /**
     * Set when the user model, prefill data or a crop result supplies an avatar; while false, save
     * shows the avatar tip dialog instead of sending the profile at once.
     */
    private var mHaveUploadAvatar = false
    /**
     * Becomes true only when the server reports the code as available; save then skips rechecking
     * the code.
     */
    private var hasVerifyInviteCode = false
    /**
     * Account name returned by the account picker and sent as the email in the edit request; it
     * stays empty if the picker is never used.
     */
    private var mEmail = ""
    /**
     * File path returned by the camera chooser; it is saved in the instance state so cropping can
     * resume after the activity is recreated.
     */
    private var mTakePhotoPath = ""
    /**
     * One-shot flag: picking a suggested name calls setText, which produces one debounced text
     * event, and this flag makes that event clear itself instead of starting another check.
     */
    private var mPauseSuggest = false
    /**
     * -1 means no gender picked yet, which blocks save; the group listener sets it to 0 to 3.
     */
    private var mGenderType = -1

    private var mImage: Bitmap? = null

    /**
     * Slides the whole form vertically over 200 ms. For an avatar block 300 px tall, showing the
     * keyboard animates 0 to -300, which moves the avatar out of view, and hiding it animates -300
     * back to 0.
     */
    private fun hideOrShowAvatar(from: Float, to: Float) {
        ObjectAnimator.ofFloat(mContainer, "translationY", from, to).apply {
            interpolator = LinearInterpolator()
            duration = 200
            repeatCount = 0
            start()
        }
    }

    private val mSuggestNameAdapter by lazy { SuggestNameAdapter() }

    /**
     * Reads mUserModel, so it must run after onCreate assigns it.
     */
    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.navigationIcon = null
        setOutsideHideKeyboard(mContainer)
        mBtnSave.setStyle(QuasaToButton.ButtonStyle.getFourth())
        mEdtStageName.setWarningSticky(true)
        mEdtStageName.warningView.minLines = 2
        mEdtStageName.setInputMode(InputEditText.InputMode.hintMode)
        mEdtInviteCode.setWarningSticky(true)
        mEdtInviteCode.warningView.minLines = 2
        mEdtInviteCode.setInputMode(InputEditText.InputMode.plainMode)
        // An avatar already on the user counts as uploaded, so save will not show the avatar tip.
        if (!mUserModel.avatar.isNullOrEmpty()) {
            mHaveUploadAvatar = true
            val requestBuilder = GlideHelper.withFragmentActivity(this@NuxInfoActivity).loadString(mUserModel.avatar)
            requestBuilder.circleCrop().error(R.drawable.ic_avatar_placeholder).into(mImgAvatar)
        }
        // The later button, which skips the profile save, is shown only in debug builds.
        if (AppConfig.isDebug()) {
            mBtnLater.visibility = View.VISIBLE
        } else {
            mBtnLater.visibility = View.GONE
        }
        // Suggested names scroll horizontally in one row.
        mRvSuggest.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mRvSuggest.adapter = mSuggestNameAdapter
        KeyboardUtils.helper.hideKeyboardFromActivity(this@NuxInfoActivity)
    }

    /**
     * Fetches registration data. A non-null user model in the response fills the form through
     * updateUserInfo, and server or network errors fall back to setDefaultName. Null data leaves
     * the form untouched.
     */
    private fun preFillUserInfo() {
        val preRegisterUserModelObserver = object : ApiSubscriber<NuxRegisterUserModel>() {

            override fun onServerError(code: Int, msg: String?) {
                setDefaultName()
            }

            override fun onFinished() {
            }

            override fun onNetworkError(tr: Throwable) {
                setDefaultName()
            }

            override fun onData(data: NuxRegisterUserModel?) {
                data?.userModel?.let {
                    updateUserInfo(it)
                }
            }
        }
        presenter().getRegisterUserInfo2().subscribe(preRegisterUserModelObserver)
        // Registers the subscription's disposable with the base activity.
        addDispose(preRegisterUserModelObserver.disposable)
    }

    /**
     * Treats a blank name or one starting with "RisingStar", in any case such as "risingstar123",
     * as a placeholder and replaces it through setSystemName; any other stored name is shown as
     * is.
     */
    private fun setDefaultName() {
        if (mUserModel.stageName.isNullOrBlank() || mUserModel.stageName?.startsWith("RisingStar", ignoreCase = true) == true) {
            setSystemName()
        } else {
            mEdtStageName.setText(mUserModel.stageName ?: "")
        }
        // The picker result arrives later, so the field can still be empty here; the save button
        // stays disabled until the text listener sees non-empty text.
        if (mEdtStageName.getText().isEmpty()) {
            mCheckView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_check_invalid))
            mBtnSave.setClickAble(false)
        }
    }

    /**
     * The server's switch flag controls whether the layout is shown, while the checkbox always
     * takes the nvType-derived value.
     */
    private fun setEightPlusContentLayout(visible: Boolean) {
        mLayoutEighteenPlus.visibility = if (visible) View.VISIBLE else View.GONE
        cbEighteenPlus.isChecked = isShowEighteenPlusContent
    }

    /**
     * Called only when AppConfig.isStarm() is true. Errors are ignored, leaving the layout and
     * checkbox as they were.
     */
    private fun setEighteenPlusStatus() {
        val eighteenPlusStatusObserver = object : ApiSubscriber<EighteenPlusSettingConfigModel>() {

            override fun onServerError(code: Int, msg: String) {
            }

            override fun onFinished() {
            }

            override fun onNetworkError(tr: Throwable) {
            }

            override fun onData(data: EighteenPlusSettingConfigModel) {
                // Stored in UserPrefs so other screens can read the visibility flag.
                UserPrefs.isEighteenPlusSwitchVisible = data.isNvSwitchVisible
                isShowEighteenPlusContent = data.nvType == 1
                setEightPlusContentLayout(data.isNvSwitchVisible)
            }
        }
        presenter().getEighteenPlusSetting2().subscribe(eighteenPlusStatusObserver)
        addDispose(eighteenPlusStatusObserver.disposable)
    }

    /**
     * Backgrounds follow each button's checked state, then text color and icons are set for the
     * given id; an unknown id changes only the backgrounds.
     */
    private fun setSelectedBackGround(checkId: Int) {
        setRadioBackGround()
        when (checkId) {
            R.id.radio_female -> {
                setMaleChecked(false)
                setFemaleChecked(true)
                setSecretCheckd(false)
            }
            R.id.radio_male -> {
                setMaleChecked(true)
                setFemaleChecked(false)
                setSecretCheckd(false)
            }
            R.id.radio_secret -> {
                setMaleChecked(false)
                setFemaleChecked(false)
                setSecretCheckd(true)
            }
        }
    }

    private fun setFemaleChecked(checked: Boolean) {
        mRadioFeMale.setTextColor(ResourceUtils.getColor(if (checked) R.color.nux_gender_checked else R.color.nux_gender_unchecked))
        mRadioFeMale.setCompoundDrawablesRelativeWithIntrinsicBounds(if (checked) ResourceUtils.getDrawable(R.drawable.ic_female_checked) else ResourceUtils.getDrawable(R.drawable.ic_female_unchecked), null, null, null)
    }

    /**
     * Male and secret buttons carry a divider drawable at their end edge, while female has none.
     */
    private fun setMaleChecked(checked: Boolean) {
        mRadioMale.setTextColor(ResourceUtils.getColor(if (checked) R.color.nux_gender_checked else R.color.nux_gender_unchecked))
        mRadioMale.setCompoundDrawablesRelativeWithIntrinsicBounds(if (checked) ResourceUtils.getDrawable(R.drawable.ic_male_checked) else ResourceUtils.getDrawable(R.drawable.ic_male_unchecked), null, ResourceUtils.getDrawable(R.drawable.ic_gender_divider), null)
    }

    private fun setRadioBackGround() {
        mRadioFeMale.background = if (mRadioFeMale.isChecked) ResourceUtils.getDrawable(R.drawable.bg_gender_female) else null
        mRadioMale.background = if (mRadioMale.isChecked) ResourceUtils.getDrawable(R.drawable.bg_gender_male) else null
        mRadioSecret.background = if (mRadioSecret.isChecked) ResourceUtils.getDrawable(R.drawable.bg_gender_secret) else null

    }

    private fun setSecretCheckd(checked: Boolean) {
        mRadioSecret.setTextColor(ResourceUtils.getColor(if (checked) R.color.nux_gender_checked else R.color.nux_gender_unchecked))
        mRadioSecret.setCompoundDrawablesRelativeWithIntrinsicBounds(if (checked) ResourceUtils.getDrawable(R.drawable.ic_secret_checked) else ResourceUtils.getDrawable(R.drawable.ic_secret_unchecked), null, ResourceUtils.getDrawable(R.drawable.ic_gender_divider), null)
    }

    /**
     * Wires every input; it is called once from onCreate, right after initView.
     */
    private fun setListener() {

        // Runs on every keystroke before any server check, so save is re-enabled for any non-empty
        // text until a check result disables it again.
        mEdtStageName.textChangeListener = (object : InputEditText.TextChangeListener {
            override fun onTextChange(text: String?) {
                if (text.isNullOrEmpty()) {
                    mEdtStageName.setWarning(getString(R.string.user_warning_stage_name_empty))
                    mBtnSave.setClickAble(false)
                } else {
                    mEdtStageName.setWarning("")
                    mBtnSave.setClickAble(true)
                }
            }
        })

        // Asks for READ_EXTERNAL_STORAGE. A grant opens the photo menu, a denial without a
        // rationale opens the permission settings, and a denial that still allows a rationale does
        // nothing.
        mImgAvatar.setOnClickListener {
            com.tbruyelle.rxpermissions2.RxPermissions(this@NuxInfoActivity).requestEach(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe {
                if (it.granted) {
                    showSelectPictureDialog()
                } else if (!it.shouldShowRequestPermissionRationale) {
                    LocationPermissionHelper.openPermissionSettingsForActivity(this@NuxInfoActivity, 0)
                }
            }
        }
        mBtnLater.setOnClickListener {
            // Goes straight to the eighteen-plus update, which finishes the activity without
            // saving the profile.
            updateEighteenPlusStatus(cbEighteenPlus.isChecked)
        }
        mBtnSave.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                // Gender is required: the group flashes a hint and a toast explains why nothing
                // was sent.
                if (mGenderType == -1) {
                    tipGenderSelect()
                    ToastUtils.showShort(ResourceUtils.getString(R.string.tip_select_gender))
                    return
                }
                KeyboardUtils.helper.hideKeyboardFromActivity(this@NuxInfoActivity)
                // The progress dialog is dismissed on an edit failure, by the eighteen-plus update
                // finishing, or by confirming the avatar tip; it stays up while the tip dialog is
                // shown.
                mProgress.showDialog()

                // Checks a typed invite code alongside the save, only if it has not been verified
                // and no check is already showing progress.
                if (!hasVerifyInviteCode && mEdtInviteCode.inputEditText.length() > 0 && !mEdtInviteCode.getShowProgress()) {
                    presenter().checkInviteCode2(mEdtInviteCode.inputEditText.text.toString()).subscribe(mInviteCodeSubscriber)
                }

                // The avatar is not part of this request because it is uploaded separately after
                // cropping.
                EditProfileModel().also {
                    it.stageName = mEdtStageName.getText()
                    it.email = mEmail
                    it.gender = mGenderType
                    if (mHaveUploadAvatar) {
                        updateProfileInfo(it)
                    } else {
                        showAvatarTipDialog(it)
                    }
                }
            }

        })
        mSuggestNameAdapter.suggestNameCallback = object : SuggestNameAdapter.OnSuggestNameListener {
            override fun onSuggestNameSelected(stageName: String) {
                // Set before setText so the debounced check ignores this programmatic change.
                mPauseSuggest = true
                mEdtStageName.setText(stageName)
                mCheckView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_check_valid))
                mEdtStageName.setTip(ResourceUtils.getString(R.string.user_tip_stage_name_valid))
                mBtnSave.setClickAble(true)
                showSuggestNames(false)
                AppEventLogger.getInstance().reportEvent(getCurrentPageName(),
                        "click",
                        "suggest_stage_name",
                        sourceName,
                        null)
            }

        }
        // Checks the stage name 1000 ms after the last change and delivers results on the main
        // thread. Typing "abc" quickly sends one request for "abc". Empty text sends nothing and
        // gets only the text listener's warning.
        addDispose(com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(mEdtStageName.inputEditText)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (mPauseSuggest) {
                        mPauseSuggest = false
                    } else {
                        if (event.text().toString().length > 0) {
                            mEdtStageName.setTip(getString(R.string.user_text_checking))
                            mCheckView.visibility = View.GONE
                            mEdtStageName.setShowProgress(true)
                            presenter()
                                    .getSuggestStageName2(event.text().toString())
                                    .subscribe(mSuggestSubscriber)
                        }
                    }
                })

        // Same debounce for the invite code, without a pause flag, so every non-empty change is
        // checked.
        addDispose(com.jakewharton.rxbinding2.widget.RxTextView.textChangeEvents(mEdtInviteCode.inputEditText)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.text().toString().length > 0) {
                        mEdtInviteCode.setTip(getString(R.string.user_text_checking))
                        mCheckViewInviteCode.visibility = View.GONE
                        mEdtInviteCode.setShowProgress(true)
                        presenter().checkInviteCode2(event.text().toString()).subscribe(mInviteCodeSubscriber)
                    }
                })

        // The returned listener is kept so onDestroy can remove it from the window.
        mKeyboardListener = KeyboardUtils.helper.addWindowListener(this@NuxInfoActivity, object : KeyboardUtils.KeyboardListener {
            override fun onKeyboardHidden(keyboardHeight: Int) {
                hideOrShowAvatar(-mLayoutAvatar.height.toFloat(), 0f)
            }

            override fun onKeyboardShown(keyboardHeight: Int) {
                hideOrShowAvatar(0f, -mLayoutAvatar.height.toFloat())
            }
        })

        mRadioGender.setOnCheckedChangeListener { _, checkedId ->
            // 1 = male, 2 = female, 3 = secret, 0 = none
            mGenderType = when (checkedId) {
                R.id.radio_male -> 1
                R.id.radio_female -> 2
                R.id.radio_secret -> 3
                else -> 0
            }
            setSelectedBackGround(checkedId)
        }

    }

    /**
     * Holds the suggestions from the latest failed check; it is copied into a new list before
     * being handed to the adapter.
     */
    private val mSuggestList by lazy { ArrayList<SuggestNameComponent.SuggestNameModel>() }

    /**
     * With Play Services available, launches the account picker limited to "com.google" accounts
     * with request code 107; onActivityResult turns the chosen address into a name. If no activity
     * can show the picker, the field is left unchanged. Without Play Services the field is
     * cleared.
     */
    private fun setSystemName() {
        if (SystemUtils.isGooglePlayServicesAvailable()) {
            ToastUtils.showShort(getString(R.string.tip_choose_google_account))
            try {
                startActivityForResult(AccountPicker.newChooseAccountIntent(null, null,
                        arrayOf("com.google"), false, null, null, null, null), 107)
            } catch (ignored: ActivityNotFoundException) {
                // no activity can show the account picker
            }

        } else {
            mEdtStageName.setText("")
        }
    }

    /**
     * Confirming dismisses the progress dialog and opens the photo menu without sending the
     * profile. Closing sends the profile without an avatar.
     */
    private fun showAvatarTipDialog(editProfileModel: EditProfileModel) {
        val dialog = TextWithButtonDialog()
        dialog.strTip = getString(R.string.tip_upload_avatar)
        dialog.strConfirm = getString(R.string.upload_now)
        dialog.imageAboveTip = R.drawable.ic_avatar_tip
        dialog.dialogListener = (object : TextWithButtonDialog.DialogListener {
            override fun onConfirm() {
                dialog.dismiss()
                mProgress.dismissDialog()
                showSelectPictureDialog()
            }

            override fun onCloseClick() {
                dialog.dismiss()
                mProgress.showDialog()
                updateProfileInfo(editProfileModel)
            }
        })
        // Shows the dialog only while the activity and its fragment manager are alive, and records
        // in AppPreferences that the tip was shown, adding one to the show count and storing the
        // current time.
        if (!ActivityStateUtils.isFinishedOrDestroyed(this) && !supportFragmentManager.isDestroyed) {
            dialog.showAllowingStateLoss(supportFragmentManager, null)
            AppPreferences.setNeedShowAvatarTip(false)
            AppPreferences.setAvatarTipShowCount(AppPreferences.getAvatarTipShowCount() + 1)
            AppPreferences.setAvatarTipLastShowTime(System.currentTimeMillis())
        } else {
            ToastUtils.showShort(getString(R.string.tip_unknown_error))
        }
    }

    /**
     * Only the third option, the camera, and the fourth, the gallery, do anything; the other
     * callbacks are empty.
     */
    private fun showSelectPictureDialog() {
        BottomSheetMenu(this, this@NuxInfoActivity.getString(R.string.select_photo), object : BottomSheetMenu.ActionListener {
            override fun onFirstOption() {

            }

            override fun onSecondOption() {

            }

            override fun onThirdOption() {
                mTakePhotoPath = PhotoUtil.chooseCameraSafe(this@NuxInfoActivity)
            }

            override fun onFourthOption() {
                PhotoUtil.pickImageFromGallery(this@NuxInfoActivity)
            }

            override fun onExtraAction() {

            }

        })
    }

    /**
     * One instance is shared by every stage-name check. Server code 102036 shows the message as a
     * field warning and disables save, while any other code only shows a toast.
     */
    private val mSuggestSubscriber = object : ApiSubscriber<SuggestStageNameModel>() {
        override fun onServerError(code: Int, msg: String?) {
            when (code) {
                102036 -> {
                    mEdtStageName.setWarning(msg ?: getString(R.string.user_warning_stage_name_empty))
                    mBtnSave.setClickAble(false)
                }
                else -> ToastUtils.showShort(msg ?: getString(R.string.tip_unknown_error))
            }
        }

        // Ends the checking state whatever the outcome.
        override fun onFinished() {
            mEdtStageName.setShowProgress(false)
            mCheckView.visibility = View.VISIBLE
        }

        override fun onNetworkError(ex: Throwable) {
            ToastUtils.showShort(getString(R.string.tip_network_error))
        }

        // A valid name enables save and clears and hides suggestions. An invalid name with
        // suggestions shows the server message, disables save, fills the row and logs a show
        // event. An invalid name without suggestions changes only the icon visibility.
        override fun onData(checkResult: SuggestStageNameModel?) {

            mCheckView.clearAnimation()
            mCheckView.visibility = View.VISIBLE
            checkResult?.let {
                if (it.isValid==true) {
                    mCheckView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_check_valid))
                    mEdtStageName.setTip(ResourceUtils.getString(R.string.user_tip_stage_name_valid))
                    mBtnSave.setClickAble(true)
                    mSuggestList.clear()
                    showSuggestNames(false)
                    mSuggestNameAdapter.commitData(ArrayList<Any>())
                } else if (it.suggestStageNameList?.isNotEmpty() == true) {
                    mCheckView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_check_invalid))
                    mEdtStageName.setWarning(it.message ?: "")
                    mBtnSave.setClickAble(false)
                    val suggestModel = ArrayList<SuggestNameComponent.SuggestNameModel>()

                    mSuggestList.clear()
                    suggestModel.clear()
                    it.suggestStageNameList?.forEach { name ->
                        mSuggestList.add(SuggestNameComponent.SuggestNameModel(name))
                    }
                    suggestModel.addAll(mSuggestList)
                    showSuggestNames(true)
                    mSuggestNameAdapter.commitData(suggestModel)
                    AppEventLogger.getInstance().reportEvent(getCurrentPageName(),
                            "show",
                            "suggest_stage_name",
                            sourceName,
                            null)
                }
            }
        }

    }

    /**
     * Only showing animates; hiding is immediate.
     */
    private fun showSuggestNames(isShow: Boolean) {
        mLytSuggest.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            mLytSuggest.startAnimation(AnimationUtils.loadAnimation(this, R.anim.suggest_names_in))
        }
    }


    /**
     * Walks the whole view tree. Every view except an EditText or QuasaToButton hides the
     * keyboard when touched. The listener returns false, so the touch is still delivered to the
     * view.
     */
    private fun setOutsideHideKeyboard(view: View) { // 隐藏键盘
        if (view !is EditText && view !is QuasaToButton) { // 点击空白，消失键盘
            view.setOnTouchListener { _, _ ->
                KeyboardUtils.helper.hideKeyboardFromActivity(this@NuxInfoActivity)
                false
            }
        }
        // Recurses through children; it runs once from initView on the container, so views added
        // later get no listener.
        if (view is ViewGroup) {
            (0 until view.childCount).map { view.getChildAt(it) }.forEach { childView ->
                setOutsideHideKeyboard(childView)
            }
        }
    }

    /**
     * Shared by the debounced invite check and the one started by save. An available code locks
     * the input, marks it verified and shows the server text as a tip. Otherwise the text becomes
     * a warning and the input stays editable for another try.
     */
    private val mInviteCodeSubscriber = object : ApiSubscriber<GuideInfo2>() {
        override fun onServerError(code: Int, msg: String?) {
            ToastUtils.showShort(msg ?: getString(R.string.tip_unknown_error))
        }

        override fun onFinished() {
            mEdtInviteCode.setShowProgress(false)
            mCheckViewInviteCode.visibility = View.VISIBLE
        }

        override fun onNetworkError(ex: Throwable) {
            ToastUtils.showShort(getString(R.string.tip_network_error))
        }

        override fun onData(newProfile: GuideInfo2?) {
            mCheckViewInviteCode.clearAnimation()
            mCheckViewInviteCode.visibility = View.VISIBLE
            newProfile?.let {
                if (it.available == true) {
                    mEdtInviteCode.disable()
                    hasVerifyInviteCode = true
                    mCheckViewInviteCode.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_check_valid))
                    mEdtInviteCode.setTip(it.content ?: "")
                } else {
                    mCheckViewInviteCode.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_check_invalid))
                    mEdtInviteCode.setWarning(it.content ?: "")
                }
            }
        }
    }

    /**
     * Both groups of listed codes show the message as a stage-name warning and disable save, and
     * any other code shows a toast. Every server error dismisses the progress dialog and logs the
     * result, for example "failed: 102005".
     */
    private val mEditProfileSubscriber = object : ApiSubscriber<EmptyResponse>() {
        override fun onServerError(code: Int, msg: String?) {
            when (code) {
                102005,
                102006,
                102035 -> {
                    mEdtStageName.setWarning(msg ?: getString(R.string.tip_unknown_error))
                    mBtnSave.setClickAble(false)
                }
                102030,
                102032 -> {
                    mEdtStageName.setWarning(msg ?: getString(R.string.tip_unknown_error))
                    mBtnSave.setClickAble(false)
                }
                else -> ToastUtils.showShort(msg ?: getString(R.string.tip_unknown_error))
            }
            mProgress.dismissDialog()
            AppEventLogger.getInstance().reportEvent(
                    currentPageName,
                    "request",
                    "save_profile",
                    sourceName,
                    CollectionUtils.buildMap("result", String.format("failed: %s", code.toString())))
        }

        override fun onFinished() {}

        override fun onNetworkError(ex: Throwable) {
            ToastUtils.showShort(getString(R.string.tip_network_error))
            mProgress.dismissDialog()
        }

        // Copies the saved stage name into the cached user, makes it the current user and
        // broadcasts a UserModelEvent. The eighteen-plus update then finishes the activity.
        override fun onData(checkResult: EmptyResponse?) {
            mUserModel.also {
                it.stageName = mEdtStageName.getText()
                UserManager.instance.setCurrentUser(it)
                RxEventBus.getInstance().post(UserModelEvent(it))
            }

            updateEighteenPlusStatus(cbEighteenPlus.isChecked)
            AppEventLogger.getInstance().reportEvent(
                    currentPageName,
                    "request",
                    "save_profile",
                    sourceName,
                    CollectionUtils.buildMap("result", "success"))
        }
    }

    /**
     * Success refetches the current user and discards the result through NoOpObserver; failures
     * only toast and log.
     */
    private val mUploadAvatarSubscriber = object : ApiSubscriber<EmptyResponse>() {
        override fun onServerError(code: Int, msg: String?) {
            ToastUtils.showShort(msg ?: getString(R.string.failed_to_upload))
            AppEventLogger.getInstance().reportEvent(
                    currentPageName,
                    "request",
                    "save_avatar",
                    sourceName,
                    CollectionUtils.buildMap("result", String.format("failed: %s", code.toString())))
        }

        override fun onFinished() {}

        override fun onNetworkError(ex: Throwable) {
            ToastUtils.showShort(getString(R.string.tip_network_error))
        }

        override fun onData(checkResult: EmptyResponse) {
            UserManager.instance.fetchCurrentUser().subscribe(NoOpObserver())
            AppEventLogger.getInstance().reportEvent(
                    currentPageName,
                    "request",
                    "save_avatar",
                    sourceName,
                    CollectionUtils.buildMap("result", "success"))
        }
    }

    private fun updateProfileInfo(editProfileModel: EditProfileModel) {
        presenter().editProfile2(editProfileModel).subscribe(mEditProfileSubscriber)
        addDispose(mEditProfileSubscriber.disposable)
    }

    /**
     * An avatar in the prefill marks it uploaded, and a blank name falls back to setDefaultName.
     */
    private fun updateUserInfo(registerUserModel: PreRegisterUserModel) {
        if (!registerUserModel.getAvatar().isNullOrEmpty()) {
            mHaveUploadAvatar = true
            val requestBuilder = GlideHelper.withFragmentActivity(this).loadString(registerUserModel.getAvatar())
            requestBuilder.circleCrop().error(R.drawable.ic_avatar_placeholder).into(mImgAvatar)
        }

        if (registerUserModel.getStageName().isNullOrBlank()) {
            setDefaultName()
        } else {
            mEdtStageName.setText(registerUserModel.getStageName() ?: "")
        }
        // Checking a radio fires the group listener, which sets mGenderType and the styling.
        // Values other than 1 and 2 leave gender unselected, so the user must pick one.
        when (registerUserModel.getGender()) {
            1 -> mRadioMale.isChecked = true
            2 -> mRadioFeMale.isChecked = true
        }
    }

    /**
     * Starts the group's animated background and flashes all three buttons: they are drawn checked
     * at 100 ms and unchecked again at 500 ms.
     */
    private fun tipGenderSelect() {
        mRadioGender.setBackground(ResourceUtils.getDrawable(R.drawable.anim_gender_tip))
        val animDrawable = mRadioGender.background as AnimationDrawable
        mRadioGender.postDelayed({ tipSelectedGender(true) }, 100)
        mRadioGender.postDelayed({ tipSelectedGender(false) }, 500)
        animDrawable.start()
    }

    private fun tipSelectedGender(checked: Boolean) {
        setMaleChecked(checked)
        setFemaleChecked(checked)
        setSecretCheckd(checked)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the camera path so onCreate can restart cropping after recreation.
        outState.putString(KEY_PATH, mTakePhotoPath)
        super.onSaveInstanceState(outState)
    }

    /**
     * Results other than OK are ignored, except code 204, which shows a crop error toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A gallery image is cropped to a 1:1 aspect at a requested size of 640 by 640.
                1 -> {
                    if (null == data) return
                    val imageUri = data.data ?: return
                    CropImage.activity(imageUri).also {
                        it.setAspectRatio(1, 1)
                        it.setRequestedSize(640, 640)
                        it.start(this@NuxInfoActivity)
                    }
                }
                // Uses the path stored when the camera option ran; if no file URI can be made from
                // it, nothing happens.
                2 -> {
                    val imagePath = FileUtils.getFileUri(mTakePhotoPath) ?: return
                    CropImage.activity(imagePath).also {
                        it.setAspectRatio(1, 1)
                        it.setRequestedSize(640, 640)
                        it.start(this@NuxInfoActivity)
                    }
                }
                107 -> {
                    mEmail = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) ?: ""
                    if (mEmail.contains("@")) {
                        mEdtStageName.setText(mEmail.split("@")[0])
                    } else {
                        mEdtStageName.setText(mEmail)
                    }
                }
                // The presenter extracts the cropped bitmap, which is shown, uploaded and marked
                // as the avatar before the upload result arrives; a null bitmap changes nothing.
                203 -> {
                    if (null == data) return
                    mImage = presenter().getCroppedBitmap(data)
                    mImage?.let { bitmap ->
                        mImgAvatar.setImageBitmap(bitmap)
                        presenter().uploadAvatar(bitmap).subscribe(mUploadAvatarSubscriber)
                        mHaveUploadAvatar = true
                    }
                }
                else -> {
                }
            }
        } else if (resultCode == 204) {
            ToastUtils.showShortRes(R.string.crop_image_error)
        }
    }

    override fun createPresenter(): ProfileSetupPresenter {
        return ProfileSetupPresenterImpl()
    }

    /**
     * Page name attached to every event this screen logs.
     */
    override fun getCurrentPageName(): String {
        return "nux_edit_profile"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before any bound view is touched.
        setContentView(R.layout.activity_nux_info)
        val model = UserManager.instance.getCurrentUser()
        if (model != null) {
            mUserModel = model
        } else {
            finish()
            return
        }

        initView()
        setListener()
        preFillUserInfo()
        // The eighteen-plus setting is fetched only when AppConfig.isStarm() is true.
        if (AppConfig.isStarm()) {
            setEighteenPlusStatus()
        }
        // After recreation a saved camera path restarts cropping on that file, and the path is
        // then cleared so it is not reused.
        savedInstanceState?.let {
            mTakePhotoPath = it.getString(KEY_PATH) ?: ""
            if (mTakePhotoPath.isNotEmpty()) {
                val imagePath = FileUtils.getFileUri(mTakePhotoPath) ?: return
                CropImage.activity(imagePath).also {
                    it.setAspectRatio(1, 1)
                    it.setRequestedSize(640, 640)
                    it.start(this@NuxInfoActivity)
                }
            }
            mTakePhotoPath = ""
        }

        // The invite code field is shown only when AppPreferences enables invite codes.
        if (AppPreferences.isInviteCodeEnabled()) {
            mEdtInviteCode.visibility = View.VISIBLE
        } else {
            mEdtInviteCode.visibility = View.GONE
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Swipe-back is turned off for this screen.
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    override fun onDestroy() {
        // Removes the window listener added in setListener.
        mKeyboardListener?.let {
            KeyboardUtils.helper.removeWindowListener(this@NuxInfoActivity, it)
            mKeyboardListener = null
        }
        mCheckView.clearAnimation()
        super.onDestroy()
    }


    /**
     * When the eighteen-plus layout is hidden, the activity finishes at once. Otherwise the
     * checkbox state is sent and success finishes. Errors put the checkbox back to the server
     * value and keep the screen open. Either way onFinished dismisses the progress dialog.
     */
    private fun updateEighteenPlusStatus(isChecked: Boolean) {
        if (mLayoutEighteenPlus.visibility != View.VISIBLE) {
            finish()
            return
        }
        val subscriber = object : ApiSubscriber<EmptyResponse>() {
            override fun onServerError(code: Int, message: String) {
                cbEighteenPlus.isChecked = isShowEighteenPlusContent
            }

            override fun onFinished() {
                mProgress.dismissDialog()
            }

            override fun onNetworkError(tr: Throwable) {
                cbEighteenPlus.isChecked = isShowEighteenPlusContent
            }

            override fun onData(model: EmptyResponse) {
                finish()
            }
        }
        UserManager.instance.fetchRelationList(isChecked).compose(CacheTransformers.defaultTransformer()).subscribe(subscriber)
        addDispose(subscriber.disposable)
    }

    companion object {
        /**
         * Bundle key for the camera photo path.
         */
        const val KEY_PATH = "path"
    }

}
