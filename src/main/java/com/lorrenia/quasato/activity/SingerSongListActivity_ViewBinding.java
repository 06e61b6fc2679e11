/*
 * Binds SingerSongListActivity's title, search icon, play status bar and banner views to the
 * activity's fields. It also wires three debounced click handlers, for search, play status and
 * back, to the activity's methods. The one-argument constructor searches under the window decor
 * view, and the two-argument constructor searches under a given source. unbind clears every field
 * and listener that was set, and only the first call succeeds.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.view.PlayStatusBar;

public class SingerSongListActivity_ViewBinding implements Unbinder {
    private SingerSongListActivity target;

    /**
     * Views that got click listeners, kept so unbind can detach them. backView is bound to a
     * method only, so this is the binding's only reference to it.
     */
    private View searchView;
    private View playStatusBarView;
    private View backView;

    @UiThread
    public SingerSongListActivity_ViewBinding(SingerSongListActivity target) {
        // Uses the decor view as the search root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(59557);
        AppMethodBeat.o(59557);
    }

    @UiThread
    public SingerSongListActivity_ViewBinding(final SingerSongListActivity target, View source) {
        AppMethodBeat.i(59562);
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.d83, "field 'titleTv'", TextView.class);
        // The same view becomes both the searchIv field and the target of the search click, and a
        // missing id throws at bind time.
        View view = Utils.findRequiredView(source, R.id.ctu, "field 'searchIv' and method 'search'");
        target.searchIv = Utils.findOptionalViewAsType(view, R.id.ctu, "field 'searchIv'", ImageView.class);
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59545);
                target.search();
                AppMethodBeat.o(59545);
            }
        });
        view = Utils.findRequiredView(source, R.id.ca2, "field 'playStatusBar' and method 'onPlayStatusClick'");
        target.playStatusBar = Utils.findOptionalViewAsType(view, R.id.ca2, "field 'playStatusBar'", PlayStatusBar.class);
        this.playStatusBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59552);
                target.onPlayStatusClick();
                AppMethodBeat.o(59552);
            }
        });
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.j5, "field 'bannerLayout'", RelativeLayout.class);
        target.duetGuideTv = Utils.findRequiredViewAsType(source, R.id.a3_, "field 'duetGuideTv'", TextView.class);
        target.btnJoin = Utils.findRequiredViewAsType(source, R.id.mu, "field 'btnJoin'", TextView.class);
        // The back control has id ik. It is bound only to back() and not to any field.
        view = Utils.findRequiredView(source, R.id.ik, "method 'back'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59554);
                target.back();
                AppMethodBeat.o(59554);
            }
        });
        AppMethodBeat.o(59562);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59565);
        SingerSongListActivity target = this.target;
        // A second call finds target null and throws, so each binding can be cleared only once.
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(59565);
            throw illegalStateException;
        }
        this.target = null;

        target.titleTv = null;
        target.searchIv = null;
        target.playStatusBar = null;
        target.bannerLayout = null;
        target.duetGuideTv = null;
        target.btnJoin = null;

        // Detaching each listener drops its captured reference to the activity before the view
        // reference is released.
        searchView.setOnClickListener(null);
        searchView = null;
        playStatusBarView.setOnClickListener(null);
        playStatusBarView = null;
        backView.setOnClickListener(null);
        backView = null;

        AppMethodBeat.o(59565);
    }
}
