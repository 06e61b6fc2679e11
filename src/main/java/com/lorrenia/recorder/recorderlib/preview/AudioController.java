/*
 * Base class for audio controllers that route lifecycle commands to an audio server. start, pause,
 * resume and stop post a ServerTask tagged with an AudioAction; when the server applies it, apply
 * dispatches to the matching abstract hook. seek posts a LongRangeTask whose process calls onSeek.
 * The effect and latency setters call the server directly and then record the value in
 * songRecordInfo.
 */
package com.lorrenia.recorder.recorderlib.preview;

import com.lorrenia.recorderinterfacelib.model.AudioEffectModel;
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo;
import com.lorrenia.quasato.audio.basic.AudioEffects;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.AudioCallback;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.parms.task.LongRangeTask;
import com.lorrenia.quasato.audio.parms.task.ServerTask;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.AudioServerWrapper;

public abstract class AudioController {

    protected AudioServerWrapper audioServer;
    protected SongRecordInfo songRecordInfo;

    /**
     * createAudioServer runs from this constructor, before a subclass's own field initializers, so
     * an override must not rely on those fields.
     */
    public AudioController() throws SMAudioException {
        audioServer = createAudioServer();
    }

    protected abstract AudioServerWrapper createAudioServer() throws SMAudioException;

    private void dispatchState(final AudioAction state) {
        // The hook runs when the server processes the posted job, so onStart has not necessarily
        // run when start() returns.
        audioServer.postJob(new ServerTask(state, this.getAudioParams()) {
            @Override
            protected void apply(AudioAction action) throws SMStatusException {
                // Any other action falls through and does nothing.
                switch (action) {
                    case START:
                        onStart();
                        break;
                    case PAUSE:
                        onPause();
                        break;
                    case RESUME:
                        onResume();
                        break;
                    case STOP:
                        onStop();
                        break;
                }
            }
        });
    }

    public void release() {
        audioServer.release();
    }

    public AudioCallback getAudioParams() {
        return audioParams;
    }

    private AudioCallback audioParams;

    public void start() {
        dispatchState(AudioAction.START);
    }

    protected abstract void onStart();

    public void pause() {
        dispatchState(AudioAction.PAUSE);
    }

    protected abstract void onPause();

    public void resume() {
        dispatchState(AudioAction.RESUME);
    }

    protected abstract void onResume();

    public void stop() {
        dispatchState(AudioAction.STOP);
    }

    protected abstract void onStop();

    public void seek(final long start, final long end) {
        // start and end go to the task unchecked, and the task's process hands the range to
        // onSeek.
        audioServer.postAction(new LongRangeTask(start, end, this.getAudioParams()) {
            @Override
            protected void process(long from, long to) throws SMAudioException {
                onSeek(from, to);
            }
        });
    }

    protected abstract void onSeek(long from, long to) throws SMAudioException;


    //=============================== 人声、音乐效果 ============================

    public void setVocalEffect(AudioEffects effect, AEParam parm) {
        // The server is called first, so if it throws SMAudioException the record in
        // songRecordInfo stays unchanged. This class never assigns songRecordInfo, so it must be
        // set before any of these setters run.
        try {
            audioServer.setAudioEffect(effect, parm);
            // Stored on the vocal track, whereas setEffect2 stores on the audio info itself.
            songRecordInfo.getAudioInfo().getAudioVocal().setEffect(new AudioEffectModel(effect, parm));
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setDenoiseType2(int denoiseType) {
        try {
            // The value goes to the server's setPitchShift and, if accepted, is recorded as the
            // denoise type.
            audioServer.setPitchShift(denoiseType);
            songRecordInfo.getAudioInfo().setDenoiseType(denoiseType);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setEffect2(AudioEffects effect, AEParam parm) {
        try {
            audioServer.setAudioEffect(effect, parm);
            songRecordInfo.getAudioInfo().setEffect(new AudioEffectModel(effect, parm));
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setLatencyAdjust(int latency) {
        try {
            // setLatencyAdjust and setAdjustLatency2 behave the same: the value goes to the
            // server's setVoiceVolume and, if accepted, into the record's adjust latency.
            audioServer.setVoiceVolume(latency);
            songRecordInfo.getAudioInfo().setAdjustLatency(latency);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void setAdjustLatency2(int adujstLatency) {
        try {
            audioServer.setVoiceVolume(adujstLatency);
            songRecordInfo.getAudioInfo().setAdjustLatency(adujstLatency);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

}
