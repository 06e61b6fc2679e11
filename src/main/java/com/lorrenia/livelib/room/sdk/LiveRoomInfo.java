/*
 * Supplies live-room identity to a stream-quality provider interface. Each room getter reads the
 * LiveModel passed to the constructor when there is one, and otherwise falls back to the shared
 * LiveRoomState. The country code and user id come from UserManager in both cases. An instance
 * built without a model therefore follows whatever room LiveRoomState holds at call time, while
 * the other constructor ties it to one model.
 */
package com.lorrenia.livelib.room.sdk;

import com.jalbetec.qos2.StreamInfoProvider;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.user.UserManager;

public class LiveRoomInfo implements StreamInfoProvider {

    private LiveModel liveModel;

    public LiveRoomInfo() {

    }

    public LiveRoomInfo(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    @Override
    public int getEngineType() {
        AppMethodBeat.i(129572);
        // Reports 1 when call_limit is 2 and 0 for any other value.
        if (liveModel != null) {
            int engineType = liveModel.call_limit == 2 ? 1 : 0;
            AppMethodBeat.o(129572);
            return engineType;
        } else {
            int engineType = LiveRoomState.INSTANCE.getLiveModel().call_limit == 2 ? 1 : 0;
            AppMethodBeat.o(129572);
            return engineType;
        }
    }

    @Override
    public String getSdkVersion() {
        AppMethodBeat.i(129571);
        // Returns the room creator's uid from the model, or the host uid from LiveRoomState.
        if (liveModel != null) {
            String uid = liveModel.creator.getUid();
            AppMethodBeat.o(129571);
            return uid;
        } else {
            String uid = LiveRoomState.INSTANCE.getHostUid();
            AppMethodBeat.o(129571);
            return uid;
        }
    }

    @Override
    public String getAppId() {
        AppMethodBeat.i(129573);
        // Returns the model's RTC type string.
        if (liveModel != null) {
            String rtcType = liveModel.getRTCType();
            AppMethodBeat.o(129573);
            return rtcType;
        } else {
            String rtcType = LiveRoomState.INSTANCE.getLiveModel().getRTCType();
            AppMethodBeat.o(129573);
            return rtcType;
        }
    }

    @Override
    public String getCountryCode() {
        AppMethodBeat.i(129577);
        String countryCode = UserManager.INSTANCE.getCountryCode();
        AppMethodBeat.o(129577);
        return countryCode;
    }

    @Override
    public long getRoomId() {
        AppMethodBeat.i(129570);
        if (liveModel != null) {
            long roomId = liveModel.live_id;
            AppMethodBeat.o(129570);
            return roomId;
        } else {
            long roomId = LiveRoomState.INSTANCE.getLiveId();
            AppMethodBeat.o(129570);
            return roomId;
        }
    }

    @Override
    public String getStreamType() {
        AppMethodBeat.i(129575);
        if (liveModel != null) {
            String streamType = liveModel.stream_type;
            AppMethodBeat.o(129575);
            return streamType;
        } else {
            String streamType = LiveRoomState.INSTANCE.getLiveModel().stream_type;
            AppMethodBeat.o(129575);
            return streamType;
        }
    }

    @Override
    public String getUserId() {
        AppMethodBeat.i(129576);
        String userId = UserManager.INSTANCE.getUserId();
        AppMethodBeat.o(129576);
        return userId;
    }
}
