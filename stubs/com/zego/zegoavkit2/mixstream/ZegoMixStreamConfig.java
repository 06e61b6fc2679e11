// Stand-in for ZegoMixStreamConfig of the Zego LiveRoom SDK (com.zego.*, not served by any Maven registry).
// Members are only those the app uses; a plain stand-in: it connects to nothing, and calls report
// failure (false, or a non-zero code) where the SDK would start network or media work.
package com.zego.zegoavkit2.mixstream;

public class ZegoMixStreamConfig {
    public int channels;
    public int outputBitrate;
    public int outputFps;
    public int outputAudioBitrate;
    public String outputBackgroundImage;
    public int outputHeight;
    public int outputWidth;
    public ZegoMixStreamInfo[] inputStreamList;
    public ZegoMixStreamOutput[] outputList;
    public boolean singleStreamPassThrough;
}
