/*
 * Holds process-wide mutable static state, set once when the class loads: two request key strings,
 * three flags that start false, and an empty map from string keys to Activity instances.
 */
package com.mbridge.msdk.interactiveads.common;

import android.app.Activity;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashMap;

public final class InteractiveAdConstants {
    public static HashMap<String, Activity> activityMap;
    public static String reqKeyA;
    public static String reqKeyB;
    public static boolean requestFlagA;
    public static boolean requestFlagB;
    public static boolean requestFlagC;

    static {
        AppMethodBeat.i(17938);
        reqKeyA = "KEY_IA_REQ_A";
        reqKeyB = "KEY_IA_REQ_B";
        requestFlagA = false;
        requestFlagB = false;
        requestFlagC = false;
        activityMap = new HashMap<>();
        AppMethodBeat.o(17938);
    }
}
