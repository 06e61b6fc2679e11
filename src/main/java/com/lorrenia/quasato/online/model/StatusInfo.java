/*
 * Holds an id, a name and an enabled flag, set only by the constructors and read through getters.
 */
package com.lorrenia.quasato.online.model;

public class StatusInfo {

    private long id;
    private String name;
    private boolean enabled;

    /**
     * This form leaves enabled false.
     */
    public StatusInfo(long id, String name) {
        this.id = id;
        this.name = name;
        this.enabled = false;
    }

    public StatusInfo(long id, String name, boolean enabled) {
        this.id = id;
        this.name = name;
        this.enabled = enabled;
    }


    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
