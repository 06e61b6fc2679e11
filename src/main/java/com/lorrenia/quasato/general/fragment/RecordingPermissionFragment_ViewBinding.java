/*
 * Binds RecordingPermissionFragment's two row layouts and its back and OK buttons to the inflated
 * view, and unbind reverses that. The constructor looks up each required view by id, throwing if
 * one is missing, and routes clicks through debouncing listeners to clickBack and clickOK. unbind
 * clears the fragment's fields and both click listeners; a second call throws because target was
 * already nulled.
 */
package com.lorrenia.quasato.general.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public final class RecordingPermissionFragment_ViewBinding implements Unbinder {
    private RecordingPermissionFragment target;

    /**
     * The button views are kept so unbind can detach their click listeners.
     */
    private View backView;
    private View okView;

    @UiThread
    public RecordingPermissionFragment_ViewBinding(final RecordingPermissionFragment target, View source) {
        this.target = target;

        View view;
        target.lytPermissionCamera = Utils.findRequiredViewAsType(source, R.id.lyt_permission_camera, "field 'lytPermissionCamera'", RelativeLayout.class);
        target.lytPermissionStorage = Utils.findRequiredViewAsType(source, R.id.lyt_permission_storage, "field 'lytPermissionStorage'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        backView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_ok, "method 'clickOK'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOK();
            }
        });
    }

    @Override
    public void unbind() {
        RecordingPermissionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail fast instead of touching fields that
        // were already cleared.
        this.target = null;

        target.lytPermissionCamera = null;
        target.lytPermissionStorage = null;

        backView.setOnClickListener(null);
        backView = null;

        okView.setOnClickListener(null);
        okView = null;
    }
}
