/*
 * Binds and releases the one UserInfoItemView field of PictureDetailInfoViewHolder for
 * ButterKnife. The constructor looks up view e9h under the source view and stores it on the
 * holder. unbind clears that field and the stored holder, so a second unbind call fails.
 */
package com.lorrenia.quasato.lofter.detail.component;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.playdetail.view.UserInfoItemView;

public class PictureDetailInfoBinder$PictureDetailInfoViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder whose field is filled here; unbind sets it to null to mark the binding as cleared.
     */
    private PictureDetailInfoBinder.PictureDetailInfoViewHolder target;

    @UiThread
    public PictureDetailInfoBinder$PictureDetailInfoViewHolder_ViewBinding(
            PictureDetailInfoBinder.PictureDetailInfoViewHolder target,
            View source) {
        AppMethodBeat.i(61802);
        this.target = target;

        // Fails at once if e9h is absent under source or is not a UserInfoItemView; the quoted
        // field name appears in that failure message.
        target.mVUserInfo = Utils.findRequiredViewAsType(source, R.id.e9h, "field 'mVUserInfo'", UserInfoItemView.class);
        AppMethodBeat.o(61802);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(61804);
        PictureDetailInfoBinder.PictureDetailInfoViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call throws instead of passing
        // quietly.
        if (target == null) {
            IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(61804);
            throw exception;
        } else {
            this.target = null;

            target.mVUserInfo = null;

            AppMethodBeat.o(61804);
        }
    }
}
