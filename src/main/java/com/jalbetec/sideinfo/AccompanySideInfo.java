/*
 * Tracks accompaniment playback as a song id, an action and a position, serializes it as side-info
 * JSON of type 2, and notifies the listener when the action changes. All state is read and written
 * under the object's lock, and the listener is called while that lock is held. parseState reads
 * the same song, act and pos keys back into an AccompanyState.
 */
package com.jalbetec.sideinfo;

import com.alibaba.fastjson.JSONObject;
import com.jalbetec.log.Spdlog;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class AccompanySideInfo implements SideInfoProvider {
    private SideInfoListener listener;

    private String songId;
    private int action = -1; // 0-play, 1-pause, 2-stop
    private long position;

    private long playStartNanos;
    private long stopDeadline;

    @Override
    public synchronized boolean isActive() {
        AppMethodBeat.i(25591);
        // Play or pause counts as active, and the initial -1 counts as inactive; after stop, it
        // stays active until stopDeadline, measured in whole seconds of nanoTime.
        boolean ret = action == 2 ? System.nanoTime() / 1000000000 < stopDeadline : action > -1;
        AppMethodBeat.o(25591);
        return ret;
    }

    @Override
    public synchronized void setListener(SideInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public JSONObject toJson() {
        AppMethodBeat.i(25597);
        JSONObject ret = new JSONObject();
        synchronized (this) {
            ret.put("song", songId); // 歌曲id
            ret.put("act", action);
            long pos = position;
            // While playing, the position is extrapolated from the play call; for example, play at
            // pos 30000 followed by toJson 2.5 s later gives 32500.
            if (action == 0) {
                pos += (System.nanoTime() - playStartNanos) / 1000000;
            }
            ret.put("pos", pos); // 信息发生时的播放位置
        }
        AppMethodBeat.o(25597);
        return ret;
    }

    @Override
    public int getType() {
        return 2;
    }

    public AccompanyState parseState(JSONObject json) {
        AppMethodBeat.i(25601);
        AccompanyState state = null;
        if (json != null) {
            String songId = json.getString("song");
            Integer action = json.getInteger("act");
            Long position = json.getLong("pos");
            // Any missing key yields null rather than a partial state.
            if (songId != null && action != null && position != null) {
                state = new AccompanyState(songId, action, position);
            }
        }
        AppMethodBeat.o(25601);
        return state;
    }

    public boolean pause(String songId, long position) {
        AppMethodBeat.i(25612);
        boolean changed;
        synchronized (this) {
            int currentAction = this.action;
            this.songId = songId;
            this.action = 1;
            this.position = position;
            // Only an action change counts as a change, so a new song or position alone does not
            // notify the listener.
            changed = currentAction != 1;
            if (changed && listener != null) {
                listener.onChanged(this);
            }
        }
        Spdlog.info("MediaSideInfoAccompany", "pause songId:" + songId + ", pos:" + position);
        AppMethodBeat.o(25612);
        return changed;
    }

    public boolean play(String songId, long position) {
        AppMethodBeat.i(25606);
        boolean changed;
        long pos;
        synchronized (this) {
            int currentAction = this.action;
            pos = this.position;
            this.songId = songId;
            this.action = 0;
            this.position = position;
            // Each play call resets the base from which toJson extrapolates the position.
            playStartNanos = System.nanoTime();
            changed = currentAction != this.action;
            if (changed && listener != null) {
                listener.onChanged(this);
            }
        }
        // Logs on an action change or when the position crosses a 10000 boundary; for example,
        // 19000 to 21000 logs (1 versus 2), but 21000 to 25000 does not.
        if (changed || position / 10000 != pos / 10000) {
            Spdlog.info("MediaSideInfoAccompany", "playing songId:" + songId + ", pos:" + position);
        }
        AppMethodBeat.o(25606);
        return changed;
    }

    public boolean stop(String songId, long position) {
        AppMethodBeat.i(25618);
        boolean changed;
        synchronized (this) {
            int currentAction = this.action;
            this.songId = songId;
            // The deadline is 60 whole seconds after the stop, on the same nanoTime-in-seconds
            // scale that isActive uses.
            this.stopDeadline = System.nanoTime() / 1000000000 + 60;
            this.action = 2;
            this.position = position;
            changed = currentAction != this.action;
            if (changed && listener != null) {
                listener.onChanged(this);
            }
        }
        Spdlog.info("MediaSideInfoAccompany", "stop songId:" + songId + ", pos:" + position);
        AppMethodBeat.o(25618);
        return changed;
    }

    public static class AccompanyState {
        public String songId;
        public int action;
        public long position;

        public AccompanyState(String songId, int action, long position) {
            this.songId = songId;
            this.action = action;
            this.position = position;
        }
    }
}
