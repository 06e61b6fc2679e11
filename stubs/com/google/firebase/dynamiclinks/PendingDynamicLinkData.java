/*
 * Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData (firebase-dynamic-links); see
 * FirebaseDynamicLinks: the deep link of a dynamic link and when it was clicked.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;
    private final long clickTimestamp;

    public PendingDynamicLinkData(Uri link, long clickTimestamp) {
        this.link = link;
        this.clickTimestamp = clickTimestamp;
    }

    public Uri getLink() {
        return link;
    }

    public long getClickTimestamp() {
        return clickTimestamp;
    }
}
