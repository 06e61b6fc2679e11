/*
 * Supplies the player's CDN-switch callbacks (VideoPlayer installs one per player). Only newTarget
 * produces a value: it rewrites the given Uri through DdnsManager when that manager has entries.
 * All other callbacks return null or do nothing.
 */
package com.lorrenia.quasato.ktv.stream;

import android.net.Uri;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.throttle.DomainOverrides;
import com.lorrenia.framework.ddns.DdnsManager;

import sdk.stari.listener.Observer2;

public final class CdnSwitcher implements Observer2 {
    public final DomainOverrides host;

    public CdnSwitcher(DomainOverrides host) {
        this.host = host;
    }

    @Override
    public String oldDomain(Object data) {
        return null;
    }

    @Override
    public String newTarget(Object data) {
        // With no DDNS entries the callback returns null instead of a target.
        if (DdnsManager.INSTANCE.hasItems()) {
            // The data argument must be a Uri; anything else fails the cast.
            Uri old = (Uri) data;
            AppMethodBeat.i(103871);
            Uri target = DdnsManager.INSTANCE.replaceUri(old);
            AppMethodBeat.o(103871);
            return target.toString();
        }
        return null;
    }

    @Override
    public String newHost(Object data) {
        return null;
    }

    @Override
    public void blockOldStream(Object data) {

    }
}
