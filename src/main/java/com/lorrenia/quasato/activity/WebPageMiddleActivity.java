/*
 * Only passes through: onCreate calls ActivityJumpUtil.openDiamonds with this activity and 3, then
 * finishes at once, so this activity never shows its own content.
 */
package com.lorrenia.quasato.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;

public class WebPageMiddleActivity extends SMBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(59183);
        super.onCreate(savedInstanceState);
        ActivityJumpUtil.openDiamonds(this, 3);
        // finish comes after the call so the activity still exists as the context while
        // openDiamonds runs.
        finish();
        AppMethodBeat.o(59183);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
