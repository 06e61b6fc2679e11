/*
 * A tracked stat of type "mrcStat" that carries a duration, starting at -1, and a rating, starting
 * at 0; both are plain floats set and read by callers.
 */
package com.my.target;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class MrcStat extends TrackedStat {
    
    private float duration = -1.0f;
    private float rating = 0.0f;

    @NonNull
    public static MrcStat create(@NonNull String str) {
        AppMethodBeat.i(21378);
        MrcStat mrcStat = new MrcStat("mrcStat", str);
        AppMethodBeat.o(21378);
        return mrcStat;
    }

    /**
     * Protected so that a subclass can pass its own type string; create always passes "mrcStat".
     */
    protected MrcStat(@NonNull String str, @NonNull String str2) {
        super(str, str2);
    }

    public float getRating() {
        return this.rating;
    }

    public float getDuration() {
        return this.duration;
    }

    public void setRating(float f) {
        this.rating = f;
    }

    public void setDuration(float f) {
        this.duration = f;
    }
}
