package sdk.stari.net;

/**
 * Transfer counters of one stream. The subclasses read them from JNIQos; the getters below the
 * abstract ones give the same counters under the names their readers use.
 */
public abstract class NetStats implements Cloneable {

    public abstract long getDroppedBytes();

    /** Dropped packets. */
    public abstract long isPaused();

    /** Outgoing (sent) bytes. */
    public abstract long isBuffering();

    /** Time of the last query or reset, in milliseconds. */
    public abstract long isSeeking();

    /** Total bytes handed to the stream. */
    public abstract long isEnabled();

    /** Total packets handed to the stream. */
    public abstract long isEnded();

    public long getOutgoingBytes() {
        return isBuffering();
    }

    public long getSentBytes() {
        return isBuffering();
    }

    /** Bytes handed over but neither sent nor dropped yet. */
    public long getInflightBytes() {
        return Math.max(0, isEnabled() - isBuffering() - getDroppedBytes());
    }

    /** Bytes the encoder produced. */
    public long getDataBytes() {
        return isEnabled();
    }

    /** Bytes that went out on the network. */
    public long getNetBytes() {
        return isBuffering();
    }

    public long getFrameCount() {
        return isEnded();
    }

    public long getDropCount() {
        return isPaused();
    }

    public long getTimestamp() {
        return isSeeking();
    }

    /** The sent bytes of a delivery sample. */
    public long getRTT() {
        return isBuffering();
    }

    /** The dropped bytes of a delivery sample. */
    public long getMTU() {
        return getDroppedBytes();
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
