// Stand-in for the Zorro RTC SDK (media.ushow.zorro), an in-house native RTC engine that no registry
// serves. A plain stand-in: the engine joins nothing and calls answer -1 (failure).
package media.ushow.zorro;

public class VideoEncoderConfiguration {
    public final int bitrateKbps;
    public final int minBitrateKbps;
    public final int frameRate;
    public final int minFrameRate;

    public VideoEncoderConfiguration(int bitrateKbps, int minBitrateKbps, int frameRate, int minFrameRate) {
        this.bitrateKbps = bitrateKbps;
        this.minBitrateKbps = minBitrateKbps;
        this.frameRate = frameRate;
        this.minFrameRate = minFrameRate;
    }
}
