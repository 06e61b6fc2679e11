/*
 * Wraps one StariPlayer for KTV playback. prepare builds a fresh player, replacing and releasing
 * any previous one, and attaches a CdnSwitcher. play and resume load the stored push URI and start
 * it. release is terminal for prepare and resume through the released flag, while play, the
 * getters and the listener setters check only whether a player exists. Because prepare clears the
 * player listener and replaces the player, listeners must be set after prepare.
 */
package com.lorrenia.quasato.ktv.stream;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.throttle.DomainOverrides;

import sdk.stari.net.StreamConfig;
import sdk.stari.player.StariPlayer;

public class VideoPlayer {
    private String pushUri = null;

    private StariPlayer player;
    /**
     * Once set by release it is never reset, so this instance cannot be prepared again.
     */
    private boolean released = false;

    public void setMuted(boolean mute) {
        AppMethodBeat.i(103895);
        // Returns early when no player has been prepared or it was released.
        if (player == null) {
            AppMethodBeat.o(103895);
            return;
        }
        player.setMuted(mute);
        AppMethodBeat.o(103895);
    }

    public void setPushUri(String uri) {
        pushUri = uri;
    }

    public void prepare(Context context, String uri) {
        AppMethodBeat.i(103887);
        if (released) {
            AppMethodBeat.o(103887);
            return;
        }
        // Stops and releases the old player before building a new one, so at most one player is
        // held.
        if (this.player != null) {
            this.player.stopPlayback();
            this.player.release(true);
            this.player = null;
        }
        StariPlayer player = new StariPlayer(context);
        player.setCdnSwitch(new CdnSwitcher(DomainOverrides.INSTANCE));
        // Starts with no listener; setPlayerListener must follow prepare to receive events.
        player.setPlayerListener(null);
        player.setVisibility(View.VISIBLE);
        player.setup(1, "fcc-_es2", false, false, false, true);
        player.setStreamType(StreamConfig.StreamMode.KTV);
        this.player = player;
        AppMethodBeat.o(103887);
    }


    /**
     * Does nothing after release; otherwise restarts playback from pushUri, so setPushUri must
     * have been called.
     */
    public void resume() {
        AppMethodBeat.i(103910);
        if (released) {
            AppMethodBeat.o(103910);
            return;
        }

        if (player != null) {
            player.setVideoURI(Uri.parse(pushUri));
            player.start();
        }
        AppMethodBeat.o(103910);
    }

    /**
     * Unlike resume, this does not check the released flag, only whether a player exists.
     */
    public void play() {
        AppMethodBeat.i(103899);
        if (player == null) {
            AppMethodBeat.o(103899);
            return;
        }
        String logMessage = "setPushURI," + pushUri;
        player.setWaitSurfaceCreated(false);
        player.setVideoURI(Uri.parse(pushUri));
        player.start();
        AppMethodBeat.o(103899);
    }

    public void release() {
        AppMethodBeat.i(103906);
        if (player != null) {
            player.stopPlayback();
            player.release(true);
            player = null;
        }
        released = true;
        AppMethodBeat.o(103906);
    }

    public int[] getSongScore() {
        AppMethodBeat.i(103922);
        // Returns null when there is no player.
        int[] info = player == null?
            null : player.getSongScore();
        AppMethodBeat.o(103922);
        return info;
    }

    public long getExtraTime() {
        AppMethodBeat.i(103919);
        long value =
            player == null ? 0 : player.getExtraTime();
        AppMethodBeat.o(103919);
        return value;
    }
    
    public void setPlayerListener(StariPlayer.PlayerListener listener) {
        AppMethodBeat.i(103916);
        // Applies only to the current player; a later prepare replaces it and drops the listener.
        if (player != null) {
            player.setPlayerListener(listener);
        }
        AppMethodBeat.o(103916);
    }

    public void setCustomListener(final StariPlayer.CustomListener listener) {
        AppMethodBeat.i(103914);
        if (player != null) {
            // The caller's listener is wrapped, so a null listener yields a wrapper that ignores
            // messages instead of a null callback.
            player.setCustomListener(new StariPlayer.CustomListener() {
                @Override
                public void onCustomMessage(String message) {
                    AppMethodBeat.i(103927);
                    if (listener != null) {
                        listener.onCustomMessage(message);
                    }
                    AppMethodBeat.o(103927);
                }
            });
        }
        AppMethodBeat.o(103914);
    }

}
