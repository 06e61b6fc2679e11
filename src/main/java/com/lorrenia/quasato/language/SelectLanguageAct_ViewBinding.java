/*
 * Looks up the toolbar and recycler view in a layout, assigns them to a SelectLanguageAct, and
 * clears them again on unbind. Binding must happen after the content view is set, because both
 * lookups are required.
 */
package com.lorrenia.quasato.language;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class SelectLanguageAct_ViewBinding implements Unbinder {

    private SelectLanguageAct activity;


    @UiThread
    public SelectLanguageAct_ViewBinding(SelectLanguageAct activity) {
        // Uses the window's decor view as the root for both lookups.
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(61382);
        AppMethodBeat.o(61382);
    }

    @UiThread
    public SelectLanguageAct_ViewBinding(SelectLanguageAct target, View source) {
        AppMethodBeat.i(61387);
        this.activity = target;
        // findRequiredViewAsType throws if the view is missing or has the wrong type, naming the
        // field in its message.
        target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.d8c, "field 'toolbar'", Toolbar.class);
        target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dp, "field 'recyclerView'", TypeRecyclerView.class);
        AppMethodBeat.o(61387);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(61390);
        SelectLanguageAct target = this.activity;
        // A second unbind throws, because the first unbind has already cleared the activity
        // reference.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(61390);
            throw exception;
        }
        this.activity = null;

        target.toolbar = null;
        target.recyclerView = null;
        AppMethodBeat.o(61390);
    }
}
