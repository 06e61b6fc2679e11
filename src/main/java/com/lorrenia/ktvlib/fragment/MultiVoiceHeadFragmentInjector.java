/*
 * Writes the given RoomStateManager, null included, straight into a MultiVoiceHeadFragment's
 * mKTVDataManager field.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.party.RoomStateManager;

public final class MultiVoiceHeadFragmentInjector {
    public static void setKTVDataManager(MultiVoiceHeadFragment target, RoomStateManager object) {
        target.mKTVDataManager = object;
    }
}
