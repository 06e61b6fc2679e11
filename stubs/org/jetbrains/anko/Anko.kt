// Stand-in for Anko (org.jetbrains.anko: anko-commons, anko-sdk25, anko-appcompat-v7 0.10.x), which no
// Maven registry serves any more. It holds the DSL members the app calls, built on plain Android
// views: the view builders add the view they make to the receiving ViewGroup (or set it as an
// activity's content), lparams sets the view's layout params, and the helpers do what Anko's do.
@file:JvmName("AnkoKt")

package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment

const val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
const val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

fun Context.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()
fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()
fun Context.sp(value: Int): Int = (value * resources.displayMetrics.scaledDensity).toInt()
fun View.dip(value: Int): Int = context.dip(value)
fun View.dip(value: Float): Int = context.dip(value)
fun Fragment.dip(value: Int): Int = requireContext().dip(value)

/** The context of a builder's receiver. */
@PublishedApi
internal fun ViewManager.ankoContext(): Context = when (this) {
    is ViewGroup -> context
    else -> throw IllegalStateException("$this is not a ViewGroup")
}

/** Runs init on the view, then adds it to the receiver. */
@PublishedApi
internal inline fun <T : View> ViewManager.ankoAdd(view: T, init: T.() -> Unit): T {
    view.init()
    if (this is ViewGroup) {
        addView(view)
    } else {
        addView(view, view.layoutParams ?: ViewGroup.LayoutParams(wrapContent, wrapContent))
    }
    return view
}

/** Runs init on the view and makes it the activity's content. */
@PublishedApi
internal inline fun <T : View> Activity.ankoSet(view: T, init: T.() -> Unit): T {
    view.init()
    setContentView(view)
    return view
}

open class _LinearLayout(ctx: Context) : LinearLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        weight: Float = 0f,
        init: LinearLayout.LayoutParams.() -> Unit = {}
    ): T {
        val params = LinearLayout.LayoutParams(width, height, weight)
        params.init()
        layoutParams = params
        return this
    }
}

open class _RelativeLayout(ctx: Context) : RelativeLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: RelativeLayout.LayoutParams.() -> Unit = {}
    ): T {
        val params = RelativeLayout.LayoutParams(width, height)
        params.init()
        layoutParams = params
        return this
    }
}

open class _FrameLayout(ctx: Context) : FrameLayout(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: FrameLayout.LayoutParams.() -> Unit = {}
    ): T {
        val params = FrameLayout.LayoutParams(width, height)
        params.init()
        layoutParams = params
        return this
    }
}

open class _ScrollView(ctx: Context) : ScrollView(ctx) {
    fun <T : View> T.lparams(
        width: Int = wrapContent,
        height: Int = wrapContent,
        init: FrameLayout.LayoutParams.() -> Unit = {}
    ): T {
        val params = FrameLayout.LayoutParams(width, height)
        params.init()
        layoutParams = params
        return this
    }
}

inline fun ViewManager.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoAdd(_LinearLayout(ankoContext()).apply { orientation = LinearLayout.VERTICAL }, init)

inline fun Activity.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoSet(_LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }, init)

inline fun Context.verticalLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    _LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }.apply(init)

inline fun ViewManager.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoAdd(_LinearLayout(ankoContext()), init)

inline fun Activity.linearLayout(init: _LinearLayout.() -> Unit = {}): LinearLayout =
    ankoSet(_LinearLayout(this), init)

inline fun ViewManager.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout =
    ankoAdd(_RelativeLayout(ankoContext()), init)

inline fun Activity.relativeLayout(init: _RelativeLayout.() -> Unit = {}): RelativeLayout =
    ankoSet(_RelativeLayout(this), init)

inline fun ViewManager.frameLayout(init: _FrameLayout.() -> Unit = {}): FrameLayout =
    ankoAdd(_FrameLayout(ankoContext()), init)

inline fun ViewManager.scrollView(init: _ScrollView.() -> Unit = {}): ScrollView =
    ankoAdd(_ScrollView(ankoContext()), init)

inline fun Activity.scrollView(init: _ScrollView.() -> Unit = {}): ScrollView =
    ankoSet(_ScrollView(this), init)

inline fun ViewManager.textView(init: TextView.() -> Unit = {}): TextView =
    ankoAdd(TextView(ankoContext()), init)

inline fun ViewManager.textView(text: CharSequence?, init: TextView.() -> Unit = {}): TextView =
    ankoAdd(TextView(ankoContext()).apply { this.text = text }, init)

inline fun ViewManager.textView(text: Int, init: TextView.() -> Unit = {}): TextView =
    ankoAdd(TextView(ankoContext()).apply { setText(text) }, init)

inline fun ViewManager.button(init: Button.() -> Unit = {}): Button =
    ankoAdd(Button(ankoContext()), init)

inline fun ViewManager.button(text: CharSequence?, init: Button.() -> Unit = {}): Button =
    ankoAdd(Button(ankoContext()).apply { this.text = text }, init)

inline fun ViewManager.checkBox(init: CheckBox.() -> Unit = {}): CheckBox =
    ankoAdd(CheckBox(ankoContext()), init)

inline fun ViewManager.seekBar(init: SeekBar.() -> Unit = {}): SeekBar =
    ankoAdd(SeekBar(ankoContext()), init)

inline fun ViewManager.imageView(init: ImageView.() -> Unit = {}): ImageView =
    ankoAdd(ImageView(ankoContext()), init)

inline fun ViewManager.view(init: View.() -> Unit = {}): View =
    ankoAdd(View(ankoContext()), init)

/** Calls f on this view and, for a ViewGroup, on every view below it. */
fun View.applyRecursively(f: (View) -> Unit): View {
    f(this)
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            getChildAt(i).applyRecursively(f)
        }
    }
    return this
}

fun RelativeLayout.LayoutParams.centerVertically() = addRule(RelativeLayout.CENTER_VERTICAL)
fun RelativeLayout.LayoutParams.centerHorizontally() = addRule(RelativeLayout.CENTER_HORIZONTAL)
fun RelativeLayout.LayoutParams.centerInParent() = addRule(RelativeLayout.CENTER_IN_PARENT)
fun RelativeLayout.LayoutParams.alignParentBottom() = addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
fun RelativeLayout.LayoutParams.alignParentTop() = addRule(RelativeLayout.ALIGN_PARENT_TOP)
fun RelativeLayout.LayoutParams.alignParentLeft() = addRule(RelativeLayout.ALIGN_PARENT_LEFT)
fun RelativeLayout.LayoutParams.alignParentRight() = addRule(RelativeLayout.ALIGN_PARENT_RIGHT)

var ViewGroup.MarginLayoutParams.margin: Int
    @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(v) = setMargins(v, v, v, v)

var ViewGroup.MarginLayoutParams.verticalMargin: Int
    @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(v) {
        topMargin = v
        bottomMargin = v
    }

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(v) {
        leftMargin = v
        rightMargin = v
    }

var View.leftPadding: Int
    get() = paddingLeft
    set(v) = setPadding(v, paddingTop, paddingRight, paddingBottom)

var View.rightPadding: Int
    get() = paddingRight
    set(v) = setPadding(paddingLeft, paddingTop, v, paddingBottom)

var TextView.textColor: Int
    @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(v) = setTextColor(v)

var View.backgroundColor: Int
    @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(v) = setBackgroundColor(v)

var View.backgroundResource: Int
    @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(v) = setBackgroundResource(v)

var View.backgroundDrawable: Drawable?
    get() = background
    set(v) {
        background = v
    }

var ImageView.imageResource: Int
    @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(v) = setImageResource(v)

var ImageView.imageBitmap: Bitmap?
    @Deprecated("write only", level = DeprecationLevel.ERROR) get() = throw UnsupportedOperationException()
    set(v) = setImageBitmap(v)

fun Context.toast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.toast(message: Int): Toast =
    Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

fun Context.longToast(message: CharSequence): Toast =
    Toast.makeText(this, message, Toast.LENGTH_LONG).apply { show() }

fun Fragment.toast(message: CharSequence): Toast? = activity?.toast(message)

/** Starts the activity T with the pairs as extras. */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    startActivity(AnkoInternals.createIntent(this, T::class.java, params))
}

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    val context = requireContext()
    startActivity(AnkoInternals.createIntent(context, T::class.java, params))
}
