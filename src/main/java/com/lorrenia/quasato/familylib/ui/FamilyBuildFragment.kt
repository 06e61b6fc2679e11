/*
 * Runs the create-family form. It extends the base info fragment, makes every field editable, and
 * enables the top-right create action only when the form is complete: a name, a slogan, a cover
 * file that exists and, while the tag row is shown, at least one tag. Field saves and
 * FamilyTagList events from RxEventBus call checkDoneStatus to dim or enable that action.
 * refreshCreateFamilyInfo applies the supplied create info, resets the inputs and blocks users who
 * already have a family. A create click either opens a confirmation dialog first or goes straight
 * to clickDone, which checks the form again and passes it to FamilyEditPresenter.createFamily.
 */
package com.lorrenia.quasato.familylib.ui

import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.model.FamilyTagList
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.view2.FamilyEditPresenter
import com.lorrenia.quasato.general.action.DialogUtils
import java.io.File

class FamilyBuildFragment : FamilyBaseInfoFragment() {
    private val mTxtRight by bindView<TextView>(R.id.txt_right)
    private val mTxtBottom by bindView<TextView>(R.id.txt_bottom)

    /**
     * Set from each FamilyTagList event, even an empty one; clickDone, getFamilyTagLists and
     * isMissingTag all read it.
     */
    private var lastSetTagLists: ArrayList<CreateFamilyInfo.FamilyTag>? = null
    /**
     * Cached by refreshCreateFamilyInfo so that getTempFamilyInfo can build a preview bean later.
     */
    private var createInfo: CreateFamilyInfo? = null

    /**
     * The dialog's only button dismisses it and finishes the activity, so a user who already has a
     * family cannot stay on this form; the dialog is shown only when it was created and the
     * context is still alive.
     */
    private fun showHasInFamilyDialog() {
        val context = context ?: return
        val dialog = DialogUtils.createTextDialog(
                context, null, getString(R.string.family_have_joined_family), getString(R.string.family_ok), DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            finishActivity()
        })
        if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
            dialog.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_family_build, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter().submitFamilyEdit()
        mTxtRight.visibility = View.VISIBLE
        mTxtRight.text = getString(R.string.family_create)
        mTxtRight.setTextColor(ResourceUtils.getColor(R.color.family_create_text))
        // setOnClickListener makes the view clickable, so checkDoneStatus must run after this to
        // apply the disabled state.
        mTxtRight.setOnClickListener {
            // With a threshold of 100, having 150 gems and a non-empty stored
            // latestOauthTokenSecret opens the confirmation dialog first; having 50 gems, or an
            // empty string, goes straight to clickDone.
            if (GiftBackpackState.gems >= AppPreferences.getCreateFamilyGemThreshold() && !TextUtils.isEmpty(AppPreferences.latestOauthTokenSecret)) {
                checkIsCreateFamilyGroup()
            } else {
                clickDone(mNewName, mNewSlogan, mPathPhoto, mNewAnnouncement, lastSetTagLists, province, joinType)
            }
        }
        // 检查创建按钮的状态
        checkDoneStatus()
        // 设置标题
        mTxtTitle.text = getString(R.string.family_build_title)
        // 设置底部文案
        mTxtBottom.text = getString(R.string.family_build_gem_tip, AppPreferences.getCreateFamilyGemThreshold())

        // The back arrow goes through onBackPressed, so it gets the same exit confirmation.
        mImgBackward.setOnClickListener {
            onBackPressed()
        }

        // canEditTag is always true here, so a click opens the tag editor with the current
        // announcement and tags whenever the fragment has a context.
        mLyTag.setOnClickListener {
            if (canEditTag()) {
                context?.let {
                    FamilyServiceLocator.createFamily(it, presenter().getAnnouncement(), getFamilyTagLists())
                }
            }
        }

        // The subscription is registered with addDispose and runs on the main thread because it
        // updates views. Only a non-empty list is saved and re-checks the create button.
        addDispose(RxEventBus.getInstance().observe(FamilyTagList::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<FamilyTagList> { familyTagList ->
                    lastSetTagLists = familyTagList.tags
                    if (!lastSetTagLists.isNullOrEmpty()) {
                        saveFamilyTag(lastSetTagLists)
                        checkDoneStatus()
                    }
                }))
        //加入模式
        lytJoinType.setOnClickListener { showJoinTypeDialog() }
    }

    /**
     * Left empty, so this screen shows no exit text.
     */
    override fun refreshExitTextView() {
        // do nothing
    }

    /**
     * The tag row's visibility decides whether isMissingTag requires tags, so create info without
     * tags drops that requirement.
     */
    override fun refreshCreateFamilyInfo(createInfo: CreateFamilyInfo?) {
        super.refreshCreateFamilyInfo(createInfo)
        //设置底部文案
        mTxtBottom.text = createInfo?.createFamilyDialogStr
        //没有标签时不显示标签
        if (createInfo?.familyTags.isNullOrEmpty()) {
            mLyTag.visibility = View.GONE
        } else {
            mLyTag.visibility = View.VISIBLE
        }
        this.createInfo = createInfo
        //默认是否显示位置
        if (createInfo?.provinceList.isNullOrEmpty()) {
            mLyLocation.visibility = View.GONE
        } else {
            mLyLocation.visibility = View.VISIBLE
        }
        //默认位置
        mLocation = createInfo?.defaultCountry
        //清空输入框
        mNewName = ""
        mNewSlogan = ""
        // Reset to 1; the joinTypes loop below then shows the title of the entry whose joinType is
        // 1.
        joinType = 1
        mTxtLocation.text = ""
        //对话框提示文字
        familyNameTipStr = createInfo?.familyNameTip
        familySloganTipStr = createInfo?.familySLoganTip
        // A null, empty or "0" familyId means the user has no family; any other value, such as
        // "123", opens the blocking dialog.
        if (!createInfo?.familyId.isNullOrEmpty() && createInfo?.familyId != "0") {
            showHasInFamilyDialog()
        }
        //加入模式
        createInfo?.joinTypes?.map {
            if (it.joinType == joinType) {
                txtJoinType.text = it.joinTitle
            }
        }
    }

    /**
     * 根据创建信息生成临时的FamilyInfoBean
     */
    private fun getTempFamilyInfo(): FamilyInfoBean? {
        // Uses androidBackground when it is non-empty and falls back to iosBackground otherwise. A
        // bean is returned only when both the icon and the chosen background are non-empty;
        // otherwise the result is null.
        if (TextUtils.isEmpty(createInfo?.androidBackground)) {
            createInfo?.iosBackground
        } else {
            createInfo?.androidBackground
        }.let { familyBackground ->
            if (null != createInfo?.icon && createInfo?.icon!!.isNotEmpty() &&
                    null != familyBackground && familyBackground.isNotEmpty()) {
                // Only the icon, the background (passed twice) and joinType are set; every other
                // field is empty, zero, false or null.
                return FamilyInfoBean("", "", "", "", "",
                        null,
                        0, 0, 0,
                        null, null, null, null, null, null, null, null, null,
                        createInfo?.icon,
                        familyBackground,
                        familyBackground,
                        null, null, null, null, null, null,
                        joinType,
                        false,
                        null,
                        false,
                        null)
            } else {
                return null
            }
        }
    }

    /**
     * Stays null until the create info supplies both an icon and a background.
     */
    override fun getFamilyInfo(): FamilyInfoBean? {
        return getTempFamilyInfo()
    }

    /**
     * 可以编辑名字
     */
    override fun canEditName(): Boolean = true

    /**
     * 可以编辑简介
     */
    override fun canEditSlogan(): Boolean = true

    /**
     * 可以编辑封面
     */
    override fun canEditCover(): Boolean = true

    /**
     * 可以编辑招募信息
     */
    override fun canEditAnnouncement(): Boolean = true

    /**
     *  可编辑所在城市
     */
    override fun canEditLocation(): Boolean = true

    /**
     * 可编辑标签
     */
    override fun canEditTag(): Boolean = true

    override fun getFamilyTagLists(): ArrayList<CreateFamilyInfo.FamilyTag>? {
        return lastSetTagLists
    }

    /**
     * 创建家族，点下一步提示
     */
    private fun checkIsCreateFamilyGroup() {
        // The show event is logged before the context check, so it is recorded even when the
        // fragment is detached.
        AppEventLogger.getInstance().trackShow("create_family", null, null, null)
        val context = context ?: return
        val dialog =
                DialogUtils.createMessageDialogWithCancel(
                        context, null,
                        AppPreferences.latestOauthTokenSecret, getString(R.string.family_create_confirm),
                        DialogInterface.OnClickListener { dialog, which ->
                            //创建家族
                            AppEventLogger.getInstance().trackClick("create_family", null, null, CollectionUtils.buildMap("click_type", "1"))
                            dialog.dismiss()
                            // Clearing the stored string makes later create clicks skip this
                            // dialog and call clickDone directly.
                            AppPreferences.latestOauthTokenSecret = ""
                            clickDone(mNewName, mNewSlogan, mPathPhoto, mNewAnnouncement, lastSetTagLists, province, joinType)
                        }, getString(R.string.family_cancel),
                        CancelClickListener, null)
        if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
            dialog.show()
        }
    }

    /***
     * 点击完成
     */
    private fun clickDone(name: String?, slogan: String?, path: String?,
                          announcement: String?, tags: ArrayList<CreateFamilyInfo.FamilyTag>?,
                          province: String?, joinType: Int?) {
        // Repeats the isMissingInfo checks on the passed values, so a stale or bypassed button
        // state still cannot submit an incomplete form.
        if (name.isNullOrBlank()
                || slogan.isNullOrBlank()
                || path.isNullOrBlank()
                || !File(path).exists()
                || isMissingTag()) {
            showMissingInfoDialog()
            return
        }

        // The cast throws if presenter() is not a FamilyEditPresenter.
        AppEventLogger.getInstance().trackClickWithPage("create", null)
        (presenter() as FamilyEditPresenter).createFamily(name, slogan, path, announcement, tags, province, joinType)
    }


    /**
     * 显示退出提示语
     */
    private fun showConfirmExitDialog() {
        val context = context ?: return
        val dialog = DialogUtils.createMessageDialogWithCancel(
                context, null, getString(R.string.family_build_exit_confirm),
                getString(R.string.family_cancel),
                DismissClickListener,
                getString(R.string.family_exit), DialogInterface.OnClickListener { dialog, which ->
            dialog.dismiss()
            // Only the exit button finishes the activity; the cancel button uses
            // DismissClickListener, which just closes the dialog.
            activity?.finish()
        }, null)
        if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
            dialog.show()
        }
    }


    /**
     * Always returns true, marking the back press as handled; the screen closes only through the
     * dialog.
     */
    fun onBackPressed(): Boolean {
        showConfirmExitDialog()
        return true
    }

    /**
     * 检查是否缺少Tag
     */
    private fun isMissingTag(): Boolean {
        // Tags are required only while the tag row is visible.
        return mLyTag.visibility == View.VISIBLE && (lastSetTagLists == null || lastSetTagLists!!.isEmpty())
    }

    /**
     * 判断资料是否齐全
     */
    private fun isMissingInfo(): Boolean {
        return mNewName.isNullOrBlank()
                || mNewSlogan.isNullOrBlank()
                || mPathPhoto.isNullOrBlank() || !File(mPathPhoto).exists()
                || isMissingTag()
    }

    /**
     * 检查创建按钮的状态
     */
    private fun checkDoneStatus() {
        if (isMissingInfo()) {
            // When information is missing, the button is dimmed to half opacity and stops taking
            // clicks.
            mTxtRight.alpha = 0.5f
            mTxtRight.isClickable = false
        } else {
            mTxtRight.alpha = 1f
            mTxtRight.isClickable = true
        }
    }

    /**
     * Logs click_type "0" for cancel, which pairs with the "1" logged when creation is confirmed.
     */
    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            AppEventLogger.getInstance().trackClick("create_family", null, null, CollectionUtils.buildMap("click_type", "0"))
            dialog?.dismiss()
        }
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    /**
     * Each save override calls super first so that checkDoneStatus sees the updated field.
     */
    override fun saveSlogan(content: String) {
        super.saveSlogan(content)
        checkDoneStatus()
    }

    override fun saveName(content: String) {
        super.saveName(content)
        checkDoneStatus()
    }

    override fun saveCover(path: String) {
        super.saveCover(path)
        checkDoneStatus()
    }
}
