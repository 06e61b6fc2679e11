/*
 * Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (firebase-dynamic-links), which
 * no registry serves. There is no Dynamic Links service here: a link is found only when the intent
 * itself carries the Dynamic Links extra with a deep link (as a resolved link would), otherwise the
 * task succeeds with no link, as the service does for an intent that came from no dynamic link.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseDynamicLinks {
    /** The extra in which a resolved dynamic link's deep link travels. */
    static final String EXTRA_DEEP_LINK = "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA";

    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        String link = intent == null ? null : intent.getStringExtra(EXTRA_DEEP_LINK);
        if (link == null || link.isEmpty()) {
            return Tasks.forResult(null);
        }
        return Tasks.forResult(new PendingDynamicLinkData(Uri.parse(link), System.currentTimeMillis()));
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLinkUri) {
        return Tasks.forResult(null);
    }
}
