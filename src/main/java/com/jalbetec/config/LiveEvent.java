/*
 * Mutable record of one user's room session: uid, room id, role, mute and connection flags, with
 * simple accessors and a reset back to the starting values.
 */
package com.jalbetec.config;

public class LiveEvent {
    /**
     * uid has a setter and appears in toString, but it has no getter.
     */
    public String uid = "0";
    public String roomId = "0";
    public Integer role = 3;
    public Boolean mute = false;
    public Boolean connected = false;

    public Boolean getConnected() {
        return connected;
    }

    public Boolean getMute() {
        return mute;
    }

    public Integer getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Restores exactly the field initialiser values, so a reset instance matches a new one. Anyone
     * adding a field must update both places.
     */
    public void reset() {
        uid = "0";
        roomId = "0";
        role = 3;
        mute = false;
        connected = false;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
    }

    public void setMute(Boolean mute) {
        this.mute = mute;
    }

    public void setRole(Integer role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "uid: +" + uid
                + ", roomId:+" + roomId
                + " role: " + role
                + " connected: " + connected
                + " mute: " + mute;
    }
}
