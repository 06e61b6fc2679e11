/*
 * Controls a BgmEditAudioServer loaded with an accompaniment and a vocal source. Each setting is
 * mirrored into a BgmParams object that records the hardware latency, both source descriptions and
 * two volume values. Setup methods throw SMAudioException, while playback commands and the flag,
 * delay and offset setters print and swallow it. Callers register callbacks with prepare and
 * release the server with reset.
 */
package com.lorrenia.quasato.controller;

import android.text.TextUtils;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.IimListener;
import com.lorrenia.quasato.audio.parms.BgmParams;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.BgmEditAudioServer;
import com.lorrenia.quasato.utils.AudioUtils2;

public class LiveEvent {

    private BgmEditAudioServer server;
    private BgmParams params;

    public LiveEvent() throws SMAudioException {
        server = new BgmEditAudioServer();
        params = new BgmParams();
    }

    /**
     * Runs on the server's sync task. One listener receives both error and play-end callbacks, and
     * an exception is stored in the result for checkAndGetResult to act on.
     */
    private SMAudioResult prepareTask(final IimListener listener) throws Exception {
        SMAudioResult result = new SMAudioResult();

        try {
            server.getServer().setErrorCallback(listener);
            server.getServer().setPlayEndCallback(listener);
            result.setSuccess(true);
        } catch (SMAudioException e) {
            result.setError(e);
        }

        return result;
    }

    private void sendCommand(AudioAction state) {
        try {
            server.setStatus(state);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setServerParam(SMAudioServerParam params) throws SMAudioException {
        // Only the hardware latency is copied into params before the whole parameter object goes
        // to the server.
        this.params.setHardwareLatency(params.getHardwareLatency());
        server.setServerParam(params);
    }

    public SMAudioInfo loadAccompany(String accPath, long prelude, long duration) throws SMAudioException {
        if (TextUtils.isEmpty(accPath)) {
            throw new SMAudioException(100007, "Accompany path could not be null!");
        }
        // Playback starts at the prelude and the duration is shortened by it. For example, a
        // duration of 200000 with a prelude of 15000 gives a start time of 15000 and a duration of
        // 185000.
        params.setAccSourceParam(SMSourceParam.build()
                .setPath(accPath)
                .setNeedDecrypt(AudioUtils2.isDataFile(accPath))
                .setStartTime(prelude)
                .setDuration(duration-prelude)
                .setPreludeTime(prelude));

        return server.getSourceInfo(params.getAccSourceParam());
    }

    public SMAudioInfo loadVocal(String vocalPath) throws SMAudioException {
        if (TextUtils.isEmpty(vocalPath)) {
            throw new SMAudioException(100007, "Vocal path could not be null!");
        }

        params.setVocalParam(SMSourceParam.build()
                .setPath(vocalPath)
                .setNeedDecrypt(AudioUtils2.isDataFile(vocalPath)));
        return server.probeSource(params.getVocalParam());
    }

    /**
     * The second flag is always true here, so the caller can only switch the first.
     */
    public void setFlag(boolean liveRecording) {
        try {
            server.enableRecorderPlayer(liveRecording, true);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setDelay(int delay) {
        // Negative values are ignored without touching params or the server; 0 is accepted.
        if (delay < 0) {
            return;
        }

        // The value is kept as the accompaniment volume in params and sent to the server as the
        // mix volume.
        params.setAccVolume(delay);
        try {
            server.setMixVolume(delay);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }

    }

    public void setOffset(int offset) {
        if (offset < 0) {
            return;
        }

        // The value is kept as the vocal volume in params and sent to the server as the reverb
        // type.
        params.setVocalVolume(offset);
        try {
            server.setReverbType(offset);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void start() {
        sendCommand(AudioAction.START);
    }

    public void stop() {
        sendCommand(AudioAction.STOP);
    }

    public void pause() {
        sendCommand(AudioAction.PAUSE);
    }

    public long getCurrentPosition() {
        return server.getPosition();
    }

    public void resume() {
        sendCommand(AudioAction.RESUME);
    }

    public void prepare(IimListener listener) throws SMAudioException {
        SMAudioResult result = server.executeSyncTask(() -> prepareTask(listener));
        server.checkAndGetResult(result);
    }

    public void reset() {
        server.release();
    }

    public void seekTo(long position) {
        try {
            server.setAccompanyLoopTime(position, 0L);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }


}
