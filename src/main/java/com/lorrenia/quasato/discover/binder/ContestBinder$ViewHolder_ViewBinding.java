/*
 * Looks up the icon, status and title views of a ContestBinder.ViewHolder by id and clears them
 * again. After the constructor returns, all three fields are set, because any failed lookup
 * throws. unbind nulls them along with the target, and a second call throws IllegalStateException.
 */
package com.lorrenia.quasato.discover.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class ContestBinder$ViewHolder_ViewBinding implements Unbinder {
    private ContestBinder.ViewHolder target;

    @UiThread
    public ContestBinder$ViewHolder_ViewBinding(ContestBinder.ViewHolder target, View source) {
        AppMethodBeat.i(57889);
        this.target = target;
        // Both icon and status are looked up as ImageView, so a view of another type under either
        // id makes the lookup throw.
        target.icon = Utils.findRequiredViewAsType(source, R.id.apb, "field 'icon'", ImageView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.aro, "field 'status'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.e76, "field 'title'", TextView.class);
        AppMethodBeat.o(57889);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(57891);
        ContestBinder.ViewHolder target = this.target;
        // A null target means the bindings were already cleared, and the code falls through to the
        // exception.
        if (target != null) {
            this.target = null;
            target.icon = null;
            target.status = null;
            target.title = null;
            AppMethodBeat.o(57891);
            return;
        }
        IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
        AppMethodBeat.o(57891);
        throw illegalStateException;
    }
}
