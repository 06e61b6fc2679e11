/*
 * Connects the seven view fields of a TopRoomBinder row holder to views in the row's view tree,
 * and later disconnects them. The constructor finds each view by id and assigns it to the matching
 * holder field. unbind then nulls every field. unbind can succeed only once per binding object,
 * because the stored target is cleared on the first call.
 */
package com.lorrenia.ktvlib.binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.R;

public class PartyRankingTopRoomBinder$TopRoomBinder_ViewBinding implements Unbinder {
    private PartyRankingTopRoomBinder.TopRoomBinder target;

    @UiThread
    public PartyRankingTopRoomBinder$TopRoomBinder_ViewBinding(PartyRankingTopRoomBinder.TopRoomBinder target, View source) {
        // The AppMethodBeat.i and AppMethodBeat.o calls bracket each method body with the same
        // number for tracing, and every exit path makes the matching o call.
        AppMethodBeat.i(148373);
        this.target = target;

        // Each required lookup throws, naming the field, when the id is missing or the view has
        // the wrong class. A layout without any of these seven views therefore fails when the
        // holder is created, not when it is bound.
        target.rank_level_txt = Utils.findRequiredViewAsType(source, R.id.Pc, "field 'rank_level_txt'", TextView.class);
        target.img_room_cover = Utils.findRequiredViewAsType(source, R.id.g5, "field 'img_room_cover'", ImageView.class);
        target.rank_room_level = Utils.findRequiredViewAsType(source, R.id.Sc, "field 'rank_room_level'", ImageView.class);
        target.img_room_cover_border = Utils.findRequiredViewAsType(source, R.id.h5, "field 'img_room_cover_border'", ImageView.class);
        target.rank_room_name = Utils.findRequiredViewAsType(source, R.id.Tc, "field 'rank_room_name'", TextView.class);
        target.rank_room_id = Utils.findRequiredViewAsType(source, R.id.Rc, "field 'rank_room_id'", TextView.class);
        target.rank_room_starlinght = Utils.findRequiredViewAsType(source, R.id.Wc, "field 'rank_room_starlinght'", TextView.class);
        AppMethodBeat.o(148373);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppMethodBeat.i(148376);
        PartyRankingTopRoomBinder.TopRoomBinder target = this.target;
        // A null target means unbind already ran. The trace exit is recorded before the throw so
        // that enter and exit stay paired.
        if (target == null) {
            AppMethodBeat.o(148376);
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes any second unbind call hit the check above.
        this.target = null;

        target.rank_level_txt = null;
        target.img_room_cover = null;
        target.rank_room_level = null;
        target.img_room_cover_border = null;
        target.rank_room_name = null;
        target.rank_room_id = null;
        target.rank_room_starlinght = null;
        AppMethodBeat.o(148376);
    }
}
