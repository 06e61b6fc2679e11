/*
 * Supplies the activity held by a PartyActivityModule and fails fast with a NullPointerException
 * from Dagger's Preconditions when the module holds none.
 */
package com.lorrenia.ktvlib.component2;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.PartyActivity;

import dagger.internal.Preconditions;

public final class ActivityProvider {
    public static PartyActivity provideActivity(PartyActivityModule partyActivityModule) {
        AppMethodBeat.i(153629);
        // A null activity stops the call here, so callers never receive null.
        PartyActivity activity = Preconditions.checkNotNull(partyActivityModule.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
        AppMethodBeat.o(153629);
        return activity;
    }
}
