/*
 * Stores the Context given to setup and ignores the stream info; the two public arrays list
 * protocol names, the second adding "ssrt".
 */
package com.lorrenia.ktvlib.player.impl;

import android.content.Context;

import com.lorrenia.ktvlib.player.RoomLauncher;
import com.lorrenia.ktvlib.utils.StreamInfoParser.BaseStreamInfo;

public class StreamConfig extends RoomLauncher {
    public Context context;

    public static String[] PROTOCOLS = {"sax", "iax", "srt"};
    public static String[] PROTOCOLS_WITH_SSRT = {"sax", "iax", "srt", "ssrt"};

    @Override
    public void setup(Context context, BaseStreamInfo info) {
        this.context = context;
    }
}
