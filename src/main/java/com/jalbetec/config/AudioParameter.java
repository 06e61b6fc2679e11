/*
 * Mutable audio capture and encoding settings. The defaults are 44100 Hz capture in two channels,
 * 48000 Hz mono encoding at 64 kbps, a max delay of 5000 and codec value 2.
 */
package com.jalbetec.config;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 音频配置参数
 */
public class AudioParameter {
    public int audioSamplerate = 44100; // 音频采样率hz
    public int audioEncodeSamplerate = 48000;  //音频编码采样率hz
    public int audioEncodeChannel = 1;   //音频编码声道数
    public int audioBitrateKbps = 64; // 音频编码码率
    /**
     * Only 1 and 2 are described as meaningful, but the field accepts any int.
     */
    public int audioChannelCount = 2; // 音频采集声道数，如果是2代表双声道，1代表单声道
    public int audioMaxDelay = 5000; // 音频最大延时
    public int audioCodec = 2; // 音频编码方案

    /**
     * Prints all seven fields, including the encode rate and channel count.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(25212);
        String text = "AudioParameter{" +
                "audioSamplerate=" + audioSamplerate +
                ", audioEncodeSamplerate=" + audioEncodeSamplerate +
                ", audioEncodeChannel=" + audioEncodeChannel +
                ", audioBitrateKbps=" + audioBitrateKbps +
                ", audioChannelCount=" + audioChannelCount +
                ", audioMaxDelay=" + audioMaxDelay +
                ", audioCodec=" + audioCodec +
                '}';
        AppMethodBeat.o(25212);
        return text;
    }
}
