/*
 * Shared base screen for viewing and editing a family's cover, name, slogan, announcement, tags,
 * location and join type. Subclasses supply the family data and decide which fields are editable.
 * Tapping a row either opens an EdittextFragment in the R.id.L4 container, starts another activity
 * for a result, or opens a deep link. Edited values are kept in the mNew* fields and shown in the
 * text views. Cover images pass from camera or gallery through a square crop into saveCover, and
 * area selection comes back through onActivityResult. While an editor is open, editTextFragment
 * and lastClickType decide how its confirm and cancel buttons are handled.
 */
package com.lorrenia.quasato.familylib.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavarex.lego.LegoAdapter
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import com.lorrenia.common.view.dialog.BottomSheetMenu
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.codePointLength
import com.lorrenia.framework.view.EnhancedImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.FamilyRouter
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.bean.FamilyJoinBean
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyJoinTypeComponent
import com.lorrenia.quasato.familylib.presenter.FamilyManagePresenter
import com.lorrenia.quasato.familylib.view2.FamilyEditPresenter
import com.lorrenia.quasato.familylib.view2.FamilyEditView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.fragment.EdittextFragment

abstract class FamilyBaseInfoFragment : MVPFragment<FamilyEditPresenter, FamilyEditView>(), FamilyEditView {
    private val mLytCover: View by ViewFinder.findView(this, R.id.Y2)
    private val mLyName: View by ViewFinder.findView(this, R.id.i3)
    private val mLySlogan: View by ViewFinder.findView(this, R.id.p3)
    private val mImgSearch: ImageView by ViewFinder.findView(this, R.id.A4)
    protected val mImgCover: EnhancedImageView by ViewFinder.findView(this, R.id.z1)
    protected val mTxtName: TextView by ViewFinder.findView(this, R.id.A6)
    protected val mTxtSlogan: TextView by ViewFinder.findView(this, R.id.J6)
    protected val familySloganNewRed: TextView by ViewFinder.findView(this, R.id.O0)
    protected val mTxtAnnouncement: TextView by ViewFinder.findView(this, R.id.j6)
    protected val mLyAnnouncementn: View by ViewFinder.findView(this, R.id.V2)
    protected val mLyTag: View by ViewFinder.findView(this, R.id.q3)
    protected val mTxtLocation: TextView by ViewFinder.findView(this, R.id.w6)
    protected val mLyLocation: View by ViewFinder.findView(this, R.id.g3)
    protected val mTxtTag: TextView by ViewFinder.findView(this, R.id.K6)
    protected val mBuildSpace by ViewFinder.findView<Space>(this, R.id.U)
    protected val mTagFlexboxLayout by ViewFinder.findView<FlexboxLayout>(this,R.id.l1)
    protected val mFamilyTagOne by ViewFinder.findView<TextView>(this,R.id.Q0)
    protected val mFamilyTagTwo by ViewFinder.findView<TextView>(this,R.id.S0)
    protected val mImgBackward : ImageView by ViewFinder.findView(this, R.id.r)
    protected val mTxtTitle : TextView by ViewFinder.findView(this,R.id.c5)

    /*家族加入方式选择*/
    protected val lytJoinType : View by ViewFinder.findView(this,R.id.f3)
    protected val txtJoinType : TextView by ViewFinder.findView(this,R.id.v6)

    /**
     * Request code sent with the area picker started in clickLocation and matched in
     * onActivityResult.
     */
    protected val INTENT_SELECT_AREA = 1230
    protected var mNewName: String? = null
    protected var mNewAnnouncement: String? = null
    protected var mNewSlogan: String? = null
    /**
     * File path that the camera capture writes to; onActivityResult reads it to crop the photo.
     */
    protected var mPathTemp: String? = null
    protected var mPathPhoto: String? = null
    protected var mLocation:String?=null
    protected var province:String?=null
    /**
     * Title of the join type picked last; it is set before onJoinTypeClick runs, which shows it in
     * txtJoinType.
     */
    var clickJoinTitle:String?=null
    protected var joinTypes:List<FamilyJoinBean>?=null

    protected var canEditNameWithTime: Boolean? = null
    protected var familyNameTimeToast: String? = null
    protected var sloganHasNewStyle = false
    protected var canEditSloganWithTime: Boolean? = null
    protected var familySloganTimeToast: String? = null

    protected var familySloganTipStr: String? = null
    protected var familyNameTipStr: String? = null

    /**
     * Records which row opened the editor, but only for an existing family (non-empty id). No code
     * in this class resets it, and onConfirm uses it to decide whether to ask before overwriting.
     */
    private var lastClickType = -1
    private val CLICK_NAME = 1
    private val CLICK_SLOGAN = 2
    private val CLICK_ANNOUNCEMENT = 3
    //加入方式
    protected var joinType : Int? = null

    /**
     * Each listener is created once and attached to every new editor of its kind, so unsaved state
     * lives in the mNew* fields and not in the listener.
     */
    private val mNameFragmentListener = NameEditListener()
    private val mSloganFragmentListener = SloganEditListener()
    private val mAnnouncementFragmentListener = AnnouncementEditListener()
    /**
     * The editor currently shown in R.id.L4, or null; exitEditTextFragment removes it and clears
     * this field.
     */
    private var editTextFragment: EdittextFragment? = null
    /**
     * Becomes true after the first announcement save, so clickAnnouncement shows the saved text
     * even when it is empty, instead of the default text.
     */
    private var hasEdit = false

    abstract fun getFamilyInfo(): FamilyInfoBean?

    abstract fun getFamilyTagLists(): ArrayList<CreateFamilyInfo.FamilyTag>?

    private var defaultAnnouncement:String = ""

    protected fun showMissingInfoDialog() {

    }

    /**
     * Becomes the announcement hint after each save, replacing the hint that
     * setDefaultAnnouncement set.
     */
    open fun getAnnouncementHint(): String {
        return getString(R.string.family_D);
    }

    /**
     * Builds "country province" separated by one space, leaving out empty parts. Example: ("A",
     * "B") gives "A B" and (null, "B") gives "B". The default text is returned only when the
     * mLocation field and the province argument are both empty. If mLocation is set but both
     * arguments are empty, the result is "".
     */
    fun getCurrentLocation( country:String?, province:String?) : String{
        if (mLocation.isNullOrEmpty() && province.isNullOrEmpty()){
            return ResourceUtils.getString(R.string.family_N1)
        }
            val builder  = StringBuilder()
            if (!country.isNullOrEmpty()){
                builder.append(country)
                builder.append(" ")
            }
            if (!province.isNullOrEmpty()){
                builder.append(province)
            }
            return builder.toString()
    }

    /**
     * Subclasses decide which rows respond to taps; each click handler returns at once when its
     * flag is false.
     */
    abstract fun canEditCover(): Boolean
    abstract fun canEditTag(): Boolean
    abstract fun canEditName(): Boolean
    abstract fun canEditSlogan(): Boolean
    abstract fun canEditAnnouncement(): Boolean
    abstract fun canEditLocation(): Boolean


    override fun finishActivity() {
        activity?.finish()
    }

    /**
     * The text becomes both the empty-field hint and the content clickAnnouncement starts from
     * while nothing has been entered.
     */
    override fun setDefaultAnnouncement(announcement:String){
        mTxtAnnouncement.hint = announcement
        defaultAnnouncement = announcement
    }







    /**
     * True when there is no family info or its id is null or empty. Many handlers take a different
     * path in that case.
     */
    private fun isFamilyBuild() : Boolean{
        return getFamilyInfo()?.id.isNullOrEmpty()
    }


    /**
     * Opens a bottom sheet listing joinTypes, which refreshCreateFamilyInfo or refreshFamilyInfo
     * fill. It does nothing without a context or when the list is empty.
     */
    protected fun showJoinTypeDialog(){
        context?.let {
            if (ListUtils.isEmpty(joinTypes)){
                return
            }
            val dialog = BottomSheetDialog(it, R.style.a);
            dialog.setContentView(R.layout.family_s);
            val view = dialog.findViewById<RecyclerView>(R.id.q4)!!
            val adapter = LegoAdapter()
            // A click with a null type is ignored. Otherwise the title is stored, the list
            // redrawn, the sheet closed, the choice logged, and onJoinTypeClick called.
            val typeComponent = FamilyJoinTypeComponent(object:FamilyJoinTypeComponent.OnJoinTypeClickListener{
                override fun onItemClick(type: Int?, title: String?) {
                    type?.let {
                        clickJoinTitle = title
                        adapter.notifyDataSetChanged()
                        dialog.dismiss()
                        AppEventLogger.getInstance().trackClick((activity as? SMBaseActivity)?.currentPageName , "family_join_set" , null ,mapOf("set" to it))
                        onJoinTypeClick(it)
                    }
                }
            })

            adapter.register(typeComponent)
            view.adapter = adapter
            view.layoutManager = LinearLayoutManager(it)

            val data =ArrayList<Any>()
            joinTypes?.forEach {
                // Each row receives the current joinType, so the component can compare it with the
                // row's own type.
                data.add(FamilyJoinTypeComponent.JoinTypeModel(it,joinType))
                adapter.commitData(data)
            }



            // This view is optional in the sheet layout; when present it closes the sheet without
            // changing the join type.
            dialog.findViewById<View>(R.id.j5)?.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Subclasses can override this to react further. The base version keeps the type and shows
     * clickJoinTitle, which the sheet sets just before calling it.
     */
    open fun onJoinTypeClick(type : Int){
        joinType = type
        txtJoinType.setText(clickJoinTitle)
    }

    /**
     * Only the join type list is taken from these beans here; a null createFamilyInfo clears it,
     * and showJoinTypeDialog then stays closed.
     */
    override fun refreshCreateFamilyInfo(createFamilyInfo: CreateFamilyInfo?) {
        joinTypes = createFamilyInfo?.joinTypes
    }


    override fun refreshFamilyInfo(model: FamilyBoardBean) {
        joinTypes = model.joinTypes
    }






    /**
     * Last step of the cover flow: the cropped file path is kept in mPathPhoto and loaded into the
     * cover view with Glide.
     */
    open fun saveCover(path: String) {
        mPathPhoto = path
        GlideHelper.withFragment(this).load(mPathPhoto)
            .into(mImgCover)
    }




    /**
     * Smallest width and height, in pixels, that the cover crop may have.
     */
    protected open fun cropAspectRatio(): Int = 200

    /**
     * Starts a square crop of at least cropAspectRatio() pixels per side, saved as JPEG at quality
     * 90 and returned at 640 by 640. It does nothing when the fragment has no activity or the uri
     * is null.
     */
    private fun startCropImage(uri: Uri?) {
        val activity: FragmentActivity? = getActivity()
        if (null != activity && uri != null) {
            val builder = CropImage.activity(uri)
            builder.setMaxZoom(1)
            builder.setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
            builder.setOutputCompressQuality(90)
            builder.setMinCropResultSize(cropAspectRatio(), cropAspectRatio())
            builder.setAspectRatio(640, 640)
            builder.setRequestedSize(640, 640)
            // Started from this fragment, so the crop result comes back to this class's
            // onActivityResult.
            builder.start(activity, this)
        }
    }


    /**
     * Only RESULT_OK results are handled by request code; the other branch handles the crop error
     * code. Camera and gallery results both feed startCropImage, and its result feeds saveCover.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when(requestCode){
                // photo taken with the camera into mPathTemp
                2 ->{
                    // Without a stored capture path there is nothing to crop, so the result is
                    // dropped.
                    if (!TextUtils.isEmpty(mPathTemp)) {
                        startCropImage(FileUtils.getFileUri(mPathTemp!!))
                    }
                }
                // image picked from the gallery
                1 ->{
                    intent?.let { startCropImage(it.data) }
                }
                // crop result
                203 ->{
                    val result: CropImage.ActivityResult? = CropImage.getActivityResult(intent)
                    if (result != null) {
                        // 裁切图片相关事宜
                        result.uri?.path?.let { saveCover(it) }
                    }
                }

                INTENT_SELECT_AREA ->{
                    // For a new family, the picked name comes from the "family_location" extra. If
                    // it equals the default "no location" text, that text is shown as it is.
                    // Otherwise it follows mLocation, for example "A B".
                    if (isFamilyBuild()){
                        val countryName = intent?.getStringExtra("family_location")
                        if (countryName.equals(ResourceUtils.getString(R.string.family_N1))) {
                            mTxtLocation.setText(getCurrentLocation(null,countryName))
                        } else {
                            mTxtLocation.setText(getCurrentLocation(mLocation,countryName))
                        }
                    }else{
                        // For an existing family, the text is rebuilt from mLocation and province;
                        // this branch does not read the returned intent.
                        mTxtLocation.setText(getCurrentLocation(mLocation,province))
                    }
                }
                else ->{
                }
            }
        }else if (resultCode == 204){
            // crop error
            ToastUtils.showShortRes(R.string.l)
        }
    }


    /**
     * Opens the name editor unless editing is disabled. When canEditNameWithTime is not true and a
     * toast text exists, the toast is shown instead. A null flag with an empty toast text still
     * opens the editor.
     */
    private fun clickName() {
        if (!canEditName()) {
            return
        }
        if (!(canEditNameWithTime ?: false) && !familyNameTimeToast.isNullOrEmpty()) {
            ToastUtils.showShort(familyNameTimeToast)
            return
        }
        val title = getString(R.string.O)
        val content = mTxtName.text.toString()
        val hint = ""
        // Starts with the displayed name; familyNameTipStr is passed through for the editor to
        // show.
        val editTextFragment = EdittextFragment.newInstance(
            title,
            content,
            hint,
            20,
            2,
            familyNameTipStr
        )
        editTextFragment.onEdittextListener = mNameFragmentListener
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.d, 0)
        // replace drops whatever editor was in R.id.L4. All three editors use the tag "name".
        transaction.replace(R.id.L4, editTextFragment, "name")
        transaction.commit()
        // Kept so onConfirm can read the content and limit, and exitEditTextFragment can remove
        // it.
        this.editTextFragment = editTextFragment
    }

    private fun clickSlogan() {
        if (!canEditSlogan()) {
            return
        }
        // The platform-specific background wins when it is not empty. Otherwise the generic
        // background, possibly null, is passed with the family icon.
        val background = if (TextUtils.isEmpty(getFamilyInfo()?.androidBackground)) {
            getFamilyInfo()?.background
        } else {
            getFamilyInfo()?.androidBackground
        }
        val title = getString(R.string.family_P)
        val content = mTxtSlogan.text.toString()
        val hint = ""
        val editTextFragment = EdittextFragment.newInstance(
            title,
            content,
            hint,
            7,
            2,
            familySloganTipStr,
            getFamilyInfo()?.icon,
            background
        )
        editTextFragment.onEdittextListener = mSloganFragmentListener
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.d, 0)
        transaction.replace(R.id.L4, editTextFragment, "name")
        transaction.commit()
        this.editTextFragment = editTextFragment
    }

    private fun clickAnnouncement() {
        if (!canEditAnnouncement()) {
            return
        }
        val title = getString(R.string.family_E)
        // Uses the displayed text once it has been edited or is non-empty; before that, the editor
        // starts from the server's default announcement.
        val content =
            if (hasEdit || mTxtAnnouncement.length() != 0) mTxtAnnouncement.text.toString() else defaultAnnouncement
        val hint = getString(R.string.family_D)
        val editTextFragment = EdittextFragment.newInstance(title, content, hint, 500)
        editTextFragment.onEdittextListener = mAnnouncementFragmentListener
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.d, 0)
        transaction.replace(R.id.L4, editTextFragment, "name")
        transaction.commit()
        this.editTextFragment = editTextFragment
    }


    /**
     * Opens the area picker for a result with INTENT_SELECT_AREA and the family id, which is null
     * for a new family.
     */
    private fun clickLocation() {
        if (!canEditLocation()) {
            return
        }
        activity?.let {
            FamilyRouter.startSelectAreaActivityWithResult(it,true,INTENT_SELECT_AREA,getFamilyInfo()?.id)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mImgSearch?.visibility = View.INVISIBLE
        // The whole cover row opens the picture menu, and showSelectPictureDialog checks
        // canEditCover.
        mLytCover.setOnClickListener { showSelectPictureDialog() }
        mImgCover.isClickable = false
        mLyName.setOnClickListener {
            if (!isFamilyBuild()){
                lastClickType = CLICK_NAME
            }
            clickName()
        }
        // For an existing family, the slogan is edited through a deep link carrying the id and
        // current text, and the red marker is hidden when sloganHasNewStyle is set. For a new
        // family, the in-place editor opens.
        mLySlogan.setOnClickListener {
            if (!isFamilyBuild()){
                lastClickType = CLICK_SLOGAN
                if (canEditSlogan()) {
                    if (sloganHasNewStyle) {
                        familySloganNewRed.visibility = View.GONE
                    }
                    LinkRouter.openWithDefault(
                        context,
                        DeepLinkUtils.getFamilySloganUrl(getFamilyInfo()?.id, mTxtSlogan.text.toString())
                    )
                }
            }else{
                clickSlogan()
            }

        }

        mLyLocation.setOnClickListener {
            clickLocation()
        }

        mLyAnnouncementn.setOnClickListener {
            if (!isFamilyBuild()){
                lastClickType = CLICK_ANNOUNCEMENT
            }
            clickAnnouncement()
        }
        // Each text view's direction follows the app's layout direction, so mixed-script names and
        // tags line up with the rest of the screen.
        if (ResourceUtils.isRtl()) {
            mTxtName.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            mTxtName.textDirection = View.TEXT_DIRECTION_LTR
        }
        if (ResourceUtils.isRtl()) {
            mTxtSlogan.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            mTxtSlogan.textDirection = View.TEXT_DIRECTION_LTR
        }
        if (ResourceUtils.isRtl()) {
            mTxtTag.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            mTxtTag.textDirection = View.TEXT_DIRECTION_LTR
        }

        if (ResourceUtils.isRtl()) {
            mTxtAnnouncement.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            mTxtAnnouncement.textDirection = View.TEXT_DIRECTION_LTR
        }
        // Logged on every view creation, separately from the click logged in showJoinTypeDialog.
        AppEventLogger.getInstance().trackShow((activity as? SMBaseActivity)?.currentPageName , "family_join_set" , null,null)
    }



    /**
     * The presenter gets the host activity's intent and may receive null when the fragment is
     * detached.
     */
    override fun createPresenter(): FamilyEditPresenter {
        return FamilyManagePresenter().apply {
            setIntent(activity?.intent)
        }
    }


    override fun showApiError(errorMsg: String){
        ToastUtils.showShort(errorMsg)
    }

    override fun showNetworkError(errorMsg: String){
        ToastUtils.showShort(errorMsg)
    }

    /**
     * The positive button opens the diamonds screen and closes the dialog; the negative button
     * only closes it. The dialog is shown only if it was created and the activity is still alive.
     */
    override fun showRechargeDialog(message: String){
        val activity: FragmentActivity? = getActivity()
        val rechargeDialog = DialogUtils.createMessageDialogWithCancel(
            activity,
            null,
            message,
            getString(R.string.family_Y1),
            DialogInterface.OnClickListener { dialog, _ ->
                AppRouter.jumpToDiamondsActivity(context, 8)
                dialog.dismiss()
            },
            getString(R.string.family_j),
            RechargeDialogDismissListener,
            null
        )
        if (rechargeDialog != null && ActivityStateUtils.isAlive(activity)) {
            rechargeDialog.show()
        }
    }

    private var mSTLoading: LoadingDialog2? = null

    /**
     * Creates a new dialog on every call, cannot be cancelled by the user, and is kept in
     * mSTLoading for hideLoadingView.
     */
    override fun showLoadingView() {
        mSTLoading = LoadingDialog2(activity)
        if (mSTLoading != null) {
            mSTLoading!!.setCancelable(false)
        }
        if (mSTLoading != null) {
            mSTLoading!!.show()
        }
    }

    /**
     * Clears the reference after dismissing, so calling it again does nothing.
     */
    override fun hideLoadingView() {
        if (mSTLoading != null) {
            mSTLoading!!.dismiss()
            mSTLoading = null
        }
    }


    private object DialogDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object RechargeDialogDismissListener : DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Only the third and fourth menu entries act: the camera, which keeps its output path in
     * mPathTemp, and the gallery. Both results come back through onActivityResult.
     */
    private fun showSelectPictureDialog() {
        if (!canEditCover()) {
            return
        }
        val options = ResourceUtils.getString(R.string.family_k)
        BottomSheetMenu(
            activity,
            options,
            object : BottomSheetMenu.ActionListener {
                override fun onFirstOption() {}
                override fun onSecondOption() {}
                override fun onThirdOption() {
                    mPathTemp = MediaFileUtils.captureImageFromFragment(this@FamilyBaseInfoFragment)
                }

                override fun onFourthOption() {
                    MediaFileUtils.pickImageFromGalleryFragment(this@FamilyBaseInfoFragment)
                }

                override fun onExtraAction() {}
            })
    }


    private fun setSloganText(slogan: String) {
        mTxtSlogan.text = slogan
    }

    /**
     * Subclasses can override the save methods to do more. These versions store the value, update
     * the view, then close the editor.
     */
    open fun saveSlogan(content: String) {
        mNewSlogan = content
        setSloganText(content)
        exitEditTextFragment()
    }


    private fun setAnnouncementText(announcement: String) {
        mTxtAnnouncement.text = announcement
        // Resetting the hint replaces the default announcement hint, so clearing the field
        // afterwards shows the generic hint.
        mTxtAnnouncement.hint = getAnnouncementHint()

    }

    open fun saveAnnouncement(content: String) {
        mNewAnnouncement = content
        hasEdit = true
        setAnnouncementText(content)
        exitEditTextFragment()
    }

    open fun saveName(content: String) {
        mNewName = content
        mTxtName.text = mNewName
        exitEditTextFragment()
    }



    /**
     * The editor is removed only while it is still added, and its listener is detached then. The
     * reference is cleared in either case, so a second call does nothing.
     */
    private fun exitEditTextFragment() {
        editTextFragment?.let {
            if (it.isAdded) {
                childFragmentManager.beginTransaction().setCustomAnimations(0, R.anim.e)
                    .remove(it).commit()
                it.onEdittextListener = null
            }
            editTextFragment = null
        }

    }


    /**
     * One object serves both the editor's buttons and the discard dialog's buttons, so
     * showConfirmTextDialog passes the listener itself for both dialog buttons.
     */
    abstract inner class TextEditListener
        : EdittextFragment.OnEdittextListener, DialogInterface.OnClickListener {
        abstract fun isChanged(content: String): Boolean

        abstract fun save(content: String)

        // The keyboard is hidden first. A value of 1 confirms. A value of 0 asks before discarding
        // changed text and closes at once otherwise. isChanged compares with the last saved value,
        // which starts as null, so the first cancel of any text counts as a change.
        override fun onClick(senderFragment: EdittextFragment, which: Int) {
            KeyboardUtils.hideKeyboardFromActivity(activity)
            when (which) {
                1 -> onConfirm()
                0 -> if (isChanged(senderFragment.content)) {
                    showConfirmTextDialog(this)
                } else {
                    exitEditTextFragment()
                }
            }
        }

        // In the discard dialog, negative closes the editor without saving and positive runs the
        // same confirm path as the editor.
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> exitEditTextFragment()
                DialogInterface.BUTTON_POSITIVE -> onConfirm()
            }
        }

        // A maximum of 0 means no limit. Length is counted in code points, so for example an emoji
        // counts as one. Text over the limit is ignored and the editor stays open.
        private fun onConfirm() {
            editTextFragment?.let { fragment ->
                if (fragment.maximum == 0
                    || codePointLength(fragment.content) <= fragment.maximum
                ) { //do while as MAXIMUM is 0 when character limit is not decided
                    //如果当前点击的是顶部编辑框 而不是弹框
                    if (lastClickType == CLICK_NAME || lastClickType == CLICK_SLOGAN){
                        // Name and slogan edits of an existing family ask before overwriting; the
                        // return leaves the editor open until the user confirms.
                        showOverwriteDialog(fragment.content)
                        return
                    }
                    saveText(fragment.content)
                }
            }
        }

        private fun saveText(content: String){
            save(content)
        }

        // Confirming saves and closes the dialog; cancelling only closes it. The message depends
        // on whether the name or the slogan was clicked. The dialog shows only while its context
        // is alive.
        private fun showOverwriteDialog(content: String){
            val context = this@FamilyBaseInfoFragment.context
            val overwriteDialog = DialogUtils.createMessageDialogWithCancel(
                    context,
                    null,
                    ResourceUtils.getString(if (lastClickType ==  CLICK_NAME) R.string.family_B0 else R.string.i1),
                    getString(R.string.family_a2),
                    DialogInterface.OnClickListener { dialog , which ->
                        saveText(content)
                        dialog.dismiss()
                    },
                    getString(R.string.family_a),
                    DialogDismissListener,
                    null
            )
            if (overwriteDialog != null
                    && ActivityStateUtils.isContextAlive(context)
            ) {
                overwriteDialog.show()
            }
        }
    }

    /**
     * Asks whether to discard edited text. The same listener handles both buttons by their
     * DialogInterface button constants.
     */
    private fun showConfirmTextDialog(listener: DialogInterface.OnClickListener) {
        val context = getContext()
        val confirmDialog = DialogUtils.createMessageDialogWithCancel(
            context,
            null,
            getString(R.string.family_L),
            getString(R.string.Z1),
            listener,
            getString(R.string.family_h),
            listener,
            null
        )
        if (confirmDialog != null
            && ActivityStateUtils.isContextAlive(context)
        ) {
            confirmDialog.show()
        }
    }

    inner class NameEditListener : TextEditListener() {
        /**
         * Compared with the last saved name, so text typed and then typed back to that value
         * counts as unchanged.
         */
        override fun isChanged(content: String): Boolean = mNewName != content
        override fun save(content: String) {
            saveName(content)
        }
    }

    inner class SloganEditListener : TextEditListener() {
        override fun isChanged(content: String): Boolean = mNewSlogan != content
        override fun save(content: String) {
            saveSlogan(content)
        }
    }

    inner class AnnouncementEditListener : TextEditListener() {
        override fun isChanged(content: String): Boolean = mNewAnnouncement != content
        override fun save(content: String) {
            saveAnnouncement(content)
        }
    }

    abstract override fun refreshExitTextView()


    /**
     * For a new family, tag names are joined with ";", so ["A", "B", "C"] gives "A;B;C", in a
     * single text view. A null list leaves the old text but still shows the view.
     */
    fun saveFamilyTag(tags : ArrayList<CreateFamilyInfo.FamilyTag>?){
        if (isFamilyBuild()) {
            if (tags != null){
                val builder = StringBuilder()
                for (i in tags.indices) {
                    builder.append(tags[i].tagName)
                    if (i != tags.size - 1) {
                        builder.append(";")
                    }
                }
                mTxtTag.text = builder.toString()
            }
            mTxtTag.visibility = View.VISIBLE
            mTagFlexboxLayout.visibility = View.GONE
        }else{
            mTxtTag.visibility = View.GONE
            mBuildSpace.visibility = View.GONE
            if (!ListUtils.isEmpty(tags)){
                if (tags!!.size > 1) {
                    mFamilyTagOne.text = tags[0].tagName
                    mFamilyTagTwo.text = tags[1].tagName
                    mFamilyTagOne.visibility = View.VISIBLE
                    mFamilyTagTwo.visibility = View.VISIBLE
                }else{
                    mFamilyTagOne.text = tags[0].tagName
                    mFamilyTagOne.visibility = View.VISIBLE
                    mFamilyTagTwo.visibility = View.GONE
                }
                mTagFlexboxLayout.visibility = View.VISIBLE
            }else{
                mTagFlexboxLayout.visibility = View.GONE

            }
        }

    }


}
