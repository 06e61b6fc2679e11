/*
 * Tracks whether the app is in the background, publishes it as side-info JSON of type 1, and
 * notifies the listener on each change. Entering the background sets a deadline 1000 seconds
 * ahead, and returning sets one 5 seconds ahead, so the foreground state stays active briefly
 * after the switch.
 */
package com.jalbetec.sideinfo;

import com.alibaba.fastjson.JSONObject;
import com.jalbetec.log.Spdlog;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class BackgroundSideInfo implements SideInfoProvider {
    private SideInfoListener listener;
    private boolean inBackground;
    private long deadline;

    public BackgroundSideInfo() {
        AppMethodBeat.i(25604);
        // A deadline of now makes a fresh instance inactive.
        this.deadline = System.nanoTime() / 1000000000;
        AppMethodBeat.o(25604);
    }

    @Override
    public synchronized boolean isActive() {
        AppMethodBeat.i(25609);
        // Active while in the background, or in the foreground until the deadline second passes.
        boolean result = inBackground || (!inBackground && System.nanoTime() / 1000000000 < deadline);
        AppMethodBeat.o(25609);
        return result;
    }

    @Override
    public synchronized void setListener(SideInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public JSONObject toJson() {
        AppMethodBeat.i(25614);
        JSONObject ret = new JSONObject();
        synchronized (this) {
            ret.put("back", inBackground);
        }
        AppMethodBeat.o(25614);
        return ret;
    }

    @Override
    public int getType() {
        return 1;
    }

    public Boolean parseBackground(JSONObject json) {
        AppMethodBeat.i(25616);
        // Null when the JSON is null or has no back key.
        Boolean ret = json != null ? json.getBoolean("back") : null;
        AppMethodBeat.o(25616);
        return ret;
    }

    public boolean enterBackground(boolean in) {
        AppMethodBeat.i(25622);
        boolean changed;
        synchronized (this) {
            // Repeating the current state changes nothing and only logs.
            changed = in != inBackground;
            if (in && !inBackground) {
                inBackground = true;
                deadline = System.nanoTime() / 1000000000 + 1000;
            } else if (!in && inBackground) {
                inBackground = false;
                deadline = System.nanoTime() / 1000000000 + 5;
            }
            if (changed && listener != null) {
                listener.onChanged(this);
            }
        }
        Spdlog.info("MediaSideInfoBackground", "enter background:" + in + ", insert sei later");
        AppMethodBeat.o(25622);
        return changed;
    }
}
