package com.jalbetec.controller;

import android.content.Context;

import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.jalbetec.log.Spdlog;
import com.jalbetec.pushstream.PushStreamServer;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.VoiceChatAudioServer;

/**
 * Captures the co-streamer's voice and encodes it for a stream engine that takes audio from
 * outside: the voice-chat audio server records and mixes, the push server encodes and hands the
 * frames to the data callback. Set the format, callback and engine type before start.
 */
public class AudioEngine {
    private static final String TAG = "AudioEngine";

    private final Context context;
    private VoiceChatAudioServer audioServer;
    private PushStreamServer pushServer;
    private IAudioEngine.AudioDataCallback audioDataCallback;
    private int sampleRate = 44100;
    private int channels = 1;
    /** Bitrate of the encoded voice, in kbps. */
    private int bitrateKbps = 64;
    private boolean headphonePlugIn;
    private boolean echoCancel;
    private int streamEngineType = -1;

    public AudioEngine(Context context) {
        this.context = context;
    }

    public void setAudioFormat(int sampleRate, int channels, int bitrateKbps) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitrateKbps = bitrateKbps;
    }

    public void setHeadphonePlugIn(boolean plugIn) {
        this.headphonePlugIn = plugIn;
    }

    public void setEchoCancel(boolean echoCancel) {
        this.echoCancel = echoCancel;
    }

    public void setAudioDataCallback(IAudioEngine.AudioDataCallback callback) {
        this.audioDataCallback = callback;
    }

    /** Engine number the push server tags the frames for (e.g. 4 zorro, 6 zego); -1 unknown. */
    public void setStreamEngineType(int streamEngineType) {
        this.streamEngineType = streamEngineType;
    }

    /**
     * Starts recording and pushing. volume is the capture gain; audioModeDefault picks the
     * communication-friendly recorder (OpenSL) over the plain one. The filter values of a video
     * stream do not concern the audio and are only logged.
     */
    public void start(Double volume, int filterIntensity, int sharpness, int smoothness, boolean audioModeDefault, SystemAudioInfo audioInfo) {
        Spdlog.info(TAG, "start engineType=" + streamEngineType + ", sampleRate=" + sampleRate + ", channels=" + channels
                + ", bitrateKbps=" + bitrateKbps + ", headphone=" + headphonePlugIn + ", aec=" + echoCancel
                + ", video filter=" + filterIntensity + "/" + sharpness + "/" + smoothness);
        SMAudioServerParam param = SMAudioServerParam.newInstance();
        SystemAudioInfo info = audioInfo != null ? audioInfo : new SystemAudioInfo(context);
        param.setAdaptationType(info.getAdaptationType());
        param.setSampleRate(sampleRate > 0 ? sampleRate : info.getSampleRate());
        param.setPlayChannelCount(2);
        param.setRecordChannelCount(channels > 0 ? channels : info.getRecordChannelCount());
        param.setStreamType(info.getStreamType());
        param.setRecorderType(audioModeDefault ? 1 : 4);
        param.setBufferSize(info.getBufferSize());
        param.setVolume(volume == null ? 0 : volume.intValue());
        try {
            audioServer = new VoiceChatAudioServer();
            pushServer = new PushStreamServer(context);
            audioServer.setServerParam(param);
            pushServer.initService(param);
            pushServer.setAudioEncodeParams(channels, sampleRate, bitrateKbps * 1000);
            pushServer.setPushStreamType(streamEngineType);
            pushServer.setAudioDataCallback(audioDataCallback);
            audioServer.setAccompanyDataCallback(pushServer.getNativeHandle());
            audioServer.setStatus(AudioAction.START);
        } catch (SMAudioException | UnsatisfiedLinkError e) {
            Spdlog.info(TAG, "start failed " + e);
            stop();
        }
    }

    public void stop() {
        try {
            if (audioServer != null) {
                audioServer.setStatus(AudioAction.STOP);
                audioServer.release();
            }
        } catch (SMAudioException e) {
            Spdlog.info(TAG, "stop failed " + e);
        }
        audioServer = null;
        if (pushServer != null) {
            pushServer.stop();
            pushServer = null;
        }
    }
}
