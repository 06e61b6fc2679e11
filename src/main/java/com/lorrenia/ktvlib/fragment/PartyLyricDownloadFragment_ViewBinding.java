/*
 * Butter Knife binding that assigns the fragment's loadingView from the inflated layout; unbind()
 * nulls it and throws IllegalStateException if called a second time.
 */
package com.lorrenia.ktvlib.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.ktvlib.R;

public class PartyLyricDownloadFragment_ViewBinding implements Unbinder {
    private PartyLyricDownloadFragment target;

    @UiThread
    public PartyLyricDownloadFragment_ViewBinding(PartyLyricDownloadFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id.
        target.loadingView = Utils.findRequiredView(source, R.id.l9, "field 'loadingView'");
    }

    @CallSuper
    @Override
    public void unbind() {
        PartyLyricDownloadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingView = null;
    }
}
