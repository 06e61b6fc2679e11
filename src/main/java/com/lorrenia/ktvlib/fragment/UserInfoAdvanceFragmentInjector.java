/*
 * Writes the given RoomStateManager, null included, straight into a UserInfoAdvanceFragment's
 * mKTVDataManager field.
 */
package com.lorrenia.ktvlib.fragment;

import com.lorrenia.ktvlib.party.RoomStateManager;

public final class UserInfoAdvanceFragmentInjector {
    public static void setKTVDataManager(UserInfoAdvanceFragment target, RoomStateManager object) {
        target.mKTVDataManager = object;
    }
}
