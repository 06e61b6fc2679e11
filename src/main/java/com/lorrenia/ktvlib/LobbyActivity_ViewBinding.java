/*
 * Connects LobbyActivity's back image, search image and title text to views under a root view, and
 * routes the two images' clicks to clickBack and clickSearch; unbind reverses every link so the
 * activity and views can be released.
 */
package com.lorrenia.ktvlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LobbyActivity_ViewBinding implements Unbinder {
    private LobbyActivity target;


    @UiThread
    public LobbyActivity_ViewBinding(LobbyActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LobbyActivity_ViewBinding(final LobbyActivity target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the layout lacks this id; the same view serves both
        // the field and the click handler.
        view = Utils.findRequiredView(source, R.id.L, "field 'mImgBackward' and method 'clickBack'");
        target.mImgBackward = Utils.castView(view, R.id.L, "field 'mImgBackward'", ImageView.class);
        backwardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ge, "field 'mImgSearch' and method 'clickSearch'");
        target.mImgSearch = Utils.castView(view, R.id.ge, "field 'mImgSearch'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch(p0);
            }
        });
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.jf, "field 'mTxtTitle'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LobbyActivity target = this.target;
        // A second unbind call throws here rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgBackward = null;
        target.mImgSearch = null;
        target.mTxtTitle = null;

        // Listeners are removed so the views no longer hold callbacks that reference the activity.
        backwardView.setOnClickListener(null);
        backwardView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }

    private View backwardView;
    private View searchView;
}
