/*
 * Stand-in for com.google.firebase.perf.FirebasePerformance (Firebase Performance Monitoring, which
 * no registry serves): the switch for performance collection. Nothing is collected here; the
 * switch only keeps the value it was given.
 */
package com.google.firebase.perf;

public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private volatile boolean collectionEnabled = true;

    private FirebasePerformance() {
    }

    public static FirebasePerformance getInstance() {
        return INSTANCE;
    }

    public void setPerformanceCollectionEnabled(boolean enable) {
        collectionEnabled = enable;
    }

    public boolean isPerformanceCollectionEnabled() {
        return collectionEnabled;
    }
}
