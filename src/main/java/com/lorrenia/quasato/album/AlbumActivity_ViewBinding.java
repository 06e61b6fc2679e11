/*
 * Looks up the views of an AlbumActivity layout, stores them in the activity's fields and attaches
 * debounced click handlers that call the activity's onTitleBack and onRightBtnClicked. The
 * one-argument constructor uses the window's decor view as the search root. unbind detaches both
 * listeners, nulls every bound field and may run only once.
 */
package com.lorrenia.quasato.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

public class AlbumActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check at the top of unbind relies on this.
     */
    private AlbumActivity target;
    /**
     * The two clickable views are kept so that unbind can remove the listeners attached to them.
     */
    private View viewBackIv;
    private View viewRightTv;

    @UiThread
    public AlbumActivity_ViewBinding(AlbumActivity target) {
        this(target, target.getWindow().getDecorView());
        AppMethodBeat.i(61139);
        AppMethodBeat.o(61139);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61145);
        AlbumActivity target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(61145);
            throw illegalStateException;
        }
        // Clearing the target first means a second unbind call reaches the null check and throws
        // instead of touching released views.
        this.target = null;
        target.backIv = null;
        target.titleTv = null;
        target.rightIv = null;
        target.rightTv = null;
        target.photosRecyclerView = null;
        this.viewBackIv.setOnClickListener(null);
        this.viewBackIv = null;
        this.viewRightTv.setOnClickListener(null);
        this.viewRightTv = null;
        AppMethodBeat.o(61145);
    }

    @UiThread
    public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
        AppMethodBeat.i(61143);
        this.target = target;
        // Utils.findRequiredView throws when the id is absent, and the description string names
        // the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.ik, "field 'backIv' and method 'onTitleBack'");
        target.backIv = Utils.castView(view, R.id.ik, "field 'backIv'", ImageView.class);
        this.viewBackIv = view;
        // The debouncing listener ignores taps that arrive before the first one has been handled,
        // so a rapid double tap calls onTitleBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(61125);
                target.onTitleBack();
                AppMethodBeat.o(61125);
            }
        });
        // findRequiredViewAsType does the lookup and the type cast in one call, and is used for
        // the views that get no click handler.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.d83, "field 'titleTv'", TextView.class);
        target.rightIv = Utils.findRequiredViewAsType(source, R.id.ctu, "field 'rightIv'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.ck2, "field 'rightTv' and method 'onRightBtnClicked'");
        target.rightTv = Utils.castView(view2, R.id.ck2, "field 'rightTv'", TextView.class);
        this.viewRightTv = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                AppMethodBeat.i(61132);
                target.onRightBtnClicked();
                AppMethodBeat.o(61132);
            }
        });
        target.photosRecyclerView = Utils.findRequiredViewAsType(source, R.id.alw, "field 'photosRecyclerView'", XRecyclerView.class);
        AppMethodBeat.o(61143);
    }
}
