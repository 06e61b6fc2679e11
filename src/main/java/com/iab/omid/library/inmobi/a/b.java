/*
 * Factory whose a() builds a new volume normalizer on every call.
 */
package com.iab.omid.library.inmobi.a;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class b {
    public a a() {
        AppMethodBeat.i(93069);
        a volumeNormalizer = new a();
        AppMethodBeat.o(93069);
        return volumeNormalizer;
    }
}
