/*
 * Writes the given RoomStateManager, null included, straight into a PartyLyricDownloadFragment's
 * mKTVDataManager field.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.party.RoomStateManager;

public final class PartyLyricDownloadFragmentInjector {
    public static void setKTVDataManager(PartyLyricDownloadFragment target, RoomStateManager object) {
        target.mKTVDataManager = object;
    }
}
