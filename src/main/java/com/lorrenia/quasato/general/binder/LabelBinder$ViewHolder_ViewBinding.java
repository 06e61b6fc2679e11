/*
 * Butter Knife binding for LabelBinder.ViewHolder: the constructor finds R.id.sublist in the
 * source view and assigns it as a RecyclerView, failing if it is missing or has another type.
 * Unbind clears that field and drops the holder.
 */
package com.lorrenia.quasato.general.binder;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrenia.quasato.general.R;

public final class LabelBinder$ViewHolder_ViewBinding implements Unbinder {
    private LabelBinder.ViewHolder holder;

    @UiThread
    public LabelBinder$ViewHolder_ViewBinding(LabelBinder.ViewHolder holder, View source) {
        this.holder = holder;

        holder.sublist = Utils.findRequiredViewAsType(source, R.id.sublist, "field 'sublist'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LabelBinder.ViewHolder holder = this.holder;
        // Because the holder is nulled below, a second unbind call throws here.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.sublist = null;
    }
}
