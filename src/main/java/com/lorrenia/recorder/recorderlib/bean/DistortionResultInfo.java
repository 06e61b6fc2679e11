/*
 * Describes the output files of one recording mode and passes them between components as a
 * Parcelable. The constructor maps the mode number to sample rate, channel count and stream type
 * through DistortionModeBean. It then derives a file name and three sibling paths ending in .temp,
 * .wav and .m4a inside the given directory. setStartTimeMs fixes a time window ending at
 * endTimeMs, and setFileQuality records a score. writeToParcel and the Parcel constructor must
 * handle the fields in the same order.
 */
package com.lorrenia.recorder.recorderlib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.recorderinterfacelib.bean.DistortionModeBean;

import java.io.File;

/**
 * 某一录音模式的结果文件信息
 */
public class DistortionResultInfo implements Parcelable {

    /**
     * These suffixes are appended to the one path stem built in init, so the three files differ
     * only in their endings.
     */
    public static final String SUFFIX_TEMP = ".temp";
    public static final String SUFFIX_WAV = ".wav";
    public static final String SUFFIX_M4A = ".m4a";
    /**
     * Rebuilds instances from a Parcel through the protected Parcel constructor, as Parcelable
     * requires.
     */
    public static final Creator<DistortionResultInfo> CREATOR;
    /**
     * The length, in milliseconds, that setStartTimeMs adds to the start time to get the end time.
     */
    public static final int NEED_ENCODED_DURATION_MS = 5000;

    static {
        AppMethodBeat.i(133894);
        CREATOR = new Creator<DistortionResultInfo>() {
            @Override
            public DistortionResultInfo createFromParcel(Parcel in) {
                AppMethodBeat.i(133869);
                DistortionResultInfo result = new DistortionResultInfo(in);
                AppMethodBeat.o(133869);
                return result;
            }

            @Override
            public DistortionResultInfo[] newArray(int size) {
                return new DistortionResultInfo[size];
            }
        };
        AppMethodBeat.o(133894);
    }

    private int mode;
    private int samplerate; // 采样率
    private int channelCount; // 声道
    private int streamType;

    private String fileName;
    private String tempFilePath;
    private String wavFilePath;
    private String encodedFilePath;
    /**
     * Stays 0 until setFileQuality is called, and is carried through the Parcel.
     */
    private int fileQuality = 0; // 文件质量

    private long startTimeMs; // 开始时间
    /**
     * Set only by setStartTimeMs or the Parcel constructor; it has no setter of its own.
     */
    private long endTimeMs; // 开始时间加上需要编码的时长

    /**
     * 构造函数
     *
     * @param mode     模式，具体含义对照 {@link DistortionModeBean}
     * @param filePath 文件路径，不包含文件名
     */
    public DistortionResultInfo(int mode, String filePath) {
        AppMethodBeat.i(133878);
        this.mode = mode;
        init(mode, filePath);
        AppMethodBeat.o(133878);
    }

    /**
     * 根据模式初始化文件名和各文件路径
     *
     * @param mode     模式，具体含义对照 {@link DistortionModeBean}
     * @param filePath 文件路径，不包含文件名
     */
    private void init(int mode, String filePath) {
        AppMethodBeat.i(133890);
        DistortionModeBean modeBean = new DistortionModeBean(mode);
        samplerate = modeBean.getSamplerate();
        channelCount = modeBean.getChannelCount();
        streamType = modeBean.getStreamType();

        // Example: if the mode bean for mode 3 gives 44100, 2 and 1, fileName is Mode3_44100_2_1.
        // With filePath /sdcard/rec, the stem becomes /sdcard/rec/Mode3_44100_2_1 and the wav path
        // /sdcard/rec/Mode3_44100_2_1.wav. Modes with identical bean values still get distinct
        // names through the mode prefix.
        fileName = "Mode" + mode + "_"+samplerate+"_"+channelCount+"_"+streamType;
        // Reassigns the parameter to the full stem without a suffix. A trailing separator in
        // filePath would put two separators in a row.
        filePath = filePath + File.separator + fileName;
        tempFilePath = filePath + SUFFIX_TEMP;
        wavFilePath = filePath + SUFFIX_WAV;
        encodedFilePath = filePath + SUFFIX_M4A;
        AppMethodBeat.o(133890);
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getEncodedFilePath() {
        return encodedFilePath;
    }

    public long getEndTimeMs() {
        return endTimeMs;
    }

    public String getFileName() {
        return fileName;
    }

    public int getFileQuality() {
        return fileQuality;
    }

    public int getMode() {
        return mode;
    }

    public int getSamplerate() {
        return samplerate;
    }

    public long getStartTimeMs() {
        return startTimeMs;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getTempFilePath() {
        return tempFilePath;
    }

    public String getWavFilePath() {
        return wavFilePath;
    }

    public void setFileQuality(int fileQuality) {
        this.fileQuality = fileQuality;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
        // Example: a start of 10000 gives an end of 15000. Because the end is derived here,
        // calling this again moves both bounds together.
        this.endTimeMs = startTimeMs + NEED_ENCODED_DURATION_MS;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(133891);
        String sb = "DistortionResultInfo{" +
                "mode=" + mode +
                ", samplerate=" + samplerate +
                ", channelCount=" + channelCount +
                ", streamType=" + streamType +
                ", fileName= " + fileName +
                ", fileQuality= " + fileQuality +
                ", tempFilePath= " + tempFilePath +
                ", wavFilePath= " + wavFilePath +
                ", encodedFilePath= " + encodedFilePath +
                '}' + "\n";
        AppMethodBeat.o(133891);
        return sb;
    }

    @Override
    public int describeContents() {
        // Nothing here needs special content flags, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(133893);
        // This write order is the Parcel layout, and the Parcel constructor reads the same
        // sequence with streamType last. A new field must be added at the same position in both
        // places.
        dest.writeInt(this.mode);
        dest.writeInt(this.samplerate);
        dest.writeInt(this.channelCount);
        dest.writeString(this.fileName);
        dest.writeString(this.wavFilePath);
        dest.writeString(this.tempFilePath);
        dest.writeString(this.encodedFilePath);
        dest.writeInt(this.fileQuality);
        dest.writeLong(this.startTimeMs);
        dest.writeLong(this.endTimeMs);
        dest.writeInt(this.streamType);
        AppMethodBeat.o(133893);
    }

    protected DistortionResultInfo(Parcel in) {
        AppMethodBeat.i(133892);
        this.fileQuality = 0;
        // Reads in exactly the order writeToParcel wrote. A mismatch would shift every later value
        // into the wrong field.
        this.mode = in.readInt();
        this.samplerate = in.readInt();
        this.channelCount = in.readInt();
        this.fileName = in.readString();
        this.wavFilePath = in.readString();
        this.tempFilePath = in.readString();
        this.encodedFilePath = in.readString();
        this.fileQuality = in.readInt();
        this.startTimeMs = in.readLong();
        this.endTimeMs = in.readLong();
        this.streamType = in.readInt();
        AppMethodBeat.o(133892);
    }
}
