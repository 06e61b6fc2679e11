/*
 * Collects transport counters for one stream, split by media. The inner AudioStats and VideoStats
 * each wrap their own JNIQos, fill it by querying native code with a media index and the outer
 * streamId, and expose its packet and byte totals. The outer overrides add the audio and video
 * figures together, so one object reports both per-media and combined numbers, and getStatsByIndex
 * picks which view a caller sees. isMuted refreshes both parts from native code and isLooping
 * clears both. copyStatsFrom adds another instance's counters into this one, which builds a
 * running total across snapshots.
 */
package sdk.stari.net;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class TransportStats extends NetStats {
    /**
     * Both inner classes read this when they query, so changing it through setStreamId redirects
     * the next isMuted refresh to another stream.
     */
    private long streamId;
    private VideoStats videoStats;
    private AudioStats audioStats;

    /**
     * Each part gets its own JNIQos here, so audio and video counters never share storage.
     */
    public TransportStats(long streamId) {
        super();
        AppMethodBeat.i(95973);
        this.streamId = streamId;
        this.videoStats = new VideoStats();
        this.audioStats = new AudioStats();
        AppMethodBeat.o(95973);
    }

    /**
     * Returns combined dropped bytes as video plus audio; for example, 1200 + 300 gives 1500.
     */
    @Override
    public long getDroppedBytes() {
        AppMethodBeat.i(95991);
        long droppedBytes = videoStats.getDroppedBytes() + audioStats.getDroppedBytes();
        AppMethodBeat.o(95991);
        return droppedBytes;
    }

    /**
     * Sums the dropped packet counts of both parts, since each part's isPaused reads
     * getDroppedPackets.
     */
    @Override
    public long isPaused() {
        AppMethodBeat.i(95993);
        long droppedPackets = videoStats.isPaused() + audioStats.isPaused();
        AppMethodBeat.o(95993);
        return droppedPackets;
    }

    /**
     * Sums the outgoing byte counts of both parts.
     */
    @Override
    public long isBuffering() {
        AppMethodBeat.i(95988);
        long outgoingBytes = videoStats.isBuffering() + audioStats.isBuffering();
        AppMethodBeat.o(95988);
        return outgoingBytes;
    }

    /**
     * super.clone copies the part references, and this method then replaces them with clones of
     * each part. Each part clone also clones its JNIQos, so the snapshot does not share part
     * objects with the original.
     */
    @Override
    public Object clone() {
        AppMethodBeat.i(96002);
        TransportStats stats = (TransportStats) super.clone();
        stats.videoStats = (VideoStats) this.videoStats.clone();
        stats.audioStats = (AudioStats) this.audioStats.clone();
        AppMethodBeat.o(96002);
        return stats;
    }

    /**
     * Unlike the other overrides, this is not a sum. It returns only the video part's
     * lastUpdateTime, which is the millisecond stamp of its last query or reset.
     */
    @Override
    public long isSeeking() {
        AppMethodBeat.i(96000);
        long lastUpdateTime = videoStats.isSeeking();
        AppMethodBeat.o(96000);
        return lastUpdateTime;
    }

    /**
     * Sums the total byte counts of both parts.
     */
    @Override
    public long isEnabled() {
        AppMethodBeat.i(95994);
        long totalBytes = videoStats.isEnabled() + audioStats.isEnabled();
        AppMethodBeat.o(95994);
        return totalBytes;
    }

    /**
     * Sums the total packet counts of both parts.
     */
    @Override
    public long isEnded() {
        AppMethodBeat.i(95996);
        long totalPackets = videoStats.isEnded() + audioStats.isEnded();
        AppMethodBeat.o(95996);
        return totalPackets;
    }

    /**
     * Adds to the existing counters instead of replacing them. The other object's video part
     * (index 1) and audio part (index 0) are added into this object's parts counter by counter;
     * for example, 10 dropped packets here plus 4 there leaves 14. The casts hold because
     * getStatsByIndex returns exactly those part objects for 0 and 1.
     */
    public void copyStatsFrom(TransportStats other) {
        AppMethodBeat.i(95982);
        this.videoStats.addStats((VideoStats) other.getStatsByIndex(1));
        this.audioStats.addStats((AudioStats) other.getStatsByIndex(0));
        AppMethodBeat.o(95982);
    }

    /**
     * Clears both parts' counters and restamps their lastUpdateTime, so a following copyStatsFrom
     * or query starts from cleared counters.
     */
    public void isLooping() {
        AppMethodBeat.i(95979);
        this.videoStats.reset();
        this.audioStats.reset();
        AppMethodBeat.o(95979);
    }

    /**
     * Maps a media index to a stats view: 0 is audio, 1 is video and 2 is this combined object.
     * Any other value returns null, so callers passing values outside 0 to 2 must handle null. The
     * parts pass the same 0/1 numbering to JNIQos.query.
     */
    NetStats getStatsByIndex(int mediaType) {
        if (mediaType == 0) {
            return audioStats;
        } else if (mediaType == 1) {
            return videoStats;
        } else if (mediaType == 2) {
            return this;
        }

        return null;
    }

    /**
     * Refreshes both parts from native code, video first and then audio. Each query records its
     * own time, so the two stamps can differ slightly.
     */
    public void isMuted() {
        AppMethodBeat.i(95977);
        this.videoStats.query();
        this.audioStats.query();
        AppMethodBeat.o(95977);
    }

    /**
     * Takes effect at the next query, because the parts read streamId at that point.
     */
    public void setStreamId(long streamId) {
        this.streamId = streamId;
    }

    /**
     * Audio half of the stats. As a non-static inner class, it reads the enclosing streamId when
     * querying.
     */
    class AudioStats extends NetStats {
        private JNIQos qos;

        /**
         * Milliseconds derived from System.nanoTime, so it is only meaningful as a difference
         * between stamps, not as a wall-clock time. For example, a nanoTime of 5,000,000,000
         * stores 5000.
         */
        private long lastUpdateTime;

        public AudioStats() {
            super();
            AppMethodBeat.i(95971);
            this.qos = new JNIQos();
            AppMethodBeat.o(95971);
        }

        @Override
        public long getDroppedBytes() {
            AppMethodBeat.i(95981);
            long droppedBytes = this.qos.getDroppedBytes();
            AppMethodBeat.o(95981);
            return droppedBytes;
        }

        @Override
        public long isPaused() {
            AppMethodBeat.i(95983);
            long droppedPackets = this.qos.getDroppedPackets();
            AppMethodBeat.o(95983);
            return droppedPackets;
        }

        @Override
        public long isBuffering() {
            AppMethodBeat.i(95978);
            long outgoingBytes = this.qos.getOutgoingBytes();
            AppMethodBeat.o(95978);
            return outgoingBytes;
        }

        /**
         * Calls super.clone and then gives the copy a separate JNIQos clone, so the copy's
         * counters no longer follow this object's.
         */
        @Override
        public Object clone() {
            AppMethodBeat.i(96003);
            AudioStats stats = (AudioStats) super.clone();
            stats.qos = (JNIQos) this.qos.clone();
            AppMethodBeat.o(96003);
            return stats;
        }

        /**
         * Returns the stamp set by the last query or reset, or 0 if neither has run yet.
         */
        @Override
        public long isSeeking() {
            return lastUpdateTime;
        }

        @Override
        public long isEnabled() {
            AppMethodBeat.i(95985);
            long totalBytes = this.qos.getTotalBytes();
            AppMethodBeat.o(95985);
            return totalBytes;
        }

        @Override
        public long isEnded() {
            AppMethodBeat.i(95987);
            long totalPackets = this.qos.getTotalPackets();
            AppMethodBeat.o(95987);
            return totalPackets;
        }

        /**
         * Adds each counter of stats into this part's JNIQos in the order dropped, incoming,
         * outgoing, then totals, passing packets before bytes each time. Here isPaused supplies
         * dropped packets, isBuffering supplies outgoing bytes, isEnded supplies total packets and
         * isEnabled supplies total bytes.
         */
        public void addStats(AudioStats stats) {
            AppMethodBeat.i(96001);
            addDropped(stats.isPaused(), stats.getDroppedBytes());
            addIncoming(stats.getIncomingPackets(), stats.getIncomingBytes());
            addOutgoing(stats.getOutgoingPackets(), stats.isBuffering());
            addTotal(stats.isEnded(), stats.isEnabled());
            AppMethodBeat.o(96001);
        }

        public void addDropped(long packets, long bytes) {
            AppMethodBeat.i(95997);
            this.qos.addDropped(packets, bytes);
            AppMethodBeat.o(95997);
        }

        public void addIncoming(long packets, long bytes) {
            AppMethodBeat.i(95992);
            this.qos.addIncoming(packets, bytes);
            AppMethodBeat.o(95992);
        }

        public void addOutgoing(long packets, long bytes) {
            AppMethodBeat.i(95995);
            this.qos.addOutgoing(packets, bytes);
            AppMethodBeat.o(95995);
        }

        public void addTotal(long packets, long bytes) {
            AppMethodBeat.i(95999);
            this.qos.addTotal(packets, bytes);
            AppMethodBeat.o(95999);
        }

        /**
         * Clears the native counters and stamps the time, so isSeeking then reports when the reset
         * happened.
         */
        public void reset() {
            AppMethodBeat.i(95974);
            this.qos.clear();
            this.lastUpdateTime = System.nanoTime() / 1000000;
            AppMethodBeat.o(95974);
        }

        public long getIncomingBytes() {
            AppMethodBeat.i(95975);
            long incomingBytes = this.qos.getIncomingBytes();
            AppMethodBeat.o(95975);
            return incomingBytes;
        }

        public long getIncomingPackets() {
            AppMethodBeat.i(95976);
            long incomingPackets = this.qos.getIncomingPackets();
            AppMethodBeat.o(95976);
            return incomingPackets;
        }

        public long getOutgoingPackets() {
            AppMethodBeat.i(95980);
            long outgoingPackets = this.qos.getOutgoingPackets();
            AppMethodBeat.o(95980);
            return outgoingPackets;
        }

        /**
         * Media index 0 marks audio in the native query. The time is stamped after the query
         * returns.
         */
        public void query() {
            AppMethodBeat.i(95972);
            this.qos.query(0, streamId);
            this.lastUpdateTime = System.nanoTime() / 1000000;
            AppMethodBeat.o(95972);
        }
    }

    /**
     * Video half of the stats. It is built the same way as AudioStats, but it queries with media
     * index 1 and also exposes in-flight bytes.
     */
    class VideoStats extends NetStats {
        private JNIQos qos;
        private long lastUpdateTime;

        public VideoStats() {
            super();
            AppMethodBeat.i(95952);
            this.qos = new JNIQos();
            AppMethodBeat.o(95952);
        }

        @Override
        public long getDroppedBytes() {
            AppMethodBeat.i(95959);
            long droppedBytes = this.qos.getDroppedBytes();
            AppMethodBeat.o(95959);
            return droppedBytes;
        }

        @Override
        public long isPaused() {
            AppMethodBeat.i(95960);
            long droppedPackets = this.qos.getDroppedPackets();
            AppMethodBeat.o(95960);
            return droppedPackets;
        }

        @Override
        public long isBuffering() {
            AppMethodBeat.i(95957);
            long outgoingBytes = this.qos.getOutgoingBytes();
            AppMethodBeat.o(95957);
            return outgoingBytes;
        }

        @Override
        public Object clone() {
            AppMethodBeat.i(95970);
            VideoStats stats = (VideoStats) super.clone();
            stats.qos = (JNIQos) this.qos.clone();
            AppMethodBeat.o(95970);
            return stats;
        }

        /**
         * The outer isSeeking reports this video stamp on its own.
         */
        @Override
        public long isSeeking() {
            return lastUpdateTime;
        }

        @Override
        public long isEnabled() {
            AppMethodBeat.i(95961);
            long totalBytes = this.qos.getTotalBytes();
            AppMethodBeat.o(95961);
            return totalBytes;
        }

        @Override
        public long isEnded() {
            AppMethodBeat.i(95962);
            long totalPackets = this.qos.getTotalPackets();
            AppMethodBeat.o(95962);
            return totalPackets;
        }

        /**
         * Accumulates counter by counter, the same way as AudioStats.addStats. In-flight bytes are
         * not added.
         */
        public void addStats(VideoStats stats) {
            AppMethodBeat.i(95969);
            addDropped(stats.isPaused(), stats.getDroppedBytes());
            addIncoming(stats.getIncomingPackets(), stats.getIncomingBytes());
            addOutgoing(stats.getOutgoingPackets(), stats.isBuffering());
            addTotal(stats.isEnded(), stats.isEnabled());
            AppMethodBeat.o(95969);
        }

        public void addDropped(long packets, long bytes) {
            AppMethodBeat.i(95966);
            this.qos.addDropped(packets, bytes);
            AppMethodBeat.o(95966);
        }

        public void addIncoming(long packets, long bytes) {
            AppMethodBeat.i(95964);
            this.qos.addIncoming(packets, bytes);
            AppMethodBeat.o(95964);
        }

        public void addOutgoing(long packets, long bytes) {
            AppMethodBeat.i(95965);
            this.qos.addOutgoing(packets, bytes);
            AppMethodBeat.o(95965);
        }

        public void addTotal(long packets, long bytes) {
            AppMethodBeat.i(95967);
            this.qos.addTotal(packets, bytes);
            AppMethodBeat.o(95967);
        }

        public void reset() {
            AppMethodBeat.i(95954);
            this.qos.clear();
            this.lastUpdateTime = System.nanoTime() / 1000000;
            AppMethodBeat.o(95954);
        }

        public long getIncomingBytes() {
            AppMethodBeat.i(95955);
            long incomingBytes = this.qos.getIncomingBytes();
            AppMethodBeat.o(95955);
            return incomingBytes;
        }

        public long getIncomingPackets() {
            AppMethodBeat.i(95956);
            long incomingPackets = this.qos.getIncomingPackets();
            AppMethodBeat.o(95956);
            return incomingPackets;
        }

        /**
         * Only the video part exposes this counter, and no outer sum includes it.
         */
        public long getInflightBytes() {
            AppMethodBeat.i(95963);
            long inflightBytes = this.qos.getInflightBytes();
            AppMethodBeat.o(95963);
            return inflightBytes;
        }

        public long getOutgoingPackets() {
            AppMethodBeat.i(95958);
            long outgoingPackets = this.qos.getOutgoingPackets();
            AppMethodBeat.o(95958);
            return outgoingPackets;
        }

        /**
         * Media index 1 marks video, matching the numbering in getStatsByIndex.
         */
        public void query() {
            AppMethodBeat.i(95953);
            this.qos.query(1, streamId);
            this.lastUpdateTime = System.nanoTime() / 1000000;
            AppMethodBeat.o(95953);
        }
    }
}
