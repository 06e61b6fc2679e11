/*
 * Wraps a voice-chat audio server and a push-stream server, catching each SMAudioException and
 * printing its stack trace. startLive builds server parameters from SystemAudioInfo, creates any
 * missing server, passes the parameters to both, registers the push server's native handle as the
 * accompaniment data callback and starts audio. stopLive stops and drops both servers. In between,
 * the setters forward values to the running servers, and loadMusicSource keeps the returned track
 * info for getDuration.
 */
package com.jalbetec.controller;

import android.content.Context;

import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.jalbetec.log.Spdlog;
import com.jalbetec.pushstream.PushStreamServer;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.IErrorCallback;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.VoiceChatAudioServer;

public class LiveController {

    private VoiceChatAudioServer audioServer;
    private PushStreamServer pushServer;
    private SMAudioInfo musicInfo;

    /**
     * If creating the audio server throws, pushServer is never created either, and both stay null
     * until startLive builds them.
     */
    public LiveController(Context context) {
        try {
            audioServer = new VoiceChatAudioServer();
            pushServer = new PushStreamServer(context);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 while music plays and 0 otherwise, including when there is no audio server or the
     * query throws.
     */
    public int getPlayState() {
        int ret = 0;
        try {
            ret = audioServer != null && audioServer.isMusicPlaying() ? 1 : 0;
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * setModeOne, setModeTwo and setModeThree pass 1, 2 and 3 to setMusicStatus, and do nothing
     * when there is no audio server.
     */
    public void setModeOne() {
        try {
            if (audioServer != null) audioServer.setMusicStatus(1);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setModeTwo() {
        try {
            if (audioServer != null) audioServer.setMusicStatus(2);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setModeThree() {
        try {
            if (audioServer != null) audioServer.setMusicStatus(3);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public long getCurrentPosition() {
        return audioServer != null ? audioServer.getPosition() : -1;
    }

    /**
     * Reads the info saved by loadMusicSource and truncates the double to a long. It returns -1
     * until a source has loaded.
     */
    public long getDuration() {
        return musicInfo != null ? Double.valueOf(musicInfo.getDuration()).longValue() : -1;
    }


    public boolean isSystemEarBackEnabled() {
        boolean ret = audioServer != null && audioServer.isRecording();
        Spdlog.d("SMLiveController", "isEnableSystemEarBackFeature ret:" + ret + " objIsEmpty:" + (null == audioServer));
        return ret;
    }

    /**
     * Needs an existing audio server. The result of getSourceInfo3 is discarded, so musicInfo and
     * getDuration are unaffected.
     */
    public void setMusicSource(String path) {
        SMSourceParam param = SMSourceParam.build().setPath(path).setNeedDecrypt(false);
        try {
            audioServer.getSourceInfo3(param);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed load leaves the previous musicInfo in place, so getDuration keeps reporting the old
     * track.
     */
    public void loadMusicSource(String path, long startTime) {
        SMSourceParam param = SMSourceParam.build().setPath(path).setStartTime(startTime).setNeedDecrypt(false);
        try {
            musicInfo = audioServer.getSourceInfo(param);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setAudioEffect(AudioEffects audioEffects, AEParam param) {
        try {
            audioServer.setAudioEffect(audioEffects, param);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    /**
     * A zero in any of the three values skips the call and leaves the push server untouched.
     */
    public void setStreamEncodingParams(int sampleRate, int channelCount, int outputBitrate) {
        if (pushServer != null
                && (0 != sampleRate)
                && (0 != channelCount)
                && (0 != outputBitrate)) {
            pushServer.setAudioEncodeParams(sampleRate, channelCount, outputBitrate);
        }
    }

    public void setAudioVolume(int volume) {
        try {
            if (audioServer != null) audioServer.setMixVolume(volume);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setEarBackFeatureEnabled(boolean isEnabled) {
        try {
            if (audioServer != null) audioServer.setEarBackEnabled(isEnabled);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setErrorCallback(IErrorCallback callback) {
        if (audioServer != null) {
            try {
                audioServer.setErrorCallback(callback);
            } catch (SMAudioException e) {
                e.printStackTrace();
            }
        }
    }

    public void setHardwareLatency(int volume) {
        try {
            Spdlog.d("SMLiveController", "setHardwareLatency latency:" + volume + " objIsEmpty:" + (null == audioServer));
            if (audioServer != null) {
                audioServer.setVoiceVolume(volume);
            }
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setPlayEndCallback(IPlayEndCallback playendCallback) {
        if (audioServer != null) {
            try {
                audioServer.setPlayEndCallback(playendCallback);
            } catch (SMAudioException e) {
                e.printStackTrace();
            }
        }
    }

    public void setPushStreamBitrate(int type) {
        if (pushServer != null) pushServer.setPushStreamType(type);
    }

    /**
     * Mode 1 mutes the vocal track, and any other mode unmutes it.
     */
    public void setAudioLoopback(int mode) {
        try {
            audioServer.setVocalMute(mode == 1);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only type 2 has an effect, passing value on as the reverb type. Other types are ignored.
     */
    public void setAudioParam(int type, int value) {
        if (type == 2) {
            try {
                audioServer.setReverbType(value);
            } catch (SMAudioException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns 0 whether or not setup succeeds.
     */
    public int startLive(Context context, SystemAudioInfo audioInfo, double volume, boolean isOpenSL) {
        SMAudioServerParam audioServerParam = SMAudioServerParam.newInstance();
        audioServerParam.setAdaptationType(audioInfo.getAdaptationType());
        audioServerParam.setSampleRate(audioInfo.getSampleRate());
        audioServerParam.setPlayChannelCount(2);
        audioServerParam.setRecordChannelCount(audioInfo.getRecordChannelCount());
        audioServerParam.setStreamType(audioInfo.getStreamType());
        audioServerParam.setRecorderType(isOpenSL ? 1 : 4);
        audioServerParam.setBufferSize(audioInfo.getBufferSize());
        // The cast truncates, so a volume of 0.9 becomes 0.
        audioServerParam.setVolume((int) volume);
        try {
            if (audioServer == null) audioServer = new VoiceChatAudioServer();
            if (pushServer == null) pushServer = new PushStreamServer(context);
            // START is issued last, after both servers have their parameters and the push handle
            // is registered.
            audioServer.setServerParam(audioServerParam);
            pushServer.initService(audioServerParam);
            audioServer.setAccompanyDataCallback(pushServer.getNativeHandle());
            audioServer.setStatus(AudioAction.START);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Nulling both servers lets a later startLive recreate them. If STOP or release throws,
     * audioServer stays set.
     */
    public void stopLive() {
        try {
            try {
                if (audioServer != null) {
                    audioServer.setStatus(AudioAction.STOP);
                    audioServer.release();
                    audioServer = null;
                }
            } finally {
                if (pushServer != null) {
                    pushServer.stop();
                    pushServer = null;
                }
            }
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

}
