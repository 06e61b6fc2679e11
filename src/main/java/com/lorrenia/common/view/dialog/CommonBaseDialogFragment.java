/*
 * Stops a DialogFragment from working as a dialog when it has no Dialog and its context does not
 * unwrap to a FragmentActivity. In that case it calls setShowsDialog(false) before handing control
 * to the superclass's onActivityCreated. In every other case it goes straight to the superclass.
 */
package com.lorrenia.common.view.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CommonBaseDialogFragment extends DialogFragment {
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        AppMethodBeat.i(72820);
        // Without a dialog and without a FragmentActivity behind the context, stop showing this fragment as a dialog
        if (getDialog() != null) {
            super.onActivityCreated(savedInstanceState);
            AppMethodBeat.o(72820);
            return;
        }
        Context ctx = getContext();
        // Peels off ContextWrapper layers until a FragmentActivity or a non-wrapper is reached. A
        // null context ends the loop at once, because null is not an instance of either type.
        while (ctx instanceof ContextWrapper && !(ctx instanceof FragmentActivity)) {
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        if (ctx instanceof FragmentActivity) {
            super.onActivityCreated(savedInstanceState);
            AppMethodBeat.o(72820);
            return;
        }
        // Must come before super.onActivityCreated, because the superclass checks showsDialog
        // there to decide whether to attach its view to a dialog.
        setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
        AppMethodBeat.o(72820);
    }
}
