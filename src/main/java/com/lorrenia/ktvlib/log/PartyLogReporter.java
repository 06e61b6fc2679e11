/*
 * Sends room analytics and error reports, using state read from a RoomStateManager. Visit and
 * leave events start from the base log parameters, add timings from PartyLogExtras and go to
 * AppEventLogger on the RxJava computation scheduler; the reported flags in the extras let each
 * fire at most once per extras object. The error reporters build a small map of room id and
 * gateway host and port, or the string "null" for ip and port when the room or gateway is missing,
 * and pass a fixed code to AppRouter. Each public method logs exceptions instead of rethrowing
 * them, but for visit and leave the try covers only scheduling, not the report that runs later.
 */
package com.lorrenia.ktvlib.log;

import android.os.SystemClock;
import android.util.Log;

import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.ktvlib.party.RoomStateManager;
import com.lorrenia.quasato.ktv.bean.RoomBean;

import java.util.HashMap;
import java.util.Map;

public class PartyLogReporter {
    private static final String TAG = PartyLogReporter.class.getSimpleName();

    protected RoomStateManager roomHost;

    public PartyLogReporter(RoomStateManager manager) {
        roomHost = manager;
    }

    /**
     * The report methods put their keys straight into the returned map rather than into a copy.
     */
    public Map<String, Object> getParams() {
        return roomHost.getBaseLogRecordParams();
    }

    protected PartyLogExtras getLogExtras() {
        return roomHost.getLogExtras();
    }

    protected RoomBean getRoom() {
        return roomHost.getRoom();
    }

    private void reportVisitRoom(String errorCode) {
        reportVisitRoom(getLogExtras(), errorCode);
    }

    /**
     * Runs on the computation thread; for example, start 1000, login 1200 and online 4000 give
     * cost_time_login 200 and cost_time_online 3000.
     */
    private void reportVisitRoom(PartyLogExtras logExtras, String errorCode) {
        Map<String, Object> logParams = getParams();
        logParams.put("cost_time", logExtras.endTime - logExtras.startTime);
        logParams.put("cost_time_login", logExtras.loginTime - logExtras.startTime);
        logParams.put("cost_time_login_success", logExtras.loginSuccessTime - logExtras.startTime);
        logParams.put("cost_time_join_start", logExtras.joinStartTime - logExtras.startTime);
        logParams.put("cost_time_online", logExtras.onlineTime - logExtras.startTime);
        logParams.put("result", errorCode);

        // Page and source come from the record in the extras, so the record must be non-null by
        // the time this runs.
        AppEventLogger.getInstance().trackVisit(logExtras.record.getPage(), "",
                logExtras.record.getSource(), logParams);
    }

    private void reportLeaveRoom(PartyLogExtras logExtras, String errorCode) {
        final Map<String, Object> params = getParams();
        // Duration is elapsedRealtime now minus startTime, so startTime is only comparable if it
        // was taken from the same clock.
        params.put("duration", SystemClock.elapsedRealtime() - logExtras.startTime);
        params.put("result", errorCode);
        // Bypass extras, when present, are merged in after duration and result have been set.
        if (logExtras != null && logExtras.bypass != null) {
            logExtras.bypass.fillMap(params);
        }
        // Page and type are fixed strings here, whereas the visit report takes the page from the
        // record.
        AppEventLogger.getInstance().trackQuit("party_room", "room", logExtras.record.getSource(), params);
    }

    public void logVisitRoom(String errorCode) {
        try {
            // The flag is checked and set on the calling thread before scheduling, so a second
            // call returns at once even if the first report has not run yet.
            if (getLogExtras().visitReported) {
                return;
            }

            PartyLogExtras logExtras = getLogExtras();
            logExtras.visitReported = true;
            // The task holds this extras object and reads its timings when it runs, not when it
            // was scheduled.
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(
                    () -> {
                        reportVisitRoom(logExtras, errorCode);
                    }
            );
        } catch (Exception e) {
            Log.e(TAG, "logPartyVisitRoom", e);
        }
    }

    public void logLeaveRoom(String errorCode) {
        try {
            // Same once-only pattern as logVisitRoom, guarded by leaveReported.
            if (getLogExtras().leaveReported) {
                return;
            }

            PartyLogExtras logExtras = getLogExtras();
            logExtras.leaveReported = true;
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(() -> reportLeaveRoom(logExtras, errorCode));
        } catch (Exception e) {
            Log.e(TAG, "logPartyLeaveRoom", e);
        }
    }

    public void reportLoginIpError(String errorMessage) {
        try {
            Map<String, Object> params = new HashMap<>();
            // Without a room or gateway, roomId is left out entirely and only ip and port are
            // filled, with the string null.
            if (getRoom() != null && getRoom().gateway != null) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }

            AppRouter.reportErrorWithExtras("103002008", errorMessage, params);
        } catch (Exception e) {
            Log.e(TAG, "reportLoginIpError", e);
        }
    }

    //连接错误
    public void reportLoginError(String errorMessage) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (getRoom() != null && getRoom().gateway != null) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }

            AppRouter.reportErrorWithExtras("103006007", errorMessage, params);
        } catch (Exception e) {
            Log.e(TAG, "reportLoginError", e);
        }
    }

    //连接失败
    public void reportLoginFailure(String errorMessage) {
        // Builds the same map as reportLoginError but reports under its own fixed code.
        try {
            Map<String, Object> params = new HashMap<>();
            if (getRoom() != null && getRoom().gateway != null) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }

            AppRouter.reportErrorWithExtras("103002001", errorMessage, params);
        } catch (Exception e) {
            Log.e(TAG, "reportLoginError", e);
        }
    }

    //断开连接
    public void reportDisconnectError(int id, String msg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (getRoom() != null && getRoom().gateway != null) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            String code;
            // Only status 1 and status 3 have their own codes; any other id, including 0 or a
            // negative value, falls to 103002011.
            switch (id) {
                case 1:
                    code = "103002009";
                    break;
                case 3:
                    code = "103002010";
                    break;
                default:
                    code = "103002011";
                    break;
            }
            // The message embeds the status and text; for example, id 3 with msg timeout gives
            // disconnect_status_3_msg_timeout, and a null msg appears as the word null.
            AppRouter.reportErrorWithExtras(code, "disconnect_status_" + id + "_msg_" + msg, params);
        } catch (Exception e) {
            Log.e(TAG, "reportDisconnectError", e);
        }
    }

    //清理用户失败
    public void reportServerCleanUserError(String msg) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (getRoom() != null && getRoom().gateway != null) {
                params.put("roomId", getRoom().id);
                params.put("ip", getRoom().gateway.host);
                params.put("port", getRoom().gateway.port);
            } else {
                params.put("ip", "null");
                params.put("port", "null");
            }
            AppRouter.reportErrorWithExtras("103002006",
                    msg, params);
        } catch (Exception e) {
            // Unlike the other reporters, this one logs failures through Logger at verbose level
            // instead of Log.e.
            Logger.verboseTagged(TAG, "reportServerCleanUserError " + e);
        }
    }
}
