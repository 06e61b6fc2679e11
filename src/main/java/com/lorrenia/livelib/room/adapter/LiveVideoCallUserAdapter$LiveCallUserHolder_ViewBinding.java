/*
 * Fills the nine view fields of a LiveCallUserHolder with views found by id under a source view,
 * and sets them back to null on unbind. The constructor must run before the holder touches its
 * views, and unbind can succeed only once per binding.
 */
package com.lorrenia.livelib.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.shimmer.LinearGradientTextView;
import com.lorrenia.livelib.R;

public class LiveVideoCallUserAdapter$LiveCallUserHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; unbind sets it to null, and that is how a second unbind is detected.
     */
    private LiveVideoCallUserAdapter.LiveCallUserHolder target;

    @UiThread
    public LiveVideoCallUserAdapter$LiveCallUserHolder_ViewBinding(LiveVideoCallUserAdapter.LiveCallUserHolder target, View source) {
        AppMethodBeat.i(127149);
        this.target = target;

        // Each lookup is required, so a missing id fails here with a message naming the field; the
        // AsType calls also cast the view to the declared class.
        target.lyt_root = Utils.findRequiredView(source, R.id.X5, "field 'lyt_root'");
        target.lyt_userInfo = Utils.findRequiredView(source, R.id.j7, "field 'lyt_userInfo'");
        target.tv_longclick_name = Utils.findRequiredViewAsType(source, R.id.Ha, "field 'tv_longclick_name'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.I2, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.lb, "field 'tv_name'", LinearGradientTextView.class);
        target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.fb, "field 'tv_user_type'", TextView.class);
        target.tv_video_call = Utils.findRequiredViewAsType(source, R.id.qc, "field 'tv_video_call'", TextView.class);
        target.iv_verified = Utils.findRequiredViewAsType(source, R.id.K2, "field 'iv_verified'", ImageView.class);
        target.tv_star_count = Utils.findRequiredViewAsType(source, R.id.Wa, "field 'tv_star_count'", TextView.class);
        AppMethodBeat.o(127149);
    }

    @Override
    @CallSuper public void unbind() {
        AppMethodBeat.i(127152);
        LiveVideoCallUserAdapter.LiveCallUserHolder target = this.target;
        if (target == null) {
            // The exception is built first so the trace exit call still runs before it is thrown,
            // keeping the i/o pair balanced on this path.
            IllegalStateException ise = new IllegalStateException("Bindings already cleared.");
            AppMethodBeat.o(127152);
            throw ise;
        }
        // Nulling the reference before the fields means any later unbind hits the guard above.
        this.target = null;

        target.lyt_root = null;
        target.lyt_userInfo = null;
        target.tv_longclick_name = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_user_type = null;
        target.tv_video_call = null;
        target.iv_verified = null;
        target.tv_star_count = null;
        AppMethodBeat.o(127152);
    }
}
