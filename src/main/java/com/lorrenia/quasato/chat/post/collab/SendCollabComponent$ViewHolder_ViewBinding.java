/*
 * Butter Knife binding that fills and clears the six view fields of
 * SendCollabComponent.ViewHolder. The constructor looks up each view in source by id and casts it
 * to the field's type. unbind then nulls those fields so the holder stops referencing the views.
 * Unbinding works once: a second call finds the target cleared and throws.
 */
package com.lorrenia.quasato.chat.post.collab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class SendCollabComponent$ViewHolder_ViewBinding implements Unbinder {
    private SendCollabComponent.ViewHolder target;

    @UiThread
    public SendCollabComponent$ViewHolder_ViewBinding(SendCollabComponent.ViewHolder target, View source) {
        AppMethodBeat.i(61167);
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.cover = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.az_, "field 'cover'", ImageView.class);
        target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dwc, "field 'title'", TextView.class);
        target.subtitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.dol, "field 'subtitle'", TextView.class);
        target.sendBtn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.o4, "field 'sendBtn'", TextView.class);
        target.isVideoImg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.b3h, "field 'isVideoImg'", ImageView.class);
        target.mIvIsPrivate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.b69, "field 'mIvIsPrivate'", ImageView.class);
        AppMethodBeat.o(61167);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61171);
        SendCollabComponent.ViewHolder target = this.target;
        if (target == null) {
            IllegalStateException illegalStateException = new IllegalStateException("Bindings already cleared.");
            // The trace exit runs before the throw so every entry mark keeps its matching exit.
            AppMethodBeat.o(61171);
            throw illegalStateException;
        }
        // Clearing target first is what makes a repeated unbind hit the check above.
        this.target = null;
        target.cover = null;
        target.title = null;
        target.subtitle = null;
        target.sendBtn = null;
        target.isVideoImg = null;
        target.mIvIsPrivate = null;
        AppMethodBeat.o(61171);
    }
}
