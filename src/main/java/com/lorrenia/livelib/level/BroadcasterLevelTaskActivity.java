/*
 * Hosts the broadcaster level task screen. onCreate sets a layout that holds fragment_container,
 * and once that content is in place, onContentChanged puts in a task fragment built for the
 * current user's id.
 */
package com.lorrenia.livelib.level;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.user.UserManager2;

public class BroadcasterLevelTaskActivity extends SMBaseActivity {
    public static final String ACTION_LEVEL = "broadcaster_level";
    public static final String ACTION_TASK = "broadcaster_task";

    @Override
    public void onContentChanged() {
        AppMethodBeat.i(126605);
        super.onContentChanged();
        // The current user id comes as a string and is parsed to a long before it goes to the
        // fragment's factory.
        BroadcasterLevelTaskFragment newInstance = BroadcasterLevelTaskFragment.newInstance(StringUtils.parseLong(UserManager2.INSTANCE.getCurrentUserId()));
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        // The call uses replace rather than add, so a later content change swaps the fragment
        // instead of stacking a second one.
        beginTransaction.replace(R.id.fragment_container, newInstance);
        beginTransaction.commit();
        AppMethodBeat.o(126605);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        AppMethodBeat.i(126602);
        super.onCreate(bundle);
        setContentView(R.layout.activity_broadcaster_level_task);
        AppMethodBeat.o(126602);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to the Matrix tracer after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
