/*
 * Wraps an autocomplete text field in a compound view with a floating hint, a warning line below
 * it, a divider, a progress spinner and clear, check, reveal and label icons. Construction
 * inflates the layout, resets text and warning, attaches the focus and text listeners, and then
 * applies the default input mode. setInputMode later switches keyboard type, text transformation,
 * icons and the suggestion adapter. The text watcher ties the parts together: each edit clears the
 * warning, toggles the clear icon and the bold typeface, and forwards the new text to
 * textChangeListener. Tips and warnings share one TextView and are told apart by color.
 */
package com.lorrenia.quasato.user.view

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SafeLinkMovementMethod
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.login.EmailDomainAdapter

class InputEditText : LinearLayout {

    /**
     * These child views are resolved through ViewFinder against this view. initView inflates the
     * layout before any of them is read.
     */
    private val imgInputVisible: ImageView by ViewFinder.findView(this,R.id.h0)
    private val imgInputDelete: ImageView by ViewFinder.findView(this,R.id.g0)
    private val imgInputCheck: ImageView by ViewFinder.findView(this,R.id.f0)
    private val progress: ProgressBar by ViewFinder.findView(this,R.id.u1)
    private val hintLayout: TextInputLayout by ViewFinder.findView(this,R.id.S0)
    private val edtInput: AutoCompleteTextView by ViewFinder.findView(this,R.id.L)
    private val tvWarning: TextView by ViewFinder.findView(this,R.id.y3)
    private val divider: View by ViewFinder.findView(this,R.id.r0)
    private val imgTextLabel: ImageView by ViewFinder.findView(this,R.id.n0)

    /**
     * Tracks whether the reveal toggle currently masks the text. The click listener from
     * setupPasswordMode flips it, and every setup method resets it.
     */
    private var visibilityMode: Int = VisibilityMode.passwordMode
    /**
     * Holds the last value passed to setInputMode, including unknown ones. isEmailMode reads it,
     * and so does the text watcher, which keeps the clear icon hidden in hint mode.
     */
    private var inputMode = InputMode.defaultMode
    var textChangeListener: TextChangeListener? = null

    /**
     * When true, a cleared warning becomes INVISIBLE and keeps its space, so views below don't
     * shift. When false it becomes GONE.
     */
    private var isWarningSticky: Boolean = false

    val checkView: ImageView
        get() = imgInputCheck

    val isEmailMode: Boolean
        get() = inputMode == InputMode.emailMode

    val inputEditText: EditText
        get() = edtInput

    val warningView: TextView
        get() = tvWarning

    /** The hint as a property, for Kotlin callers; same as getHint / setHint. */
    var hint: String
        @JvmName("hintValue") get() = getHint()
        @JvmName("hintValue") set(value) = setHint(value)

    /** The text as a property, for Kotlin callers; same as getText / setText. */
    var text: String
        @JvmName("textValue") get() = getText()
        @JvmName("textValue") set(value) = setText(value)

    fun getHint(): String {
        return hintLayout.hint.toString()
    }

    fun setHint(hint: String) {
        hintLayout.hint = hint
    }

    fun getText(): String {
        return edtInput.text.toString()
    }

    /**
     * Puts the cursor at the end, so setText("abc") leaves the selection at 3. Once bindListeners
     * has run, this also triggers the text watcher, which clears any warning and notifies
     * textChangeListener.
     */
    fun setText(text: String) {
        edtInput.setText(text)
        edtInput.setSelection(text.length)
    }

    fun getShowProgress(): Boolean {
        return progress.visibility == View.VISIBLE
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the spinner's space stays reserved.
     */
    fun setShowProgress(show: Boolean) {
        if (show) {
            progress.visibility = View.VISIBLE
        } else {
            progress.visibility = View.INVISIBLE
        }
    }

    /**
     * Only the field and the clear icon are affected. If the text later changes outside hint mode,
     * the text watcher makes the clear icon visible again.
     */
    fun disable() {
        inputEditText.isEnabled = false
        imgInputDelete.visibility = View.GONE
    }

    /**
     * Returns the same text as getWarning, as a plain String with any spans dropped.
     */
    fun getTip(): CharSequence {
        return tvWarning.text.toString()
    }

    /**
     * An empty tip is ignored and any current message stays. A non-empty tip is shown in the tip
     * color and, unlike setWarning, does not request focus.
     */
    fun setTip(tip: CharSequence) {
        if (!TextUtils.isEmpty(tip)) {
            tvWarning.setTextColor(ResourceUtils.getColor(R.color.h))
            tvWarning.text = tip
            setWarningVisible(View.VISIBLE)
        }
    }

    fun isWarningSticky(): Boolean {
        return isWarningSticky
    }

    fun setWarningSticky(isWarningSticky: Boolean) {
        this.isWarningSticky = isWarningSticky
    }

    fun getWarning(): CharSequence {
        return tvWarning.text.toString()
    }

    /**
     * An empty warning clears the text and hides the line according to isWarningSticky. A
     * non-empty warning first moves focus to the field, then shows in the warning color.
     */
    fun setWarning(warning: CharSequence) {
        if (TextUtils.isEmpty(warning)) {
            tvWarning.text = ""
            if (isWarningSticky) {
                setWarningVisible(View.INVISIBLE)
            } else {
                setWarningVisible(View.GONE)
            }
        } else {
            edtInput.requestFocus()
            tvWarning.setTextColor(ResourceUtils.getColor(R.color.c))
            tvWarning.text = warning
            setWarningVisible(View.VISIBLE)
        }
    }

    /**
     * Locates the first occurrence of word and makes that range clickable and colored. For origin
     * "Forgot password? Reset" and word "Reset", start is 17 and end is 22. The movement method
     * set here lets taps reach the span, and the transparent highlight color suppresses the press
     * tint.
     */
    fun highlightWarning(origin: String, word: String, colorId: Int, clickSpan: ClickableSpan) {
        val start = origin.indexOf(word)
        val end = start + word.length
        val builder = SpannableStringBuilder(origin)
        StringUtils.setClickSpan(builder, start, end, clickSpan)
        StringUtils.setTextColor(builder, start, end, colorId)
        tvWarning.movementMethod = SafeLinkMovementMethod.obtain()
        tvWarning.highlightColor = ResourceUtils.getColor(android.R.color.transparent)
        setWarning(builder)
    }

    /**
     * The drop-down height is the screen height, minus the field's visible bottom on screen, minus
     * the caller's adjustment, minus 50dp, and is clamped to 0. For example, a screen of 2000px, a
     * bottom of 800, an adjustment of 200 and 50dp at 3x (150px) give 850.
     */
    fun setDropdownListHeight(dynamicAdjustDropDownHeight: Int) {
        val rect = Rect()
        val screenHeight = DisplayUtils.getScreenSize(App.INSTANCE).y
        edtInput.getGlobalVisibleRect(rect)
        var height = screenHeight - rect.bottom - dynamicAdjustDropDownHeight - ResourceUtils.dpToPixels(50f)
        if (height < 0) height = 0
        edtInput.dropDownHeight = height
    }

    /**
     * Clearing focus also makes the field unfocusable, so it cannot take focus back on its own.
     * The touch listener restores focusability on the first touch and returns false, so that touch
     * is still handled normally and can focus the field.
     */
    fun setFocus(haveFocus: Boolean) {
        if (haveFocus) {
            setFocusEnable(true)
            edtInput.requestFocus()
        } else {
            edtInput.clearFocus()
            setFocusEnable(false)
            // Re-enable focus on the first touch, then drop this listener
            edtInput.setOnTouchListener { _, _ ->
                setFocusEnable(true)
                edtInput.setOnTouchListener(null)
                false
            }
        }
    }

    /**
     * Both constructors take attrs and end in initView.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * An unknown value is stored, but no setup runs. Each setup only changes what it touches.
     * Switching from hint to default mode, for instance, leaves the label icon, bottom padding and
     * hint text as hint mode set them.
     */
    fun setInputMode(inputMode: Int) {
        this.inputMode = inputMode
        when (inputMode) {
            InputEditText.InputMode.defaultMode -> setupDefaultMode()
            InputEditText.InputMode.emailMode -> setupEmailMode()
            InputEditText.InputMode.passwordMode -> setupPasswordMode()
            InputEditText.InputMode.hintMode -> setupHintMode()
            InputEditText.InputMode.plainMode -> setupPlainMode()
            else -> {
            }
        }
    }

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so the inflated children become children of this LinearLayout.
        inflater.inflate(R.layout.user_P, this, true)

        imgInputDelete.setOnClickListener { setText("") }
        if (TextUtils.isEmpty(edtInput.text)) {
            imgInputDelete.visibility = View.GONE
            edtInput.setTypeface(null, Typeface.NORMAL)
        } else {
            imgInputDelete.visibility = View.VISIBLE
            edtInput.setTypeface(null, Typeface.BOLD)
        }

        // These resets run before bindListeners, so they reach neither the text watcher nor
        // textChangeListener.
        setText("")
        setWarning("")
        bindListeners()
        setInputMode(InputMode.defaultMode)
        setShowProgress(false)
        edtInput.clearFocus()
    }

    private fun bindListeners() {
        // The divider reflects focus: 2dp in the focused color, otherwise 1dp in the unfocused
        // color.
        edtInput.setOnFocusChangeListener { _, hasFocus ->

            if (hasFocus) {
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.j))
                divider.setHeight(ResourceUtils.dpToPixels(2f))
            } else {
                divider.setBackgroundColor(ResourceUtils.getColor(R.color.i))
                divider.setHeight(ResourceUtils.dpToPixels(1f))
            }
        }
        edtInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Every change, programmatic ones included, clears the warning. A warning that should
            // stay visible must therefore be set after the text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                tvWarning.text = ""
                if (isWarningSticky()) {
                    setWarningVisible(View.INVISIBLE)
                } else {
                    setWarningVisible(View.GONE)
                }

                if (TextUtils.isEmpty(s)) {
                    imgInputCheck.visibility = View.GONE
                    imgInputDelete.visibility = View.GONE
                    edtInput.setTypeface(null, Typeface.NORMAL)
                } else {
                    // In hint mode the clear icon stays hidden even when the field has text.
                    if (inputMode != InputMode.hintMode) {
                        imgInputDelete.visibility = View.VISIBLE
                    }
                    edtInput.setTypeface(null, Typeface.BOLD)
                }
            }

            // Runs after the edit is applied. A null Editable is forwarded as null.
            override fun afterTextChanged(s: Editable?) {
                textChangeListener?.onTextChange(s?.toString())
            }
        })
    }

    /**
     * Both flags are changed together because focus in touch mode depends on the second one.
     */
    private fun setFocusEnable(value: Boolean) {
        edtInput.isFocusable = value
        edtInput.isFocusableInTouchMode = value
    }

    private fun setWarningVisible(visibility: Int) {
        val oldVisibility = tvWarning.visibility
        tvWarning.visibility = visibility
    }

    /**
     * Hint mode and plain mode differ only in the hint string. Both show the label icon, hide the
     * other icons and add 2dp of bottom padding. Afterwards the text watcher shows the clear icon
     * on input in plain mode, but not in hint mode.
     */
    private fun setupHintMode() {
        imgTextLabel.visibility = View.VISIBLE
        imgInputVisible.visibility = View.GONE
        imgInputDelete.visibility = View.GONE
        imgInputCheck.visibility = View.GONE
        visibilityMode = VisibilityMode.plainMode
        edtInput.inputType = InputType.TYPE_CLASS_TEXT
        edtInput.setPaddingRelative(0, 0, 0, DensityUtils.dpToPx(2f))
        edtInput.transformationMethod = HideReturnsTransformationMethod()
        edtInput.hint = ResourceUtils.getString(R.string.q1)
        edtInput.setAdapter(null)
    }

    private fun setupDefaultMode() {
        imgInputVisible.visibility = View.GONE
        imgInputCheck.visibility = View.GONE
        visibilityMode = VisibilityMode.plainMode
        edtInput.inputType = InputType.TYPE_CLASS_TEXT
        edtInput.transformationMethod = HideReturnsTransformationMethod()
        edtInput.setAdapter(null)
    }

    /**
     * inputType is not set here, so the previous mode's keyboard type stays, and masking comes
     * from the transformation method. Each toggle swaps the transformation and the icon, then
     * moves the cursor to the end of the text.
     */
    private fun setupPasswordMode() {
        imgInputVisible.visibility = View.VISIBLE
        imgInputCheck.visibility = View.GONE
        visibilityMode = VisibilityMode.passwordMode
        imgInputVisible.setImageDrawable(ResourceUtils.getDrawable(R.drawable.I))
        edtInput.transformationMethod = PasswordTransformationMethod()
        edtInput.setAdapter(null)
        imgInputVisible.setOnClickListener {
            if (VisibilityMode.plainMode == visibilityMode) {
                visibilityMode = VisibilityMode.passwordMode
                edtInput.transformationMethod = PasswordTransformationMethod()
                imgInputVisible.setImageDrawable(ResourceUtils.getDrawable(R.drawable.I))
                edtInput.setSelection(edtInput.text.length)
            } else if (VisibilityMode.passwordMode == visibilityMode) {
                visibilityMode = VisibilityMode.plainMode
                edtInput.transformationMethod = HideReturnsTransformationMethod()
                imgInputVisible.setImageDrawable(ResourceUtils.getDrawable(R.drawable.i0))
                edtInput.setSelection(edtInput.text.length)
            }
        }
    }

    /**
     * Combines the text class with the email-address variation, and attaches suggestions from an
     * EmailDomainAdapter built on a string array resource.
     */
    private fun setupEmailMode() {
        imgInputVisible.visibility = View.GONE
        imgInputCheck.visibility = View.GONE
        visibilityMode = VisibilityMode.plainMode
        edtInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        edtInput.transformationMethod = HideReturnsTransformationMethod()
        val adapter = EmailDomainAdapter(context, android.R.layout.simple_list_item_1, resources.getStringArray(R.array.c))
        edtInput.setAdapter(adapter)
    }

    private fun setupPlainMode() {
        imgTextLabel.visibility = View.VISIBLE
        imgInputVisible.visibility = View.GONE
        imgInputDelete.visibility = View.GONE
        imgInputCheck.visibility = View.GONE
        visibilityMode = VisibilityMode.plainMode
        edtInput.inputType = InputType.TYPE_CLASS_TEXT
        edtInput.setPaddingRelative(0, 0, 0, DensityUtils.dpToPx(2f))
        edtInput.transformationMethod = HideReturnsTransformationMethod()
        edtInput.hint = ResourceUtils.getString(R.string.H0)
        edtInput.setAdapter(null)
    }

    /**
     * Modes are plain Int constants exposed through getters, and setInputMode compares its
     * argument against them.
     */
    object InputMode {
        private val defaultValue = 1001
        private val emailValue = 1002
        private val passwordValue = 1003
        private val hintValue = 1004
        private val plainValue = 1005

        val emailMode: Int
            get() = emailValue
        val plainMode: Int
            get() = plainValue
        val defaultMode: Int
            get() = defaultValue
        val passwordMode: Int
            get() = passwordValue
        val hintMode: Int
            get() = hintValue
    }

    /**
     * The reveal toggle only compares these two tags with visibilityMode and with each other.
     */
    object VisibilityMode {
        private val passwordValue = 10001
        private val plainValue = 10002

        val passwordMode: Int
            get() = plainValue
        val plainMode: Int
            get() = passwordValue
    }

    /**
     * Receives the field's full text after every change, via afterTextChanged.
     */
    interface TextChangeListener {
        fun onTextChange(text: String?)
    }
}
