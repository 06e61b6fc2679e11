/*
 * A statistic record made of a fixed type and URL plus an enabled flag; create builds plain
 * instances, and subclasses pass their own type through the protected constructor.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class Stat {
    
    @NonNull
    private final String type;
    @NonNull
    private final String url;
    
    /**
     * Starts true; setEnabled is the only way to change it.
     */
    private boolean enabled = true;

    @NonNull
    public static Stat create(@NonNull String str, @NonNull String str2) {
        AppMethodBeat.i(21074);
        Stat stat = new Stat(str, str2);
        AppMethodBeat.o(21074);
        return stat;
    }

    /**
     * type and url are final, so a stat cannot be re-labelled or pointed at another URL after
     * construction.
     */
    protected Stat(@NonNull String str, @NonNull String str2) {
        this.type = str;
        this.url = str2;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @NonNull
    public String getType() {
        return this.type;
    }

    @NonNull
    public String getUrl() {
        return this.url;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }
}
