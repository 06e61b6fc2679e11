/*
 * Calls the listener's onPrepared repeatedly on the given looper, spacing the calls by 1000/fps
 * milliseconds until stopTicking removes the pending tick.
 */
package com.lorrenia.stvideosdk.core.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.model.PrepareListener;

public class TickTimer implements Handler.Callback {

    private Handler handler;
    private PrepareListener listener;
    private int intervalMs;

    public TickTimer(Looper looper, int fps) {
        AppMethodBeat.i(97435);
        // Integer division: fps 30 gives 33 ms, about 30.3 calls per second; fps 0 throws
        // ArithmeticException.
        this.intervalMs = 1000 / fps;
        this.handler = new Handler(looper, this);
        AppMethodBeat.o(97435);
    }

    public void setListener(PrepareListener listener) {
        this.listener = listener;
    }

    public void startTicking() {
        AppMethodBeat.i(97439);
        // Removing the pending tick first means a repeated startTicking restarts the chain instead
        // of running two chains.
        handler.removeMessages(0x101);
        handler.sendEmptyMessage(0x101);
        AppMethodBeat.o(97439);
    }

    public void stopTicking() {
        AppMethodBeat.i(97440);
        handler.removeMessages(0x101);
        AppMethodBeat.o(97440);
    }

    @Override
    public boolean handleMessage(Message msg) {
        AppMethodBeat.i(97444);
        if (msg.what == 0x101) {
            if (listener != null) {
                listener.onPrepared();
            }
            // The next tick is scheduled after the listener returns, even when no listener is set,
            // so the listener's run time adds to each interval.
            handler.sendEmptyMessageDelayed(0x101, intervalMs);
        }
        AppMethodBeat.o(97444);
        return true;
    }
}
