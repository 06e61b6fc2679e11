/*
 * Lets a user create a new family album or edit an existing one's title, description and
 * visibility, without touching its pictures. The mode is fixed once in initView by whether an
 * album was found in the hosting activity's intent extras. Two text watchers and the visibility
 * dialog keep the counters, the visibility row and the save button's state in step with the input.
 * Saving goes to the presenter, which calls back through the AlbumJumpView overrides to show or
 * hide a loading dialog, open the album detail screen or finish the activity. Back and save both
 * compare the fields with the loaded album to decide whether anything changed.
 */
package com.lorrenia.quasato.familylib.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.codePointLength
import com.lorrenia.quasato.familylib.FamilyAlbumDetailActivity
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyAlbumEditBean
import com.lorrenia.quasato.familylib.bean.FamilyAlbumInfo
import com.lorrenia.quasato.familylib.presenter.FamilyAlbumPresenter
import com.lorrenia.quasato.familylib.view2.AlbumEditPresenter
import com.lorrenia.quasato.familylib.view2.AlbumJumpView
import com.lorrenia.quasato.general.action.DialogUtils

/**
 * Serves as its own AlbumJumpView, so the presenter from createPresenter drives navigation and the
 * loading dialog through the overrides at the end of the class.
 */
class FamilyAlbumBuildAndEditFragment : MVPFragment<AlbumEditPresenter, AlbumJumpView>(), AlbumJumpView {

    companion object {
        /**
         * Key used both for the fragment arguments in newInstance and for reading the album from
         * the activity's intent extras in onCreate.
         */
        const val ALBUM_INFO = "album_info"

        /**
         * 不显示图片编辑的UI，只用来新建和编辑一个专辑的标题，描述以及可见性
         */
        fun newInstance(info: FamilyAlbumInfo?) = FamilyAlbumBuildAndEditFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ALBUM_INFO, info)
            }
        }
    }

    /**
     * Album being edited; a null value puts the screen in create mode.
     */
    private var albumInfo: FamilyAlbumInfo? = null

    private val title: TextView by bindView(R.id.c5)
    private val backImage: ImageView by bindView(R.id.r)
    private val createBtn: TextView by bindView(R.id.l0)

    private val albumTitle: EditText by bindView(R.id.f)
    private val albumTitleCount: TextView by bindView(R.id.Y4)
    private val albumDesc: EditText by bindView(R.id.c)
    private val albumDescCount: TextView by bindView(R.id.p0)

    private val icVisible: ImageView by bindView(R.id.o1)
    private val tvVisible: TextView by bindView(R.id.g6)
    private val lytVisible: LinearLayout by bindView(R.id.W6)

    /**
     * Set once in initView and read by the save click, back handling and getCurVisibleStatus.
     */
    private var isFromCreate = false

    private val albumTitleMaxNum = 20
    private val albumDescMaxNum = 120

    private val NOT_CHECK_VISIBLE_VALUE = "-1"
    /**
     * Holds the value picked in the visibility dialog; while it still equals the sentinel,
     * getCurVisibleStatus falls back to a default instead.
     */
    private var checkedVisibleValue = NOT_CHECK_VISIBLE_VALUE // 默认取值状态为未检查

    private var mPositionDialog: AlertDialog? = null

    private var mSTLoading: LoadingDialog2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be read before initView runs from onViewCreated, because initView derives the mode
        // from it.
        albumInfo = activity?.intent?.extras?.getParcelable<FamilyAlbumInfo>(ALBUM_INFO)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.family_F, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Opens the soft keyboard on the title field each time the fragment resumes.
        KeyboardUtils.showKeyboard(albumTitle)
    }

    private fun initView() {
        backImage.setOnClickListener { onBackPressed() }
        isFromCreate = albumInfo == null

        albumTitle.hint = ResourceUtils.getString(R.string.family_B1)
        albumDesc.hint = ResourceUtils.getString(R.string.family_A1)

        if (isFromCreate) {
            title.text = ResourceUtils.getString(R.string.family_x1)
            // A new album starts with empty fields, 0 of max counters and public visibility shown.
            albumTitle.setSelection(0)
            setEditTitleCount(0, albumTitleMaxNum)
            setEditDescCount(0, albumDescMaxNum)
            checkVisibleLytStatus(FamilyAlbumInfo.VISIBLE_TO_EVERYONE)
        } else {
            title.text = ResourceUtils.getString(R.string.C1)
            albumTitle.setText(albumInfo?.name)
            if (albumInfo?.name.isNullOrEmpty()) {
                setEditTitleCount(0, albumTitleMaxNum)
                albumTitle.setSelection(0)
            } else {
                // The counter uses code points while the cursor uses string length, so a name
                // holding one character outside the basic plane counts 1 but places the cursor
                // after 2 chars.
                setEditTitleCount(codePointLength(albumInfo?.name!!), albumTitleMaxNum)
                albumTitle.setSelection(albumInfo?.name!!.length)
            }
            albumDesc.setText(albumInfo?.desc)
            if (albumInfo?.desc.isNullOrEmpty()) {
                setEditDescCount(0, albumDescMaxNum)
            } else {
                setEditDescCount(codePointLength(albumInfo?.desc!!), albumDescMaxNum)
            }

            // A null or unrecognised visibility falls through to the public display in
            // checkVisibleLytStatus.
            checkVisibleLytStatus(albumInfo?.visibility)
        }

        // Runs before the watchers are attached, so the setText calls above trigger no watcher and
        // the button state is set here once.
        checkSaveStatus()

        albumTitle.addTextChangedListener(albumTitleWather)
        albumDesc.addTextChangedListener(albumDescWather)
        albumTitle.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                albumTitleCount.visibility = View.VISIBLE
            } else {
                albumTitleCount.visibility = View.INVISIBLE
            }
        }
        // The description counter starts hidden and, like the title counter, is shown only while
        // its field has focus.
        albumDescCount.visibility = View.INVISIBLE
        albumDesc.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                albumDescCount.visibility = View.VISIBLE
            } else {
                albumDescCount.visibility = View.INVISIBLE
            }
        }

        lytVisible.setOnClickListener {
            showVisiblePermissionDialog()
        }

        createBtn.setOnClickListener {
            KeyboardUtils.hideKeyboardFromActivity(activity)
            // With an empty title the click only hides the keyboard.
            if (!albumTitle.text.isNullOrEmpty()) {
                val visibleStatus = getCurVisibleStatus()
                if (isFromCreate) {
                    presenter().saveAlbumInfo(albumTitle.text.toString(), albumDesc.text.toString(), visibleStatus)
                } else {
                    // Finishes without calling the presenter when nothing differs from the loaded
                    // album.
                    if (editAlbumNoChange()) {
                        finishActivity()
                    } else {
                        // A missing original description matches an empty field, so leaving it
                        // blank is not reported as a change.
                        val desc: Boolean = if (albumInfo?.desc == null) {
                            albumDesc.text.toString() == "" && albumInfo?.desc == null
                        } else {
                            albumDesc.text.toString() == albumInfo?.desc
                        }
                        // Each EditItem pairs a changed flag with the new value; changing only
                        // visibility gives flags false, false, true.
                        presenter().saveAlbumItems(
                                albumInfo?.albumId,
                                FamilyAlbumEditBean.EditItem(!(albumInfo?.name.equals(albumTitle.text.toString())), albumTitle.text.toString()),
                                FamilyAlbumEditBean.EditItem(!desc, albumDesc.text.toString()),
                                FamilyAlbumEditBean.EditItem(!(albumInfo?.visibility.equals(visibleStatus)), visibleStatus)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns true only when title, description and visibility all equal the loaded album; despite
     * their names the locals hold equality results, and the description result is folded into the
     * title one.
     */
    private fun editAlbumNoChange(): Boolean {
        var titleChange = false
        var descChange = false
        var visibleChange = false

        val desc = albumInfo?.desc

        descChange = if (desc == null)
            albumDesc.text.toString() == "" && albumInfo?.desc == null
        else
            albumDesc.text.toString() == (albumInfo?.desc)

        titleChange = (albumTitle.text.toString() == albumInfo?.name && descChange)

        // Compared through getCurVisibleStatus, so a dialog never opened counts as unchanged.
        visibleChange = albumInfo?.visibility == getCurVisibleStatus()
        return titleChange && visibleChange
    }

    /**
     * 获取当前选中的可见性状态
     */
    private fun getCurVisibleStatus(): String {
        // An explicit dialog choice wins; otherwise create mode uses public, and edit mode uses
        // the album's own visibility or public when that is null.
        if (checkedVisibleValue != NOT_CHECK_VISIBLE_VALUE) return checkedVisibleValue
        return if (isFromCreate) FamilyAlbumInfo.VISIBLE_TO_EVERYONE else albumInfo?.visibility
                ?: FamilyAlbumInfo.VISIBLE_TO_EVERYONE
    }

    /**
     * Dims the button to half alpha and marks it not clickable while isMissingInfo holds; called
     * at setup and after every edit in either field.
     */
    private fun checkSaveStatus() {
        if (isMissingInfo()) {
            createBtn.alpha = 0.5f
            createBtn.isClickable = false
        } else {
            createBtn.alpha = 1.0f
            createBtn.isClickable = true
        }
    }

    val albumTitleWather = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        // The counter may exceed the limit, for example 23 of 20, and switches to the alternate
        // color only once past 20.
        override fun afterTextChanged(s: Editable?) {
            val length = codePointLength(s.toString())
            setEditTitleCount(length, albumTitleMaxNum)
            if (length <= albumTitleMaxNum)
                albumTitleCount.setTextColor(ResourceUtils.getColor(com.lorrenia.quasato.general.R.color.b))
            else
                albumTitleCount.setTextColor(ResourceUtils.getColor(R.color.j))

            checkSaveStatus()
        }

    }

    val albumDescWather = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            var dstStr = s?.toString() ?: ""
            // Loops because one pass can leave a new run: four newlines become three, then two, so
            // every run ends as at most two.
            while (dstStr.contains("\n\n\n")) {
                dstStr = dstStr.replace("\n\n\n", "\n\n")
            }
            val length = codePointLength(dstStr)
            setEditDescCount(length, albumDescMaxNum)
            if (length <= albumDescMaxNum)
                albumDescCount.setTextColor(ResourceUtils.getColor(com.lorrenia.quasato.general.R.color.b))
            else
                albumDescCount.setTextColor(ResourceUtils.getColor(R.color.j))

            // Evaluated against the field's current text, before any cleaned text is written back
            // below.
            checkSaveStatus()

            // Writing the cleaned text re-enters this watcher; that pass finds no triple newline,
            // so the text equals dstStr and no further setText happens.
            if (dstStr != (s?.toString() ?: "")) {
                // Steps the cursor back one for the removed newline and clamps it to the new
                // length; typing a third newline with the cursor at 6 leaves it at 5.
                var position = albumDesc.selectionStart - 1
                albumDesc.setText(dstStr)
                albumDesc.setSelection(Math.min(position, dstStr.length))
            }
        }
    }

    /**
     * True when the title is blank, the title exceeds 20 code points, or the description exceeds
     * 120; an empty description is allowed.
     */
    private fun isMissingInfo() =
            albumTitle.text.isNullOrBlank() || albumTitle.text.isNullOrEmpty() ||
                    codePointLength(albumTitle.text.toString()) > albumTitleMaxNum ||
                    (!albumDesc.text.isNullOrEmpty() && codePointLength(albumDesc.text.toString()) > albumDescMaxNum)

    private fun setEditTitleCount(length: Int, maxLength: Int) {
        // Both counters share one format string filled with current length and maximum.
        albumTitleCount.text = getString(R.string.family_W1, length, maxLength)
    }

    private fun setEditDescCount(length: Int, maxLength: Int) {
        albumDescCount.text = getString(R.string.family_W1, length, maxLength)
    }

    /**
     * Always returns true, so callers treat back as handled; in create mode a form is untouched
     * only when both fields are empty and visibility is still public.
     */
    fun onBackPressed(): Boolean {
        KeyboardUtils.hideKeyboardFromActivity(activity)
        // 新建
        if (isFromCreate) {
            if (albumTitle.text.isNullOrEmpty() && albumDesc.text.isNullOrEmpty() && getCurVisibleStatus() == FamilyAlbumInfo.VISIBLE_TO_EVERYONE) {
                finishActivity()
            } else {
                showConfirmExitDialog()
            }
        } else {
            // 编辑
            if (editAlbumNoChange()) {
                finishActivity()
            } else {
                showConfirmExitDialog()
            }
        }
        return true
    }

    private fun showConfirmExitDialog() {
        // Without an attached context no dialog appears and the activity stays open.
        val ctx = context ?: return

        // The confirm button dismisses and finishes the activity; the other button only dismisses
        // through DialogDismissListener.
        val dialog: SMAlertDialog? = DialogUtils.createMessageDialogWithCancel(ctx, null,
                getString(R.string.z1),
                getString(R.string.y1),
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                    finishActivity()
                },
                getString(R.string.family_j),
                DialogDismissListener,
                null)
        // The dialog is shown only while the context is still alive.
        if (dialog != null && ActivityStateUtils.isContextAlive(ctx))
            dialog.show()
    }

    /**
     * 创建可见权限设置弹框
     */
    private fun showVisiblePermissionDialog() {
        val ctx = context ?: return
        val view = layoutInflater.inflate(R.layout.family_B, null)
        val radioGroup = view.findViewById<RadioGroup>(R.id.d4)
        val visibleToEveryone = view.findViewById<RadioButton>(R.id.X6)
        val visibleToMember = view.findViewById<RadioButton>(R.id.Y6)

        // The radio is checked before the listener is attached, so this preselection neither
        // records a value nor closes the dialog.
        val curVisibleStatus = getCurVisibleStatus()
        if (curVisibleStatus == FamilyAlbumInfo.VISIBLE_TO_MEMBERS) {
            radioGroup.check(R.id.Y6)
        } else {
            radioGroup.check(R.id.X6)
        }
        // Choosing either option stores it in checkedVisibleValue, closes the dialog and refreshes
        // the visibility row; the radio state is also set explicitly for each button.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.X6 -> {
                    visibleToEveryone.isChecked = true
                    visibleToMember.isChecked = false
                    checkedVisibleValue = FamilyAlbumInfo.VISIBLE_TO_EVERYONE
                    dismissPositionDialog()
                    checkVisibleLytStatus(FamilyAlbumInfo.VISIBLE_TO_EVERYONE)
                }
                R.id.Y6 -> {
                    visibleToEveryone.isChecked = false
                    visibleToMember.isChecked = true
                    checkedVisibleValue = FamilyAlbumInfo.VISIBLE_TO_MEMBERS
                    dismissPositionDialog()
                    checkVisibleLytStatus(FamilyAlbumInfo.VISIBLE_TO_MEMBERS)
                }
            }
        }
        // The dialog is cancelable and also closes on an outside touch, leaving
        // checkedVisibleValue unchanged.
        mPositionDialog = DialogUtils.createViewDialog(ctx, view, true)
        if (mPositionDialog != null && ActivityStateUtils.isAlive(activity)) {
            mPositionDialog?.setCanceledOnTouchOutside(true)
            mPositionDialog?.show()
        }
    }

    /**
     * 更新设置可见规则View
     */
    private fun checkVisibleLytStatus(status: String?) {
        // Only the members value shows the restricted icon and text; every other value, null
        // included, shows the public ones.
        if (status == FamilyAlbumInfo.VISIBLE_TO_EVERYONE) {
            icVisible.setImageResource(R.drawable.n0)
            tvVisible.text = ResourceUtils.getString(R.string.family_E1)
        } else if (status == FamilyAlbumInfo.VISIBLE_TO_MEMBERS) {
            icVisible.setImageResource(R.drawable.o0)
            tvVisible.text = ResourceUtils.getString(R.string.family_F1)
        } else { // 默认为公开
            icVisible.setImageResource(R.drawable.n0)
            tvVisible.text = ResourceUtils.getString(R.string.family_E1)
        }
    }

    /**
     * Clearing the reference lets the next showVisiblePermissionDialog call store a fresh dialog.
     */
    private fun dismissPositionDialog() {
        mPositionDialog?.dismiss()
        mPositionDialog = null
    }

    /**
     * Shared listener that only dismisses the dialog it was clicked in.
     */
    private object DialogDismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    override fun createPresenter(): AlbumEditPresenter = FamilyAlbumPresenter()

    override fun finishActivity() {
        activity?.finish()
    }

    override fun jumpToFamilyDetailAlbum(albumId: String?) {
        // The detail screen opens only for a non-empty id, but the activity finishes in every
        // case.
        albumId?.takeIf { !it.isNullOrEmpty() }?.let {
            activity?.let {
                FamilyAlbumDetailActivity.start(it, albumId)
            }
        }
        finishActivity()
    }

    override fun showLoadingView() {
        mSTLoading = LoadingDialog2(activity)
        // Not cancelable, so it stays up until the presenter calls hideLoadingView.
        mSTLoading?.setCancelable(false)
        mSTLoading?.show()
    }

    override fun hideLoadingView() {
        // Dismisses and drops the reference; with no loading dialog showing this does nothing.
        mSTLoading?.let {
            it.dismiss()
            mSTLoading = null
        }
    }
}
