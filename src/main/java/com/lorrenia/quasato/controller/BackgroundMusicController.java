/*
 * Drives a BgmRecordAudioServer. The caller sets server parameters, loads the accompaniment and
 * vocal sources, and registers callbacks through prepare, then controls playback with start,
 * pause, resume, stop and seekTo. Playback commands and effect changes print and swallow
 * SMAudioException, while setup methods throw it to the caller.
 */
package com.lorrenia.quasato.controller;

import android.text.TextUtils;

import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.IimListener;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.effect.AESpeedShiftParam;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.BgmRecordAudioServer;
import com.lorrenia.quasato.utils.AudioUtils2;

public class BackgroundMusicController {
    private BgmRecordAudioServer server;

    public BackgroundMusicController() throws SMAudioException {
        server = new BgmRecordAudioServer();
    }

    /**
     * Runs inside executeSyncTask. The same listener is registered for both error and play-end
     * callbacks, and a failure is recorded in the result instead of thrown, so prepare can hand it
     * to checkAndGetResult.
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
        server.setServerParam(params);
    }

    public SMAudioInfo loadAccompany(String accPath) throws SMAudioException {
        // TextUtils.isEmpty is true for both null and "", so either input ends here with error
        // code 100007.
        if (TextUtils.isEmpty(accPath)) {
            throw new SMAudioException(100007, "Accompany path could not be null!");
        }

        // Files that AudioUtils2.isDataFile recognises are marked for decryption. Unlike the
        // vocal, the accompaniment is read with getSourceInfo and has no start time.
        SMSourceParam params = SMSourceParam.build()
                .setPath(accPath)
                .setNeedDecrypt(AudioUtils2.isDataFile(accPath));

        return server.getSourceInfo(params);
    }

    public SMAudioInfo loadVocal(String vocalPath, long progress) throws SMAudioException {
        if (TextUtils.isEmpty(vocalPath)) {
            throw new SMAudioException(100007, "Vocal path could not be null!");
        }

        // The vocal starts at the given progress, so a call with progress 30000 begins there
        // instead of at 0.
        SMSourceParam audioSrcParams = SMSourceParam.build()
                .setPath(vocalPath)
                .setStartTime(progress)
                .setNeedDecrypt(AudioUtils2.isDataFile(vocalPath));

        return server.probeSource(audioSrcParams);
    }

    public void setAudioFlags(boolean deliver, boolean earOpen) throws SMAudioException {
        server.enableRecorderPlayer(deliver, earOpen);
    }

    public long getCurrentPosition() {
        return server.getPosition();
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

    public void resume() {
        sendCommand(AudioAction.RESUME);
    }

    public void prepare(IimListener listener) throws SMAudioException {
        SMAudioResult result = server.executeSyncTask(() -> prepareTask(listener));
        server.checkAndGetResult(result);
    }

    /**
     * The argument named pitch is passed as-is to AESpeedShiftParam and applied as the SPEEDSHIFT
     * effect; failures are only printed.
     */
    public void setSpeed(float pitch) {
        AESpeedShiftParam speedShiftParam = new AESpeedShiftParam(pitch);
        try {
            server.setAudioEffect(AudioEffects.SPEEDSHIFT, speedShiftParam);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        server.release();
    }

    /**
     * Passes position as the first loop-time value and 0 as the second; errors are only printed.
     */
    public void seekTo(long position) {
        try {
            server.setAccompanyLoopTime(position, 0L);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }
}
