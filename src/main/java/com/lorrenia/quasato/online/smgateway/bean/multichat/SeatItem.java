/*
 * Holds one seat's state as a mutable value object, filled by the constructors or from a protobuf
 * SeatItem by parseProto. Seats are tested through the SEATSTATE and speaking constants. id2Index
 * turns the numeric seat ids into a display position with the host first. cloneSeat makes a
 * shallow snapshot, and copy overwrites every field in place from another seat.
 */
package com.lorrenia.quasato.online.smgateway.bean.multichat;

import com.google.gson.annotations.SerializedName;

public class SeatItem implements Cloneable {
    public static final int INVALID_ID = -100;
    public static final int SEAT_ID_HOST = 100;
    /**
     * Seat ids put a group in the hundreds digit and a position in the ones digit: 101 to 104 and
     * 201 to 204, with 100 for the host.
     */
    public static final int SEAT_ID_NUM_1 = 101;
    public static final int SEAT_ID_NUM_2 = 102;
    public static final int SEAT_ID_NUM_3 = 103;
    public static final int SEAT_ID_NUM_4 = 104;
    public static final int SEAT_ID_NUM_5 = 201;
    public static final int SEAT_ID_NUM_6 = 202;
    public static final int SEAT_ID_NUM_7 = 203;
    public static final int SEAT_ID_NUM_8 = 204;
    public static final int SEND_ALL_SEAT = -10;  //发送给所有座位的id

    public static final int NOT_ON_SPEAKING = 0; // 没有发声
    public static final int ON_SPEAKING = 1;  // 在发声

    public int seatId = 0;
    public int seatStatus = 0;
    public long userId = 0;
    public long starLight = 0;
    @SerializedName("userName")
    public String userName = "";
    //是否在发声 0：不在发声
    public int isSpeaking = 0;

    public boolean onlyUpdateSpeakAnim = false; //为true的时候只更新说话的动画

    public SeatItem() {

    }

    public SeatItem(int seatId, long userId) {
        this.seatId = seatId;
        this.userId = userId;
    }

    public SeatItem(int seatId, long userId, long starLight) {
        this.seatId = seatId;
        this.userId = userId;
        this.starLight = starLight;
    }

    //将ID转成Index（座位位置）
    public static int id2Index(int id) {
        // INVALID_ID maps to -1 and the host to 0; otherwise index = (id/100 - 1)*4 + id%10, so
        // 101 gives 1, 104 gives 4, 201 gives 5 and 204 gives 8. SEND_ALL_SEAT (-10) has no
        // special case and yields (0-1)*4 + 0 = -4.
        if (id == INVALID_ID)
            return -1;
        if (id == 100)
            return 0;
        int num = (id / 100 - 1) * 4 + id % 10;
        return num;
    }

    public static SeatItem parseProto(com.lorrenia.quasato.online.proto.SeatItem proto) {
        // Only five fields are read from the proto; isSpeaking and onlyUpdateSpeakAnim keep their
        // defaults of 0 and false.
        SeatItem seatItem = new SeatItem();
        seatItem.seatId = proto.getSeatId();
        seatItem.seatStatus = proto.getSeatStatus();
        seatItem.userId = proto.getUserId();
        seatItem.starLight = proto.getStarlight();
        seatItem.userName = proto.getUserName();
        return seatItem;
    }

    public boolean isBan() {
        return seatStatus == SEATSTATE.BAN;
    }

    public boolean isEmpty() {
        // A muted or banned seat with no user does not count as empty, because the status must
        // also be NORMAL.
        return seatStatus == SEATSTATE.NORMAL && userId == 0;
    }

    public boolean isOnSpeaking() {
        return isSpeaking == ON_SPEAKING;
    }

    @Override
    public String toString() {
        return "SeatItem{" +
                "seatId=" + seatId +
                ", seatStatus=" + seatStatus +
                ", userId=" + userId +
                ", starLight=" + starLight +
                ", userName=" + userName +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneSeat();
    }

    public SeatItem cloneSeat() {
        try {
            // Object.clone makes a shallow field copy, and because the class implements Cloneable
            // it does not throw here, so the null return below is not reached.
            return (SeatItem) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改对象
     *
     * @param seat
     */
    public void copy(SeatItem seat) {
        // Copies all seven instance fields, including the two that parseProto leaves untouched; a
        // null seat throws NullPointerException.
        this.onlyUpdateSpeakAnim = seat.onlyUpdateSpeakAnim;
        this.starLight = seat.starLight;
        this.userId = seat.userId;
        this.isSpeaking = seat.isSpeaking;
        this.seatId = seat.seatId;
        this.seatStatus = seat.seatStatus;
        this.userName = seat.userName;
    }

    public static class SEATSTATE {
        public static final int NORMAL = 0;
        public static final int MUTE = 1;
        public static final int BAN = 2;
    }

    public static class JOINTYPE {
        public final static int JOIN = 0;
        public final static int ACCEPT = 1;
    }

    public static class CHANGETYPE {
        public final static int NONE = 0;
        public final static int JOIN_SEAT = 1;
        public final static int QUIT_SEAT = 2;
        public final static int CHANGE_SEAT = 3;
        public final static int PULL_SEAT = 4;
        public final static int MODIFY_SEAT = 5;
        public final static int CLEAN_SEAT_USER = 6;
    }

}
