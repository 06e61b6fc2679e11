/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid). The instance id is made
 * once and kept for the process; a messaging token needs the FCM backend, which is not here, so
 * getToken() answers null (as the SDK does before it has one) and getInstanceId() fails the way the
 * SDK fails without Play services ("SERVICE_NOT_AVAILABLE").
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return null;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
