/*
 * Holds a static reference to the single party activity currently registered and reads room facts
 * from its data manager for code outside it. registerActivity replaces whatever was held, and
 * unregisterActivity clears it only when given that same instance. Each getter returns a fixed
 * fallback when nothing is registered, and also when the lookup throws, since exceptions are
 * caught and logged. getCallStack does not use the held activity and renders the current thread's
 * stack as text.
 */
package com.lorrenia.ktvlib.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.ktvlib.PartyBaseActivity;
import com.lorrenia.quasato.ktv.bean.RoomBean;

import java.text.MessageFormat;

public class PartyRoomHolder {

    /**
     * Only one activity is tracked at a time. The static field keeps it reachable until it is
     * unregistered or replaced.
     */
    private static PartyBaseActivity activity = null;

    public static void registerActivity(PartyBaseActivity act) {
        AppMethodBeat.i(155769);
        String TAG = "registerPartyActivity " + act;
        activity = act;
        AppMethodBeat.o(155769);
    }

    public static void unregisterActivity(PartyBaseActivity act) {
        String TAG = "unregisterPartyActivity " + act;
        AppMethodBeat.i(155771);
        // This is an identity check. If A registers and then B registers, a later unregister of A
        // leaves B in place.
        if (activity == act)
            activity = null;
        AppMethodBeat.o(155771);
    }

    /**
     * Returns 0 when no activity is held or when the data manager call throws.
     */
    public static int getMemberCount() {
        AppMethodBeat.i(155775);
        int count = 0;
        if (activity != null) {
            try {
                count = activity.getDataManager().getUserCount();
            } catch (Exception e) {
                Logger.verboseTagged("", "error: " + e);
            }
        }
        AppMethodBeat.o(155775);
        return count;
    }

    public static boolean isActive() {
        return activity != null;
    }


    /**
     * Returns the data manager's isCutsing flag, with false as the fallback. Unlike the other
     * getters, it logs failures through android.util.Log at error level.
     */
    public static boolean isPartyRoomOpen() {
        AppMethodBeat.i(155778);
        boolean status = false;
        if (activity != null) {
            try {
                status = activity.getDataManager().isCutsing();
            } catch (Exception e) {
                Log.e("", "error: " + e);
            }
        }
        AppMethodBeat.o(155778);
        return status;
    }

    /**
     * Returns null when there is no activity or no cover. A null getRoom() throws
     * NullPointerException on the field access, and the catch turns that into null too.
     */
    @Nullable
    public static String getCoverImage() {
        AppMethodBeat.i(155780);
        String coverImage = null;
        if (activity != null) {
            try {
                coverImage = activity.getDataManager().getRoom().coverImage;
            } catch (Exception e) {
                Logger.verboseTagged("", "error: " + e);
            }
        }
        AppMethodBeat.o(155780);
        return coverImage;
    }

    @Nullable
    public static String getRoomName() {
        AppMethodBeat.i(155782);
        String roomName = null;
        if (activity != null) {
            try {
                roomName = activity.getDataManager().getRoom().name;
            } catch (Exception e) {
                Logger.verboseTagged("", "error: " + e);
            }
        }
        AppMethodBeat.o(155782);
        return roomName;
    }

    /**
     * -1 means no room id could be read, including when getRoom() returns null.
     */
    public static long getRoomId() {
        AppMethodBeat.i(155784);
        long idLong = -1;
        if (activity != null) {
            try {
                idLong = activity.getDataManager().getRoom().id;
            } catch (Exception e) {
                Logger.verboseTagged("", "error: " + e);
            }
        }
        AppMethodBeat.o(155784);
        return idLong;
    }

    /**
     * Returns whatever getRoom() gives, or null when nothing is registered or the call throws.
     */
    public static RoomBean getRoomBean() {
        AppMethodBeat.i(155787);
        RoomBean room = null;
        if (activity != null) {
            try {
                room = activity.getDataManager().getRoom();
            } catch (Exception e) {
                Logger.verboseTagged("", "error: " + e);
            }
        }
        AppMethodBeat.o(155787);
        return room;
    }

    public static String getCallStack() {
        AppMethodBeat.i(155790);
        String callStack = "No Call Stack";
        try {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            if (elements != null) {
                StringBuffer sb = new StringBuffer();
                for (StackTraceElement element : elements) {
                    if (sb.length() > 0) {
                        sb.append(" <- ");
                        sb.append(System.getProperty("line.separator"));
                    }
                    sb.append(MessageFormat.format("{0}.{1}() {2}", element.getClassName(), element.getMethodName(), element.getLineNumber()));
                }
                callStack = sb.toString();
            }
        } catch (Exception e) {
        }
        AppMethodBeat.o(155790);
        return callStack;
    }
}
