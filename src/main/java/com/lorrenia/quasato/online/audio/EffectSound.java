/*
 * Serializable record of one effect sound: its id, display name, icon resource id, sound path, and
 * a sort value that starts at zero.
 */
package com.lorrenia.quasato.online.audio;

import java.io.Serializable;

public class EffectSound implements Serializable {
    public int id;
    public String name;
    public int resId;
    public String soundPath;
    public int sort = 0;

    public EffectSound(int id, String name, int resId, String soundPath) {
        this.id = id;
        this.name = name;
        this.resId = resId;
        this.soundPath = soundPath;
    }
}
