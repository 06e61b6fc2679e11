/*
 * A tracked stat of type "ovvStat" carrying a viewable flag that starts false; create fixes the
 * type and takes the URL.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class OvvStat extends TrackedStat {
    
    private boolean viewable;

    @NonNull
    public static OvvStat create(@NonNull String str) {
        AppMethodBeat.i(20392);
        OvvStat ovvStat = new OvvStat("ovvStat", str);
        AppMethodBeat.o(20392);
        return ovvStat;
    }

    /**
     * Private, so create is the only way to build one.
     */
    private OvvStat(@NonNull String str, @NonNull String str2) {
        super(str, str2);
    }

    public boolean isViewable() {
        return this.viewable;
    }

    public void setViewable(boolean z) {
        this.viewable = z;
    }
}
