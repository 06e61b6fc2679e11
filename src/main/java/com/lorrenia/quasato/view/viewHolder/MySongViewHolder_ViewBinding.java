/*
 * Resolves the seven views of a MySongViewHolder from its row layout and writes them into the
 * holder's public fields, then nulls them on unbind. The lookups run in declaration order, so the
 * first missing or mistyped id aborts construction and leaves the remaining fields unset. The
 * target field records whether the binding is still active.
 */
package com.lorrenia.quasato.view.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MySongViewHolder_ViewBinding implements Unbinder {
    private MySongViewHolder target;

    @UiThread
    public MySongViewHolder_ViewBinding(MySongViewHolder target, View source) {
        AppMethodBeat.i(60082);
        // Kept so unbind can reach the same holder later.
        this.target = target;

        // findRequiredViewAsType searches source by id, casts to the given class and throws
        // IllegalStateException with the quoted field description if either step fails.
        target.songBgImg = Utils.findRequiredViewAsType(source, R.id.abt, "field 'songBgImg'",
                ImageView.class);
        target.songName = Utils.findRequiredViewAsType(source, R.id.abs, "field 'songName'",
                TextView.class);
        target.singerName = Utils.findRequiredViewAsType(source, R.id.c3a, "field 'singerName'",
                TextView.class);
        target.singGoldCount = Utils.findRequiredViewAsType(source, R.id.cwh, "field 'singGoldCount'",
                TextView.class);
        target.singBtn = Utils.findRequiredViewAsType(source, R.id.mo, "field 'singBtn'",
                TextView.class);
        target.uploaderView = Utils.findRequiredViewAsType(source, R.id.c3h, "field 'uploaderView'",
                TextView.class);
        target.singCountView = Utils.findRequiredViewAsType(source, R.id.c3b, "field 'singCountView'",
                TextView.class);
        AppMethodBeat.o(60082);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(60085);
        MySongViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // Ends the trace span before the throw so every i/o pair closes.
            AppMethodBeat.o(60085);
            throw illegalStateException;
        }
        // Nulling first makes a repeated unbind throw instead of clearing twice.
        this.target = null;

        target.songBgImg = null;
        target.songName = null;
        target.singerName = null;
        target.singGoldCount = null;
        target.singBtn = null;
        target.uploaderView = null;
        target.singCountView = null;
        AppMethodBeat.o(60085);
    }
}
