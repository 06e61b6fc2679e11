/*
 * Hosts a single-field text editor for a family's title or announcement and hands the edited text
 * back to the calling fragment. startEditForResult packs the extras, and setContentView in
 * onCreate triggers onContentChanged, which builds an EdittextFragment for the edit type and wires
 * it to DescriptionListener. Button presses from the fragment and from the confirmation dialogs
 * all go through that listener, which checks the length limit, may ask for confirmation and then
 * calls saveDescription. Changed text is sent to the presenter, whose callback sets RESULT_OK with
 * the text under RESULT and finishes; unchanged text finishes with the same result straight away.
 */
package com.lorrenia.quasato.familylib

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.BackHandledInterface
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.codePointLength
import com.lorrenia.quasato.familylib.presenter.FamilyInfoPresenter
import com.lorrenia.quasato.familylib.view2.LoadingView2
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.fragment.EdittextFragment
import java.lang.ref.WeakReference

class EdittextActivity : MVPActivity<FamilyInfoPresenter, LoadingView2>(), LoadingView2,
    BackHandledInterface {
    companion object {
        private val EDIT_CONTENT = "edit_content"
        private val EDIT_MAXIMUM = "edit_maximum"
        private val EDIT_HITTEXT = "edit_hittext"
        private val EDIT_TYPE = "edit_type"
        private val RESULT = "result"

        /**修改家族名称类型 */
        private val FAMILY_TITLE_TYPE = "family_title"

        /**家族宣言修改类型 */
        private val FAMILY_ANNOUNCEMENT_TYPE = "family_announcement"

        fun getEditContentKey() = EDIT_CONTENT
        fun getEditMaximumKey() = EDIT_MAXIMUM
        fun getEditHitTextKey() = EDIT_HITTEXT
        fun getEditTypeKey() = EDIT_TYPE
        fun getResultKey() = RESULT
        fun getFamilyTitleType() = FAMILY_TITLE_TYPE
        fun startEditForResult(
            fragment: Fragment,
            requestCode: Int,
            title: String?,
            content: String?,
            maximum: Int,
            hitText: String?,
            editType: String
        ) {
            // If the fragment is not attached to an activity, nothing is launched and the caller
            // gets no result.
            val context = fragment.activity ?: return
            val intent = Intent(context, EdittextActivity::class.java)
            intent.putExtra(Intent.EXTRA_TITLE, title)
            intent.putExtra(EDIT_CONTENT, content)
            intent.putExtra(EDIT_MAXIMUM, maximum)
            intent.putExtra(EDIT_HITTEXT, hitText)
            intent.putExtra(EDIT_TYPE, editType)

            fragment.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The text the screen opened with, compared against the edited text to decide whether anything
     * changed; it is never null after onCreate.
     */
    private var mDescription: String? = null
    /**
     * Last button index reported by the fragment (0 cancel, 1 commit), later read by commitContent
     * to tell a commit press from a dialog-driven save.
     */
    private var whichValue: Int? = null
    private var mEditType: String? = null
    private var mSTLoading: LoadingDialog2? = null

    /**
     * Weak references so registered fragments can be garbage-collected; dead or detached entries
     * are pruned in onBackPressed.
     */
    private val mFragmentsRef = mutableListOf<WeakReference<BackHandledFragment>>()

    private val mDescFragmentListener = DescriptionListener()

    private var editTextFragment: EdittextFragment? = null

    /**
     * The listener is detached before finishing so the fragment cannot call back into a finishing
     * activity; 0 is Activity.RESULT_CANCELED.
     */
    private fun exitEditTextFragment() {
        editTextFragment?.onEdittextListener = null
        setResult(0)
        finish()
    }

    /**
     * Serves as both the fragment's button listener and the listener for the discard dialog, so
     * every path to saving passes through submitIfValid.
     */
    abstract inner class BaseEditListener : EdittextFragment.OnEdittextListener,
        DialogInterface.OnClickListener {

        abstract fun commitContent(content: String)

        abstract fun hasChanged(content: String): Boolean

        override fun onClick(fragment: EdittextFragment, which: Int) {
            whichValue = which
            KeyboardUtils.hideKeyboardFromActivity(this@EdittextActivity)
            when (which) {
                // cancel
                0 -> {
                    if (hasChanged(fragment.content)) {
                        // Passing this as the dialog listener makes the negative button discard
                        // and exit, and the positive button save through submitIfValid.
                        showConfirmTextDialog(this)
                    } else {
                        exitEditTextFragment()
                    }
                }

                // commit
                1 -> {
                    submitIfValid()
                }
            }
        }

        override fun onClick(dialog: DialogInterface, which: Int) {
            when (which) {
                DialogInterface.BUTTON_NEGATIVE -> exitEditTextFragment()
                DialogInterface.BUTTON_POSITIVE -> submitIfValid()
            }
        }

        private fun submitIfValid() {
            editTextFragment?.let {
                // A maximum of 0 means no limit; the length counts code points, so a
                // surrogate-pair emoji counts as 1, not 2. With maximum 500, a 501-code-point text
                // is silently not committed and the editor stays open.
                val isMaxEnable =
                    (it.maximum == 0 || codePointLength(it.content) <= it.maximum)
                if (isMaxEnable) {
                    commitContent(it.content)
                }
            }

        }
    }

    inner class DescriptionListener : BaseEditListener() {
        override fun hasChanged(content: String): Boolean {
            return mDescription != content
        }

        override fun commitContent(content: String) {
            // The empty-text warning appears only after a press of the commit button. Saving from
            // the discard dialog leaves whichValue at 0, so cleared text is saved without this
            // warning.
            if (whichValue != null && whichValue == 1
                && hasChanged(content) && content.isEmpty()
            ) {
                showConfirmEmptyDialog(EmptyConfirmListener(content))
            } else {
                saveDescription(content)
            }
        }

        inner class EmptyConfirmListener(val content: String) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                when (which) {
                    DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                    DialogInterface.BUTTON_POSITIVE -> saveDescription(content)
                }
            }
        }
    }

    /**
     * Final step of every successful save: it records the saved text, returns it under RESULT with
     * RESULT_OK, detaches the listener and closes.
     */
    private fun saveResultDescription(content: String) {
        mDescription = content
        val intent = Intent()
        intent.putExtra(RESULT, content)
        setResult(Activity.RESULT_OK, intent)
        editTextFragment?.onEdittextListener = null
        finish()
    }

    fun saveDescription(content: String) {
        if (mDescription != content) {
            // The result is only set once the presenter runs the callback, so the screen stays
            // open until the request reports success.
            if (mEditType == FAMILY_TITLE_TYPE) {
                presenter().modifyFamilyTitleAnnouncement2(content) {
                    ToastUtils.showShortRes(R.string.family_U0)
                    saveResultDescription(content)
                }
            } else if (mEditType == FAMILY_ANNOUNCEMENT_TYPE) {
                presenter().modifyFamily2(content) {
                    saveResultDescription(content)
                }
            }
        } else {
            saveResultDescription(content)
        }
    }

    private fun showConfirmEmptyDialog(listener: DialogInterface.OnClickListener) {
        val dialog = DialogUtils.createMessageDialogWithCancel(
            this, null,
            getString(R.string.family_u1),
            getString(R.string.family_c),
            listener, getString(R.string.family_j), listener, null
        )

        // The dialog is shown only while the activity is alive, which avoids showing a window
        // after the activity has finished.
        dialog?.takeIf { ActivityStateUtils.isAlive(this) }?.show()
    }

    private fun showConfirmTextDialog(listener: DialogInterface.OnClickListener) {
        val dialog = DialogUtils.createMessageDialogWithCancel(
            this, null,
            getString(R.string.v1),
            getString(R.string.Z1),
            listener, getString(R.string.family_h), listener, null
        )

        dialog?.takeIf { ActivityStateUtils.isAlive(this) }?.show()
    }

    override fun createPresenter(): FamilyInfoPresenter {
        return FamilyInfoPresenter()
    }

    /**
     * Walks from the most recently registered fragment back to the oldest, and the first one that
     * consumes the press stops the walk. Removing the current entry while counting down leaves the
     * earlier indices unchanged, so no entry is skipped.
     */
    override fun onBackPressed() {
        mFragmentsRef.apply {
            var index = size;
            while (--index >= 0) {
                val ref = get(index)
                val fragment = ref.get()
                if (fragment != null && fragment.isAdded) {
                    if (fragment.onBackPressed()) {
                        return
                    }
                } else {
                    remove(ref)
                }
            }
        }
        super.onBackPressed()
    }

    /**
     * setContentView calls this from inside onCreate, before onCreate reads the extras, so the
     * edit type is read here as well.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        mEditType = intent.getStringExtra(EDIT_TYPE)
        // For a title, the caller's values are used and a missing maximum defaults to 0, which
        // means no limit. For an announcement, the title and hint come from resources and the
        // limit is fixed at 500.
        if (mEditType == EdittextActivity.getFamilyTitleType()) {
            editTextFragment = EdittextFragment.newInstance(
                intent.getStringExtra(android.content.Intent.EXTRA_TITLE) ?: "",
                intent.getStringExtra(EDIT_CONTENT) ?: "",
                intent.getStringExtra(EDIT_HITTEXT) ?: "",
                intent.getIntExtra(EDIT_MAXIMUM, 0)
            )
        } else if (mEditType == FAMILY_ANNOUNCEMENT_TYPE) {
            editTextFragment = EdittextFragment.newInstance(
                ResourceUtils.getString(R.string.family_E),
                intent.getStringExtra(EDIT_CONTENT) ?: "",
                ResourceUtils.getString(R.string.family_D),
                500
            )
        }
        editTextFragment?.apply {
            onEdittextListener = mDescFragmentListener
            supportFragmentManager.beginTransaction().replace(R.id.K4, this).commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_a)
        // A missing extra becomes an empty string, so hasChanged compares against "" rather than
        // null.
        mDescription = intent.getStringExtra(EDIT_CONTENT)?.takeIf { it.isNotEmpty() } ?: ""
        mEditType = intent.getStringExtra(EDIT_TYPE)
    }

    override fun onHideLoading() {
        if (mSTLoading != null) {
            mSTLoading?.dismiss()
            mSTLoading = null
        }
    }

    override fun onShowLoading() {
        mSTLoading = LoadingDialog2(this).apply {
            // Not cancelable, so the user cannot dismiss it while a presenter request is running.
            setCancelable(false)
            this.show()
        }
    }

    override fun setSelectedFragment(fragment: BackHandledFragment) {
        mFragmentsRef.add(WeakReference(fragment))
    }
}
