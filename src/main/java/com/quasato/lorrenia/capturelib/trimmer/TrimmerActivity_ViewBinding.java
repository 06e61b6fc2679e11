package com.quasato.lorrenia.capturelib.trimmer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasato.lorrenia.capturelib.R;

public class TrimmerActivity_ViewBinding implements Unbinder {
    private TrimmerActivity target;

    @UiThread
    public TrimmerActivity_ViewBinding(TrimmerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrimmerActivity_ViewBinding(TrimmerActivity target, View source) {
        this.target = target;

        // Each id here must match the @BindView id on the same field in the activity.
        target.trimmerView = Utils.findRequiredViewAsType(source, R.id.trimmer_view, "field 'trimmerView'", VideoTrimmerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TrimmerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.trimmerView = null;
        target.toolbar = null;
        target.btnNext = null;
    }
}
