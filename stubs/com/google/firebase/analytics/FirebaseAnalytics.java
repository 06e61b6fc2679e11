/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics), which no
 * registry serves. There is no analytics backend here: logged events are kept in memory, the last
 * few hundred, so they can be looked at.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class FirebaseAnalytics {
    private static final int MAX_EVENTS = 500;
    private static volatile FirebaseAnalytics instance;

    private final Deque<Pair<String, Bundle>> events = new ArrayDeque<>();
    private String userId;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) instance = new FirebaseAnalytics();
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.addLast(new Pair<>(name, params == null ? new Bundle() : new Bundle(params)));
            while (events.size() > MAX_EVENTS) events.removeFirst();
        }
    }

    public void setUserId(String id) {
        userId = id;
    }

    public List<Pair<String, Bundle>> getLoggedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
