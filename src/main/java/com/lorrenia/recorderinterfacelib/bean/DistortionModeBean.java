/*
 * Maps a combination of sample rate, channel count and stream type to a mode number from 1 to 8,
 * and maps a mode back to those three values. The static sModeMap, filled once when the class
 * loads, keys each mode by the string samplerate_channels_streamType. build looks a combination up
 * in that map, and the constructor's init expands a mode number into its three values.
 * buildModeList calls build for eight combinations, giving callers the expected mode first and
 * then fallbacks in a fixed order. Fields have no setters, so an instance does not change after
 * construction.
 */
package com.lorrenia.recorderinterfacelib.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>模式对应关系<br>
 *
 *  采样率_声道数_流类型<br>
 *
 *
 * 1模式：  44100_1_STREAM_GENERIC<br>
 * 2模式：  44100_1_STREAM_RECOGNITION<br>
 * 3模式：  44100_2_STREAM_GENERIC<br>
 * 4模式：  44100_2_STREAM_RECOGNITION<br>
 * 5模式：  48000_1_STREAM_GENERIC<br>
 * 6模式：  48000_1_STREAM_RECOGNITION<br>
 * 7模式：  48000_2_STREAM_GENERIC<br>
 * 8模式：  48000_2_STREAM_RECOGNITION<br>
 *
 *
 * </p>
 */
public class DistortionModeBean {

    /**未知模式*/
    public static final int UNKNOWN_MODE = -1;

    /** 采样率 44100 */
    private static final int SAMPLERATE_44K = 44100;
    /** 采样率 48000 */
    private static final int SAMPLERATE_48K = 48000;

    /** 1 声道 */
    private static final int CHANNELS_1 = 1;
    /** 2 声道*/
    private static final int CHANNELS_2 = 2;

    /** 通用流类型 */
    private static final int STREAM_GENERIC = 1;
    /** 识别流类型 */
    private static final int STREAM_RECOGNITION = 3;

    /**
     * Keeps the number passed to the constructor as given, even when init falls back to default
     * values for it.
     */
    private int mode = UNKNOWN_MODE;
    private int samplerate;
    private int channelCount;
    private int streamType;


    /**
     * Only the static initializer writes to this map. A lookup needs the exact three-part key, so
     * any value outside 44100/48000, 1/2 or 1/3 finds nothing.
     */
    private static HashMap<String, Integer> sModeMap = new HashMap<>();
    static {
        //44100的情况
        //1模式：  44100_1_STREAM_GENERIC<br>
        sModeMap.put("44100_1_1", 1);
        //2模式：  44100_1_STREAM_RECOGNITION<br>
        sModeMap.put("44100_1_3", 2);
        //3模式：  44100_2_STREAM_GENERIC<br>
        sModeMap.put("44100_2_1", 3);
        //4模式：  44100_2_STREAM_RECOGNITION<br>
        sModeMap.put("44100_2_3", 4);

        //48000的情况
        //5模式：  48000_1_STREAM_GENERIC<br>
        sModeMap.put("48000_1_1", 5);
        //6模式：  48000_1_STREAM_RECOGNITION<br>
        sModeMap.put("48000_1_3", 6);
        //7模式：  48000_2_STREAM_GENERIC<br>
        sModeMap.put("48000_2_1", 7);
        //8模式：  48000_2_STREAM_RECOGNITION<br>
        sModeMap.put("48000_2_3", 8);
    }


    @Deprecated
    public static DistortionModeBean build(int samplerate, int channels ) {
        // Fixes streamType at STREAM_RECOGNITION (3); for example build(48000, 1) looks up
        // 48000_1_3 and yields mode 6.
        return build(samplerate, channels, STREAM_RECOGNITION);
    }

    /**
     * 获取模型对应的 mode
     */
    public static DistortionModeBean build(int samplerate, int channels, int streamType) {
        // For example build(44100, 2, 1) forms 44100_2_1, which maps to mode 3, while build(16000,
        // 1, 1) forms 16000_1_1, finds nothing and gives UNKNOWN_MODE.
        String key = samplerate + "_" + channels + "_" + streamType;
        Integer mappedMode = sModeMap.get(key);
        int mode = mappedMode != null ? mappedMode : UNKNOWN_MODE;
        return new DistortionModeBean(mode);
    }

    /**
     * 构建不同的组合模式列表
     * @param expectSampleRate 期望的采样率,
     *                         其中另外一个采样率的值是和 此值比较而得到的，采样率也只有44100和48000两种
     * @param expectChannelNum 期望的声道数，
     *                         其中另外一个声道数是和 此值比较而得到的, 声道数也只有1和2两种
     * @param expectStreamType 期望的流类型,
     *                         其中另外一个流类型是和 此值比较而得到的, 流类型也只有
     *                         {@link #STREAM_GENERIC} 和 {@link #STREAM_RECOGNITION}
     * @return 组合模式列表，期望的模式占据第一位，顺序如下：
     * <p>
     * 1）expectStreamType + expectChannelNum + expectSampleRate；
     *
     * 2）expectStreamType + anotherChannelNum + expectSampleRate；
     *
     * 3）expectStreamType + CHANNELS_1 + anotherSampleRate；
     *
     * 4）expectStreamType + CHANNELS_2 + anotherSampleRate；
     *
     * 5）anotherStreamType + expectChannelNum + expectSampleRate；
     *
     * 6）anotherStreamType + anotherChannelNum + expectSampleRate；
     *
     * 7）anotherStreamType + CHANNELS_1 + anotherSampleRate.
     *
     * 8）anotherStreamType + CHANNELS_2 + anotherSampleRate.
     * </p>
     */
    public static List<DistortionModeBean> buildModeList(int expectSampleRate, int expectChannelNum, int expectStreamType) {
        List<DistortionModeBean> toReturn = new ArrayList<>();
        // Each alternative is chosen by comparing with one constant, so an expected value outside
        // the two known ones picks the first option. A rate of 16000 makes anotherSampleRate
        // 44100, and the entries using the expected rate come out as UNKNOWN_MODE.
        int anotherChannelNum = expectChannelNum == CHANNELS_1 ? CHANNELS_2: CHANNELS_1;
        int anotherSampleRate = expectSampleRate == SAMPLERATE_44K ? SAMPLERATE_48K: SAMPLERATE_44K;
        int anotherStreamType = expectStreamType == STREAM_GENERIC ? STREAM_RECOGNITION : STREAM_GENERIC;
        int[] streamArray = new int[]{expectStreamType, anotherStreamType};

        // The expected stream type comes first, then the other, with four entries each, so the
        // list always has 8 elements; for 44100, 1, 3 the modes are 2, 4, 6, 8, 1, 3, 5, 7.
        for (Integer tempStreanType : streamArray) {
            toReturn.add(build(expectSampleRate, expectChannelNum, tempStreanType));
            toReturn.add(build(expectSampleRate, anotherChannelNum, tempStreanType));
            // For the other rate, channel 1 always comes before channel 2, whatever
            // expectChannelNum is.
            toReturn.add(build(anotherSampleRate, CHANNELS_1, tempStreanType));
            toReturn.add(build(anotherSampleRate, CHANNELS_2, tempStreanType));
        }

        return toReturn;
    }


    public DistortionModeBean(int mode) {
        this.mode = mode;
        init(mode);
    }


    /**
     * Sets samplerate, channelCount and streamType from mode. Any number not listed, such as 0 or
     * 9, falls to the default branch and gets 44100, 1 channel and the recognition stream, the
     * same values as mode 2.
     */
    private void init(int mode) {
        switch (mode) {
            // The unknown mode sets rate and channels to -1 but never assigns streamType, so it
            // keeps the int default 0.
            case UNKNOWN_MODE:
                samplerate = -1;
                channelCount = -1;
                break;
            case 1:
                samplerate = SAMPLERATE_44K;
                channelCount = CHANNELS_1;
                streamType = STREAM_GENERIC;
                break;
            case 2:
                samplerate = SAMPLERATE_44K;
                channelCount = CHANNELS_1;
                streamType = STREAM_RECOGNITION;
                break;
            case 3:
                samplerate = SAMPLERATE_44K;
                channelCount = CHANNELS_2;
                streamType = STREAM_GENERIC;
                break;
            case 4:
                samplerate = SAMPLERATE_44K;
                channelCount = CHANNELS_2;
                streamType = STREAM_RECOGNITION;
                break;
            case 5:
                samplerate = SAMPLERATE_48K;
                channelCount = CHANNELS_1;
                streamType = STREAM_GENERIC;
                break;
            case 6:
                samplerate = SAMPLERATE_48K;
                channelCount = CHANNELS_1;
                streamType = STREAM_RECOGNITION;
                break;
            case 7:
                samplerate = SAMPLERATE_48K;
                channelCount = CHANNELS_2;
                streamType = STREAM_GENERIC;
                break;
            case 8:
                samplerate = SAMPLERATE_48K;
                channelCount = CHANNELS_2;
                streamType = STREAM_RECOGNITION;
                break;

            default:
                samplerate = SAMPLERATE_44K;
                channelCount = CHANNELS_1;
                streamType = STREAM_RECOGNITION;
                break;
        }
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getMode() {
        return mode;
    }

    public int getSamplerate() {
        return samplerate;
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * The leading newline starts each bean on its own line when several are printed together, as
     * in a list's toString.
     */
    @Override
    public String toString() {
        return "\nDistortionModeBean{" +
            "mode=" + mode +
            ", samplerate=" + samplerate +
            ", channelCount=" + channelCount +
            ", streamType=" + streamType +
            '}';
    }
}
