/*
 * Groups integer codes into four separate blocks: events 101 to 110, states 131 to 140, modes 201
 * to 206 and types 231 to 235. NO_VALUE, -1, marks an unset value, and ValueHolder uses it as its
 * default.
 */
package com.lorrenia.stvideosdk.core.platform;

public class EventCodes {
    /**
     * These fields are static but not final, so they are not compile-time constants and cannot be
     * used as switch case labels. Each block is written as a base plus an offset.
     */
    public static int NO_VALUE = -1;
    public static int EVENT_1 = 100 + 1;
    public static int EVENT_2 = 100 + 2;
    public static int EVENT_3 = 100 + 3;
    public static int EVENT_4 = 100 + 4;
    public static int EVENT_5 = 100 + 5;
    public static int EVENT_6 = 100 + 6;
    public static int EVENT_7 = 100 + 7;
    public static int EVENT_8 = 100 + 8;
    public static int EVENT_9 = 100 + 9;
    public static int EVENT_10 = 100 + 10;


    public static int STATE_1 = 130 + 1;
    public static int STATE_2 = 130 + 2;
    public static int STATE_3 = 130 + 3;
    public static int STATE_4 = 130 + 4;
    public static int STATE_5 = 130 + 5;
    public static int STATE_6 = 130 + 6;
    public static int STATE_7 = 130 + 7;
    public static int STATE_8 = 130 + 8;
    public static int STATE_9 = 130 + 9;
    public static int STATE_10 = 130 + 10;

    public static int MODE_1 = 200 + 1;
    public static int MODE_2 = 200 + 2;
    public static int MODE_3 = 200 + 3;
    public static int MODE_4 = 200 + 4;
    public static int MODE_5 = 200 + 5;
    public static int MODE_6 = 200 + 6;

    public static int TYPE_1 = 230 + 1;
    public static int TYPE_2 = 230 + 2;
    public static int TYPE_3 = 230 + 3;
    public static int TYPE_4 = 230 + 4;
    public static int TYPE_5 = 230 + 5;
}
