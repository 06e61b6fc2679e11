/*
 * Binds the single UserTaskView of a MultiVoiceTaskPlayFragment from its layout and clears it
 * again on unbind.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.online.view.UserTaskView;

public class MultiVoiceTaskPlayFragment_ViewBinding implements Unbinder {
    private MultiVoiceTaskPlayFragment target;

    @UiThread
    public MultiVoiceTaskPlayFragment_ViewBinding(MultiVoiceTaskPlayFragment multiVoiceTaskPlayFragment, View view) {
        AppMethodBeat.i(149980);
        this.target = multiVoiceTaskPlayFragment;
        // Throws if id wj is missing from the layout or is not a UserTaskView.
        multiVoiceTaskPlayFragment.mUserTaskView = Utils.findRequiredViewAsType(view, R.id.wj, "field 'mUserTaskView'", UserTaskView.class);
        AppMethodBeat.o(149980);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149983);
        MultiVoiceTaskPlayFragment multiVoiceTaskPlayFragment = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (multiVoiceTaskPlayFragment != null) {
            this.target = null;
            multiVoiceTaskPlayFragment.mUserTaskView = null;
            AppMethodBeat.o(149983);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(149983);
        throw illegalStateException;
    }
}
