/*
 * Shows the family member page: an activity that only inflates its layout and reports under the
 * page name "family_member".
 */
package com.lorrenia.quasato.familylib

import android.os.Bundle
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity

/**
 * Opened through the "^/family/members/?" route registered in FamilyProvider; all content comes
 * from layout R.layout.family_j.
 */
class FamilyMembersActivity : SMBaseActivity() {
    override fun getCurrentPageName(): String {
        return "family_member"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppMethodBeat.i and o calls share one id and bracket the method so Matrix tracing
        // can time it, and each traced method in this file keeps that pairing.
        AppMethodBeat.i(143931)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_j)
        AppMethodBeat.o(143931)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
