/*
 * Process-wide registry of ad sessions, held in two lists: every registered session, and the
 * sessions added as active. An active session does not have to be registered first. Adding the
 * first active session starts the shared device observers through e.a().b(), and a removal that
 * empties the active list stops them through e.a().c(). The lists are ArrayLists, so duplicates
 * are kept, and remove drops only one occurrence: a session added twice as active stays active
 * after one c() call.
 */
package com.iab.omid.library.inmobi.b;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class a {
    private static a a;
    // sessions whose state is being observed
    private final ArrayList<com.iab.omid.library.inmobi.adsession.a> c;
    // all registered sessions
    private final ArrayList<com.iab.omid.library.inmobi.adsession.a> b;

    static {
        AppMethodBeat.i(93105);
        a = new a();
        AppMethodBeat.o(93105);
    }

    private a() {
        AppMethodBeat.i(93074);
        this.b = new ArrayList();
        this.c = new ArrayList();
        AppMethodBeat.o(93074);
    }

    public static a a() {
        return a;
    }

    public void a(com.iab.omid.library.inmobi.adsession.a adSession) {
        AppMethodBeat.i(93080);
        this.b.add(adSession);
        AppMethodBeat.o(93080);
    }

    public Collection<com.iab.omid.library.inmobi.adsession.a> b() {
        AppMethodBeat.i(93092);
        // The view is backed by the live list, so callers see later changes, and iterating while
        // the list changes can throw ConcurrentModificationException.
        Collection<com.iab.omid.library.inmobi.adsession.a> collection = Collections.unmodifiableCollection(this.b);
        AppMethodBeat.o(93092);
        return collection;
    }

    public void b(com.iab.omid.library.inmobi.adsession.a adSession) {
        AppMethodBeat.i(93084);
        // Sampled before the add, so only the empty-to-nonempty transition starts anything; a
        // second active session does not start the observers again.
        boolean hadActive = this.d();
        this.c.add(adSession);
        // the first active session starts the observers
        if (!hadActive) {
            e.a().b();
        }
        AppMethodBeat.o(93084);
    }

    public Collection<com.iab.omid.library.inmobi.adsession.a> c() {
        AppMethodBeat.i(93096);
        Collection<com.iab.omid.library.inmobi.adsession.a> collection = Collections.unmodifiableCollection(this.c);
        AppMethodBeat.o(93096);
        return collection;
    }

    public void c(com.iab.omid.library.inmobi.adsession.a adSession) {
        AppMethodBeat.i(93089);
        // Sampled before removal, so the observers stop only on the nonempty-to-empty transition
        // and not when an inactive session is removed while the active list is already empty.
        boolean hadActive = this.d();
        this.b.remove(adSession);
        this.c.remove(adSession);
        // the last active session going away stops the observers
        if (hadActive && !this.d()) {
            e.a().c();
        }
        AppMethodBeat.o(93089);
    }

    public boolean d() {
        AppMethodBeat.i(93101);
        boolean hasActive = this.c.size() > 0;
        AppMethodBeat.o(93101);
        return hasActive;
    }
}
