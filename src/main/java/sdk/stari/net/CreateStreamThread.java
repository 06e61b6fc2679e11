/*
 * Requests a stream from the native layer on its own thread and reports the outcome to a callback.
 * The constructor stores its arguments and starts the thread. run looks up the host for the mode
 * and calls createStream, passing a JNIStream that also receives the result fields. It then calls
 * onSuccess or onError once. cancel clears the callback under the same lock that guards the
 * reporting blocks, so once cancel returns, no report is delivered.
 */
package sdk.stari.net;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CreateStreamThread
        extends Thread {

    public interface CreateStreamCallback {
        void onError(CreateStreamThread createStreamThread, int code, String reason);

        void onSuccess(CreateStreamThread createStreamThread, String pushUrl, String streamUrl);
    }

    public CreateStreamThread(StreamConfig.StreamMode mode, String uid, String streamid, String[] hosts, int flag, CreateStreamCallback callback) {
        super("CreateStreamThread");
        AppMethodBeat.i(95878);
        this.uid = uid;
        this.type = mode;
        this.streamId = streamid;
        this.hosts = hosts;
        this.flags = flag;
        this.listener = callback;
        // start() comes after every field is set, and starting a thread makes those earlier writes
        // visible to run.
        this.start();
        AppMethodBeat.o(95878);
    }

    public synchronized void cancel() {
        this.listener = null;
    }

    public String[] getHosts() {
        return this.hosts;
    }

    public String getStreamId() {
        return this.streamId;
    }

    public String getUid() {
        return this.uid;
    }

    public StreamConfig.StreamMode getType() {
        return this.type;
    }

    @Override
    public void run() {
        AppMethodBeat.i(95881);
        JNIStream stream = new JNIStream();
        int ret;
        String host = StreamConfig.getHost(this.type);
        if (host == null) {
            synchronized (this) {
                if (this.listener != null) {
                    this.listener.onError(this, 0, "host not set");
                }
            }
            AppMethodBeat.o(95881);
            return;
        }
        // getBytes uses the platform default charset, and uid and streamId must be non-null. The
        // same JNIStream goes in as the last argument, and its result, reason, pushUrl and
        // streamUrl are read afterwards.
        ret = stream.createStream(host.getBytes(), this.uid.getBytes(), this.type == StreamConfig.StreamMode.KTV, this.streamId.getBytes(), this.hosts, this.flags, stream);

        synchronized (this) {
            if (this.listener != null) {
                if (ret == 0) {
                    // Success needs a zero return, a result of 200 and an empty reason. Otherwise
                    // onError gets the native result and reason, or code 0 when the call itself
                    // returned nonzero.
                    if (stream.result == 200 && stream.reason.length() == 0) {
                        this.listener.onSuccess(this, stream.pushUrl, stream.streamUrl);
                    } else {
                        this.listener.onError(this, stream.result, stream.reason);
                    }
                }else {
                    this.listener.onError(this, 0, "jni create stream failed");
                }
            }
        }
        AppMethodBeat.o(95881);
    }

    private int flags;
    private String streamId;
    private String[] hosts;
    private String uid;
    private CreateStreamCallback listener;
    private StreamConfig.StreamMode type;
}
