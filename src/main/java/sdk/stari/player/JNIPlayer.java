/*
 * Bridges a native player to Java. Native-side calls to onQualityAvailable and onQualityChanged
 * are forwarded to the Listener, if one was given, with this object as the source. updateContext
 * registers this object with a native context handle, and the static natives act on such a handle
 * directly.
 */
package sdk.stari.player;

import com.tencent.matrix.trace.core.AppMethodBeat;

class JNIPlayer {
    private Listener listener_;

    JNIPlayer(Listener listener) {
        listener_ = listener;
    }

    /**
     * Each callback names the JNIPlayer that raised it.
     */
    interface Listener {
        void onQualityAvailable(JNIPlayer source, int[] qualities);

        void onQualityChanged(JNIPlayer source, int quality);
    }

    void onQualityAvailable(int[] qualities) {
        AppMethodBeat.i(95697);
        if (listener_ != null) listener_.onQualityAvailable(this, qualities);
        AppMethodBeat.o(95697);
    }

    void onQualityChanged(int quality) {
        AppMethodBeat.i(95700);
        if (listener_ != null) listener_.onQualityChanged(this, quality);
        AppMethodBeat.o(95700);
    }

    void updateContext(long context) {
        AppMethodBeat.i(95694);
        setContext(this, context);
        AppMethodBeat.o(95694);
    }

    native void setContext(Object tag, long context);

    static native long getExtraTime(long context);

    static native void preload(byte[] protocol, byte[] ip);

    static native int[] getSongScore(long context);

    static native String[] getProtocols();
    static native void setCdnSwitch(long context, Object tag, String json);
    static native void changeQuality(long context, long protocol);
    static native void mute(long context, boolean protocol);
}
