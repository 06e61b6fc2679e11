/*
 * Holds one set of network counters: round-trip time, plus packet and byte counts for incoming,
 * outgoing, dropped, total and in-flight traffic. query fills every field at once from a native
 * call; the add methods accumulate into them, clear zeroes them and clone snapshots them. All
 * fields are primitives, so a clone is independent of the original.
 */
package sdk.stari.net;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class JNIQos
        implements Cloneable {

    public JNIQos() {
    }

    /**
     * Resets all ten fields, including _rtt and _inflightBytes, which no add method touches.
     */
    public void clear() {
        this._rtt = 0;
        this._incomingBytes = 0L;
        this._incomingPackets = 0L;
        this._outgoingBytes = 0L;
        this._outgoingPackets = 0L;
        this._droppedBytes = 0L;
        this._droppedPackets = 0L;
        this._totalBytes = 0L;
        this._totalPackets = 0L;
        this._inflightBytes = 0L;
    }

    public Object clone() {
        AppMethodBeat.i(95911);
        JNIQos copy;
        try {
            copy = (JNIQos) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            copy = null;
        }
        AppMethodBeat.o(95911);
        return copy;
    }

    public long getDroppedBytes() {
        return this._droppedBytes;
    }

    public long getDroppedPackets() {
        return this._droppedPackets;
    }

    public long getIncomingBytes() {
        return this._incomingBytes;
    }

    public long getIncomingPackets() {
        return this._incomingPackets;
    }

    public long getInflightBytes() {
        return this._inflightBytes;
    }

    public long getOutgoingBytes() {
        return this._outgoingBytes;
    }

    public long getOutgoingPackets() {
        return this._outgoingPackets;
    }

    public int getRoundTripTime() {
        return this._rtt;
    }

    public long getTotalBytes() {
        return this._totalBytes;
    }

    public long getTotalPackets() {
        return this._totalPackets;
    }

    /**
     * Each add method raises both the packet and byte counters of one category: addDropped(2,
     * 3000) on 5 and 7000 gives 7 and 10000. A later query overwrites these sums.
     */
    public void addDropped(long pkts, long bytes) {
        this._droppedPackets += pkts;
        this._droppedBytes += bytes;
    }

    public void addIncoming(long pkts, long bytes) {
        this._incomingPackets += pkts;
        this._incomingBytes += bytes;
    }

    public void addOutgoing(long pkts, long bytes) {
        this._outgoingPackets += pkts;
        this._outgoingBytes += bytes;
    }

    public void addTotal(long pkts, long bytes) {
        this._totalPackets += pkts;
        this._totalBytes += bytes;
    }

    /**
     * Each one-element array is an out-parameter that the native query writes. The values then
     * replace the fields rather than add to them, and kind and flags pass through unchanged.
     */
    public void query(int kind, long flags) {
        AppMethodBeat.i(95903);
        long[] incomingBytes = new long[1];
        long[] incomingPackets = new long[1];
        long[] outgoingBytes = new long[1];
        long[] outgoingPackets = new long[1];
        long[] droppedBytes = new long[1];
        long[] droppedPackets = new long[1];
        long[] totalBytes = new long[1];
        long[] totalPackets = new long[1];
        long[] time2flight = new long[1];
        int[] rtt = new int[1];
        this.query(kind, flags, rtt, incomingBytes, incomingPackets, outgoingBytes, outgoingPackets, droppedBytes, droppedPackets, totalBytes, totalPackets, time2flight);
        this._rtt = rtt[0];
        this._incomingBytes = incomingBytes[0];
        this._incomingPackets = incomingPackets[0];
        this._outgoingBytes = outgoingBytes[0];
        this._outgoingPackets = outgoingPackets[0];
        this._droppedBytes = droppedBytes[0];
        this._droppedPackets = droppedPackets[0];
        this._totalBytes = totalBytes[0];
        this._totalPackets = totalPackets[0];
        // The local time2flight array is what fills the native inflightBytes slot and hence
        // _inflightBytes.
        this._inflightBytes = time2flight[0];
        AppMethodBeat.o(95903);
    }

    /**
     * The call above passes the arrays in exactly this order. Swapping two long[] arguments would
     * still compile but would mix up counters.
     */
    private native void query(int kind, long flags, int[] rtt, long[] incomingBytes, long[] incomingPackets,
                              long[] outgoingBytes, long[] outgoingPackets, long[] droppedBytes,
                              long[] droppedPackets, long[] totalBytes, long[] totalPackets, long[] inflightBytes);

    private long _incomingBytes = 0L;
    private long _incomingPackets = 0L;
    private long _outgoingBytes = 0L;
    private long _outgoingPackets = 0L;
    private long _droppedBytes = 0L;
    private long _droppedPackets = 0L;
    private long _totalBytes = 0L;
    private long _totalPackets = 0L;
    private long _inflightBytes = 0L;
    private int _rtt = 0;
}
