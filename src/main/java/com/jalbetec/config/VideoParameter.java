/*
 * Video encoding settings with defaults of 352x640 at 800 kbps and 15 fps. copy and clone return a
 * field-by-field duplicate, and toString prints every field except reserved.
 */
package com.jalbetec.config;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class VideoParameter implements Cloneable {

    public int width = 352; // 宽度
    public int height = 640; // 高度
    public int bitrateKbps = 800; // 码率
    public int bitrateMaxPercent = 100; // 最大码率百分比
    public int bitrateMinPercent = 40; // 最小码率百分比
    public int frameRate = 15; // 帧率
    /**
     * Separate from frameRate: the default camera cap of 20 is above the default encode rate of
     * 15.
     */
    public int cameraMaxFrameRate = 20; // 相机最大帧率
    public int reserved = 0; // 保留字段
    public int frameRateMinPercent = 60; // 最小帧率百分比
    public int maxDelay = 3000; // 默认视频最大延时
    /**
     * The only boolean setting, defaulting to true; of the int modes below, encStrategy defaults
     * to 1 and the rest to 0.
     */
    public boolean forceGenKeyFrame = true; // 强制产生关键帧
    public int encStrategy = 1;
    public int encBitrateMode = 0;
    public int encMode = 0;
    public int abrMode = 0;

    /**
     * Every field is a primitive, so the shallow Object.clone copy is fully independent of the
     * source. Null comes only from the catch branch, which implementing Cloneable makes
     * unreachable.
     */
    public VideoParameter copy() {
        AppMethodBeat.i(25229);
        VideoParameter videoParameter;
        try {
            videoParameter = (VideoParameter) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            videoParameter = null;
        }
        AppMethodBeat.o(25229);
        return videoParameter;
    }

    /**
     * Gives the same result as copy; the checked exception in the signature is never thrown
     * because copy catches it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        AppMethodBeat.i(25231);
        VideoParameter copy = copy();
        AppMethodBeat.o(25231);
        return copy;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(25226);
        String text = "VideoParameter{" +
                "width=" + this.width +
                ", height=" + this.height +
                ", bitrateKbps=" + this.bitrateKbps +
                ", bitrateMaxPercent=" + this.bitrateMaxPercent +
                ", bitrateMinPercent=" + this.bitrateMinPercent +
                ", frameRate=" + this.frameRate +
                ", cameraMaxFrameRate=" + this.cameraMaxFrameRate +
                ", frameRateMinPercent=" + this.frameRateMinPercent +
                ", maxDelay=" + this.maxDelay +
                ", forceGenKeyFrame=" + this.forceGenKeyFrame +
                ", encStrategy=" + this.encStrategy +
                ", encBitrateMode=" + this.encBitrateMode +
                ", encMode=" + this.encMode +
                ", abrMode=" + this.abrMode +
                '}';
        AppMethodBeat.o(25226);
        return text;
    }
}
