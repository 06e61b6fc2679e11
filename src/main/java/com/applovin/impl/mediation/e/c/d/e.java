/*
 * Section header row: passes the SECTION type to c and stores the title as a SpannedString in the
 * inherited c_10, which toString prints.
 */
package com.applovin.impl.mediation.e.c.d;

import android.text.SpannedString;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * This class represents a section header.
 */
public class e
        extends c {

    public e(String title) {
        super(c.c_2.SECTION);

        AppMethodBeat.i(67303);
        this.c_10 = new SpannedString(title);
        AppMethodBeat.o(67303);
    }

    @Override
    public String toString() {
        AppMethodBeat.i(67304);
        String s = "SectionListItemViewModel{" +
                "text=" + c_10 +
                '}';
        AppMethodBeat.o(67304);
        return s;
    }
}
