/*
 * Shows a report screen made from its layout, with a toolbar whose title comes from a string
 * resource. The toolbar's navigation arrow goes back through onBackPressed. It keeps no state of
 * its own and reads no Intent extras. Each method is wrapped in Matrix trace markers.
 */
package com.lorrenia.quasato.familylib

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.ViewFinder

class FamilyTaskReportActivity : SMBaseActivity() {

    private val mToolbar:Toolbar by ViewFinder.find(this, R.id.d5)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(144038)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_p)
        mToolbar.setNavigationOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                AppMethodBeat.i(144033)
                onBackPressed()
                AppMethodBeat.o(144033)
            }

        })
        mToolbar.title = getString(R.string.n1)
        AppMethodBeat.o(144038)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
