/*
 * ButterKnife binding for BasePartyFeedRoomFragment: the constructor looks up four required views
 * from the source view and assigns them to the fragment's fields, and wires a debounced click on a
 * search-bar view to onSearchBarClick. unbind clears those fields and the listener, and a second
 * unbind throws IllegalStateException. Each body is wrapped in paired AppMethodBeat.i/o trace
 * calls.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.ContentContainer;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView;

public class BasePartyFeedRoomFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private BasePartyFeedRoomFragment target;

    /**
     * Kept here because this clickable view is not stored on the fragment, yet unbind must still
     * detach its listener.
     */
    private View viewSearchBar;

    @UiThread
    public BasePartyFeedRoomFragment_ViewBinding(final BasePartyFeedRoomFragment target, View source) {
        AppMethodBeat.i(149404);
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // quoted string names the field in that error.
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.s1, "field 'contentContainer'", ContentContainer.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.xd, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.rccList = Utils.findRequiredViewAsType(source, R.id.fd, "field 'rccList'", TypeRecyclerView.class);
        target.searchBarLayout = Utils.findRequiredView(source, R.id.fe, "field 'searchBarLayout'");
        view = Utils.findRequiredView(source, R.id.ee, "method 'onSearchBarClick'");
        viewSearchBar = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps
        // reach onSearchBarClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(149407);
                target.onSearchBarClick();
                AppMethodBeat.o(149407);
            }
        });
        AppMethodBeat.o(149404);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(149406);
        BasePartyFeedRoomFragment target = this.target;
        if (target == null) {
            // The trace exit is recorded before throwing so the i/o pair stays balanced.
            AppMethodBeat.o(149406);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so any later unbind hits the exception above.
        this.target = null;
        target.contentContainer = null;
        target.refreshLayout = null;
        target.rccList = null;
        target.searchBarLayout = null;
        this.viewSearchBar.setOnClickListener(null);
        this.viewSearchBar = null;
        AppMethodBeat.o(149406);
    }
}
