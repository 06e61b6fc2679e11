/*
 * A developer screen for trying deep links: the user types a link, and the skip button saves it
 * through AppPreferences, hands it to LinkRouter.openExternal and closes the screen. The clear
 * view empties the field, and the toolbar's navigation button closes the screen. The companion's
 * start helper opens the screen from any Context.
 */
package com.lorrenia.quasato.test.develop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.LinkRouter

class TestDeepLinkActivity : SMBaseActivity() {


    /**
     * Views are found in onCreate after setContentView, so they stay null until then, and every
     * use goes through safe calls.
     */
    private var mDeepEdit: EditText? = null
    private var mBtSkip: Button? = null
    private var mTestToolBar: Toolbar? = null
    private var mIvClear: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(54906)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b0)
        mDeepEdit = findViewById(R.id.a3e)
        mBtSkip = findViewById(R.id.ln)
        mTestToolBar = findViewById(R.id.d6i)
        mIvClear = findViewById(R.id.l8)
        mIvClear?.setOnClickListener {
            AppMethodBeat.i(54904)
            mDeepEdit?.setText("")
            AppMethodBeat.o(54904)
        }
        mTestToolBar?.setNavigationOnClickListener {
            AppMethodBeat.i(54905)
            finish()
            AppMethodBeat.o(54905)
        }
        // The field is prefilled with AppPreferences.debugVersionName only when that value is
        // non-empty; otherwise the layout's own text stays.
        if (AppPreferences.debugVersionName.length > 0) {
            mDeepEdit?.setText(AppPreferences.debugVersionName)
        }
        mBtSkip?.setOnClickListener {
            AppMethodBeat.i(54909)
            // The text is saved before the link is opened, and finish runs only after the route
            // call returns.
            AppPreferences.saveDeepLink(mDeepEdit?.text?.toString() ?: "sm://")
            LinkRouter.openExternal(this@TestDeepLinkActivity, mDeepEdit?.text.toString())
            finish()
            AppMethodBeat.o(54909)
        }
        AppMethodBeat.o(54906)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        /**
         * The Intent names this class directly, so it is explicit.
         */
        fun start(context: Context) {
            AppMethodBeat.i(54910)
            val intent = Intent()
            intent.setClass(context, TestDeepLinkActivity::class.java)
            context.startActivity(intent)
            AppMethodBeat.o(54910)
        }
    }
}
