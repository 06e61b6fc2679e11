/*
 * Lets the user change a family's slogan text and pick a slogan style from a list. Style items
 * appear in a two-column grid. Tapping the title row opens a child EdittextFragment, whose buttons
 * go through SloganEditCallback and confirm dialogs to checkSaveSlogan and then the presenter.
 * Once saved, saveSlogan updates the shown text, removes the editor and posts a Slogan event.
 * mNewSlogan holds the last saved text, editTextFragment holds the open editor, and the companion
 * fields decide whether editing is allowed.
 */
package com.lorrenia.quasato.familylib.ui.modifyslogan

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.codePointLength
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.fragment.EdittextFragment

class FamilySloganModifyFragment : BasePageFragment<Any, SloganModifyView, ModifySloganPresenter>(), SloganModifyView {

    /**
     * These static values are shared by every instance of this fragment and are read, but never
     * assigned, in this class.
     */
    companion object {
        var sloganEditTip: String? = null//缓存编辑标签
        var canEditSlogan: Boolean? = null//是否可以编辑
        var sloganTimeToast: String? = null
    }

    private var mSTLoading: LoadingDialog2? = null
    private var editTextFragment: EdittextFragment? = null
    private val familyTitleLayout: RelativeLayout by bindView(R.id.V0)
    private val tvFamilySlogan: TextView by bindView(R.id.W5)
    private val mTxtTitle: TextView by bindView(R.id.c5)
    private val mImgBackward: ImageView by bindView(R.id.r)
    private val mImgSearch: ImageView by bindView(R.id.A4)
    private var familyId: String? = null
    private var familySlogan: String? = null
    /**
     * The style currently marked in use. Its icon and background are passed to the editor, and
     * showList and refreshSelectFamilySlogan update it.
     */
    var inUserSloganBean: FamilySlogan? = null
    /**
     * The last saved slogan, starting as the slogan from the intent. It is compared with the
     * edited text to spot unsaved changes and to decide whether the presenter must be called.
     */
    internal lateinit var mNewSlogan: String

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            register(FamilySloganStyleComponent(onClickItemListener))
        }
    }

    override fun createPresenter() = ModifySloganPresenter(familyId)

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        val gridLayoutManager = GridLayoutManager(context, 2).also { gm ->
            gm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A FamilySlogan item takes one of the two columns, so two styles share a row; any
                // other item spans the full width.
                override fun getSpanSize(position: Int): Int {
                    if (mAdapter.data[position] is FamilySlogan)
                        return 1
                    return 2
                }
            }
        }
        return gridLayoutManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string rather than null.
        familyId = activity?.intent?.getStringExtra("familyId") ?: ""
        familySlogan = activity?.intent?.getStringExtra("family_slogan") ?: ""
        mNewSlogan = familySlogan ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.family_U, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTxtTitle.text = ResourceUtils.getString(R.string.h1)
        mImgBackward.setOnClickListener {
            activity?.finish()
        }
        mImgSearch.visibility = View.INVISIBLE
        tvFamilySlogan.text = familySlogan
        familyTitleLayout.setOnClickListener {
            // A null flag counts as not editable, but editing is blocked only when a non-empty
            // toast message exists; otherwise the editor still opens.
            val canEdit = canEditSlogan ?: false
            if (!canEdit && !sloganTimeToast.isNullOrEmpty()) {
                ToastUtils.showShort(sloganTimeToast)
                return@setOnClickListener
            }
            clickSlogan()
        }
    }

    private fun clickSlogan() {
        val editText = EdittextFragment.newInstance(getString(R.string.Z0), familySlogan ?: "", "", 7,
                2, sloganEditTip, inUserSloganBean?.androidIcon, inUserSloganBean?.androidBackground)
        editText.onEdittextListener = mSloganFragmentListener
        childFragmentManager.beginTransaction().run {
            setCustomAnimations(R.anim.d, 0)
            // The editor goes into container L4, so tapping again replaces any editor already
            // there.
            replace(R.id.L4, editText, "name")
            commit()
        }
        editTextFragment = editText
    }


    private val onClickItemListener = object : FamilySloganStyleComponent.OnSloganClickListener {
        override fun onSloganClick(position: Int?) {
            // A null position is ignored.
            position?.let { presenter().selectSloganStyle(it) }
        }
    }

    private val mSloganFragmentListener = SloganFragmentListener()

    private fun exitEditTextFragment() {
        // The listener is detached only after the fragment is removed. The reference is cleared
        // even when the fragment was not added, so a later exit does nothing.
        editTextFragment?.let { fragment ->
            if (fragment.isAdded) {
                childFragmentManager.beginTransaction().run {
                    setCustomAnimations(0, R.anim.e)
                    remove(fragment)
                    commit()
                }
                fragment.onEdittextListener = null
            }
        }
        editTextFragment = null
    }

    inner class SloganFragmentListener : SloganEditCallback() {
        override fun hasChanged(content: String) = mNewSlogan != content

        override fun onSave(content: String) {
            checkSaveSlogan(content)
        }
    }

    private fun saveSlogan(content: String) {
        mNewSlogan = content
        setSloganText(content)
        exitEditTextFragment()
        // The event is posted after the view is updated and carries the text just saved.
        RxEventBus.getInstance().post(Slogan(text = mNewSlogan))
    }

    private fun setSloganText(slogan: String) {
        tvFamilySlogan.text = slogan
    }

    private fun showConfirmTextDialog(listener: DialogInterface.OnClickListener) {
        val context = context
        // The same listener handles both buttons; SloganEditCallback.onClick tells them apart by
        // which button was pressed.
        val dialog = DialogUtils.createMessageDialogWithCancel(context, null, getString(R.string.family_L), getString(R.string.Z1), listener, getString(R.string.family_h), listener, null)
        // Showing is skipped when the context is no longer alive.
        if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
            dialog.show()
        }
    }

    fun checkSaveSlogan(content: String) {
        // Empty or whitespace-only text is rejected with a toast, and the editor stays open.
        if (content.isBlank()) {
            ToastUtils.showShort(getString(R.string.family_o0))
        } else {
            // Unchanged text closes the editor without contacting the presenter. Changed text is
            // applied only when the presenter invokes the passed callback.
            if (mNewSlogan != content) {
                presenter().modifySlogan(content) { saveSlogan(content) }
            } else saveSlogan(content)

        }
    }


    abstract inner class SloganEditCallback : EdittextFragment.OnEdittextListener, DialogInterface.OnClickListener {
        abstract fun hasChanged(content: String): Boolean

        abstract fun onSave(content: String)

        /**
         * In the discard dialog, the negative button closes the editor without saving, and the
         * positive button continues to the save path.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> exitEditTextFragment()
                DialogInterface.BUTTON_POSITIVE -> checkLengthAndConfirm()
                else -> {
                }
            }
        }

        override fun onClick(fragment: EdittextFragment, which: Int) {
            // The keyboard is hidden before either choice, so dialogs are not covered by it.
            KeyboardUtils.hideKeyboardFromActivity(getActivity())
            when (which) {
                // cancel
                0 -> {
                    // For example, if the last saved text is "abc", cancelling with "abc" exits at
                    // once, while cancelling with "abd" first asks for confirmation.
                    if (hasChanged(fragment.content)) showConfirmTextDialog(this)
                    else exitEditTextFragment()
                }
                // confirm
                1 -> {
                    checkLengthAndConfirm()
                }
                else -> {
                }
            }
        }

        private fun checkLengthAndConfirm() {
            editTextFragment?.run {
                // A maximum of 0 means no limit. Length is counted in code points, so a maximum of
                // 10 with 11 code points does nothing here.
                if (maximum == 0 || codePointLength(content) <= maximum) {
                    showUnsavedDialog(content)
                }
            }
        }

        private fun saveContent(content: String) {
            // This calls the subclass's onSave, which in this class leads to checkSaveSlogan.
            this@SloganEditCallback.onSave(content)
        }

        /**
         * This second confirmation comes before saving. The positive button saves and then
         * dismisses; the negative button only dismisses, leaving the editor open.
         */
        private fun showUnsavedDialog(content: String) {
            val context = context
            val dialog = DialogUtils.createMessageDialogWithCancel(context, null,
                    ResourceUtils.getString(R.string.i1),
                    getString(R.string.family_a2),
                    DialogInterface.OnClickListener { dialog, which ->
                        saveContent(content)
                        dialog.dismiss()
                    },
                    getString(R.string.family_a), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() },
                    null)
            if (dialog != null && ActivityStateUtils.isContextAlive(context)) {
                dialog.show()
            }
        }

    }

    override fun refreshSelectFamilySlogan(styleId: Int) {
        mAdapter.data.forEach {
            if (it is FamilySlogan) {
                // Each style's inUse is set by whether its id matches. If no item matches,
                // inUserSloganBean keeps its previous value.
                it.inUse = it.sloganId == styleId
                if (it.inUse == true) inUserSloganBean = it
            }
        }
        // A full refresh is needed because up to two items can change their in-use state.
        mAdapter.notifyDataSetChanged()
    }

    override fun showList(items: List<Any>, hasMore: Boolean) {
        super.showList(items, hasMore)
        items.forEach {
            // The in-use style is taken from the new page; if several are marked, the last one
            // wins.
            if (it is FamilySlogan && it.inUse == true) inUserSloganBean = it
        }
    }

    override fun showModifyLoading() {
        // Each call makes a new non-cancelable dialog and overwrites the reference to any earlier
        // one.
        mSTLoading = LoadingDialog2(activity).apply {
            setCancelable(false)
        }
        mSTLoading?.show()
    }

    override fun hideModifyLoading() {
        mSTLoading?.let { sLoadingDialog ->
            sLoadingDialog.dismiss()
            // The field is cleared after dismissing, so a repeated hide does nothing.
            mSTLoading = null
        }
    }
}
