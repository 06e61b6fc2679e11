/*
 * Opens a screen whose whole content comes from layout R.layout.b4, with no logic of its own apart
 * from Matrix tracing of onCreate and of window focus changes.
 */
package com.lorrenia.quasato.discover;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;

public class DiscoverActivity extends SMBaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(57893);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b4);
        AppMethodBeat.o(57893);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
