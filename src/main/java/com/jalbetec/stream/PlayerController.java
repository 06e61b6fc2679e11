/*
 * Minimal playback control: attach a view container, set the viewer listener, send a message,
 * stop.
 */
package com.jalbetec.stream;

import android.view.ViewGroup;

import com.jalbetec.peer.PeerLiveViewerListener;

public interface PlayerController {

    void setViewerListener(PeerLiveViewerListener viewerListener);

    void sendMessage(String msg, String to);

    void attachView(ViewGroup videoContainer);

    void stop();
}
