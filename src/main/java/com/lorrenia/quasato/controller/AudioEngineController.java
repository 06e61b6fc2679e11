/*
 * Wraps a DistortionTestAudioServer created in the constructor and forwards parameter setup,
 * source probing and start/stop commands to it. getMediaInfo reduces a probe result to a duration
 * and bitrate pair. Callers call prepare before start and call release when finished; apart from
 * getMediaInfo, the methods let SMAudioException reach the caller.
 */
package com.lorrenia.quasato.controller;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.AudioServerWrapper;
import com.lorrenia.quasato.audio.server.DistortionTestAudioServer;

public class AudioEngineController {

    private AudioServerWrapper server;

    public AudioEngineController() throws SMAudioException {
        server = new DistortionTestAudioServer();
    }

    public void release() {
        server.release();
    }

    /**
     * Probes a source built with a null path. Any SMAudioException is printed and swallowed, so a
     * failed probe yields a MediaInfo with duration 0 and bitrate 0 rather than an error.
     */
    public MediaInfo getMediaInfo() {
        SMAudioInfo smAudioInfo = null;
        try {
            SMSourceParam sourceParam = SMSourceParam.build().setPath(null);
            smAudioInfo = server.probeSource(sourceParam);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
        long duration = 0;
        int bitrate = 0;
        if (smAudioInfo != null) {
            duration = (long) smAudioInfo.getDuration();
            bitrate = smAudioInfo.getBitrate();
        }

        return new MediaInfo(duration, bitrate);
    }

    /**
     * The probe result is discarded; only the effect of probing the path with the given duration
     * on the server is kept.
     */
    public void prepare(SMAudioServerParam params, String path, int duration) throws SMAudioException {
        server.setServerParam(params);
        server.probeSource(SMSourceParam.build().setPath(path).setDuration(duration));
    }

    public void start() throws SMAudioException {
        server.setStatus(AudioAction.START);
    }

    public void stop() throws SMAudioException {
        server.setStatus(AudioAction.STOP);
    }

    public class MediaInfo {
        private long duration;
        private int bitrate;

        public MediaInfo(long duration, int bitrate) {
            this.duration = duration;
            this.bitrate = bitrate;
        }

        public int getBitrate() {
            return bitrate;
        }

        public long getDuration() {
            return duration;
        }
    }
}
