/*
 * Holds one selectable audio effect: its id, display name, icon resource and an enabled flag.
 */
package com.lorrenia.quasato.player.effect;

public class EffectItem {
    public int id;
    public String name;
    public int iconRes;
    public boolean enabled;
    
    public EffectItem(int id, String name, int iconRes) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
    }
}
