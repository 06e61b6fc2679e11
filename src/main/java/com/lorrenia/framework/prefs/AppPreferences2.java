/*
 * Reads and writes booleans and ints in a single MMKV store named appGeneralData, shared by every
 * instance through a static field.
 */
package com.lorrenia.framework.prefs;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.mmkv.MMKV;
import com.lorrenia.framework.utils.MMKVHelper;

public class AppPreferences2 {

    private static final MMKV store;

    static {
        AppMethodBeat.i(63261);
        // Opened through MMKVHelper with a migration callback that does nothing and returns null.
        store = MMKVHelper.INSTANCE.openWithMigration("appGeneralData", "appGeneralData", (pref, mmkv) -> {
            return null;
        });
        AppMethodBeat.o(63261);
    }

    /**
     * Returns defaultValue when the key has never been written.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        AppMethodBeat.i(63257);
        boolean decodeBool = store.getBoolean(key, defaultValue);
        AppMethodBeat.o(63257);
        return decodeBool;
    }

    public int getInt(String key, int defaulValue) {
        AppMethodBeat.i(63251);
        int decodeInt = store.getInt(key, defaulValue);
        AppMethodBeat.o(63251);
        return decodeInt;
    }

    public void putBoolean(String key, boolean value) {
        AppMethodBeat.i(63247);
        store.putBoolean(key, value);
        AppMethodBeat.o(63247);
    }

    public void putInt(String key, int value) {
        AppMethodBeat.i(63240);
        store.putInt(key, value);
        AppMethodBeat.o(63240);
    }
}
