/*
 * Writes the given RoomStateManager, null included, straight into a PartySingerQueueFragment's
 * mKTVDataManager field.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.party.RoomStateManager;

public final class PartySingerQueueFragmentInjector {
    public static void setKTVDataManager(PartySingerQueueFragment target, RoomStateManager object) {
        target.mKTVDataManager = object;
    }
}
