/*
 * Binds and releases JukeboxHolder's view fields by id: the constructor looks each view up in the
 * source view and stores it on the holder, and unbind nulls them all again. unbind may run only
 * once per binding.
 */
package com.lorrenia.quasato.general.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.general.R;

/**
 * JukeboxHolder View Binding.
 */
public class JukeboxHolder_ViewBinding implements Unbinder {
    private JukeboxHolder target;

    @UiThread
    public JukeboxHolder_ViewBinding(JukeboxHolder target, View source) {
        AppMethodBeat.i(79375);
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, so a
        // layout lacking any of these ids cannot be bound.
        target.headImageView = Utils.findRequiredViewAsType(source, R.id.jukebox_cover, "field 'headImageView'", ImageView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.jukebox_name, "field 'nameTextView'", TextView.class);
        target.followerNumTextView = Utils.findRequiredViewAsType(source, R.id.jukebox_follower_num, "field 'followerNumTextView'", TextView.class);
        target.singLyt = Utils.findRequiredView(source, R.id.jukebox_sing_layout, "field 'singLyt'");
        target.uploaderView = Utils.findRequiredViewAsType(source, R.id.jukebox_uploader, "field 'uploaderView'", TextView.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.jukebox_count, "field 'countView'", TextView.class);
        AppMethodBeat.o(79375);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppMethodBeat.i(79378);
        JukeboxHolder target = this.target;
        if (target == null) {
            // The trace exit call runs before throwing so it still pairs with the entry call on
            // this path.
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(79378);
            throw illegalStateException;
        }
        // Clearing target first makes any second unbind hit the exception above.
        this.target = null;

        // Nulling the fields means the holder no longer references these views once unbound.
        target.headImageView = null;
        target.nameTextView = null;
        target.followerNumTextView = null;
        target.singLyt = null;
        target.uploaderView = null;
        target.countView = null;
        AppMethodBeat.o(79378);
    }
}
