/*
 * Adds a "duration" entry to the base stat request parameters, using the value fixed when the
 * instance is created through createInstance. createParams lets the parent build its map first and
 * then adds the entry, so a duration of 30 is sent as "duration" = "30" alongside the inherited
 * parameters.
 */
package com.my.target;

import android.content.Context;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Map;

public class DurationStatFactory extends StatFactory.CelebrityBannerModel {
    private final int duration;

    private DurationStatFactory(int i) {
        this.duration = i;
    }

    @NonNull
    public static StatFactory createInstance(int i) {
        AppMethodBeat.i(20332);
        DurationStatFactory durationStatFactory = new DurationStatFactory(i);
        AppMethodBeat.o(20332);
        return durationStatFactory;
    }

    @Override
    @NonNull
    protected Map<String, String> createParams(@NonNull SectionConfig sectionConfig, @NonNull Context context) {
        AppMethodBeat.i(20335);
        Map<String, String> createParams = super.createParams(sectionConfig, context);
        // Written after the parent's map is built, so this value replaces any "duration" entry the
        // parent put there.
        createParams.put("duration", Integer.toString(this.duration));
        AppMethodBeat.o(20335);
        return createParams;
    }
}
