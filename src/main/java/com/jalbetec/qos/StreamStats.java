package com.jalbetec.qos;

/**
 * Mutable holder of per-stream measurements that ParamBuilder copies into report lines. A -1 in
 * recordBr or quality means no value was set, while other counters start at 0. toString covers
 * type, the bitrate and frame fields and dropRate, but not quality, delay, remark or recordFps.
 */
public class StreamStats {
    public String type = "unknown";
    public String remark = "";
    public int dataBr, netBr, recordBr, expectBr, expectFps;
    public int quality;
    public int delay;
    public float dropRate, fps, recordFps;

    public StreamStats(String type) {
        this.type = type;
        dataBr = 0;
        netBr = 0;
        recordBr = -1;
        dropRate = 0;
        fps = 0;
        expectBr = 0;
        expectFps = 0;
        quality = -1;
    }

    public String toString() {
        return "type:" + type + ",dataBr:" + dataBr + ",netBr:" + netBr
                + ",recordBr:" + recordBr + ",dropRate:" + dropRate + ",expectBr:" + expectBr + ",expectFps:" + expectFps + ",fps:" + fps;
    }
}
