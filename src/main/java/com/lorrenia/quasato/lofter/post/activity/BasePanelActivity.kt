/*
 * Base screen for a two-panel editor: a toolbar, a next button, a function panel and a content
 * panel in one layout. onCreate picks a theme from an intent extra before inflating the layout,
 * fills the toolbar title and button text from extras with resource fallbacks, then asks the
 * subclass to build the function panel and after it the content panel. Between onStart and onStop
 * a keyboard listener is registered. When the keyboard appears, it closes the sticker fragment and
 * tells the content panel. A lazily built dialog controller backs the loading show and hide
 * helpers.
 */
package com.lorrenia.quasato.lofter.post.activity

import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.quasato.lofter.post.fragment.AllStickerFragment
import com.lorrenia.quasato.lofter.post.fragment.PicassoContentPanel

abstract class BasePanelActivity : SMBaseActivity() {

    /**
     * Assigned in onStart and removed in onStop. The lifecycle always calls onStart first, so
     * onStop never reads it before it is set.
     */
    private lateinit var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener

    abstract var picassoContentPanel: PicassoContentPanel?
    abstract fun initContentPanel(@IdRes containerViewId: Int)
    abstract fun initFunctionPanel(@IdRes containerViewId: Int)

    /**
     * Looked up with findViewById on every access rather than cached, so it is only usable after
     * setContentView in onCreate.
     */
    val mToolbar: Toolbar
        get() = findViewById(R.id.d8c)

    val mBtnNext: TextView
        get() = findViewById(R.id.n7)

    /**
     * Built on the first call to showLoadingDialog or hiddenLoadingDialog.
     */
    private val mSTLoading: OptionDialogController by lazy {
        OptionDialogController(this)
    }

    protected fun showLoadingDialog() {
        mSTLoading?.showDialog()
    }

    protected fun hiddenLoadingDialog() {
        mSTLoading?.dismissDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The hardware-acceleration flag is set on the window before super.onCreate runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated views pick up the dark or
        // light style.
        handleTheme()
        setContentView(R.layout.ds)
        val title = intent.getStringExtra(ARG_TITLE)
        val rightButtonText = intent.getStringExtra(ARG_RIGHT_BUTTON_TEXT)
        // A missing or empty extra falls back to the default resource string, and the same holds
        // for the button text below.
        mToolbar.title = if (title.isNullOrEmpty()) ResourceUtils.getString(R.string.c3l) else title
        mBtnNext.text = if (rightButtonText.isNullOrEmpty()) ResourceUtils.getString(R.string.clc) else rightButtonText
        // The function panel is created before the content panel, in separate containers of the
        // layout.
        initFunctionPanel(R.id.acu)
        initContentPanel(R.id.y3)
    }

    override fun onStart() {
        super.onStart()
        keyboardListener = KeyboardUtils.addWindowListener(this, object : KeyboardUtils.KeyboardListener {
            override fun onKeyboardShown(height: Int) {
                // The sticker fragment is found by its class's simple name as tag. It is dismissed
                // allowing state loss, so this also works after state has been saved.
                val fragment = supportFragmentManager.findFragmentByTag(AllStickerFragment::class.java.simpleName)
                (fragment as? AllStickerFragment)?.dismissAllowingStateLoss()
                picassoContentPanel?.onKeyBoardShow()

            }

            override fun onKeyboardHidden(height: Int) {
            }
        })
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.removeWindowListener(this, keyboardListener)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    private fun handleTheme() {
        val theme = intent.getStringExtra(THEME_KEY)
        // Any value other than THEME_DARK, including a missing extra, selects the second style.
        if (theme == THEME_DARK) {
            setTheme(R.style.a1)
        } else {
            setTheme(R.style.a2)
        }
    }

    companion object {
        const val ARG_TITLE = "arg_title"
        const val ARG_RIGHT_BUTTON_TEXT = "arg_right_button_text"
        const val THEME_KEY = "theme_key"
        const val THEME_DARK = "dark"
        const val THEME_LIGHT = "light"
    }
}
