/*
 * Connects QuicTestActivity to its layout. The constructor looks up both image views and both
 * buttons under the given root, stores them in the activity's fields, and attaches click listeners
 * that call getImageByOkHttp and getImageByConnection. unbind reverses all of this, and only once.
 * The one-argument constructor uses the window's decor view as the root.
 */
package com.lorrenia.quasato.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class QuicTestActivity_ViewBinding implements Unbinder {
    private QuicTestActivity target;

    /**
     * Kept so unbind can detach the listeners set here.
     */
    private View getImageByOkHttpView;
    private View getImageByConnectionView;

    @UiThread
    public QuicTestActivity_ViewBinding(final QuicTestActivity activity) {
        this(activity, activity.getWindow().getDecorView());
        AppMethodBeat.i(59529);
        AppMethodBeat.o(59529);
    }

    @UiThread
    public QuicTestActivity_ViewBinding(final QuicTestActivity target, View source) {
        AppMethodBeat.i(59533);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change that drops one of these ids fails at bind time rather
        // than later.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.alo, "field 'mImageView'", ImageView.class);
        target.mImageView2 = Utils.findRequiredViewAsType(source, R.id.alp, "field 'mImageView2'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ad9, "field 'mGetImage' and method 'getImageByOkHttp'");
        target.mGetImage = Utils.castView(view, R.id.ad9, "field 'mGetImage'", Button.class);
        getImageByOkHttpView = view;
        // DebouncingOnClickListener drops clicks arriving right after an accepted one, so a quick
        // double tap starts only one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(59522);
                target.getImageByOkHttp();
                AppMethodBeat.o(59522);
            }
        });
        view = Utils.findRequiredView(source, R.id.ad_, "field 'mGetImage2' and method 'getImageByConnection'");
        target.mGetImage2 = Utils.castView(view, R.id.ad_, "field 'mGetImage2'", Button.class);
        getImageByConnectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                AppMethodBeat.i(59526);
                target.getImageByConnection();
                AppMethodBeat.o(59526);
            }
        });
        AppMethodBeat.o(59533);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(59538);
        QuicTestActivity target = this.target;
        // A second unbind finds target null and throws. AppMethodBeat.o is called first so the
        // trace pair opened above stays closed.
        if (target == null) {
            IllegalStateException e = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(59538);
            throw e;
        }
        this.target = null;

        target.mImageView = null;
        target.mImageView2 = null;
        target.mGetImage = null;
        target.mGetImage2 = null;

        getImageByOkHttpView.setOnClickListener(null);
        getImageByOkHttpView = null;
        getImageByConnectionView.setOnClickListener(null);
        getImageByConnectionView = null;
        AppMethodBeat.o(59538);
    }
}
