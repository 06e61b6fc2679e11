/*
 * Supplies a single Handler bound to a background HandlerThread created when the class is first
 * initialized.
 */
package sdk.stari.net;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.matrix.trace.core.AppMethodBeat;

class MainLoop {

    private MainLoop() {
        AppMethodBeat.i(95916);
        HandlerThread thread = new HandlerThread("SoupMainLoop");
        // start() must precede getLooper(), which returns null for a thread that has not started.
        thread.start();

        this.handler = new Handler(thread.getLooper());
        AppMethodBeat.o(95916);
    }

    static Handler getHandler() {
        return MainLoop.instance.handler;
    }

    private static MainLoop instance = new MainLoop();
    private Handler handler;
}
