/*
 * Shows a bottom-sheet dialog for typing a comment or reply and hands the finished text to a
 * TweetLogPresenter. newInstance packs ids and the tweet log bean into arguments, and
 * onViewCreated copies them into an Intent for the presenter; tapping send maps the input's spans
 * to plain text and passes it to setSourceName. A keyboard listener on the activity's decor view
 * dismisses the dialog when the keyboard hides, and collapsing or hiding the sheet dismisses it
 * too. Typing "@" detaches that listener and opens the at-user picker; onActivityResult inserts
 * the chosen user, reopens the keyboard and reattaches the listener, while ignoreStartTime
 * suppresses dismissal for one second.
 */
package com.lorrenia.quasato.detail.ui.social

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.horadrim.android.sargam.R
import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.setEndMargin
import com.lorrenia.framework.view.FixAdjustInputModeBottomSheetDialog
import com.lorrenia.quasato.contentclassify.atuser.ui.AtUserActivity
import com.lorrenia.quasato.detail.comment.post.CommentPoster
import com.lorrenia.quasato.detail.tweetlog.TweetLogPresenter
import com.lorrenia.quasato.detail.tweetlog.TweetLogView
import com.lorrenia.quasato.general.comment.input.MaxLengthTextWatcher
import com.lorrenia.quasato.general.view.RichEditText
import com.lorrenia.quasato.general.view.RichEditorHelper
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.login.phone.ThrottleGate
import io.reactivex.Observable

class InputCommentFragment :
    MVPDialogFragment<TweetLogPresenter, TweetLogView>(),
    TweetLogView {

    private lateinit var etInput: RichEditText
    private lateinit var ivSend: ImageView

    private var keyboardListener: KeyboardUtils.VisibleHeightListener? = null

    /**
     * Bundle keys under which newInstance stores its arguments; onViewCreated forwards the whole
     * bundle to the presenter as Intent extras.
     */
    companion object {
        const val ID_KEY: String = "id"
        const val REPLY_ID_KEY = "reply_id"
        const val REPLY_USER_ID_KEY = "reply_user_id"
        const val REPLY_USER_NAME_KEY = "reply_user_name"
        const val CONTAINER_TYPE_KEY = "container_type"
        const val SM_TYPE = "smd_type"
        const val IS_NEW_CONTENT = "is_new_content"
        const val ROOT_COMMENT_ID = "root_comment_id"
        const val AUTHOR_ID = "author_id"

        const val MAX_INPUT_LENGTH = 1000

        const val REQUEST_CODE_AT_USER = 233
        /**
         * Nullable strings are stored as null entries, a null isNewContent is stored as false, and
         * the bean is stored as a Parcelable under "key_tweet_log_params".
         */
        fun newInstance(
            id: String,
            replyId: String? = null,
            replyUserId: String? = null,
            replyUserName: String? = null,
            bean: TweetTrendLogBean? = null,
            containerType: String? = null,
            isNewContent: Boolean? = false,
            smdType: String? = null,
            rootCommentId: String? = null,
            authorId: String? = null
        ): InputCommentFragment {
            val inputCommentFragment = InputCommentFragment()
            val bundle = Bundle()
            bundle.putString(ID_KEY, id)
            bundle.putString(REPLY_ID_KEY, replyId)
            bundle.putString(REPLY_USER_ID_KEY, replyUserId)
            bundle.putString(REPLY_USER_NAME_KEY, replyUserName)
            bundle.putString(ROOT_COMMENT_ID, rootCommentId)
            bundle.putParcelable("key_tweet_log_params", bean)
            bundle.putString(CONTAINER_TYPE_KEY, containerType)
            bundle.putString(SM_TYPE, smdType)
            bundle.putBoolean(IS_NEW_CONTENT, isNewContent ?: false)
            bundle.putString(AUTHOR_ID, authorId)
            inputCommentFragment.arguments = bundle
            return inputCommentFragment
        }
    }

    /**
     * Runnable handed to MaxLengthTextWatcher; when run, it shows a short toast from a string
     * resource.
     */
    private class ShowToastTask() :
        Runnable {
        override fun run() {
            ToastUtils.showShortRes(R.string.wy)
        }
    }

    /**
     * Wall-clock millis of the last return from the at-user picker; onKeyboardHidden ignores hides
     * that arrive within 1000 ms after it.
     */
    private var ignoreStartTime = 0L

    override fun createPresenter(): TweetLogPresenter {
        // The host activity must implement PageSourceProvider, otherwise this cast throws
        // ClassCastException when the presenter is created.
        return CommentPoster((activity as PageSourceProvider))
    }

    private fun addGlobalListener() {
        activity?.window?.decorView?.apply {
            // The listener is built once and reused, so removeGlobalListener detaches the same
            // instance that was attached, and later calls only re-register it.
            if (keyboardListener == null) {
                keyboardListener = KeyboardUtils.VisibleHeightListener(
                    this,
                    object : KeyboardUtils.KeyboardListener {
                        override fun onKeyboardShown(height: Int) {}

                        // Dismiss when the keyboard hides, except shortly after returning
                        // from the at-user picker or when the input is at its maximum length.
                        override fun onKeyboardHidden(height: Int) {
                            // Worked example: with ignoreStartTime 5000 and a hide at 5800, the
                            // check is 5000 > 4800, so it returns; at 6100 it is 5000 > 5100,
                            // which is false, and dismissal goes ahead. Before the first picker
                            // return ignoreStartTime is 0, so hides are not filtered here.
                            if (ignoreStartTime > (System.currentTimeMillis() - 1000)) {
                                return
                            }
                            if (etInput.length() == MAX_INPUT_LENGTH) {
                                return
                            }
                            // Only a dialog that is still showing is dismissed;
                            // dismissAllowingStateLoss does not throw if the hide arrives after
                            // the fragment's state has been saved.
                            this@InputCommentFragment.dialog?.let {
                                if (it.isShowing) {
                                    this@InputCommentFragment.dismissAllowingStateLoss()
                                }
                            }
                        }
                    })
            }
            this.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
        }
    }

    private fun removeGlobalListener() {
        activity?.window?.decorView?.apply {
            this.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A resultCode of -1 (Activity.RESULT_OK) carrying a chosen user inserts that user's stage
        // name and id into the input; a cancelled picker skips the insert but still runs the steps
        // below.
        if (requestCode == REQUEST_CODE_AT_USER) {
            if (resultCode == -1) {
                val user =
                    data?.getParcelableExtra<AtUserRecordModel>("choose_at_user")
                        ?: return
                RichEditorHelper.insertAtUser(
                    etInput,
                    user.stageName,
                    user.id
                )
            }
            // The timestamp is set before the keyboard is shown, so a hide event during the return
            // from the picker falls inside the 1000 ms window; then the listener detached by the
            // "@" filter is reattached.
            ignoreStartTime = System.currentTimeMillis()
            KeyboardUtils.showKeyboard(etInput)
            addGlobalListener()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so the listener is active for the fragment's
        // lifetime except during the picker trip.
        addGlobalListener()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            FixAdjustInputModeBottomSheetDialog(context ?: (activity as Context))
        // ADJUST_RESIZE lets the window shrink for the keyboard, so the input stays visible above
        // it.
        dialog.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        // On each show, the sheet's behavior gets a callback and is then forced to STATE_EXPANDED,
        // so the sheet opens fully instead of at its peek height.
        dialog.setOnShowListener {
            val sheet = dialog.delegate?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (sheet != null) {
                val behavior =
                    BottomSheetBehavior.from(sheet)
                behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onSlide(bottomSheet: View, slideOffset: Float) {

                    }

                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Dragging the sheet down to collapsed, or hiding it, dismisses the whole
                        // dialog instead of leaving a partly visible sheet.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismissAllowingStateLoss()
                        }
                    }
                })
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lateinit views are bound here; every later lifecycle method that touches etInput or
        // ivSend depends on this having run.
        val view = inflater.inflate(R.layout.s7, container, false)
        etInput = view.findViewById(R.id.a3l)
        ivSend = view.findViewById(R.id.b7x)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        removeGlobalListener()
    }

    override fun onPause() {
        val imm =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
        imm?.hideSoftInputFromWindow(
            etInput.windowToken,
            0
        )
        etInput.clearFocus()
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // Posted so that focus and the soft-keyboard request run after the view is attached; the
        // keyboard is requested on every onStart, including returns from another screen.
        etInput.post {
            etInput.isFocusable = true
            etInput.isFocusableInTouchMode = true
            etInput.requestFocus()
            val imm =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
            imm?.showSoftInput(etInput, 1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // The arguments bundle is copied wholesale into an Intent's extras because the
            // presenter takes its input through setIntent.
            val intent = Intent()
            intent.putExtras(it)
            (presenter() as TweetLogPresenter).setIntent(intent)
        }
        // Sets the initial send-icon state: the icon is visible only if the input already holds
        // non-blank text.
        if (etInput.text.isNotBlank()) {
            setSendVisibility(true)
        } else {
            setSendVisibility(false)
        }
        // When the presenter reports a non-blank sourceName4, the hint is formatted with it;
        // otherwise the layout's hint stays.
        if ((presenter() as TweetLogPresenter).sourceName4
            ?.isNotBlank() == true
        ) {
            etInput.hint =
                ResourceUtils.getString(
                    R.string.x9,
                    (presenter() as TweetLogPresenter).sourceName4
                )
        }
        // Typing "@" opens the at-user picker instead of inserting the character.
        etInput.addFilter(object : InputFilter {
            override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                // Only a source exactly equal to "@" triggers this branch. A typed @ is swallowed
                // by returning "", while pasted text that contains @ along with other characters
                // passes through unchanged via null. The listener is removed first, so the
                // keyboard hiding as the picker opens does not dismiss the dialog.
                if ("@" == source.toString()) {
                    removeGlobalListener()
                    AtUserActivity.startForFragment(
                        this@InputCommentFragment,
                        InputCommentFragment.REQUEST_CODE_AT_USER,
                        "light"
                    )
                    return ""
                }
                return null
            }
        })
        // Caps the input at MAX_INPUT_LENGTH, with ShowToastTask given to the watcher to run.
        etInput.addTextChangedListener(
            MaxLengthTextWatcher(
                InputCommentFragment.MAX_INPUT_LENGTH,
                etInput,
                ShowToastTask()
            )
        )
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            // The text is trimmed so whitespace-only input keeps the send icon hidden: "  " hides
            // it, while " a " shows it.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s.trim())) {
                    setSendVisibility(true)
                } else {
                    setSendVisibility(false)
                }
            }
        })
        ivSend.setOnClickListener {
            // ThrottleGate drops taps that arrive inside its throttle window, so rapid repeated
            // taps do not each send.
            if (ThrottleGate.isThrottled()) return@setOnClickListener
            // EditableToTextMapper converts the current Editable to plain text, which passes
            // through CacheTransformers.defaultTransformer and is delivered to setSourceName.
            // Errors go to ErrorLogger and completion to EmptyAction, and addDispose registers the
            // subscription.
            addDispose(
                Observable.just(etInput.text)
                    .map(EditableToTextMapper)
                    .compose(CacheTransformers.defaultTransformer())
                    .subscribe(
                        {
                            (presenter() as TweetLogPresenter).setSourceName(it)
                        }, ErrorLogger, EmptyAction
                    )
            )
        }
    }

    private fun setSendVisibility(isVisibility: Boolean) {
        // With the icon shown, the input runs to the end edge; with it gone, the input gets a 12
        // dp end margin, converted to pixels for the screen density.
        if (isVisibility) {
            ivSend.visibility = View.VISIBLE
            etInput.setEndMargin(0)
        } else {
            ivSend.visibility = View.GONE
            etInput.setEndMargin(DensityUtils.dpToPx(12F))
        }
    }

    override fun clearCache() {
        // TweetLogView callback that empties the input; the text watcher then hides the send icon.
        etInput.setText("")
    }
}
