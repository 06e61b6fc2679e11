/*
 * Sends failures to AppRouter.reportErrorWithExtras, each method under its own fixed error code.
 * The extras carry the current room's id, gateway host and port, read through getRoom on the
 * PartyLogReporter base, which is built with a RoomStateManager. Six methods describe an
 * android.os.Message by its what and obj values; reportSeatListError serialises a seat list to
 * JSON instead. Each method catches any Exception raised while building or sending the report and
 * only logs it, so reporting failures do not propagate to the caller.
 */
package com.lorrenia.ktvlib.log;

import android.os.Message;
import android.util.Log;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueueErrorReporter extends PartyLogReporter {
    private static final String TAG;

    static {
        // TAG is the simple class name, fixed at class load, and tags the error log written by
        // each report method.
        AppMethodBeat.i(153511);
        TAG = QueueErrorReporter.class.getSimpleName();
        AppMethodBeat.o(153511);
    }

    public QueueErrorReporter(RoomStateManager dataManager) {
        super(dataManager);
    }

    /**
     * If the room or its gateway is missing, ip and port are sent as the text "null" and roomId is
     * left out, so the extras hold two keys instead of three.
     */
    public void reportQueueStatusError(Message msg) {
        AppMethodBeat.i(153485);
        try {
            Map<String, Object> extra = new HashMap<>();
            // getRoom is called again for each field rather than read once into a local.
            if (getRoom() == null || getRoom().gateway == null) {
                extra.put("ip", "null");
                extra.put("port", "null");
            } else {
                extra.put("roomId", getRoom().id);
                extra.put("ip", getRoom().gateway.host);
                extra.put("port", getRoom().gateway.port);
            }
            // Example: a Message with what 5 and obj "timeout" gives "errorCode: 5, errorMsg:
            // timeout"; a null Message sends an empty string.
            AppRouter.reportErrorWithExtras("103006001",
                    msg != null ? "errorCode: " + msg.what + ", errorMsg: " + msg.obj : "",
                    extra);
        } catch (Exception e) {
            // Any Exception ends here, including one thrown by the router; nothing is rethrown.
            Log.e(TAG, "reportGetQueueError", e);
        }
        AppMethodBeat.o(153485);
    }

    /**
     * This method and the four below share the layout of reportQueueStatusError and differ only in
     * the error code passed to the router.
     */
    public void reportQueueGetError(Message msg) {
        AppMethodBeat.i(153490);
        try {
            Map<String, Object> extra = new HashMap<>();
            if (getRoom() == null || getRoom().gateway == null) {
                extra.put("ip", "null");
                extra.put("port", "null");
            } else {
                extra.put("roomId", getRoom().id);
                extra.put("ip", getRoom().gateway.host);
                extra.put("port", getRoom().gateway.port);
            }
            AppRouter.reportErrorWithExtras("103006002",
                    msg != null ? "errorCode: " + msg.what + ", errorMsg: " + msg.obj : "",
                    extra);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
        AppMethodBeat.o(153490);
    }

    public void reportQueueCancelError(Message msg) {
        AppMethodBeat.i(153492);
        try {
            Map<String, Object> extra = new HashMap<>();
            if (getRoom() == null || getRoom().gateway == null) {
                extra.put("ip", "null");
                extra.put("port", "null");
            } else {
                extra.put("roomId", getRoom().id);
                extra.put("ip", getRoom().gateway.host);
                extra.put("port", getRoom().gateway.port);
            }
            AppRouter.reportErrorWithExtras("103006003",
                    msg != null ? "errorCode: " + msg.what + ", errorMsg: " + msg.obj : "",
                    extra);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
        AppMethodBeat.o(153492);
    }

    public void reportQueueJoinError(Message msg) {
        AppMethodBeat.i(153495);
        try {
            Map<String, Object> extra = new HashMap<>();
            if (getRoom() == null || getRoom().gateway == null) {
                extra.put("ip", "null");
                extra.put("port", "null");
            } else {
                extra.put("roomId", getRoom().id);
                extra.put("ip", getRoom().gateway.host);
                extra.put("port", getRoom().gateway.port);
            }
            AppRouter.reportErrorWithExtras("103006004",
                    msg != null ? "errorCode: " + msg.what + ", errorMsg: " + msg.obj : "",
                    extra);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
        AppMethodBeat.o(153495);
    }

    public void reportQueueTimeoutError(Message msg) {
        AppMethodBeat.i(153499);
        try {
            Map<String, Object> extra = new HashMap<>();
            if (getRoom() == null || getRoom().gateway == null) {
                extra.put("ip", "null");
                extra.put("port", "null");
            } else {
                extra.put("roomId", getRoom().id);
                extra.put("ip", getRoom().gateway.host);
                extra.put("port", getRoom().gateway.port);
            }
            AppRouter.reportErrorWithExtras("103006005",
                    msg != null ? "errorCode: " + msg.what + ", errorMsg: " + msg.obj : "",
                    extra);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
        AppMethodBeat.o(153499);
    }

    public void reportQueueLeaveError(Message msg) {
        AppMethodBeat.i(153503);
        try {
            Map<String, Object> extra = new HashMap<>();
            if (getRoom() == null || getRoom().gateway == null) {
                extra.put("ip", "null");
                extra.put("port", "null");
            } else {
                extra.put("roomId", getRoom().id);
                extra.put("ip", getRoom().gateway.host);
                extra.put("port", getRoom().gateway.port);
            }
            AppRouter.reportErrorWithExtras("103006006",
                    msg != null ? "errorCode: " + msg.what + ", errorMsg: " + msg.obj : "",
                    extra);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
        AppMethodBeat.o(153503);
    }

    /**
     * Unlike the Message-based methods, the text always carries the seat list as JSON from
     * JsonUtils.toJson. An exception raised during serialisation is caught below like any other.
     */
    public void reportSeatListError(List<SeatItem> seatItems) {
        AppMethodBeat.i(153508);
        try {
            Map<String, Object> extra = new HashMap<>();
            if (getRoom() == null || getRoom().gateway == null) {
                extra.put("ip", "null");
                extra.put("port", "null");
            } else {
                extra.put("roomId", getRoom().id);
                extra.put("ip", getRoom().gateway.host);
                extra.put("port", getRoom().gateway.port);
            }
            AppRouter.reportErrorWithExtras("103006009",
                    "come from : service, errorMsg: " + JsonUtils.toJson(seatItems),
                    extra);
        } catch (Exception e) {
            Log.e(TAG, "reportGetQueueError", e);
        }
        AppMethodBeat.o(153508);
    }

    /**
     * Drops the reference held in the inherited roomHost field; apart from the static TAG, this
     * class declares no state of its own.
     */
    public void release() {
        roomHost = null;
    }
}
