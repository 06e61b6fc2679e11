/*
 * Pairs a long room id with a room name, both set only by the constructor and read through
 * getters.
 */
package com.lorrenia.livelib.event;

public class RoomInfo {

    private long roomId;

    private String roomName;

    public RoomInfo(long roomId, String roomName) {
        this.roomId = roomId;
        this.roomName = roomName;
    }

    public long getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }
}
