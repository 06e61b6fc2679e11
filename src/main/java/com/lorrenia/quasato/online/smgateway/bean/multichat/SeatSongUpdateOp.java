package com.lorrenia.quasato.online.smgateway.bean.multichat;

/**
 * 麦位歌曲的更新操作, sent as its numeric value in the op field of the seat-song update request.
 */
public enum SeatSongUpdateOp {
    STOP(1);

    private final int value;

    SeatSongUpdateOp(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
