/*
 * Extension functions for Android views: resizing, margins, gravity, pivot and scale, simple view
 * and property animations, styled and clickable text, RecyclerView scrolling and dividers, image
 * loading, an overlap check and a click throttle. Each function brackets its body with
 * AppMethodBeat.i and AppMethodBeat.o using the same id, and every early return calls o first, so
 * that pairing must be kept when adding exits. The layout setters share one pattern: read
 * layoutParams, type-check, mutate, then assign the object back. Assigning it back is what makes
 * the view request a new layout. The height animations and the click throttle keep state across
 * calls: captured params in the animator, and the shared ThrottleConfig.
 */
@file:JvmName("ViewExtKt")

package com.lorrenia.framework.utils.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.SafeLinkMovementMethod
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.glidesdk.GlideHelper

/**
 * Fades the view from opaque to transparent, linearly, after startOffset ms. Because fillAfter is
 * set, the transparent final frame stays applied after the animation ends, although the view's own
 * alpha property is left unchanged.
 */
fun View.setFadeOutAnim(duration: Long, startOffset: Long, listener: Animation.AnimationListener? = null) {
    AppMethodBeat.i(65940)
    val animation = AlphaAnimation(1.0f, 0.0f)
    animation.interpolator = LinearInterpolator()
    animation.startOffset = startOffset
    animation.duration = duration
    animation.setAnimationListener(listener)
    animation.fillAfter = true
    startAnimation(animation)
    AppMethodBeat.o(65940)
}

/**
 * Sets layout height in pixels or as a LayoutParams constant. The is-check also rejects a null
 * layoutParams, so a view that has no params yet is left unchanged.
 */
fun View.setHeight(height: Int) {
    AppMethodBeat.i(65850)
    val params = layoutParams
    if (params is ViewGroup.LayoutParams) {
        params.height = height
        layoutParams = params
    }
    AppMethodBeat.o(65850)
}

/**
 * Only LinearLayout and FrameLayout params have a gravity field here. With any other parent type,
 * or no params at all, nothing changes and an error is logged.
 */
fun View.setLayoutGravity(gravity: Int) {
    AppMethodBeat.i(65855)
    val params = layoutParams

    when (params) {
        is LinearLayout.LayoutParams -> {
            params.gravity = gravity
            layoutParams = params
        }
        is FrameLayout.LayoutParams -> {
            params.gravity = gravity
            layoutParams = params
        }
        else -> Log.e("ViewExt", "setLayoutGravity not supported")
    }
    AppMethodBeat.o(65855)
}

fun View.setLeftMargin(leftMargin: Int) {
    AppMethodBeat.i(65823)
    val params = layoutParams
    // Parents whose params do not carry margins are skipped silently. The same rule applies to
    // every margin setter in this file.
    if (params is ViewGroup.MarginLayoutParams) {
        params.leftMargin = leftMargin
        layoutParams = params
    }
    AppMethodBeat.o(65823)
}

/**
 * Sets absolute left and right margins. setMarginsRelative is the variant that uses start and end,
 * which swap sides in right-to-left layouts.
 */
fun View.setMargin(left: Int, top: Int, right: Int, bottom: Int) {
    AppMethodBeat.i(65838)
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.setMargins(left, top, right, bottom)
        layoutParams = params
    }
    AppMethodBeat.o(65838)
}

fun View.setMarginsRelative(start: Int, top: Int, end: Int, bottom: Int) {
    AppMethodBeat.i(65840)
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.apply {
            marginStart = start
            marginEnd = end
            topMargin = top
            bottomMargin = bottom
        }
        layoutParams = params
    }
    AppMethodBeat.o(65840)
}

fun View.setPivot(x: Float, y: Float) {
    AppMethodBeat.i(65845)
    pivotX = x
    pivotY = y
    AppMethodBeat.o(65845)
}

fun View.setRightMargin(rightMargin: Int) {
    AppMethodBeat.i(65830)
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.rightMargin = rightMargin
        layoutParams = params
    }
    AppMethodBeat.o(65830)
}

fun View.setScale(x: Float, y: Float) {
    AppMethodBeat.i(65842)
    scaleX = x
    scaleY = y
    AppMethodBeat.o(65842)
}

/**
 * Starts an endless spin around the view's centre: 0.5 RELATIVE_TO_SELF on both axes. One full
 * turn takes duration ms, with no easing between repeats. It is a view animation, so the view's
 * rotation property never changes.
 */
fun View.setSelfRotate(duration: Long) {
    AppMethodBeat.i(65915)
    val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    rotateAnimation.interpolator = LinearInterpolator()
    rotateAnimation.repeatCount = Animation.INFINITE
    rotateAnimation.duration = duration
    animation = rotateAnimation
    startAnimation(rotateAnimation)
    AppMethodBeat.o(65915)
}

fun TextView.setSizeChangeableText(origin: String, word: String, dp: Int) {
    AppMethodBeat.i(65935)
    text = StringUtils.setTextSize(origin, word, dp)
    AppMethodBeat.o(65935)
}

fun View.setStartMargin(startMargin: Int) {
    AppMethodBeat.i(65835)
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.marginStart = startMargin
        layoutParams = params
    }
    AppMethodBeat.o(65835)
}

fun TextView.setTextColorID(@ColorRes colorId: Int) {
    AppMethodBeat.i(65907)
    setTextColor(ResourceUtils.getColor(colorId))
    AppMethodBeat.o(65907)
}

fun View.setTopMargin(topMargin: Int) {
    AppMethodBeat.i(65827)
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.topMargin = topMargin
        layoutParams = params
    }
    AppMethodBeat.o(65827)
}

fun View.setWidth(width: Int) {
    AppMethodBeat.i(65847)
    val params = layoutParams
    if (params is ViewGroup.LayoutParams) {
        params.width = width
        layoutParams = params
    }
    AppMethodBeat.o(65847)
}

fun View.setWidthHeight(width: Int, height: Int) {
    AppMethodBeat.i(65853)
    val params = layoutParams
    if (params is ViewGroup.LayoutParams) {
        params.height = height
        params.width = width
        layoutParams = params
    }
    AppMethodBeat.o(65853)
}

/**
 * The transaction is committed with commitAllowingStateLoss, so it does not throw after the host
 * has saved its state. In that case the dialog may be lost if the state is later restored.
 */
fun DialogFragment.showAllowingStateLoss(manager: FragmentManager, tag: String?) {
    AppMethodBeat.i(65913)
    manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    AppMethodBeat.o(65913)
}

/**
 * rotationBy adds 360 degrees to the current rotation instead of targeting an absolute angle. The
 * end action re-runs the same runnable, which chains one more turn after each finished turn. The
 * loop ends only when stopSelfRotate cancels it, because a cancelled animation does not run its
 * end action.
 */
fun View.startSelfRotate(duration: Long) {
    AppMethodBeat.i(65919)
    val runnable = object : Runnable {
        override fun run() {
            AppMethodBeat.i(65814)
            animate()
                .setDuration(duration)
                .rotationBy(360f)
                .setInterpolator(LinearInterpolator())
                .withEndAction(this)
                .start()
            AppMethodBeat.o(65814)
        }
    }
    animate()
        .setDuration(duration)
        .rotationBy(360f)
        .setInterpolator(LinearInterpolator())
        .withEndAction(runnable)
        .start()
    AppMethodBeat.o(65919)
}

fun View.stopSelfRotate() {
    AppMethodBeat.i(65922)
    animate().cancel()
    AppMethodBeat.o(65922)
}

/**
 * listener is typed Any so that one object can be any mix of update, lifecycle and pause listener.
 * Each when block registers it for every role it implements. An object that implements none of
 * these roles is ignored.
 */
fun View.animateAlpha(from: Float, to: Float, duration: Long = 300L, listener: Any? = null) {
    AppMethodBeat.i(65874)
    val animator = ValueAnimator.ofFloat(from, to).apply {
        interpolator = AccelerateDecelerateInterpolator()
        this.duration = duration
        addUpdateListener {
            AppMethodBeat.i(65794)
            // Each frame writes the interpolated value to alpha. For example, from 0 to 1 over 300
            // ms, the midpoint frame sets alpha to 0.5.
            alpha = it.animatedValue as Float
            AppMethodBeat.o(65794)
        }
    }
    when (listener) {
        is ValueAnimator.AnimatorUpdateListener -> animator.addUpdateListener(listener)
    }
    when (listener) {
        is Animator.AnimatorListener -> animator.addListener(listener)
    }
    // Pause listeners are registered only when SDK_INT is at least KITKAT. On older versions a
    // pause-listener role is skipped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        when (listener) {
            is Animator.AnimatorPauseListener -> animator.addPauseListener(listener)
        }
    }
    animator.start()
    AppMethodBeat.o(65874)
}

fun View.animateAlphaWithDefaults(from: Float = 0f, to: Float = 1f, duration: Long = 300L) {
    AppMethodBeat.i(65878)
    animateAlpha(from, to, duration)
    AppMethodBeat.o(65878)
}

/**
 * Shrinks height from the given value to 0 by rewriting the captured params on every frame, then
 * sets the view to GONE at the end. The caller's listener is added after the internal one, so its
 * end callback fires after the visibility change.
 */
fun View.animateHide(height: Int, duration: Long, listener: AnimatorListenerAdapter?) {
    AppMethodBeat.i(65858)
    val params = layoutParams
    if (params is ViewGroup.LayoutParams) {
        val animator = ValueAnimator.ofInt(height, 0).apply {
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = duration
            addUpdateListener { animation ->
                AppMethodBeat.i(65795)
                params.height = animation.animatedValue as Int
                // Reassigning the params on each frame is what triggers the relayout. Mutating the
                // height alone would not resize the view on screen.
                layoutParams = params
                AppMethodBeat.o(65795)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    AppMethodBeat.i(65801)
                    visibility = View.GONE
                    AppMethodBeat.o(65801)
                }
            })
        }
        if (listener != null) {
            animator.addListener(listener)
        }
        animator.start()
    }
    AppMethodBeat.o(65858)
}

/**
 * The property names here are only keys that the update listener reads back, since a plain
 * ValueAnimator has no target. The listener then sets scaleX and scaleY itself, by default growing
 * from 0.9 to 1 in 150 ms.
 */
fun View.animateScale(fromX: Float = 0.9f, toX: Float = 1f, fromY: Float = 0.9f, toY: Float = 1f, duration: Long = 150) {
    AppMethodBeat.i(65883)
    val pvhX = PropertyValuesHolder.ofFloat("scaleX", fromX, toX)
    val pvhY = PropertyValuesHolder.ofFloat("scaleY", fromY, toY)
    val animator = ValueAnimator.ofPropertyValuesHolder(pvhX, pvhY).apply {
        interpolator = AccelerateDecelerateInterpolator()
        this.duration = duration
        addUpdateListener {
            AppMethodBeat.i(65798)
            scaleX = it.getAnimatedValue("scaleX") as Float
            scaleY = it.getAnimatedValue("scaleY") as Float
            AppMethodBeat.o(65798)
        }
    }
    animator.start()
    AppMethodBeat.o(65883)
}

/**
 * Mirrors animateHide: the view becomes VISIBLE when the animation starts, then grows from height
 * 0 to the given height.
 */
fun View.animateShow(height: Int, duration: Long, listener: AnimatorListenerAdapter?) {
    AppMethodBeat.i(65866)
    val params = layoutParams
    if (params is ViewGroup.LayoutParams) {
        val animator = ValueAnimator.ofInt(0, height).apply {
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = duration
            addUpdateListener { animation ->
                AppMethodBeat.i(65800)
                params.height = animation.animatedValue as Int
                layoutParams = params
                AppMethodBeat.o(65800)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    AppMethodBeat.i(65804)
                    visibility = View.VISIBLE
                    AppMethodBeat.o(65804)
                }
            })
        }
        if (listener != null) {
            animator.addListener(listener)
        }
        animator.start()
    }
    AppMethodBeat.o(65866)
}

/**
 * Despite its name, this moves the view's content and not the view itself. Each frame calls
 * scrollTo with the value on the y axis and resets the x scroll to 0. Listener handling matches
 * animateAlpha.
 */
fun View.animateTranslateY(from: Int, to: Int, duration: Long, listener: Any?) {
    AppMethodBeat.i(65893)
    val animator = ValueAnimator.ofInt(from, to).apply {
        interpolator = AccelerateDecelerateInterpolator()
        this.duration = duration
        addUpdateListener {
            AppMethodBeat.i(65806)
            scrollTo(0, it.animatedValue as Int)
            AppMethodBeat.o(65806)
        }
    }
    when (listener) {
        is ValueAnimator.AnimatorUpdateListener -> animator.addUpdateListener(listener)
    }
    when(listener) {
        is Animator.AnimatorListener -> animator.addListener(listener)
    }
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        when(listener) {
            is Animator.AnimatorPauseListener -> animator.addPauseListener(listener)
        }
    }
    animator.start()
    AppMethodBeat.o(65893)
}

/**
 * With a LinearLayoutManager, a far target first gets an instant jump to within 3 items, then a
 * smooth scroll covers the rest. For example, first visible 20 and target 5 give diff 15, a jump
 * to 8, then a smooth scroll to 5. First visible 0 and target 30 give diff -30 and a jump to 27.
 * Any other layout manager jumps straight to the position.
 */
fun RecyclerView.fastSmoothScrollToPosition(position: Int) {
    AppMethodBeat.i(65977)
    val layoutManager = this.layoutManager
    layoutManager?.let {
        when(it) {
            is LinearLayoutManager -> {
                val first = it.findFirstVisibleItemPosition()
                val diff = first - position
                val scrollPosition = when {
                    diff > 3 -> position + 3
                    diff < -3 -> position - 3
                    else -> first
                }
                if(scrollPosition != first) it.scrollToPosition(scrollPosition)
                // The smooth scroll is posted so that it starts after the jump has been laid out,
                // and measures its distance from the new first item.
                this.post {
                    AppMethodBeat.i(65810)
                    smoothScrollToPosition(position)
                    AppMethodBeat.o(65810)
                }
            }
            else -> it.scrollToPosition(position)
        }
    }
    AppMethodBeat.o(65977)
}

/**
 * Returns true when the view is not fully on screen. That is the case when its visible global rect
 * is missing or smaller than its measured size, when any ancestor is not VISIBLE, or when any
 * sibling drawn after it intersects it.
 */
fun View.isViewCovered(): Boolean {
    AppMethodBeat.i(65984)
    val viewRect = Rect()
    val visible = this.getGlobalVisibleRect(viewRect)
    if (!visible || viewRect.bottom - viewRect.top < this.measuredHeight || viewRect.right - viewRect.left < this.measuredWidth) {
        AppMethodBeat.o(65984)
        return true
    }
    var nowView: View = this
    while (nowView.parent is ViewGroup) {
        val currentParent = nowView.parent as ViewGroup
        if (currentParent.visibility != View.VISIBLE) {
            AppMethodBeat.o(65984)
            return true
        }
        // Only children with a higher index are drawn above this view, so the check starts one
        // past its own index. It is repeated at each ancestor level, with the ancestor treated as
        // the current view.
        val startIndex = currentParent.indexOfChild(nowView) + 1
        for (i in startIndex until currentParent.childCount) {
            val viewRect = Rect()
            this.getGlobalVisibleRect(viewRect)
            val otherView: View = currentParent.getChildAt(i)
            val otherViewRect = Rect()
            otherView.getGlobalVisibleRect(otherViewRect)
            if (Rect.intersects(viewRect, otherViewRect)) {
                AppMethodBeat.o(65984)
                return true
            }
        }
        nowView = currentParent
    }
    AppMethodBeat.o(65984)
    return false
}

/**
 * A null or empty url returns before any load call, so whatever the view already shows stays in
 * place.
 */
fun ImageView.loadUrl(url: String?) {
    AppMethodBeat.i(65991)
    if (url.isNullOrEmpty()) {
        AppMethodBeat.o(65991)
        return
    }
    GlideHelper.withView(this).load(url).into(this)
    AppMethodBeat.o(65991)
}

/**
 * The receiver is nullable, so calling this on a null EditText, or one with no editable text, does
 * nothing.
 */
fun EditText?.moveCursorToEnd() {
    AppMethodBeat.i(65937)
    this?.let {
        it.editableText?.let { editable -> it.setSelection(editable.length) }
    }
    AppMethodBeat.o(65937)
}

/**
 * crossinline is required because clickAction is called from inside an anonymous listener object
 * rather than directly from the inlined body.
 */
inline fun View.onClickSafe(crossinline clickAction:()->Unit){
    AppMethodBeat.i(65988)
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            AppMethodBeat.i(65808)
            val config = ThrottleConfig
            // ThrottleConfig is shared by all views. count holds the hash of the last view that
            // was allowed to click, and timestamp holds the time of that click. A click on a
            // different view always passes and takes over that state. A repeat click on the same
            // view passes only after intervalMillis. With a 500 ms interval, taps at 0 and 300 ms
            // run once, and a tap at 600 ms runs again.
            if (this@onClickSafe.hashCode() != config.count) {
                config.count = this@onClickSafe.hashCode()
                config.timestamp = System.currentTimeMillis()
                clickAction.invoke()
            }else{
                if (System.currentTimeMillis() - config.timestamp > config.intervalMillis) {
                    config.timestamp = System.currentTimeMillis()
                    clickAction.invoke()
                }
            }
            AppMethodBeat.o(65808)
        }
    })
    AppMethodBeat.o(65988)
}
fun View.setBackgroundColorID(@ColorRes colorId: Int) {
    AppMethodBeat.i(65910)
    setBackgroundColor(ResourceUtils.getColor(colorId))
    AppMethodBeat.o(65910)
}

fun View.setBottomMargin(bottomMargin: Int) {
    AppMethodBeat.i(65832)
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.bottomMargin = bottomMargin
        layoutParams = params
    }
    AppMethodBeat.o(65832)
}

/**
 * Dims the view to alpha while a finger is down and restores full opacity on up or cancel. The
 * listener returns false so the event still reaches normal click handling. Setting it replaces any
 * touch listener already on the view.
 */
fun View.setChangeAlphaWhenPressed(alpha : Float = 0.5f) {
    AppMethodBeat.i(65900)
    setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            AppMethodBeat.i(65812)
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> this@setChangeAlphaWhenPressed.alpha = alpha
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> this@setChangeAlphaWhenPressed.alpha = 1f
            }
            AppMethodBeat.o(65812)
            return false
        }
    })
    AppMethodBeat.o(65900)
}

/**
 * Styles and makes clickable the first case-sensitive match of word in origin. For example, with
 * origin "Read terms" and word "terms", the span covers indices 5 to 10. It returns without
 * changing the text when the computed end would pass the string's length.
 */
fun TextView.setClickText(origin: String, word: String, colorId: Int, clickSpan: ClickableSpan) {
    AppMethodBeat.i(65930)
    val startIndex = origin.indexOf(word, 0, false)
    val endIndex = startIndex + word.length
    if(endIndex > origin.length) {
        AppMethodBeat.o(65930)
        return
    }
    val spannableStringBuilder = SpannableStringBuilder(origin)
    StringUtils.setClickSpan(spannableStringBuilder, startIndex, endIndex, clickSpan)
    StringUtils.setTextColor(spannableStringBuilder, startIndex, endIndex, colorId)
    // A movement method is required for ClickableSpan to receive taps. Making the highlight colour
    // transparent hides the selection tint that a tapped span would otherwise show.
    movementMethod = SafeLinkMovementMethod.obtain()
    highlightColor = ResourceUtils.getColor(android.R.color.transparent)
    text = spannableStringBuilder
    AppMethodBeat.o(65930)
}

/**
 * Nothing is added if the drawable cannot be resolved. Each call adds another decoration, so
 * repeated calls stack dividers.
 */
fun RecyclerView.setDivider(context : Context, @DrawableRes drawableId: Int, orientation: Int = DividerItemDecoration.VERTICAL) {
    AppMethodBeat.i(65969)
    val drawable = ResourceUtils.getDrawable(drawableId)
    drawable?.let {
        val itemDecoration = DividerItemDecoration(context, orientation)
        itemDecoration.setDrawable(it)
        this.addItemDecoration(itemDecoration)
    }
    AppMethodBeat.o(65969)
}

fun View.setDownInAnim(duration: Long, startOffset: Long, listener: Animation.AnimationListener? = null) {
    AppMethodBeat.i(65956)
    // Y goes from one parent height below to 0, so the view slides up into place from below.
    val animation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
        TranslateAnimation.RELATIVE_TO_PARENT, 1f,TranslateAnimation.RELATIVE_TO_PARENT, 0f)
    animation.interpolator = LinearInterpolator()
    animation.startOffset = startOffset
    animation.duration  = duration
    animation.setAnimationListener(listener)
    startAnimation(animation)
    AppMethodBeat.o(65956)
}

fun View.setDownOutAnim(duration: Long, startOffset: Long, listener: Animation.AnimationListener? = null) {
    AppMethodBeat.i(65949)
    // Y goes from 0 to one parent height down. fillAfter is not set, so the view snaps back to its
    // place when the animation ends unless the listener hides it.
    val animation = TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
        TranslateAnimation.RELATIVE_TO_PARENT, 0f,TranslateAnimation.RELATIVE_TO_PARENT, 1f)
    animation.interpolator = LinearInterpolator()
    animation.startOffset = startOffset
    animation.duration  = duration
    animation.setAnimationListener(listener)
    startAnimation(animation)
    AppMethodBeat.o(65949)
}

fun View.setEndMargin(endMargin: Int) {
    AppMethodBeat.i(65837)
    val params = layoutParams
    if (params is ViewGroup.MarginLayoutParams) {
        params.setMarginEnd(endMargin)
        layoutParams = params
    }
    AppMethodBeat.o(65837)
}

/**
 * Counterpart of setFadeInAnim's opposite, setFadeOutAnim: it fades from transparent to opaque,
 * and fillAfter keeps the opaque final frame applied after the animation ends.
 */
fun View.setFadeInAnim(duration: Long, startOffset: Long, listener: Animation.AnimationListener? = null) {
    AppMethodBeat.i(65943)
    val animation = AlphaAnimation(0.0f, 1.0f)
    animation.interpolator = LinearInterpolator()

    animation.startOffset = startOffset
    animation.duration = duration
    animation.setAnimationListener(listener)
    animation.fillAfter = true
    startAnimation(animation)
    AppMethodBeat.o(65943)
}
