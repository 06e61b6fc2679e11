/*
 * Coordinates device state for ad sessions by listening to volume and screen changes and
 * forwarding them. b() registers itself as the screen listener, starts screen tracking, calls
 * TreeWalker a() when the screen is on and registers the volume observer; c() undoes these steps.
 * a(Context) must run before b() or c(), because both use the observer it builds. Volume values
 * are cached and pushed only to active sessions.
 */
package com.iab.omid.library.inmobi.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.inmobi.walking.TreeWalker;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class e
implements com.iab.omid.library.inmobi.a.c,
b.a {
    private static e a_10;
    // creates the volume normalizer
    private final com.iab.omid.library.inmobi.a.b d;
    // creates the volume observer
    private final com.iab.omid.library.inmobi.a.e c;
    private a f;
    // last reported device volume
    private float b_10 = 0.0f;
    private com.iab.omid.library.inmobi.a.d e;

    public e(com.iab.omid.library.inmobi.a.e volumeObserverFactory, com.iab.omid.library.inmobi.a.b volumeNormalizerFactory) {
        this.c = volumeObserverFactory;
        this.d = volumeNormalizerFactory;
    }

    /**
     * The instance is built lazily on the first call, using the default factories.
     */
    public static e a() {
        AppMethodBeat.i(93083);
        if (a_10 == null) {
            com.iab.omid.library.inmobi.a.b volumeNormalizerFactory = new com.iab.omid.library.inmobi.a.b();
            com.iab.omid.library.inmobi.a.e volumeObserverFactory = new com.iab.omid.library.inmobi.a.e();
            a_10 = new e(volumeObserverFactory, volumeNormalizerFactory);
        }
        e manager = a_10;
        AppMethodBeat.o(93083);
        return manager;
    }

    private a e() {
        AppMethodBeat.i(93110);
        if (this.f == null) {
            // The registry singleton is fetched on first use and kept for later calls.
            this.f = a.a();
        }
        a sessionRegistry = this.f;
        AppMethodBeat.o(93110);
        return sessionRegistry;
    }

    @Override
    public void a(float volume) {
        AppMethodBeat.i(93107);
        // Stored before the fan-out, so d() returns the latest value even when no session is
        // active.
        this.b_10 = volume;
        for (com.iab.omid.library.inmobi.adsession.a adSession : this.e().c()) {
            adSession.getAdSessionStatePublisher().a(volume);
        }
        AppMethodBeat.o(93107);
    }

    public void a(Context context) {
        AppMethodBeat.i(93088);
        com.iab.omid.library.inmobi.a.a volumeNormalizer = this.d.a();
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and observer callbacks arrive on that thread.
        this.e = this.c.a(new Handler(), context, volumeNormalizer, this);
        AppMethodBeat.o(93088);
    }

    @Override
    public void a(boolean screenOn) {
        AppMethodBeat.i(93103);
        if (screenOn) {
            // Screen on calls TreeWalker a() and screen off calls c().
            TreeWalker.getInstance().a();
        } else {
            TreeWalker.getInstance().c();
        }
        AppMethodBeat.o(93103);
    }

    public void b() {
        AppMethodBeat.i(93093);
        b.a().a(this);
        b.a().b();
        // Checked after starting, because b() has only just set the screen state.
        if (b.a().d()) {
            TreeWalker.getInstance().a();
        }
        // Registering the observer reports the current volume at once, which comes back through
        // a(float) here.
        this.e.a();
        AppMethodBeat.o(93093);
    }

    public void c() {
        AppMethodBeat.i(93098);
        // TreeWalker b() runs first, then screen tracking and volume observing are stopped.
        TreeWalker.getInstance().b();
        b.a().c();
        this.e.b();
        AppMethodBeat.o(93098);
    }

    /**
     * Returns 0.0f until the first volume report.
     */
    public float d() {
        return this.b_10;
    }

}
