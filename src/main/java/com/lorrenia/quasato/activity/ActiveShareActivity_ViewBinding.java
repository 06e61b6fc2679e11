/*
 * Wires ActiveShareActivity's fields and clicks to its layout for ButterKnife. The two-argument
 * constructor finds every bound view under the given root and assigns it to the activity's fields.
 * It also attaches debounced listeners that call onViewClicked for the share button and
 * onCloseClicked for the close control. unbind reverses all of this and can run only once.
 * AppMethodBeat i and o calls bracket method bodies with matching ids for method tracing.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ActiveShareActivity_ViewBinding implements Unbinder {
    private ActiveShareActivity target;
    private View shareBtnView;
    private View closeBtnView;

    @UiThread
    public ActiveShareActivity_ViewBinding(ActiveShareActivity target) {
        // Uses the window's decor view as the root, so it must be called after the activity's
        // content view is set.
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(59613);
        AppMethodBeat.o(59613);
    }

    @UiThread
    public ActiveShareActivity_ViewBinding(final ActiveShareActivity target, View source) {
        AppMethodBeat.i(59616);
        this.target = target;

        target.activeShareActShareIvBlur = Utils.findRequiredViewAsType(source, R.id.d0, "field 'activeShareActShareIvBlur'", ImageView.class);
        target.activeShareActShareCover = Utils.findRequiredViewAsType(source, R.id.cx, "field 'activeShareActShareCover'", ImageView.class);
        target.activeShareActShareSongName = Utils.findRequiredViewAsType(source, R.id.d4, "field 'activeShareActShareSongName'", TextView.class);
        target.activeShareActShareArtist = Utils.findRequiredViewAsType(source, R.id.cv, "field 'activeShareActShareArtist'", TextView.class);
        // One lookup serves both the field and the click handler; the view is also kept in
        // shareBtnView so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.cw, "field 'activeShareActShareBtn' and method 'onViewClicked'");
        target.activeShareActShareBtn = Utils.castView(view, R.id.cw, "field 'activeShareActShareBtn'", FrameLayout.class);
        shareBtnView = view;
        // The debouncing listener drops taps that come in quick succession, which limits duplicate
        // notify requests from one press.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59609);
                target.onViewClicked();
                AppMethodBeat.o(59609);
            }
        });
        target.activeShareActShareDate = Utils.findRequiredViewAsType(source, R.id.cy, "field 'activeShareActShareDate'", TextView.class);
        target.activeShareActShareTv = Utils.findRequiredViewAsType(source, R.id.d5, "field 'activeShareActShareTv'", TextView.class);
        target.activeShareActShareRv = Utils.findRequiredViewAsType(source, R.id.d3, "field 'activeShareActShareRv'", RecyclerView.class);
        // The close control has no field in the activity; closeBtnView holds it only so its
        // listener can be cleared later.
        view = Utils.findRequiredView(source, R.id.cs, "method 'onCloseClicked'");
        closeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(59612);
                target.onCloseClicked();
                AppMethodBeat.o(59612);
            }
        });
        AppMethodBeat.o(59616);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59621);
        ActiveShareActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.activeShareActShareIvBlur = null;
        target.activeShareActShareCover = null;
        target.activeShareActShareSongName = null;
        target.activeShareActShareArtist = null;
        target.activeShareActShareBtn = null;
        target.activeShareActShareDate = null;
        target.activeShareActShareTv = null;
        target.activeShareActShareRv = null;

        // Removing the listeners means these views no longer hold listeners that refer to the
        // activity.
        shareBtnView.setOnClickListener(null);
        shareBtnView = null;
        closeBtnView.setOnClickListener(null);
        closeBtnView = null;
        AppMethodBeat.o(59621);
    }
}
