/*
 * Provides the square text editor of the creation composer, drawn over a background image or color
 * and later captured as a JPEG. The view stays hidden until setPicassoBackground or
 * setPicassoBackgroundColor shows it. reset hides it again and keeps any typed text in
 * pendingText, so the next background call restores that text. onCreate must run before typing,
 * because it sizes the field and sets editSize, which the 30-line input filter uses as its layout
 * width. captureCroppedPath produces a file path only after a background has been set.
 */
package com.lorrenia.quasato.lofter.composer.creation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.DynamicLayout
import android.text.Editable
import android.text.InputFilter
import android.text.Layout
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.publish.view.cropimage.CropImageUtils
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.base.ComposerView
import io.reactivex.Observable
import java.io.File
import java.util.concurrent.Callable

class CreationEditView : FrameLayout, ComposerView<ComposerAttachment> {
    /**
     * Looked up in the layout that the three-argument constructor inflates.
     */
    private val edTxtBig: EditText by ViewFinder.find(this, R.id.egy)

    /**
     * Holds text across a reset until applyPendingText puts it back.
     */
    private var pendingText: Editable? = null
    /**
     * Becomes true once any background is applied. It gates captureCroppedPath and is cleared by
     * reset.
     */
    private var backgroundSet = false
    private var changeListener: TextChangeListener? = null
    /**
     * Side length in px of the square field, which stays -1 until onCreate computes it.
     */
    private var editSize = -1
    // Rejects input that would make the text longer than 30 lines
    private val lineLimitFilter = object : InputFilter{
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            AppMethodBeat.i(37684)
            // Builds the text as it would be after this edit, then lays it out at editSize width
            // to count the wrapped lines.
            val linesResult = dest.replaceRange(dstart, dend, source.subSequence(start, end))
            val lineCount = DynamicLayout(linesResult, edTxtBig.paint, editSize, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false).lineCount
            var result: String? = null
            if(lineCount > 30) {
                // An empty string drops the whole inserted text, while null accepts the input as
                // typed.
                result = ""
            }
            AppMethodBeat.o(37684)
            return result
        }
    }
    constructor(context: Context) : this(context, null) {
        AppMethodBeat.i(37707)
        AppMethodBeat.o(37707)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        AppMethodBeat.i(37710)
        AppMethodBeat.o(37710)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        AppMethodBeat.i(37714)
        // Every constructor ends in this one, so the layout is inflated once per instance.
        LayoutInflater.from(context).inflate(R.layout.ain, this, true)
        AppMethodBeat.o(37714)
    }

    private fun applyPendingText() {
        AppMethodBeat.i(37691)
        // Missing or empty pending text leaves the field untouched. Otherwise the text is restored
        // with the cursor at its end.
        if (pendingText?.isNotEmpty() == true) {
            edTxtBig.setText(pendingText)
            edTxtBig.setSelection(edTxtBig.text.length)
        }
        AppMethodBeat.o(37691)
    }

    private fun showKeyboard() {
        AppMethodBeat.i(37683)
        // Posted to run 200 ms later on the field's message queue instead of at once.
        edTxtBig.postDelayed({
            AppMethodBeat.i(37666)
            KeyboardUtils.showKeyboard(edTxtBig)
            AppMethodBeat.o(37666)
        }, 200L)
        AppMethodBeat.o(37683)
    }

    private fun savePendingText() {
        AppMethodBeat.i(37689)
        // Only non-empty text is stashed, so an empty field leaves the earlier pendingText in
        // place.
        if (edTxtBig.editableText?.isNotEmpty() == true) {
            pendingText = edTxtBig.editableText
            edTxtBig.setText("")
        }
        AppMethodBeat.o(37689)
    }

    override fun bind(attachment: ComposerAttachment) {
        AppMethodBeat.i(37672)
        updateVisibility(attachment as CreationAttachment?)
        AppMethodBeat.o(37672)
    }

    fun updateVisibility(attachment: CreationAttachment?) {
        AppMethodBeat.i(37669)
        // A null attachment hides the view, and any other attachment shows it.
        visibility = if (attachment == null) View.GONE else View.VISIBLE
        AppMethodBeat.o(37669)
    }

    fun reset() {
        AppMethodBeat.i(37687)
        // Text is stashed only when the view was visible, but the background is cleared either
        // way.
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            savePendingText()
        }
        backgroundSet = false
        edTxtBig.background = null
        AppMethodBeat.o(37687)
    }

    fun captureCroppedPath(): Observable<String>? {
        AppMethodBeat.i(37695)
        val code = ArrayMap<String, Any>()
        // A visit event is logged on every call, even when no capture follows.
        AppEventLogger.getInstance().trackVisit(StateManager.getInstance().topPageName, "sticker_use", StateManager.getInstance().currentSourceName, code)

        val obs = if (backgroundSet) {
            // Nothing runs until the observable is subscribed. The field is then captured on the
            // main thread, and the bitmap is saved on the io scheduler to a new temp file in the
            // app cache directory at JPEG quality 100. The observable emits that file's path.
            Observable.fromCallable(Callable {
                BitmapUtils2.captureView(edTxtBig)
            })
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .map {
                        val tempFile = File.createTempFile("cropped", ".jpg", App.INSTANCE.cacheDir)
                        val destinationUri = Uri.fromFile(tempFile)
                        CropImageUtils.saveBitmap(this@CreationEditView.context, it, destinationUri, Bitmap.CompressFormat.JPEG, 100)
                        tempFile.path
                    }
        } else null
        AppMethodBeat.o(37695)
        return obs
    }

    override fun onCreate() {
        AppMethodBeat.i(37663)
        visibility = View.GONE
        // The field is two thirds of the screen width left after four 16dp gaps. For example, a
        // 1080 px screen at 48 px per 16dp gives (1080 - 192) / 3 * 2 = 592 px.
        editSize = ((DisplayUtils.getScreenWidth() - ResourceUtils.dpToPx(16) * 4f) / (3f) * 2).toInt()
        var edtTxtLayoutParams: ViewGroup.LayoutParams? = edTxtBig.layoutParams
        // New params are created when the field has none, and both sides are then forced to
        // editSize.
        if (edtTxtLayoutParams == null) {
            edtTxtLayoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        edtTxtLayoutParams.height = editSize
        edtTxtLayoutParams.width = editSize
        edTxtBig.layoutParams = edtTxtLayoutParams
        edTxtBig.minHeight = editSize
        edTxtBig.maxHeight = editSize
        // Replaces any filters set in the layout with the line limit alone.
        edTxtBig.filters = arrayOf(lineLimitFilter)

        edTxtBig.addTextChangedListener(object : TextWatcher {
            // Stops the limit toast from repeating on each keystroke while the text stays over
            // capacity.
            private var limitToastShown = false
            override fun afterTextChanged(s: Editable?) {
                AppMethodBeat.i(37665)
                // Text shrinks as it grows longer, down to 14dp
                edTxtBig.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (-(s?.length ?: 0) / 10 + 24f).coerceAtLeast(14f))
                changeListener?.onContentEditTextChange(s?.toString());
                // Capacity is maxHeight divided by one line's height (font bottom minus top plus
                // extra spacing), truncated. Going past it shows the toast once, and the flag
                // resets when the count drops back within capacity.
                if(edTxtBig.lineCount > (edTxtBig.maxHeight.toFloat() / (edTxtBig.paint.fontMetrics.bottom - edTxtBig.paint.fontMetrics.top + edTxtBig.lineSpacingExtra)).toInt()) {
                    if(!limitToastShown) ToastUtils.showShortCentered(ResourceUtils.getString(R.string.bz5))
                    limitToastShown = true
                }else {
                    limitToastShown = false
                }
                AppMethodBeat.o(37665)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //not used
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //not used
            }
        })
        AppMethodBeat.o(37663)
    }

    fun setOnTextChangeListener(listener: TextChangeListener) {
        AppMethodBeat.i(37704)
        changeListener = listener
        AppMethodBeat.o(37704)
    }

    fun setPicassoBackground(drawable: BitmapDrawable) {
        AppMethodBeat.i(37676)
        // Showing a hidden view restores the stashed text first.
        if (visibility == View.GONE) {
            visibility = View.VISIBLE
            applyPendingText()
        }

        backgroundSet = true
        edTxtBig.background = drawable
        // Gives the field focus, whereas the color variant opens the keyboard instead.
        edTxtBig.requestFocus()
        AppMethodBeat.o(37676)
    }

    fun setPicassoBackgroundColor(@ColorInt color: Int) {
        AppMethodBeat.i(37680)
        if (visibility == View.GONE) {
            visibility = View.VISIBLE
            applyPendingText()
        }
        backgroundSet = true
        edTxtBig.setBackgroundColor(color)
        showKeyboard()
        AppMethodBeat.o(37680)
    }

    fun setText(text: String?) {
        AppMethodBeat.i(37701)
        // Sets the hint only the first time; once a non-empty hint exists, later calls are
        // ignored.
        if (edTxtBig.hint?.toString()?.isNotEmpty() == true) {
            AppMethodBeat.o(37701)
            return
        }
        edTxtBig.hint = text
        AppMethodBeat.o(37701)
    }

    fun getType(): Int {
        // Same type 3 as CreationAttachment and CreationComposer.
        return 3
    }
}
