/*
 * Factory whose a() builds a new volume observer from the given handler, context, normalizer and
 * listener; the observer is not registered until its own a() runs.
 */
package com.iab.omid.library.inmobi.a;

import android.content.Context;
import android.os.Handler;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class e {
    public d a(Handler handler, Context context, a volumeNormalizer, c volumeListener) {
        AppMethodBeat.i(93064);
        d volumeObserver = new d(handler, context, volumeNormalizer, volumeListener);
        AppMethodBeat.o(93064);
        return volumeObserver;
    }
}
