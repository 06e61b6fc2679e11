/*
 * Connects the fragment's annotated fields to views in the given layout and sends clicks on two
 * buttons to clickBack and clickClear through debouncing listeners. The constructor fills the
 * fields. unbind clears the fields, removes both click listeners and drops the target, so a second
 * unbind throws IllegalStateException. Each method body sits between AppMethodBeat.i and
 * AppMethodBeat.o calls with matching arguments.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class SearchRoomFragment_ViewBinding implements Unbinder {
    private SearchRoomFragment target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View backwardView;
    private View clearView;

    @UiThread
    public SearchRoomFragment_ViewBinding(final SearchRoomFragment fragment, View source) {
        AppMethodBeat.i(150512);
        target = fragment;

        View view;
        // findRequiredView fails when the view is absent, and the description names both the field
        // and the method in that error.
        view = Utils.findRequiredView(source, R.id.V3, "field 'mImgBackward' and method 'clickBack'");
        fragment.mImgBackward = Utils.castView(view, R.id.V3, "field 'mImgBackward'", ImageButton.class);
        backwardView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not run
        // clickBack twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(150507);
                fragment.clickBack(v);
                AppMethodBeat.o(150507);
            }
        });
        // Views without click handlers are found and cast in one step by findRequiredViewAsType.
        fragment.mEdtSearch = Utils.findRequiredViewAsType(source, R.id.Z1, "field 'mEdtSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.W3, "field 'mImbClear' and method 'clickClear'");
        fragment.mImbClear = Utils.castView(view, R.id.W3, "field 'mImbClear'", ImageButton.class);
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(150511);
                fragment.clickClear(v);
                AppMethodBeat.o(150511);
            }
        });
        fragment.contentContainer = Utils.findRequiredViewAsType(source, R.id.s1, "field 'contentContainer'", ContentContainer.class);
        fragment.mRccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'mRccList'", TypeRecyclerView.class);
        fragment.historyListView = Utils.findRequiredViewAsType(source, R.id.I3, "field 'historyListView'", RecyclerView.class);
        fragment.lytHistory = Utils.findRequiredViewAsType(source, R.id.d9, "field 'lytHistory'", LinearLayout.class);
        fragment.ivDelete = Utils.findRequiredViewAsType(source, R.id.a6, "field 'ivDelete'", ImageView.class);
        AppMethodBeat.o(150512);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(150514);
        SearchRoomFragment fragment = target;
        // A null target means unbind already ran.
        if (fragment == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            // AppMethodBeat.o runs before the throw, so the i/o pair stays balanced on this path
            // as well.
            AppMethodBeat.o(150514);
            throw exception;
        } else {
            // Nulling target first is what marks the bindings as cleared for any later call.
            target = null;

            fragment.mImgBackward = null;
            fragment.mEdtSearch = null;
            fragment.mImbClear = null;
            fragment.contentContainer = null;
            fragment.mRccList = null;
            fragment.historyListView = null;
            fragment.lytHistory = null;
            fragment.ivDelete = null;

            // Removing the listeners stops later clicks on these views from reaching the fragment
            // after unbinding.
            backwardView.setOnClickListener(null);
            backwardView = null;
            clearView.setOnClickListener(null);
            clearView = null;

            AppMethodBeat.o(150514);
        }
    }
}
