/*
 * Binds STBaseDialogView's title row, title text and list from a source view into that view's
 * fields, and clears them again in unbind. When no separate source is given, the view itself is
 * searched, which finds the layout STBaseDialogView inflates into itself.
 */
package com.lorrenia.quasato.general.view.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;

public final class STBaseDialogView_ViewBinding implements Unbinder {
    private STBaseDialogView target;

    @UiThread
    public STBaseDialogView_ViewBinding(STBaseDialogView target) {
        this(target, target);
    }

    @UiThread
    public STBaseDialogView_ViewBinding(STBaseDialogView target, View source) {
        AppMethodBeat.i(82387);
        this.target = target;

        target.lytTitle = Utils.findRequiredViewAsType(source, R.id.lyt_title, "field 'lytTitle'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Each lookup fails with the field's name if its id is missing or the view has the wrong
        // type.
        target.lstContent = Utils.findRequiredViewAsType(source, R.id.lst_content, "field 'lstContent'", ListView.class);
        AppMethodBeat.o(82387);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(82390);
        STBaseDialogView sTBaseDialogView = target;
        // A null target means the bindings were already cleared, so a second unbind throws.
        if (sTBaseDialogView == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(82390);
            throw illegalStateException;
        }
        target = null;

        // No listeners were attached when binding, so clearing the three fields is all unbind has
        // to undo.
        sTBaseDialogView.lytTitle = null;
        sTBaseDialogView.tvTitle = null;
        sTBaseDialogView.lstContent = null;
        AppMethodBeat.o(82390);
    }
}
