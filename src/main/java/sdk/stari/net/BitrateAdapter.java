/*
 * Suggests a video bitrate from successive network statistics. adjust records each snapshot as a
 * Sample and keeps the three newest. From them it derives a slope, a delivery rate and an excess
 * delay, then moves the target up or down within the min–max range. A change is committed only
 * after two consecutive checks agree; a 2000 ms hold and a probe phase then pause sampling. adjust
 * and resetBitrate share this state and synchronize on the instance.
 */
package sdk.stari.net;

import android.util.Pair;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Iterator;
import java.util.LinkedList;

public class BitrateAdapter {

    /**
     * One snapshot: bytes holds getRTT(), latency holds getMTU(), timestamp holds getTimestamp(),
     * and size holds the size passed to adjust. Every computation below reads these fields by
     * these names.
     */
    private class Sample {
        public long timestamp;
        public long size;
        public long bytes;
        public long latency;

        public Sample(long bytes, long latency, long ts, long size) {
            this.bytes = bytes;
            this.latency = latency;
            this.timestamp = ts;
            this.size = size;
        }
    }

    public BitrateAdapter(int bitrate,
                          int minBitrate,
                          int maxBitrate,
                          int divider,
                          int adjustIntMilliSec) {
        AppMethodBeat.i(95889);
        _targetBitrate = 0;
        _currentBitrate = 0;
        _sampleProbe = null;
        // first is the minimum and second the maximum. Increases are capped at second and
        // decreases floored at first.
        _bitrateRange = new Pair(Integer.valueOf(minBitrate), Integer.valueOf(maxBitrate));
        _currentBitrate = bitrate;
        _targetBitrate = bitrate;

        _stepDivisor = divider;
        _latencyMilliSec = adjustIntMilliSec;

        _samples = new LinkedList();
        state = 0;
        _slope = 0.0f;
        NextCheckTime = this.currentTimeMillis();
        AppMethodBeat.o(95889);
    }

    /**
     * bpf = fps*max_bitrate/_2x_frames in float arithmetic is divided by a step factor chosen from
     * its truncated value, and the larger of that and bitrate is returned. Example: fps 30, max
     * 2000, _2x_frames 60 give bpf 1000; getStepFactor(1000) is 1.0, so the result is max(1000,
     * bitrate).
     */
    public static int computeBitrate(int _2x_frames, int fps, int bitrate, int max_bitrate) {
        AppMethodBeat.i(95902);
        float bpf = 1.0f * fps * max_bitrate / _2x_frames;
        float stepFactor = BitrateAdapter.getStepFactor((int) bpf);
        int _2x_bps = (int) (bpf / stepFactor);
        int _2x_bitrate = Math.max(_2x_bps, bitrate);
        AppMethodBeat.o(95902);
        return _2x_bitrate;
    }

    /**
     * State 0 becomes 1 at NextCheckTime. State 3 becomes 4 at NextCheckTime, after cloning stats
     * into _sampleProbe. State 4 becomes 5 once getRTT()+getMTU() reaches the probe's timestamp.
     * State 5 becomes 1 at NextCheckTime. The checks run in order within one call, so one call can
     * go from 4 to 5 to 1, because 5's deadline is set to now. Returns true only in states 1 and
     * 2.
     */
    private boolean advanceState(NetStats stats) {
        AppMethodBeat.i(95893);
        long now;
        now = this.currentTimeMillis();
        if (this.state == 0 && now >= this.NextCheckTime) {
            this.state = 1;
        }
        if (this.state == 3 && now >= this.NextCheckTime) {
            // The clone must be a TransportStats.VideoStats, or this cast throws
            // ClassCastException.
            this._sampleProbe = (TransportStats.VideoStats) stats.clone();
            this.state = 4;
        }
        if (this.state == 4 && stats.getRTT() + stats.getMTU() >= this._sampleProbe.getTimestamp() + 0L) {
            this._sampleProbe = null;
            this.state = 5;
            this.NextCheckTime = now;
        }
        if (this.state == 5 && now >= this.NextCheckTime) {
            this.state = 1;
        }
        boolean active = this.state != 1 && this.state != 2 ? false : true;
        AppMethodBeat.o(95893);
        return active;
    }

    /**
     * slope of 1 or more steps up by max/_stepDivisor, e.g. 2000/10 = 200. slope of 0.95 or less gives
     * current*slope minus current, e.g. 1000 at 0.5 gives -500. Values in between give 0. A
     * _stepDivisor of 0 throws ArithmeticException.
     */
    private int computeAdjustment(float slope) {
        AppMethodBeat.i(95901);
        if (slope >= this.getGrowthThreshold()) {
            int maxBitrate = this._bitrateRange.second;
            int adjustment = maxBitrate / this._stepDivisor;
            AppMethodBeat.o(95901);
            return adjustment;
        }

        if (slope <= this.getUnderuseRatio()) {
            int adjustment = (int) ((float) this._currentBitrate * slope) - this._currentBitrate;
            AppMethodBeat.o(95901);
            return adjustment;
        }

        AppMethodBeat.o(95901);
        return 0;
    }

    /**
     * deliverInterval is the largest rise in bytes between neighbouring samples, and bytesReceived
     * is the largest size among all but the newest sample. bytesReceived is scaled by
     * current/(current + whole seconds of _latencyMilliSec), since integer division turns 2500 ms
     * into 2. Example: bytes 10, 30, 40, sizes 5000 and 6000, latency 2000 ms, current 1000.
     * Interval is 20, delivered is 6000*1000/1002 = 5988, so the rate is 299.4. An interval of 0
     * gives 0.
     */
    private float computeDeliveryRate(LinkedList<Sample> queue) {
        AppMethodBeat.i(95899);
        long bytesReceived = 0;
        long deliverInterval = 0;
        for (int i = 1; i < queue.size(); i++) {
            Sample curr = queue.get(i);
            Sample last = queue.get(i - 1);
            deliverInterval = Math.max(deliverInterval, curr.bytes - last.bytes);
            bytesReceived = Math.max(bytesReceived, last.size);
        }
        long ms = 1000;
        long end2end_lantency = this._latencyMilliSec / ms;
        long deliveredBytes = bytesReceived * this._currentBitrate / (this._currentBitrate + end2end_lantency);
        float deliveryRate = deliverInterval > 0 ? (float) deliveredBytes / (float) deliverInterval : 0.0f;
        AppMethodBeat.o(95899);
        return deliveryRate;
    }

    /**
     * Rise in bytes over rise in timestamp between the oldest and newest sample: bytes 100 to 400
     * over timestamps 1000 to 1300 give 1.0. Equal timestamps give 0 rather than a division by
     * zero.
     */
    private float computeSlope(LinkedList<Sample> queue) {
        AppMethodBeat.i(95895);
        Sample last = queue.getLast();
        Sample first = queue.getFirst();
        long dT = last.timestamp - first.timestamp;
        if (dT == 0) {
            AppMethodBeat.o(95895);
            return 0.0f;
        }

        long dB = last.bytes - first.bytes;
        float slope = (float) dB / dT;
        AppMethodBeat.o(95895);
        return slope;
    }

    /**
     * Sums only positive values of timestamp - bytes - latency: 500 - 100 - 300 adds 100, and a
     * negative result adds nothing. adjust applies an increase only when the sum is 0.
     */
    private long computeExcessDelay(LinkedList<Sample> queue) {
        AppMethodBeat.i(95898);
        long excessDelay = 0;
        Iterator<Sample> iterator = queue.iterator();
        while (iterator.hasNext()) {
            Sample sample = iterator.next();
            long excess = sample.timestamp - sample.bytes - sample.latency;
            if (excess > 0) {
                excessDelay += excess;
            }
        }
        AppMethodBeat.o(95898);
        return excessDelay;
    }

    /**
     * Based on System.nanoTime, so the values are monotonic milliseconds from an arbitrary origin,
     * meaningful only as differences and deadlines.
     */
    private long currentTimeMillis() {
        AppMethodBeat.i(95891);
        long currentTimeNanos = System.nanoTime();
        long nowMs = currentTimeNanos / 1000000;
        AppMethodBeat.o(95891);
        return nowMs;
    }

    /**
     * Until three samples exist, or outside states 1 and 2, the current target is returned
     * unchanged. _currentBitrate changes only in the constructor and resetBitrate, so each
     * proposed step is measured from it and not from the last target.
     */
    public int adjust(NetStats stats, long size) {
        AppMethodBeat.i(95904);
        synchronized (this) {
            if (!this.advanceState(stats)) {
                AppMethodBeat.o(95904);
                return this._targetBitrate;
            }
            Sample sample = new Sample(stats.getRTT(), stats.getMTU(), stats.getTimestamp(), size);
            // Only the three most recent samples are kept.
            this._samples.addLast(sample);
            if (this._samples.size() > 3) {
                this._samples.removeFirst();
            }
            if (this._samples.size() < 3) {
                AppMethodBeat.o(95904);
                return this._targetBitrate;
            }
            float slope = this.computeSlope(this._samples);
            // Increase path: slope of at least 1.0 and delivery rate under 0.9. With current 1000,
            // max 2000 and divisor 10, the step is 200, giving min(1200, 2000) = 1200.
            if (slope >= this.getGrowthThreshold() && this.computeDeliveryRate(this._samples) < this.getStableRatio()) {
                long excessDelay = this.computeExcessDelay(this._samples);
                int bitrate = Math.min(this._currentBitrate + this.computeAdjustment(slope), this._bitrateRange.second.intValue());
                if (bitrate != this._currentBitrate && excessDelay == 0) {
                    // A change is applied only when two consecutive checks agree.
                    if (this.state == 2) {
                        if (this._slope >= this.getGrowthThreshold()) {
                            this._targetBitrate = bitrate;
                            this.state = 3;
                            this.NextCheckTime = this.currentTimeMillis() + 2000;
                        } else {
                            this.state = 1;
                        }
                    } else {
                        this.state = 2;
                        this._slope = slope;
                    }
                } else {
                    this.state = 1;
                }
            } else if (slope >= this.getGrowthThreshold() && this.computeDeliveryRate(this._samples) > this.getOveruseRatio() || slope <= this.getUnderuseRatio()) {
                int bitrate = Math.max(slope >= this.getGrowthThreshold() ? (int) (this._currentBitrate * 0.8f) : this._currentBitrate + this.computeAdjustment(slope), this._bitrateRange.first.intValue());
                // If the floored value equals the current bitrate, the state is left as it is.
                if (bitrate != this._currentBitrate) {
                    if (this.state == 2) {
                        if (this._slope <= this.getUnderuseRatio()) {
                            this._targetBitrate = bitrate;
                            this.state = 3;
                            this.NextCheckTime = this.currentTimeMillis() + 2000;
                        } else {
                            this.state = 1;
                        }
                    } else {
                        this.state = 2;
                        this._slope = slope;
                    }
                }
            } else {
                // Slopes strictly between 0.95 and 1.0, or slopes of 1.0 and up with a rate from
                // 0.9 to 8.0, restart confirmation at state 1.
                this.state = 1;
            }
            AppMethodBeat.o(95904);
            return this._targetBitrate;
        }
    }

    /**
     * n of 1, 2 or 3 maps to 1.5, 1.3 or 1.2; larger n gives 1.0, and n of 0 or less gives 0.
     */
    public static float getStepFactor(int n) {
        float[] ret = new float[]{1.5f, 1.3f, 1.2f};
        if (n <= 0) {
            return 0.0f;
        }

        if (n > ret.length) {
            return 1.0f;
        }
        return ret[n - 1];
    }

    private float getOveruseRatio() {
        return 8.0f;
    }

    private float getUnderuseRatio() {
        return 0.95f;
    }

    private float getStableRatio() {
        return 0.9f;
    }

    private float getGrowthThreshold() {
        return 1.0f;
    }

    /**
     * Drops the samples, so adjust needs three fresh samples before proposing again; state and
     * NextCheckTime are left unchanged.
     */
    public void resetBitrate(int bitrate) {
        AppMethodBeat.i(95905);
        synchronized (this) {
            this._currentBitrate = bitrate;
            this._targetBitrate = bitrate;
            this._samples.clear();
        }
        AppMethodBeat.o(95905);
    }


    private final Pair<Integer, Integer> _bitrateRange;
    private LinkedList<Sample> _samples;
    private int _currentBitrate;
    private int _targetBitrate;
    private int _stepDivisor;
    private int _latencyMilliSec;
    private NetStats _sampleProbe;
    private long NextCheckTime;
    private float _slope;
    private int state;
}
