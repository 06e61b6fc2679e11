/*
 * Detects when the soft keyboard opens or closes by watching how much of a window stays visible,
 * and it also opens or closes the input method. KeyboardUtils is a static front: every entry point
 * forwards to one shared KeyboardHelper. KeyboardHelper attaches a VisibleHeightListener to a
 * view's ViewTreeObserver and returns it, so the caller can remove it later. ContentResizer works
 * differently: on each global layout it shrinks the activity's content child to the visible frame,
 * and it keeps doing so until detach is called. AppMethodBeat.i and o calls bracket each method
 * for tracing, and every return path closes with the same id it opened with.
 */
package com.lorrenia.framework.utils.keyboard

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.os.IBinder
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.DeviceInfoUtils

object KeyboardUtils {
    /**
     * A single helper is shared by all static entry points; it keeps no per-activity state, so
     * sharing it mixes nothing between screens.
     */
    @JvmField
    val helper = KeyboardHelper()

    @JvmStatic
    fun addWindowListener(activity: Activity, listener: KeyboardListener?): ViewTreeObserver.OnGlobalLayoutListener {
        AppMethodBeat.i(65917)
        val result = helper.addWindowListener(activity, listener)
        AppMethodBeat.o(65917)
        return result
    }

    @JvmStatic
    fun addViewListener(view: View, listener: KeyboardListener?): ViewTreeObserver.OnGlobalLayoutListener {
        AppMethodBeat.i(65914)
        val result = helper.addViewListener(view, listener)
        AppMethodBeat.o(65914)
        return result
    }

    @JvmStatic
    fun observeContent(activity: Activity): ContentResizer {
        AppMethodBeat.i(65926)
        val resizer = helper.createContentResizer(activity)
        AppMethodBeat.o(65926)
        return resizer
    }

    @JvmStatic
    fun removeWindowListener(activity: Activity, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
        AppMethodBeat.i(65923)
        helper.removeWindowListener(activity, listener)
        AppMethodBeat.o(65923)
    }

    @JvmStatic
    fun hideKeyboardFromActivity(activity: Activity?) {
        AppMethodBeat.i(65906)
        helper.hideKeyboardFromActivity(activity)
        AppMethodBeat.o(65906)
    }

    @JvmStatic
    fun hideKeyboardFromToken(iBinder: IBinder?) {
        AppMethodBeat.i(65904)
        helper.hideKeyboardFromToken(iBinder)
        AppMethodBeat.o(65904)
    }

    @JvmStatic
    fun hideKeyboard(editText: EditText?) {
        AppMethodBeat.i(65909)
        helper.hideKeyboard(editText)
        AppMethodBeat.o(65909)
    }

    @JvmStatic
    fun showKeyboard(editText: EditText?) {
        AppMethodBeat.i(65911)
        helper.showKeyboard(editText)
        AppMethodBeat.o(65911)
    }

    /**
     * 键盘状态监听
     */
    interface KeyboardListener {
        /**
         * Both callbacks receive a positive pixel height: how far the visible height fell or rose
         * in the change that triggered them.
         */
        fun onKeyboardShown(keyboardHeight: Int)
        fun onKeyboardHidden(keyboardHeight: Int)
    }

    class KeyboardHelper {

        /**
         * Window状态变化回调
         */
        fun addWindowListener(activity: Activity, keyboardListener: KeyboardListener?): ViewTreeObserver.OnGlobalLayoutListener {
            AppMethodBeat.i(65857)
            val decorView = activity.window.decorView
            val viewListener = VisibleHeightListener(decorView, keyboardListener)
            val viewTreeObserver = decorView.viewTreeObserver
            viewTreeObserver?.addOnGlobalLayoutListener(viewListener)
            AppMethodBeat.o(65857)
            return viewListener
        }

        /**
         * view状态变化回调
         */
        fun addViewListener(view: View, keyboardListener: KeyboardListener?): ViewTreeObserver.OnGlobalLayoutListener {
            AppMethodBeat.i(65854)
            val listener = VisibleHeightListener(view, keyboardListener)
            val viewTreeObserver = view.viewTreeObserver
            viewTreeObserver?.addOnGlobalLayoutListener(listener)
            AppMethodBeat.o(65854)
            return listener
        }

        fun createContentResizer(activity: Activity): ContentResizer {
            AppMethodBeat.i(65867)
            val contentResizer = ContentResizer(activity)
            AppMethodBeat.o(65867)
            return contentResizer
        }

        /**
         * Needs the exact object returned by addWindowListener, because removal matches on the
         * listener instance.
         */
        fun removeWindowListener(activity: Activity, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
            AppMethodBeat.i(65864)
            val viewTreeObserver = activity.window.decorView.viewTreeObserver
            viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            AppMethodBeat.o(65864)
        }

        fun removeViewListener(view: View?, listener: ViewTreeObserver.OnGlobalLayoutListener?) {
            AppMethodBeat.i(65860)
            view?.let {
                val viewTreeObserver = it.viewTreeObserver
                viewTreeObserver?.removeOnGlobalLayoutListener(listener)
            }
            AppMethodBeat.o(65860)
        }

        /**
         * 隐藏键盘
         */
        fun hideKeyboardFromActivity(activity: Activity?) {
            AppMethodBeat.i(65846)
            // peekDecorView does not create the decor view, so this never forces window setup. A
            // null activity or a decor view that does not exist yet skips hiding.
            activity?.let { act ->
                val rootView = act.window.peekDecorView()
                rootView?.apply {
                    hideKeyboardFromToken(windowToken)
                }
                AppMethodBeat.o(65846)
            } ?: run {
                AppMethodBeat.o(65846)
            }
        }

        fun hideKeyboardFromToken(iBinder: IBinder?) {
            AppMethodBeat.i(65843)
            iBinder?.apply {
                // Uses the application context's service, so hiding needs only a window token and
                // no view.
                val imm = App.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this, 0)
                AppMethodBeat.o(65843)
            } ?: run {
                AppMethodBeat.o(65843)
            }
        }

        /**
         * 隐藏键盘
         */
        fun hideKeyboard(editText: EditText?) {
            AppMethodBeat.i(65849)
            editText?.apply {
                // Focus is cleared first so the field does not keep focus once the keyboard is
                // gone.
                clearFocus()
                val imm = App.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(this.windowToken, 0)
                AppMethodBeat.o(65849)
            } ?: run {
                AppMethodBeat.o(65849)
            }
        }

        /**
         * 打开键盘
         */
        fun showKeyboard(editText: EditText?) {
            AppMethodBeat.i(65852)
            editText?.run {
                // Focusability is forced on first because requestFocus does nothing on a view that
                // cannot take focus. SHOW_FORCED asks the input method to open even without a user
                // tap.
                isFocusable = true
                isFocusableInTouchMode = true
                requestFocus()
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(this,
                        InputMethodManager.SHOW_FORCED)
                AppMethodBeat.o(65852)
            } ?: run {
                AppMethodBeat.o(65852)
            }
        }
    }

    /**
     * 键盘状态监听
     */
    class VisibleHeightListener(view: View, private var listener: KeyboardListener?) : ViewTreeObserver.OnGlobalLayoutListener {
        private var view: View? = view
        //上次屏幕高度记录(默认0)
        private var lastHeight = 0
        //被判断为显示了虚拟导航的误差值
        private var threshold: Int = -1
        private val tag: String = VisibleHeightListener::class.java.simpleName

        init {
            AppMethodBeat.i(65890)
            // The threshold is the status bar height, so a change of exactly that many pixels
            // counts as a bar change and resets the baseline without any callback.
            threshold = DeviceInfoUtils.getStatusBarHeight()
            AppMethodBeat.o(65890)
        }

        override fun onGlobalLayout() {
            AppMethodBeat.i(65886)
            //获取当前根视图在屏幕上显示的大小
            val r = Rect()
            view?.getWindowVisibleDisplayFrame(r)
            val visibleHeight = r.height()
            val message = "visibleHeight: $visibleHeight, mOld: $lastHeight"
            // The first layout only records a baseline; no callback fires.
            if (lastHeight == 0) {
                lastHeight = visibleHeight
                AppMethodBeat.o(65886)
                return
            }
            //与上次可视部分高度的差值
            val diffHeight = lastHeight - visibleHeight
            if (diffHeight == 0) { //可视高度大小不变
                AppMethodBeat.o(65886)
                return
            }
            if (Math.abs(diffHeight) == threshold) { //可能是由于显示了导航堂而引起的布局变动
                lastHeight = visibleHeight
                AppMethodBeat.o(65886)
                return
            }
            //高度变化200(判断为可以键盘变化)
            if (diffHeight > 200) {
                listener?.onKeyboardShown(diffHeight)
                lastHeight = visibleHeight
            } else if (diffHeight < -200) {
                listener?.onKeyboardHidden(-diffHeight)
                lastHeight = visibleHeight
            }
            AppMethodBeat.o(65886)
        }
    }

    /**
     * 根据可视区域调整内容视图高度
     */
    class ContentResizer(activity: Activity) {
        private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener
        private val contentChild: View
        /**
         * Holds the last bottom that was applied. It starts at 0, so the first layout always
         * resizes.
         */
        private var lastVisibleBottom = 0
        private val contentLayoutParams: FrameLayout.LayoutParams
        /**
         * -1 means the height has not been looked up yet; getKeyboardThreshold fills it once and
         * reuses it.
         */
        private var navigationBarHeight = -1

        /**
         * Expects the content FrameLayout to already hold its first child with
         * FrameLayout.LayoutParams, so build this after the activity's layout is set; otherwise
         * the casts fail.
         */
        init {
            AppMethodBeat.i(65894)
            val contentContainer = activity.findViewById<View>(android.R.id.content) as FrameLayout
            // The CHANGING transition animates the child's height change over 200 ms instead of
            // jumping.
            val layoutTransition = LayoutTransition()
            layoutTransition.setDuration(LayoutTransition.CHANGING, 200)
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            contentContainer.layoutTransition = layoutTransition
            contentChild = contentContainer.getChildAt(0)
            layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    AppMethodBeat.i(65875)
                    adjustContentHeight()
                    AppMethodBeat.o(65875)
                }
            }
            contentChild.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            val layoutParams = contentChild.layoutParams
            // This same params object is changed in place on every resize.
            contentLayoutParams = layoutParams as FrameLayout.LayoutParams

            AppMethodBeat.o(65894)
        }

        private fun getVisibleFrame(): Rect {
            AppMethodBeat.i(65884)
            val visibleFrame = Rect()
            contentChild.getWindowVisibleDisplayFrame(visibleFrame)
            AppMethodBeat.o(65884)
            return visibleFrame
        }

        /**
         * A nonzero navigation bar height becomes the threshold. If the lookup gives 0, a quarter
         * of the root height is used instead, e.g. 2000 / 4 = 500.
         */
        private fun getKeyboardThreshold(totalHeight: Int): Int {
            AppMethodBeat.i(65888)
            if (navigationBarHeight < 0) {
                navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(contentChild.context)
            }
            val threshold = if (navigationBarHeight > 0) navigationBarHeight else totalHeight / 4
            AppMethodBeat.o(65888)
            return threshold
        }

        /**
         * Runs on every global layout but acts only when the visible bottom has moved. Example:
         * root 2000, visible bottom 1200 and threshold 126 give 800 hidden pixels, which is at
         * least 126, so the height becomes 1200. When the bottom returns to 2000, 0 hidden is
         * below the threshold and the height goes back to 2000.
         */
        private fun adjustContentHeight() {
            AppMethodBeat.i(65882)
            val visibleFrame = getVisibleFrame()
            // Below KitKat the frame's height is used as the bottom, and the restored height then
            // subtracts the frame top.
            val visibleBottom = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) visibleFrame.bottom else visibleFrame.bottom - visibleFrame.top
            if (visibleBottom != lastVisibleBottom) {
                val rootHeight = contentChild.rootView.height
                val rootInvisibleHeight = rootHeight - visibleBottom
                val keyboardThreshold = getKeyboardThreshold(rootHeight)
                if (rootInvisibleHeight >= keyboardThreshold) {
                    contentLayoutParams.height = rootHeight - rootInvisibleHeight
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        contentLayoutParams.height = rootHeight
                    } else {
                        contentLayoutParams.height = rootHeight - visibleFrame.top
                    }
                }
                // Changing the params in place does not re-measure the view by itself, so a layout
                // is requested. The layout pass this triggers finds an unchanged bottom and stops
                // there.
                contentChild.requestLayout()
                lastVisibleBottom = visibleBottom
            }
            AppMethodBeat.o(65882)
        }


        /**
         * Stops resizing by removing the layout listener, and any error during removal is
         * swallowed. The content child keeps the last height it was given.
         */
        fun detach() {
            AppMethodBeat.i(65891)
            try {
                contentChild.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            } catch (e: Throwable) {
            }
            AppMethodBeat.o(65891)
        }
    }
}
