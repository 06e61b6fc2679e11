/*
 * Stand-in for com.google.firebase.iid.InstanceIdResult (firebase-iid): an instance id and its
 * messaging token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
