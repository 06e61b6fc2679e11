package com.jalbetec.peer;

import android.view.SurfaceView;

/**
 * PK (co-streamer battle) state of a peer: the other streamer's view once the PK runs, its end, and
 * failures.
 */
public interface PeerLivePkStateListener {
    void onPkStart(String roomId, String remoteUid, SurfaceView remoteView);

    void onPkStop();

    void onPkError(int errorCode, String uid, String description);
}
