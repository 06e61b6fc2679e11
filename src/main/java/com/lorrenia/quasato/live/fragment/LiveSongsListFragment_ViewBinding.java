/*
 * Wires the required view with id boe in the fragment's layout to reConnect, on top of what the
 * base binding sets up. The click goes through a debouncing listener that ignores rapid repeat
 * clicks. unbind clears this fragment reference and the click listener before delegating to the
 * base unbind. Because the fragment reference is then null, a second unbind throws.
 */
package com.lorrenia.quasato.live.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.fragment.BasePullRecyclerViewFragment_ViewBinding;

public class LiveSongsListFragment_ViewBinding extends BasePullRecyclerViewFragment_ViewBinding {
    private LiveSongsListFragment fragment;
    private View reConnectView;

    @UiThread
    public LiveSongsListFragment_ViewBinding(LiveSongsListFragment fragment, View source) {
        super(fragment, source);
        AppMethodBeat.i(58598);
        this.fragment = fragment;
        View view;
        view = Utils.findRequiredView(source, R.id.boe, "method 'reConnect'");
        reConnectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                AppMethodBeat.i(58601);
                fragment.reConnect();
                AppMethodBeat.o(58601);
            }
        });
        AppMethodBeat.o(58598);
    }

    @Override
    public void unbind() {
        AppMethodBeat.i(58602);
        // A null fragment means the bindings were already cleared; the trace exit call is made
        // before throwing so the entry trace is still matched.
        if (this.fragment == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(58602);
            throw illegalStateException;
        }
        this.fragment = null;
        this.reConnectView.setOnClickListener(null);
        this.reConnectView = null;
        super.unbind();
        AppMethodBeat.o(58602);
    }
}
