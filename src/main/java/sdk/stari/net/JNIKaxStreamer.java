/*
 * Declares native streaming operations addressed by a long handle from create, including audio,
 * video and data sends that take a track, payload and timestamp. Close and connect events are
 * relayed to a Listener.
 */
package sdk.stari.net;

import com.tencent.matrix.trace.core.AppMethodBeat;

class JNIKaxStreamer {

    interface Listener {

        void onClose(JNIKaxStreamer streamer, int code, String reason);

        void onConnected(JNIKaxStreamer streamer);
    }

    JNIKaxStreamer(Listener listener) {
        this._listener = listener;
    }

    /**
     * Both event methods forward to the listener and do nothing when it is null.
     */
    void onClose(int code, String reason) {
        AppMethodBeat.i(96009);
        if(this._listener != null) {
            this._listener.onClose(this, code, reason);
        }
        AppMethodBeat.o(96009);
    }

    void onConnected() {
        AppMethodBeat.i(96008);
        if(this._listener != null) {
            this._listener.onConnected(this);
        }
        AppMethodBeat.o(96008);
    }

    static native String[] getProtocols();

    /**
     * The returned handle is the first argument of every other instance native method.
     */
    native long create(byte[] url, boolean hasAudio, boolean hasVideo);

    native boolean disconnect(long handle);

    native boolean dispose(long handle);

    native boolean estimateBitrate(long handle, int[] bitrate);

    native boolean sendAudio(long handle, long track, byte[] data, long timestamp, int flags);

    native boolean sendData(long handle, long track, byte[] data, long timestamp);

    native boolean sendVideo(long handle, long track, byte[] data, long timestamp, int flags);

    private Listener _listener;
}
