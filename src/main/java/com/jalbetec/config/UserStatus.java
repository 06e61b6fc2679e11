package com.jalbetec.config;

/**
 * Where the voice chat user stands with the stream engine: which room, in which role, whether
 * connected, and whether the microphone is muted. Compared with the wanted state to decide what
 * a reconnect must change.
 */
public class UserStatus {
    private String uid;
    private int role;
    private String roomId;
    private boolean connected;
    private boolean mute;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean getConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Back to no room: not connected, no role, not muted. */
    public void reset() {
        uid = null;
        role = 0;
        roomId = null;
        connected = false;
        mute = false;
    }
}
