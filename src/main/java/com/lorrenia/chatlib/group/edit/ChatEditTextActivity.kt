/*
 * Provides one screen for editing either a group's name or its description as plain text, and
 * hands the saved text back to the caller. The companion launchers put the group id, the starting
 * text and a mode into the intent. onCreate accepts only the two known modes, sets up the views
 * for that mode, and then gives the intent to the presenter. The GroupEditView2 callbacks set the
 * title, the length cap and the text. The save button stays disabled until the text is non-empty
 * and differs from the first text received. Save passes the text to the presenter, and close
 * returns the result with RESULT_OK.
 */
package com.lorrenia.chatlib.group.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lorrenia.chatlib.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils

class ChatEditTextActivity :
    MVPActivity<GroupEditTextPresenter, GroupEditView2>(),
    GroupEditView2 {

    companion object {
        /**
         * Each mode is also the request code for startActivityForResult, so the caller's
         * onActivityResult can use requestCode to tell a name edit from a description edit.
         */
        const val EDIT_MODE_GROUP_NAME = 9961
        const val EDIT_MODE_GROUP_DESCRIPTION = 9962

        const val EDIT_MODE = "edit_mode"
        const val EDIT_RESULT = "edit_result"

        /**
         * A null editContent is sent as an empty string. Only an Activity context starts the
         * screen for a result; any other context just starts it, so no result comes back.
         */
        private fun startEditActivity(context: Context, groupId: String, mode: Int, editContent: String?) {
            val intent = Intent(context, ChatEditTextActivity::class.java).apply {
                putExtra("group_id", groupId)
                putExtra("edit_content", editContent ?: "")
                putExtra(EDIT_MODE, mode)
            }
            if (context is Activity) {
                context.startActivityForResult(intent, mode)
            } else {
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun launchEditGroupName(ctx: Context, groupId: String, groupName: String?) {
            startEditActivity(ctx, groupId, EDIT_MODE_GROUP_NAME, groupName)
        }

        @JvmStatic
        fun launchEditGroupDescription(ctx: Context, groupId: String, groupDescription: String?) {
            startEditActivity(ctx, groupId, EDIT_MODE_GROUP_DESCRIPTION, groupDescription)
        }
    }

    private val mToolbar by lazy { findViewById<Toolbar>(R.id.o4) }
    private val mTvSave by lazy { findViewById<TextView>(R.id.f5) }
    private val mTextContent by lazy { findViewById<EditText>(R.id.L1) }
    private val mClearContent by lazy { findViewById<ImageView>(R.id.E1) }
    private val mTvLengthLimit by lazy { findViewById<TextView>(R.id.B0) }
    /**
     * This is the cap shown in the counter until setContentLengthLimit replaces it; no InputFilter
     * is applied before that call.
     */
    private var mLengthLimit = 32
    /**
     * Keeps the first text passed to setEditContent, so later calls do not move the baseline that
     * the save button compares against.
     */
    private var mOriginText: String? = null
    /**
     * A value of 0 means no valid mode, and in that case onCreate finishes the screen.
     */
    private var mEditMode = 0
    private val mProgressBarUtil by lazy { OptionDialogController(this) }

    private fun initViews() {
        mTextContent.setInputType(InputType.TYPE_CLASS_TEXT)
        // Name mode is single-line and shows the clear button, with 40 dp of right padding against
        // 10 dp in description mode.
        when (mEditMode) {
            EDIT_MODE_GROUP_NAME -> {
                mTextContent.setSingleLine(true)
                mClearContent.visibility = View.VISIBLE
                mTextContent.setPadding(ResourceUtils.dpToPx(10f), 0, ResourceUtils.dpToPx(40f), 0)
            }
            EDIT_MODE_GROUP_DESCRIPTION -> {
                mTextContent.setSingleLine(false)
                mTextContent.setPadding(ResourceUtils.dpToPx(10f), 0, ResourceUtils.dpToPx(10f), 0)
                // 描述不添加清空按钮
                mClearContent.visibility = View.GONE
            }
        }

        mClearContent.setOnClickListener {
            mTextContent.setText("")
        }
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Runs after every change, including setText from setEditContent and the clear button, so
        // the clear icon, the save state and the counter follow the text.
        mTextContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only name mode hides and shows the clear icon; in description mode it stays
                // GONE.
                if (mEditMode == EDIT_MODE_GROUP_NAME) {
                    mClearContent.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
                toggleSaveButtonState(s)
                updateContentLengthLimit(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Whitespace-only text is ignored here even though the button can be enabled, because the
        // enable check rejects only empty or unchanged text.
        mTvSave.setOnClickListener {
            mTextContent.text?.let {
                if (!it.isBlank()) {
                    presenter().submitText(it.toString())
                }
            }
        }

    }

    private fun toggleSaveButtonState(s: Editable?) {
        // For example, with the original text "Team", clearing the field or retyping "Team"
        // disables save, while "Team A" enables it.
        if (s.isNullOrEmpty() || s.toString() == mOriginText) {
            mTvSave.isEnabled = false
            mTvSave.setTextColor(ResourceUtils.getColor(R.color.l))
        } else {
            mTvSave.isEnabled = true
            mTvSave.setTextColor(ResourceUtils.getColor(R.color.j))
        }
    }

    private fun updateContentLengthLimit(s: Editable?) {
        val currentLength = if (s.isNullOrEmpty()) {
            0
        } else {
            s.length
        }
        // The counter string is formatted with the current length and the cap, for example 5 and
        // 32 for a five-character name under the default cap.
        mTvLengthLimit.text = ResourceUtils.getString(R.string.chat_Y, currentLength, mLengthLimit)
    }

    override fun createPresenter(): GroupEditTextPresenter {
        return GroupEditTextPresenterImpl()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_k)
        mEditMode = intent.getIntExtra(EDIT_MODE, 0)
        // Any other mode, including the 0 default when the extra is missing, finishes the screen
        // before the views are set up or the presenter gets the intent.
        if (mEditMode == EDIT_MODE_GROUP_NAME || mEditMode == EDIT_MODE_GROUP_DESCRIPTION) {
            initViews()
            // This runs after initViews, so the text watcher is already attached before any
            // content arrives through setEditContent.
            presenter().intent = intent
        } else {
            finish()
        }
    }

    override fun setTitle(title: String) {
        mToolbar.title = title
    }

    override fun setContentLengthLimit(limit: Int) {
        mLengthLimit = limit
        // Assigning filters replaces any earlier ones on the field. The LengthFilter stops typed
        // or pasted text at limit characters and also applies to setText.
        mTextContent.filters = arrayOf(InputFilter.LengthFilter(mLengthLimit))
    }

    override fun setEditContent(content: String) {
        if (mOriginText == null) {
            mOriginText = content
        }
        mTextContent.setText(content)
        // Places the cursor after the last character. The length is read back from the field
        // rather than from content, since the length filter may have shortened it.
        val len = mTextContent.text?.length ?: 0
        mTextContent.setSelection(len)
    }

    /**
     * Puts result under EDIT_RESULT. The caller receives it only when the screen was started for a
     * result from an Activity.
     */
    override fun close(result: String) {
        // 返回成功的标识
        val intent = Intent().apply {
            putExtra(EDIT_RESULT, result)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Shows the OptionDialogController dialog while loading is true and dismisses it when loading
     * is false.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            mProgressBarUtil.showDialog()
        } else {
            mProgressBarUtil.dismissDialog()
        }
    }

}
