/*
 * Holds one PartyActivity for the life of the module and exposes it, along with that activity's
 * RoomStateManager, to the provider classes that feed the injector.
 */
package com.lorrenia.ktvlib.component2;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.ktvlib.PartyActivity;
import com.lorrenia.ktvlib.party.RoomStateManager;

public class PartyActivityModule {
    private PartyActivity activity;
    
    public PartyActivityModule(PartyActivity activity) {
        this.activity = activity;
    }

    public PartyActivity getActivity() {
        return activity;
    }

    /**
     * Uses the argument, not the stored field; the injector passes the module's own activity, so
     * the two agree there.
     */
    public RoomStateManager provideDataManager(PartyActivity activity) {
        AppMethodBeat.i(153617);
        RoomStateManager dataManager = activity.getDataManager();
        AppMethodBeat.o(153617);
        return dataManager;
    }
}
