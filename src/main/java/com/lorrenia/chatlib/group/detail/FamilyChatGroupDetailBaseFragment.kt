/*
 * Backs a family group detail screen: it binds the detail views and lets subclasses decide,
 * through the abstract canEdit hooks, which fields the user may change. Tapping the name, slogan
 * or announcement opens an EdittextFragment in edit_text_container with a per-field listener. The
 * listener routes confirm and cancel through save-changes or warning dialogs to saveName,
 * saveSlogan or saveDescription, which update the fields and remove the editor. The cover goes
 * from a bottom sheet to the camera or gallery, then through onActivityResult to the cropper, and
 * ends in saveCover. A location pick returns under request 1230 and refreshes the location label.
 * editTextFragment and lastClickType are shared state, and they must be set before the editor's
 * callbacks run.
 */
package com.lorrenia.chatlib.group.detail

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.flexbox.FlexboxLayout
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.group.FamilyManagePresenter
import com.lorrenia.chatlib.chat.group.FamilyManageView
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.dialog.BottomSheetMenu
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.codePointLength
import com.lorrenia.framework.view.EnhancedImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.FamilyRouter
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.fragment.EdittextFragment

abstract class FamilyChatGroupDetailBaseFragment : MVPFragment<FamilyManagePresenter, FamilyManageView>(), FamilyManageView {
    /**
     * The one editor now shown in edit_text_container. Each click method replaces it and
     * exitEditTextFragment clears it. EditTextCallback reads its content and maximum, so a confirm
     * that arrives while it is null does nothing.
     */
    private var editTextFragment: EdittextFragment? = null
    /**
     * Set by showLoadingView and cleared by hideLoadingView, so calling hide when nothing is
     * showing does nothing.
     */
    private var mSTLoading: LoadingDialog2? = null

    protected val mImgCover: EnhancedImageView by bindView(R.id.img_cover)
    protected val mLytCover: View by bindView(R.id.lyt_cover)
    protected val mTxtName: TextView by bindView(R.id.txt_name)
    protected val mLyName: View by bindView(R.id.ly_name)
    protected val mTxtSlogan: TextView by bindView(R.id.txt_slogan)
    protected val mLySlogan: View by bindView(R.id.ly_slogan)
    protected val mTxtTag: TextView by bindView(R.id.txt_tag)
    protected val mBuildSpace: Space by bindView(R.id.build_space)
    protected val mTagFlexboxLayout: FlexboxLayout by bindView(R.id.tag_flexbox_layout)
    protected val mFamilyTagOne: TextView by bindView(R.id.family_tag_one)
    protected val mFamilyTagTwo: TextView by bindView(R.id.family_tag_two)
    protected val mLyTag: View by bindView(R.id.ly_tag)
    protected val mTxtLocation: TextView by bindView(R.id.txt_location)
    private val mLyLocation: View by bindView(R.id.ly_location)
    protected val mTvGroupDescription: TextView by bindView(R.id.tv_group_description)
    protected val mLytDesc: LinearLayout by bindView(R.id.lyt_desc)
    protected val mTvCleanHistory: TextView by bindView(R.id.tv_clean_history)

    /**
     * Path returned by the camera capture helper. onActivityResult reads it back for request 2 to
     * crop the photo, so it must still hold that path when the camera returns.
     */
    protected var mPathTemp: String? = null
    /**
     * Path of the last cropped cover, set by saveCover.
     */
    protected var mPathPhoto: String? = null

    /**
     * Values last saved through the editors. hasContentChanged compares the editor text against
     * them, so while a value is null any text counts as changed.
     */
    protected var mNewName: String? = null
    protected var mNewSlogan: String? = null
    protected var mDescription: String? = null
    protected var mLocation: String? = null
    protected var province: String? = null

    /**
     * When a canEdit...WithTime flag is not exactly true and its matching toast is non-empty,
     * clickName or clickSlogan shows the toast instead of opening the editor. A null flag with an
     * empty toast still lets the editor open.
     */
    protected var familyNameTipStr: String? = null
    protected var familySloganTipStr: String? = null
    protected var familyNameTimeToast: String? = null
    protected var familySloganTimeToast: String? = null
    protected var canEditNameWithTime: Boolean? = null
    protected var canEditSloganWithTime:Boolean? = null

    /**
     * Field whose editor was opened last, set just before each click method runs. Confirm uses it
     * to give name and slogan an extra warning dialog and to pick the warning text. Location taps
     * leave it unchanged.
     */
    private var lastClickType = -1
    private val CLICK_NAME = 1
    private val CLICK_SLOGAN = 2
    private val CLICK_ANNOUNCEMENT = 3

    /**
     * One listener per editable field, reused for every editor instance that field opens.
     */
    private val mNameFragmentListener: NameListener = NameListener()
    private val mSloganFragmentListener: SloganListener = SloganListener()
    private val mDescFragmentListener: DescriptionListener = DescriptionListener()

    /**
     * Each click handler returns at once when its hook returns false.
     */
    abstract fun canEditName(): Boolean

    abstract fun canEditSlogan(): Boolean

    abstract fun canEditLocation(): Boolean

    abstract fun canEditTag(): Boolean

    abstract fun canEditCover(): Boolean

    abstract fun canEditDescription(): Boolean

    /**
     * Shown as the announcement hint after saveDescription, so it appears whenever the saved text
     * is empty.
     */
    open val announcementHint: String
        get() = ResourceUtils.getString(R.string.family_announcement_none)

    open fun refreshBottomView(str: String) {}

    abstract override fun refreshExitTextView()

    /**
     * May return null. clickLocation then passes a null id, and clickSlogan passes a null icon and
     * background.
     */
    abstract fun getFamilyInfo(): FamilyInfoBean?

    override fun showApiError(code: Int, errorMsg: String) {
        ToastUtils.showShort(errorMsg)
    }

    override fun showNetworkError(errorMsg: String) {
        ToastUtils.showShort(errorMsg)
    }

    override fun finishActivity() {
        activity?.finish()
    }

    override fun showChatHistoryDialog() {
        createClearHistoryDialog()?.show()
    }

    /**
     * The confirm button opens the diamonds screen and then dismisses. Cancel only dismisses. The
     * dialog is shown only while the activity is alive.
     */
    open fun showRechargeDialog(message: String) {
        val dialog = DialogUtils.createMessageDialogWithCancel(activity,
                null,
                message,
                getString(R.string.recharge_confirm),
                { dialog, which ->
                    AppRouter.jumpToDiamondsActivity(this.context, 8)
                    dialog.dismiss()
                },
                getString(R.string.recharge_cancel),
                RechargeDismissListener,
                null)
        if (dialog != null && ActivityStateUtils.isAlive(activity)) {
            dialog.show()
        }
    }

    abstract override fun showReportDialog(message: String)

    override fun refreshFamilyInfo(model: FamilyBoardBean) {
    }

    override fun showLoadingView() {
        // A new non-cancellable dialog is made on each call, and hideLoadingView dismisses the
        // latest one.
        mSTLoading = LoadingDialog2(activity)
        mSTLoading?.setCancelable(false)
        mSTLoading?.show()
    }

    override fun hideLoadingView() {
        mSTLoading?.let {
            it.dismiss()
            mSTLoading = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only RESULT_OK results go to the request-code branches. A crop error has its own branch,
        // and any other result is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // picked from the gallery
                1 -> {
                    if (data != null) {
                        val uri = data.data
                        startCropImage(uri)
                    }
                }
                // taken with the camera into mPathTemp
                2 -> {
                    if (!mPathTemp.isNullOrEmpty()) {
                        // The camera wrote to a file path, so the path is turned into a Uri before
                        // cropping.
                        startCropImage(mPathTemp?.let { FileUtils.getFileUri(it) })
                    }
                }
                // cropper result
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = CropImage.getActivityResult(data)
                    if (result != null) {
                        val resultUri = result.uri
                        // Only a crop result with a file path reaches saveCover, which loads that
                        // path and not the Uri.
                        if (resultUri != null && resultUri.path != null) {
                            resultUri.path?.let { saveCover(it) }
                        }
                    }
                }
                // The location screen opened by clickLocation has returned. The label is rebuilt
                // from the current mLocation and province fields, which this class does not assign
                // itself.
                1230 -> mTxtLocation.text = getCurrentLocation(this.mLocation, this.province)
            }
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            // cropper failed
            ToastUtils.showShortRes(R.string.crop_image_failed)
        }
    }

    /**
     * Returns the hidden-location text when the empty check holds. Otherwise it joins the
     * non-empty parts: country "A" with province "B" gives "A B", province only gives "B", and
     * country only gives "A " with a trailing space.
     */
    fun getCurrentLocation(country: String?, province: String?): String {
        if (mLocation.isNullOrEmpty() && province.isNullOrEmpty()) {
            return ResourceUtils.getString(R.string.has_hiddle)
        }
        return buildString {
            if (!country.isNullOrEmpty()) {
                append(country)
                append(" ")
            }
            if (!province.isNullOrEmpty()) {
                append(province)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole cover layout takes the tap. The image is made non-clickable so its touches
        // fall through to the layout.
        mLytCover.setOnClickListener {
            showSelectPictureDialog()
        }
        mImgCover.isClickable = false
        // lastClickType is set before the editor opens so that a later confirm knows which field
        // is being saved.
        mLyName.setOnClickListener {
            lastClickType = CLICK_NAME
            clickName()
        }
        mLySlogan.setOnClickListener {
            lastClickType = CLICK_SLOGAN
            clickSlogan()
        }
        mLytDesc.setOnClickListener {
            this.lastClickType = CLICK_ANNOUNCEMENT
            clickDescription()
        }
        mTvCleanHistory.setOnClickListener {
            presenter().requestJoin()
        }
        mLyLocation.setOnClickListener {
            clickLocation()
        }
        // Forces the announcement text direction to match the app's layout direction, so that
        // mixed-script text lines up with the rest of the screen.
        if (ResourceUtils.isRtl()) {
            mTvGroupDescription.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            mTvGroupDescription.textDirection = View.TEXT_DIRECTION_LTR
        }
    }

    private fun clickLocation() {
        if (!canEditLocation()) {
            return
        }
        // The activity is needed to launch the area picker, so a tap while detached is ignored.
        val activity = this.activity ?: return
        val familyInfo = getFamilyInfo()
        // Request code 1230 is the same code that onActivityResult matches to refresh the location
        // label.
        FamilyRouter.startSelectAreaActivityWithResult(activity, true, 1230, familyInfo?.id)
    }

    private fun clickName() {
        if (!canEditName()) {
            return
        }
        // A time-based block takes priority over opening the editor.
        if (canEditNameWithTime != true && !familyNameTimeToast.isNullOrEmpty()) {
            ToastUtils.showShort(familyNameTimeToast)
            return
        }
        val title = getString(R.string.chatlib_build_name)
        val content = mTxtName.text.toString()
        val hint = ""
        // The instance is kept so the listener can read its content and maximum. replace swaps out
        // any editor already in the container.
        this.editTextFragment = EdittextFragment.newInstance(title, content, hint, 20, 2, familyNameTipStr)
        editTextFragment?.onEdittextListener = mNameFragmentListener
        val ft = childFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.edit_text_enter, 0)
        ft.replace(R.id.edit_text_container, editTextFragment as Fragment, "name")
        ft.commit()
    }

    private fun clickSlogan() {
        if (!canEditSlogan()) {
            return
        }
        if (canEditSloganWithTime != true && !familySloganTimeToast.isNullOrEmpty()) {
            ToastUtils.showShort(familySloganTimeToast)
            return
        }
        val familyInfo = getFamilyInfo()
        // Prefers androidBackground and falls back to background when it is null or empty.
        val background = if (!familyInfo?.androidBackground.isNullOrEmpty()) {
            familyInfo?.androidBackground
        } else {
            familyInfo?.background
        }
        val title = getString(R.string.chatlib_build_slogan)
        val content = mTxtSlogan.text.toString()
        val hint = ""
        this.editTextFragment = EdittextFragment.newInstance(title, content, hint, 7, 2, familySloganTipStr, familyInfo?.icon, background)
        editTextFragment?.onEdittextListener = mSloganFragmentListener
        val ft = childFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.edit_text_enter, 0)
        ft.replace(R.id.edit_text_container, editTextFragment as Fragment, "name")
        ft.commit()
    }

    private fun clickDescription() {
        if (!canEditDescription()) {
            return
        }
        val title = getString(R.string.family_announcement_title)
        val content = mTvGroupDescription.text.toString()
        val hint = ""
        // The announcement editor gets no tip text and no style arguments, unlike the name and
        // slogan editors.
        this.editTextFragment = EdittextFragment.newInstance(title, content, hint, 500)
        editTextFragment?.onEdittextListener = mDescFragmentListener
        val ft = childFragmentManager.beginTransaction()
        ft.setCustomAnimations(R.anim.edit_text_enter, 0)
        ft.replace(R.id.edit_text_container, editTextFragment as Fragment, "description")
        ft.commit()
    }

    /**
     * Stores the value, shows it and closes the editor. It is open so that subclasses can add
     * further handling.
     */
    open fun saveName(content: String) {
        this.mNewName = content
        mTxtName.text = mNewName
        exitEditTextFragment()
    }

    open fun saveSlogan(content: String) {
        // mNewSlogan is updated first, so reopening the editor compares against the new text.
        this.mNewSlogan = content
        setSloganText(content)
        exitEditTextFragment()
    }

    fun setSloganText(txt: String?) {
        mTxtSlogan.text = txt
    }

    open fun saveDescription(content: String) {
        this.mDescription = content
        mTvGroupDescription.text = this.mDescription
        mTvGroupDescription.hint = announcementHint
        exitEditTextFragment()
    }

    /**
     * Keeps the cropped path and loads it into the cover image, using the placeholder colour while
     * loading and on error.
     */
    open fun saveCover(path: String) {
        mPathPhoto = path
        GlideHelper.withFragment(this).load(path).withPlaceholderResource(R.color.cover_placeholder).withErrorResource(R.color.cover_placeholder).into(mImgCover)
    }

    /**
     * Shows at most two tags. Three tags show the first two, one tag shows only the first, and
     * null or empty hides the whole flexbox. The plain tag text and the spacer are hidden in every
     * case.
     */
    fun saveFamilyTag(familyTags: ArrayList<CreateFamilyInfo.FamilyTag>?) {
        mTxtTag.visibility = View.GONE
        mBuildSpace.visibility = View.GONE
        if (familyTags == null || familyTags.isEmpty()) {
            mTagFlexboxLayout.visibility = View.GONE
            return
        }
        if (familyTags.size > 1) {
            mFamilyTagOne.text = familyTags[0].tagName
            mFamilyTagTwo.text = familyTags[1].tagName
            mFamilyTagOne.visibility = View.VISIBLE
            mFamilyTagTwo.visibility = View.VISIBLE
        } else {
            mFamilyTagOne.text = familyTags[0].tagName
            mFamilyTagOne.visibility = View.VISIBLE
            mFamilyTagTwo.visibility = View.GONE
        }
        mTagFlexboxLayout.visibility = View.VISIBLE
    }

    /**
     * Only the third option (camera, which remembers the file path) and the fourth option
     * (gallery) do anything. Results come back to this fragment's onActivityResult under requests
     * 2 and 1.
     */
    private fun showSelectPictureDialog() {
        if (!canEditCover()) {
            return
        }
        val selectTxt = ResourceUtils.getString(R.string.select_picture_title)
        BottomSheetMenu(activity, selectTxt, object : BottomSheetMenu.ActionListener {
            override fun onExtraAction() {}

            override fun onFirstOption() {}
            override fun onSecondOption() {}

            override fun onThirdOption() {
                mPathTemp = MediaFileUtils.captureImageFromFragment(this@FamilyChatGroupDetailBaseFragment)
            }

            override fun onFourthOption() {
                MediaFileUtils.pickImageFromGalleryFragment(this@FamilyChatGroupDetailBaseFragment)
            }

        })
    }

    private fun startCropImage(uri: Uri?) {
        val activity = this.activity ?: return
        if (uri == null) {
            return
        }
        // Crops to a square with a 640 by 640 ratio and requested size and saves it as JPEG at
        // quality 90. The result returns to this fragment under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(uri)
                .setMaxZoom(1)
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setOutputCompressQuality(90)
                .setMinCropResultSize(avatarSize, avatarSize)
                .setAspectRatio(640, 640)
                .setRequestedSize(640, 640)
                .start(activity, this)
    }

    private fun createClearHistoryDialog(): SMAlertDialog? {
        // Returns null while detached, so showChatHistoryDialog then shows nothing.
        val activity = activity ?: return null

        val builder = SMAlertDialog.Builder(activity)
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.clear_history_confirm)) { _: DialogInterface, _: Int ->
            presenter().showChatHistory()
        }
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.clear_history_cancel), ClearHistoryDismissListener)
        builder.setMessageText(ResourceUtils.getString(R.string.clear_history_message))
        return builder.create()
    }

    /**
     * Removes the editor only if it is still added, but always clears the reference so the next
     * tap opens a fresh editor.
     */
    private fun exitEditTextFragment() {
        editTextFragment?.let {
            if (it.isAdded) {
                val ft = childFragmentManager.beginTransaction()
                ft.setCustomAnimations(0, R.anim.edit_text_exit)
                ft.remove(it)
                ft.commit()
                // Detaches the listener so the removed editor can no longer call back into this
                // fragment.
                it.onEdittextListener = null
            }
        }
        editTextFragment = null
    }

    /**
     * Both buttons get the same listener. The EditTextCallback tells them apart in its
     * DialogInterface onClick: positive saves and negative discards.
     */
    private fun showConfirmTextDialog(listener: DialogInterface.OnClickListener) {
        val dialog = DialogUtils.createMessageDialogWithCancel(context,
                null,
                getString(R.string.edit_save_changes_message),
                getString(R.string.edit_save_changes_confirm),
                listener,
                getString(R.string.edit_save_changes_discard),
                listener, null)
        if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
            dialog.show()
        }
    }

    /**
     * Handles both the editor's cancel and confirm buttons and the save-changes dialog buttons.
     * Subclasses supply only the change test and the save action.
     */
    abstract inner class EditTextCallback : EdittextFragment.OnEdittextListener, DialogInterface.OnClickListener {
        abstract fun hasContentChanged(content: String): Boolean

        abstract fun saveContent(content: String)

        private fun onConfirmClick() {
            this@FamilyChatGroupDetailBaseFragment.editTextFragment?.let {
                // Length is counted in code points. With maximum 20, text of 21 code points makes
                // confirm do nothing. A maximum of 0 turns the check off.
                if (it.maximum != 0 && codePointLength(it.content) > it.maximum) {
                    return
                }
                // Name and slogan changes need a second confirmation through the warning dialog.
                // The announcement is saved directly.
                if (lastClickType == CLICK_NAME || lastClickType == CLICK_SLOGAN) {
                    showDiscardDialog(it.content)
                } else {
                    submitContent(it.content)
                }
            }
        }

        private fun submitContent(content: String) {
            saveContent(content)
        }

        override fun onClick(fragment: EdittextFragment, which: Int) {
            // The keyboard is hidden before any dialog appears or the editor is removed.
            KeyboardUtils.hideKeyboardFromActivity(activity)
            when (which) {
                // cancel
                0 -> {
                    // Unsaved edits prompt the save-changes dialog. Unchanged text just closes the
                    // editor.
                    if (hasContentChanged(fragment.content)) {
                        showConfirmTextDialog(this)
                    } else {
                        exitEditTextFragment()
                    }
                }
                // confirm
                1 -> this.onConfirmClick()
            }
        }

        /**
         * Negative discards by closing the editor. Positive runs the same confirm path as the
         * editor's own button, including the length check and the warning.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    exitEditTextFragment()
                }
                DialogInterface.BUTTON_POSITIVE -> this.onConfirmClick()
            }
        }

        /**
         * Confirm submits the content captured when this dialog was built. Cancel only dismisses,
         * which leaves the editor open.
         */
        private fun showDiscardDialog(content: String) {
            val dialog = DialogUtils.createMessageDialogWithCancel(context,
                    null,
                    ResourceUtils.getString(if (lastClickType == CLICK_NAME) R.string.edit_name_warning else R.string.edit_slogan_warning),
                    getString(R.string.edit_warning_confirm),
                    { dialog, which ->
                        submitContent(content)
                        dialog.dismiss()
                    },
                    getString(R.string.edit_warning_cancel),
                    EditDiscardDismissListener, null)
            if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
                dialog.show()
            }
        }

    }

    private inner class NameListener : FamilyChatGroupDetailBaseFragment.EditTextCallback() {
        override fun hasContentChanged(content: String): Boolean {
            // Compares against the last saved name, not the name the screen started with.
            return this@FamilyChatGroupDetailBaseFragment.mNewName != content
        }

        override fun saveContent(content: String) {
            saveName(content)
        }
    }

    private inner class SloganListener : FamilyChatGroupDetailBaseFragment.EditTextCallback() {
        override fun hasContentChanged(content: String): Boolean {
            return this@FamilyChatGroupDetailBaseFragment.mNewSlogan != content
        }

        override fun saveContent(content: String) {
            this@FamilyChatGroupDetailBaseFragment.saveSlogan(content)
        }
    }

    private inner class DescriptionListener : FamilyChatGroupDetailBaseFragment.EditTextCallback() {
        override fun hasContentChanged(content: String): Boolean {
            return mDescription != content
        }

        override fun saveContent(content: String) {
            saveDescription(content)
        }
    }

    /**
     * Dismiss-only listeners shared by the recharge, edit-warning and clear-history dialogs.
     */
    private object RechargeDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object EditDiscardDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object ClearHistoryDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Hands the presenter the host activity's intent, which is null when the fragment is detached.
     */
    override fun createPresenter(): FamilyManagePresenter {
        return FamilyDetailPresenter().apply {
            this.setIntent(activity?.intent)
        }
    }

    abstract override fun updateChatTopState(isTop: Boolean)

    abstract override fun updateUserMuteState(isMuted: Boolean)
}
