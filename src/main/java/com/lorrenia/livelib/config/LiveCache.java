package com.lorrenia.livelib.config;

import android.util.LongSparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.livelib.bean.LiveDrawerGroupEntity;
import com.lorrenia.quasato.live.model.LiveModel;

import java.util.List;

/**
 * Shared static state for live screens; every field is null until assigned.
 */
public class LiveCache {

    public static List<LiveModel> liveModels;

    // id -> time in millis when it was last recorded
    public static LongSparseArray<Long> timestamps;

    /**
     * Creates the map on first use, so readers must handle null; a repeated id overwrites its
     * earlier time.
     */
    public static void recordTimestamp(long userId) {
        AppMethodBeat.i(126179);
        if (timestamps == null) {
            timestamps = new LongSparseArray<Long>();
        }
        timestamps.put(userId, System.currentTimeMillis());
        AppMethodBeat.o(126179);
    }

    /**
     * Forgets the time recorded for the room's id, once the room is left for good.
     */
    public static void clearRoom(long id) {
        if (timestamps != null) {
            timestamps.remove(id);
        }
    }

    public static List<LiveDrawerGroupEntity> drawerGroups;

    public static void clearDrawerGroups() {
        drawerGroups = null;
    }
}
