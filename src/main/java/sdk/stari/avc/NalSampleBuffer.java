/*
 * Gathers NAL units into one sample held by a JNISample under a long handle, and serializes it
 * with toBytes. The lengthSize, 4 by default, is fixed at creation, and finalize releases the
 * handle once.
 */
package sdk.stari.avc;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class NalSampleBuffer {

    public NalSampleBuffer() {
        this(4);
    }

    public NalSampleBuffer(int lengthSize) {
        AppMethodBeat.i(95828);
        sample = new JNISample();
        handle = sample.create(lengthSize);
        AppMethodBeat.o(95828);
    }

    public int getCount() {
        AppMethodBeat.i(95832);
        int count = sample.count(handle);
        AppMethodBeat.o(95832);
        return count;
    }

    public byte[] toBytes() {
        AppMethodBeat.i(95840);
        byte[] encoded = sample.encode(handle);
        AppMethodBeat.o(95840);
        return encoded;
    }

    public void add(NalUnit nalUnit) {
        AppMethodBeat.i(95836);
        // Only the unit's raw bytes are passed on; its IDR flag is not handed to the sample.
        sample.put(handle, nalUnit.getData());
        AppMethodBeat.o(95836);
    }

    @Override
    public void finalize() throws Throwable {
        AppMethodBeat.i(95842);
        // Nulling sample after release keeps a repeated finalize from releasing the handle twice.
        if (sample != null) {
            sample.release(handle);
            sample = null;
            handle = 0;
        }
        super.finalize();
        AppMethodBeat.o(95842);
    }

    private long handle;
    private JNISample sample;
}
