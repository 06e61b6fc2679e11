/*
 * Binds the three row views of ActiveShareAdapter.ViewHolder into its fields and later clears
 * them. The constructor looks each view up in the row by id and checks its type, failing if a view
 * is missing. unbind may run only once per binding.
 */
package com.lorrenia.quasato.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;

public class ActiveShareAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ActiveShareAdapter.ViewHolder target;

    @UiThread
    public ActiveShareAdapter$ViewHolder_ViewBinding(ActiveShareAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is absent or the view
        // has a different type.
        target.iconImg = Utils.findRequiredViewAsType(source, R.id.avs, "field 'iconImg'", ImageView.class);
        target.shareNameTxt = Utils.findRequiredViewAsType(source, R.id.avu, "field 'shareNameTxt'", TextView.class);
        target.shareLayout = Utils.findRequiredViewAsType(source, R.id.avt, "field 'shareLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ActiveShareAdapter.ViewHolder target = this.target;
        // A second unbind hits this check, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconImg = null;
        target.shareNameTxt = null;
        target.shareLayout = null;

    }
}
