/*
 * Shows a bottom-sheet text input of up to 140 characters that opens fully expanded, fills in any
 * prepared text, raises the keyboard, and forwards edits and at or topic button taps to an
 * InputDialogCallback. It closes when the keyboard hides or the vPlace view is tapped.
 * createFragment puts the message in the arguments, which onCreate copies into content, and
 * assigns the Editable straight to text. onStart posts ShowKeyboardTask, which uses hintStr, text
 * or content once and then shows the keyboard. A layout listener on the activity's decor view is
 * added in onCreate and removed in onDestroy.
 */
package com.lorrenia.baserecord.view

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.R
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils.KeyboardListener
import com.lorrenia.framework.utils.keyboard.KeyboardUtils.VisibleHeightListener
import com.lorrenia.framework.utils.view.hideStatusBar
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.framework.view.FixAdjustInputModeBottomSheetDialog
import com.lorrenia.quasato.general.comment.input.MaxLengthTextWatcher
import com.lorrenia.quasato.general.view.RichEditText
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.google.android.material.R as MaterialR

class InputDialogDescFragment : BaseDialogFragment() {

    companion object {
        private const val MAX_INPUT_LENGTH = 140

        private const val KEY_MESSAGE = "key_message"

        init {
            AppMethodBeat.i(133509)
            AppMethodBeat.o(133509)
        }

        /**
         * The message survives in the arguments, but text is a plain field, so a fragment
         * recreated from saved state gets only the message back.
         */
        fun createFragment(text: Editable, message: String?): InputDialogDescFragment {
            AppMethodBeat.i(133428)
            val fragment = InputDialogDescFragment()
            val arg = Bundle()
            arg.putString(KEY_MESSAGE, message)
            fragment.text = text
            fragment.arguments = arg
            AppMethodBeat.o(133428)
            return fragment
        }
    }

    /**
     * Internal so that ShowKeyboardTask can pass it to showSoftInput.
     */
    internal var etInput: RichEditText? = null
    private var atBtn: ImageView? = null
    private var topicBtn: ImageView? = null

    private var vPlace: View? = null

    /**
     * Watches the decor view's visible height; it is non-null from addGlobalListener until
     * removeGlobalListener.
     */
    private var keyboardListener: VisibleHeightListener? = null

    /**
     * It may be null; every forward uses a safe call, so events are dropped while no callback is
     * set.
     */
    private var inputCallBack: InputDialogCallback? = null

    /**
     * hintStr, content and text are one-shot inputs for ShowKeyboardTask, which clears each one
     * after applying it.
     */
    var hintStr: String? = null
    var content: String? = null
    var text: Editable? = null

    /**
     * Handed to MaxLengthTextWatcher as its Runnable; it shows the baserecord_c string formatted
     * with the limit of 140.
     */
    private class MaxLengthToast : Runnable {
        override fun run() {
            AppMethodBeat.i(133431)
            val string = ResourceUtils.getString(R.string.baserecord_c, MAX_INPUT_LENGTH)
            ToastUtils.showShortCentered(string)
            AppMethodBeat.o(133431)
        }
    }

    // Keeps the sheet expanded as soon as the user starts dragging it
    private class BottomSheetExpandCallback(
        private val behavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {

        /**
         * Turning every drag straight back into the expanded state keeps the user from dragging
         * the sheet down to collapse or hide it.
         */
        override fun onStateChanged(view: View, i: Int) {
            AppMethodBeat.i(133445)
            if (i == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            AppMethodBeat.o(133445)
        }

        override fun onSlide(view: View, v: Float) {
            AppMethodBeat.i(133442)
            AppMethodBeat.o(133442)
        }
    }

    private class ShowKeyboardTask(private val editText: RichEditText,
        private val fragment: InputDialogDescFragment) : Runnable {

        /**
         * text wins over content: if both are set, the Editable is shown and the argument message
         * is discarded. Clearing the fields means a later onStart, for example after returning
         * from another screen, does not overwrite what the user has typed.
         */
        override fun run() {
            AppMethodBeat.i(133462)
            if (!TextUtils.isEmpty(fragment.hintStr)) {
                editText.hint = fragment.hintStr
                fragment.hintStr = ""
            }
            if (fragment.text != null) {
                editText.setText(fragment.text)
                fragment.text = null
                fragment.content = null
            } else if (!TextUtils.isEmpty(fragment.content)) {
                // A plain message goes through HashTagTextUtils.buildSpannable, and the cursor is
                // moved to its end. The Editable in text is set as is, with no selection change.
                editText.setText(
                    HashTagTextUtils.buildSpannable(fragment.content,
                        App.INSTANCE))
                editText.setSelection(editText.text.length)
                fragment.content = ""
            }
            // Focus must be requested before showSoftInput, which targets the focused editor; flag
            // 1 is InputMethodManager.SHOW_IMPLICIT.
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            val inputManager =
                fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputManager?.showSoftInput(fragment.etInput, 1)
            AppMethodBeat.o(133462)
        }
    }

    /**
     * Creates the listener only once but registers it on every call; it is called only from
     * onCreate, so exactly one registration is made.
     */
    private fun addGlobalListener() {
        AppMethodBeat.i(133484)
        val decorView = activity?.window?.decorView
        if (decorView != null) {
            if (keyboardListener == null) {
                keyboardListener = VisibleHeightListener(
                    decorView,
                    object : KeyboardListener {
                        override fun onKeyboardShown(height: Int) {

                        }

                        // Hiding the keyboard, whether by the back key or otherwise, closes the
                        // dialog. dismissAllowingStateLoss lets this happen even after the host
                        // has saved its state.
                        override fun onKeyboardHidden(preKeyboardHeight: Int) {
                            AppMethodBeat.i(133448)
                            dialog?.let {
                                if (it.isShowing) {
                                    dismissAllowingStateLoss()
                                }
                            }
                            AppMethodBeat.o(133448)
                        }
                    })
            }
            decorView.viewTreeObserver?.addOnGlobalLayoutListener(keyboardListener)
        }
        AppMethodBeat.o(133484)
    }

    /**
     * Called from onDestroy, so the decor view does not keep calling back into a destroyed
     * fragment. If the activity is already gone, the field is left as is.
     */
    private fun removeGlobalListener() {
        AppMethodBeat.i(133486)
        val decorView = activity?.window?.decorView
        if (decorView != null) {
            if (keyboardListener != null) {
                decorView.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardListener)
            }
            keyboardListener = null
        }
        AppMethodBeat.o(133486)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(133474)
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.baserecord_b)
        val arguments = arguments
        if (arguments != null) {
            content = arguments.getString(KEY_MESSAGE)
        }
        addGlobalListener()
        AppMethodBeat.o(133474)
    }


    /**
     * Hides the status bar only when a window exists, the device has no notch and the screen
     * aspect type is 0; it runs from both onStart and the show listener.
     */
    private fun isHideStatusBar() {
        AppMethodBeat.i(133503)
        if (dialog?.window != null && !DeviceInfoUtils.hasNotch(
                context) && DisplayUtils.getScreenAspectType() == 0) {
            dialog?.window?.run {
                hideStatusBar()
            }
        }
        AppMethodBeat.o(133503)
    }

    private fun setNavBarColor(dialog: Dialog?) {
        AppMethodBeat.i(133505)
        // The same aspect-type check as in isHideStatusBar makes the dialog window fullscreen.
        if (DisplayUtils.getScreenAspectType() == 0) {
            dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        if (DisplayUtils.hasNavigationBar(context)) {
            // Bar colors need API 21 and the divider color needs API 28. Any throwable from these
            // calls is swallowed, so the dialog still opens.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog?.let {
                        it.window?.navigationBarColor = ResourceUtils.getColor(R.color.baserecord_j)
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    dialog?.run {
                        window?.navigationBarDividerColor = ResourceUtils.getColor(R.color.baserecord_j)
                    }
                }
            } catch (e: Throwable) {
                // Navigation bar styling failures are ignored
            }

        }
        AppMethodBeat.o(133505)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(133497)
        val context = context
        // An attached activity is required; without one, dialog creation throws.
        val activity = activity ?: throw NullPointerException(
            "null cannot be cast to non-null type android.content.Context")
        val dialog =
            FixAdjustInputModeBottomSheetDialog(context ?: activity)
        // ADJUST_RESIZE shrinks the window above the keyboard instead of letting it cover the
        // input row.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)


        dialog.setOnShowListener { _ ->
            AppMethodBeat.i(133450)
            isHideStatusBar()
            val bottomSheet: View? =
                dialog.delegate?.findViewById<View?>(MaterialR.id.design_bottom_sheet)
            bottomSheet?.let {
                it.setBackgroundColorID(R.color.baserecord_n)
            }
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.setBottomSheetCallback(BottomSheetExpandCallback(behavior))
                // Starts expanded so the whole input row is visible at once rather than at peek
                // height.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            AppMethodBeat.o(133450)
        }
        setNavBarColor(dialog)
        AppMethodBeat.o(133497)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(133482)
        val view = inflater.inflate(R.layout.baserecord_c, container, false)
        etInput = view.findViewById<RichEditText>(R.id.baserecord_a)
        atBtn = view.findViewById(R.id.baserecord_c)
        topicBtn = view.findViewById(R.id.baserecord_k)
        vPlace = view.findViewById(R.id.baserecord_J)
        AppMethodBeat.o(133482)
        return view
    }

    override fun onDestroy() {
        AppMethodBeat.i(133479)
        removeGlobalListener()
        super.onDestroy()
        AppMethodBeat.o(133479)
    }

    /**
     * Hides the keyboard and drops focus so it does not stay open over whatever screen covers this
     * one.
     */
    override fun onPause() {
        AppMethodBeat.i(133507)
        val inputManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.hideSoftInputFromWindow(etInput?.windowToken, 0)
        etInput?.clearFocus()
        super.onPause()
        AppMethodBeat.o(133507)
    }

    override fun onStart() {
        AppMethodBeat.i(133491)
        super.onStart()
        isHideStatusBar()
        // Posted to the edit text so it runs after the view is attached and has a window token,
        // which showSoftInput needs.
        etInput?.run { etInput?.post(ShowKeyboardTask(this, this@InputDialogDescFragment)) }
        AppMethodBeat.o(133491)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(133494)
        super.onViewCreated(view, savedInstanceState)
        // Enforces the 140-character limit; etInput is set in onCreateView, so the non-null
        // assertion holds here.
        etInput?.addTextChangedListener(
            MaxLengthTextWatcher(MAX_INPUT_LENGTH, etInput!!, MaxLengthToast()))
        // Registered after the length watcher; only afterTextChanged forwards to the callback.
        etInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                AppMethodBeat.i(133456)
                AppMethodBeat.o(133456)
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(133459)
                AppMethodBeat.o(133459)
            }

            override fun afterTextChanged(s: Editable) {
                AppMethodBeat.i(133463)
                inputCallBack?.afterTextChanged(s)
                AppMethodBeat.o(133463)
            }

        })
        atBtn?.run {
            setOnClickListener {
                AppMethodBeat.i(133457)
                inputCallBack?.onAtClick()
                AppMethodBeat.o(133457)
            }
        }
        topicBtn?.run {
            setOnClickListener {
                AppMethodBeat.i(133460)
                inputCallBack?.onTopicClick()
                AppMethodBeat.o(133460)
            }
        }
        // Taps on vPlace, outside the input row, close the dialog.
        vPlace?.setOnClickListener {
            AppMethodBeat.i(133467)
            dismissAllowingStateLoss()
            AppMethodBeat.o(133467)
        }
        AppMethodBeat.o(133494)
    }

    /**
     * It can be called before or after the view exists, because the listeners read the field each
     * time they fire.
     */
    fun setInputCallBack(inPutDialogCallBack: InputDialogCallback?) {
        inputCallBack = inPutDialogCallBack
    }

    override fun onDestroyView() {
        AppMethodBeat.i(133536)
        super.onDestroyView()
        AppMethodBeat.o(133536)
    }
}
