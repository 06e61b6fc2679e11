/*
 * Process-wide holder for the application context. a(Context) stores the given context's
 * application context, or null when given null, and b() returns the value stored last, which is
 * null before any call.
 */
package com.iab.omid.library.inmobi.b;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class c {
    @SuppressLint("StaticFieldLeak")
    private static c a;
    // application context
    private Context b;

    static {
        AppMethodBeat.i(93113);
        a = new c();
        AppMethodBeat.o(93113);
    }

    private c() {
    }

    public static c a() {
        return a;
    }

    public void a(Context context) {
        AppMethodBeat.i(93111);
        context = context != null ? context.getApplicationContext() : null;
        this.b = context;
        AppMethodBeat.o(93111);
    }

    public Context b() {
        return this.b;
    }
}
