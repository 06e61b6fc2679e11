/*
 * Asks a PartyActivityModule for the RoomStateManager of a given activity and rejects a null
 * result through Dagger's Preconditions, so the injector never hands a null manager to a fragment.
 */
package com.lorrenia.ktvlib.component2;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.party.RoomStateManager;

import dagger.internal.Preconditions;

public final class DataManagerProvider {
    public static RoomStateManager provideDataManager(PartyActivityModule partyActivityModule, PartyActivity partyActivity) {
        AppMethodBeat.i(153644);
        // The module reads the manager from the activity passed in, not from the activity it
        // stores.
        RoomStateManager dataManager = Preconditions.checkNotNull(partyActivityModule.provideDataManager(partyActivity), "Cannot return null from a non-@Nullable @Provides method");
        AppMethodBeat.o(153644);
        return dataManager;
    }
}
