package com.jalbetec.audio;

import androidx.annotation.Keep;

import java.io.Serializable;

public class SMRecordParams implements Serializable {
    // gain to be amplied by
    @Keep public float voicePreGain = 1.0f;

    @Keep public String title;
    @Keep public String artist;

    /**
     * These are package-private, unlike most fields here.
     */
    @Keep double start;
    @Keep double end;

    // 原伴唱文件
    @Keep public String fileApath = "";
    // 原伴唱偏移量
    @Keep public int fileAoffset;
    // 原伴唱时长
    @Keep public int fileAlength;

    // 字幕文件
    @Keep public String fileBpath;
    // 字幕偏移量
    @Keep public int fileBoffset;
    // 字幕时长
    @Keep public int fileBlength;

    // 录音 buffer 大小，单位为秒
    @Keep public int buffersize;
    // 录音 buffer 通道数，人声为单声道，原伴唱为双声道，参考值为 2
    @Keep public int channelCount = 2;
    // 人声录制的 buffer buffer 通道数，参考值为 1
    @Keep public int recordChannelCount = 1;
    // 输出文件
    @Keep public String fileCpath;
    // 混缩接口文件源文件
    @Keep public String mixerpath;
    // 输出文件目录
    @Keep public String outputDir;
    // 输出文件
    @Keep public String outputName;
    // 是否开启降噪
    @Keep public boolean noiseReductionEnable;
    // 合成开关，true 为开，false 为关
    @Keep public boolean outputEnable;
    // 采样率，参考值 44100
    @Keep public int sampleRate;
    // 录音音频流的类型，根据 AudioManager 定义的 stream type 设置
    @Keep public int recorderStreamType = 3;
    // 人声录制开关，true 为开，false 为关
    @Keep public boolean inputEnable;

    // 录音片段的索引号
    @Keep private int segmentCount = 0;
    // 录音状态
    @Keep private int status = 0;
    // 是否需要回调音频片段数据
    @Keep private int voiceStatus = 0;

    /**
     * operateType defaults to 1. pushSdkType defaults to -1.
     */
    @Keep public int operateType = 1;
    @Keep public double hardwareLatency;

    @Keep public boolean isSupportVideoCall = false;
    @Keep public boolean isVideoType = false;
    @Keep public double latencyadjust;

    @Keep public int pushSdkType = -1;
    @Keep public double voiceStartTime;
    // 人声文件地址
    @Keep public String voicepath;

}
