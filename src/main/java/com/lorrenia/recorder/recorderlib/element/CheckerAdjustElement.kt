/*
 * A vertical compound view inflates a layout with a checkbox, primary and summary labels, an
 * action label and a NumberSeekBar, then sets them up from XML attributes. The checkbox controls
 * the bar: each check change and each setControlEnabled call enables the bar only if the box is
 * both enabled and checked. Checkbox changes and seek-bar events go to at most one listener of
 * each kind, with this view as the source. Seek-bar settings are exposed as delegated properties,
 * and saving and restoring state skip the children.
 */
package com.lorrenia.recorder.recorderlib.element

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.lorrenia.framework.utils.view.PropertyDelegates
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.view.NumberSeekBar
import kotlin.reflect.KMutableProperty0

class CheckerAdjustElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val chkChecker: CheckBox by bindView(R.id.x)
    private val txtPrimary: TextView by bindView(R.id.X3)
    private val txtSummary: TextView by bindView(R.id.Y3)
    private val nsbSeekbar: NumberSeekBar by bindView(R.id.T1)
    val txtAction: TextView by bindView(R.id.U3)

    /**
     * Receives check changes with this view as the source; while it is null, changes still update
     * the bar but are not reported.
     */
    private var checkedListener: CheckedChangeListener? = null

    private var seekBarListener: SeekBarListener? = null

    // forwarded to the properties of the seek bar
    @Suppress("UNCHECKED_CAST")
    var max: Int by PropertyDelegates.provide { MaxProperty(nsbSeekbar) as KMutableProperty0<Int> }
    @Suppress("UNCHECKED_CAST")
    var progress: Int by PropertyDelegates.provide { ProgressProperty(nsbSeekbar) as KMutableProperty0<Int> }
    var textMode: Int by PropertyDelegates.provide { nsbSeekbar::textMode }
    @Suppress("UNCHECKED_CAST")
    var textTail: CharSequence? by PropertyDelegates.provide { TextTailProperty(nsbSeekbar) as KMutableProperty0<CharSequence?> }
    @Suppress("UNCHECKED_CAST")
    var textHead: CharSequence? by PropertyDelegates.provide { TextHeadProperty(nsbSeekbar) as KMutableProperty0<CharSequence?> }

    var primaryText: String? = null
        set(value) {
            field = value
            txtPrimary.text = field
            // Null or empty text hides the label as GONE, so it takes no layout space; any other
            // text makes it visible.
            txtPrimary.isGone = value.isNullOrEmpty()
        }

    var summaryText: String? = null
        set(value) {
            field = value
            txtSummary.text = field
            txtSummary.isGone = value.isNullOrEmpty()
        }

    init {
        orientation = VERTICAL
        // The layout is inflated into this view before the listeners below are attached, because
        // those listeners are set on the inflated children.
        LinearLayout.inflate(context, R.layout.H, this)
        // The bar follows the box: unchecking it, or a disabled box, disables the bar before the
        // listener hears of the change.
        chkChecker.setOnCheckedChangeListener { _, isChecked ->
            nsbSeekbar.isEnabled = chkChecker.isEnabled && isChecked
            checkedListener?.onCheckedChanged(this, isChecked)
        }
        // Each bar event is forwarded with this element, not the inner bar, as the source.
        nsbSeekbar.setOnSeekBarChangeListener(object : NumberSeekBar.SeekChangeListener {
            override fun onProgressChanged(bar: NumberSeekBar, progress: Int, fromUser: Boolean) {
                seekBarListener?.onProgressChanged(this@CheckerAdjustElement, progress, fromUser)
            }

            override fun onStartTrackingTouch(bar: NumberSeekBar) {
                seekBarListener?.onStartTrackingTouch(this@CheckerAdjustElement)
            }

            override fun onStopTrackingTouch(bar: NumberSeekBar) {
                seekBarListener?.onStopTrackingTouch(this@CheckerAdjustElement)
            }
        })
        val attr = context.obtainStyledAttributes(attrs, R.styleable.CheckerAdjustElement, defStyleAttr, 0)
        // With no attributes set, max is 100, progress is 0, and both texts are null and hidden.
        max = attr.getInt(R.styleable.CheckerAdjustElement_max, 100)
        progress = attr.getInt(R.styleable.CheckerAdjustElement_progress, 0)
        primaryText = attr.getString(R.styleable.CheckerAdjustElement_primaryText)
        summaryText = attr.getString(R.styleable.CheckerAdjustElement_summaryText)
        val drawableId = attr.getResourceId(R.styleable.CheckerAdjustElement_checkerDrawable, 0)
        // A checkerDrawable left unset reads as 0 and hides the checkbox; otherwise the drawable
        // becomes the checkbox's button image.
        if (drawableId == 0) {
            chkChecker.isVisible = false
        } else {
            chkChecker.isVisible = true
            chkChecker.setButtonDrawable(drawableId)
        }
        attr.recycle()
    }

    // only this view's own state is restored, not that of its children
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>?) {
        dispatchThawSelfOnly(container)
    }

    // only this view's own state is saved, not that of its children
    override fun dispatchSaveInstanceState(container: SparseArray<Parcelable>?) {
        dispatchFreezeSelfOnly(container)
    }

    /**
     * A changed value fires the checkbox listener above, which updates the bar and notifies
     * checkedListener; setting the same value fires nothing.
     */
    fun setChecked(value: Boolean) {
        chkChecker.isChecked = value
    }

    fun setControlEnabled(enabled: Boolean) {
        chkChecker.isEnabled = enabled
        // For example, enabled true with the box unchecked leaves the bar disabled, and enabled
        // false disables both.
        nsbSeekbar.isEnabled = enabled && chkChecker.isChecked
    }

    fun setOnCheckedChangeListener(listener: CheckedChangeListener?) {
        this.checkedListener = listener
    }

    fun setOnSeekBarChangeListener(listener: SeekBarListener?) {
        this.seekBarListener = listener
    }
}
