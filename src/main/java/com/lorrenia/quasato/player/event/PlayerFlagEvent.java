/*
 * Wraps an int flag; isFlag is true only when the flag equals 1, and any other value gives false.
 */
package com.lorrenia.quasato.player.event;

public class PlayerFlagEvent {
    private int flag;
    public PlayerFlagEvent(int theFlag) {
        this.flag = theFlag;
    }

    public boolean isFlag() {
        return flag == 1;
    }
}
