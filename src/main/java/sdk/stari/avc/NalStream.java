/*
 * Splits fed bytes into NAL units. feed hands chunks to a JNIByteStream identified by a long
 * handle, and nextNalUnit pops finished units one at a time, wrapping each with its IDR flag.
 * getCount reports the stream's count, and finalize releases the handle once.
 */
package sdk.stari.avc;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class NalStream {

    public NalStream() {
        AppMethodBeat.i(95791);
        stream = new JNIByteStream();
        handle = stream.create();
        AppMethodBeat.o(95791);
    }

    public int getCount() {
        AppMethodBeat.i(95796);
        int cnt = stream.count(handle);
        AppMethodBeat.o(95796);
        return cnt;
    }

    public int feed(byte data[], boolean eof) {
        AppMethodBeat.i(95813);
        // The eof flag and the int result pass unchanged between the caller and decode.
        int ret = stream.decode(handle, data, eof);
        AppMethodBeat.o(95813);
        return ret;
    }

    public NalUnit nextNalUnit() {
        AppMethodBeat.i(95805);
        // A one-element array serves as the out-parameter through which pop reports the flag that
        // becomes isIDRFrame.
        boolean[] idr = new boolean[1];
        byte[] data = stream.pop(handle, idr);
        // A null from pop is returned as null, so callers can drain units by looping until null.
        if (data == null) {
            AppMethodBeat.o(95805);
            return null;
        }
        NalUnit unit = new NalUnit(data, idr[0]);
        AppMethodBeat.o(95805);
        return unit;
    }

    @Override
    public void finalize() throws Throwable {
        AppMethodBeat.i(95815);
        if (stream != null) {
            stream.release(handle);
            stream = null;
            handle = 0;
        }
        super.finalize();
        AppMethodBeat.o(95815);
    }

    private long handle;
    private JNIByteStream stream;
}
