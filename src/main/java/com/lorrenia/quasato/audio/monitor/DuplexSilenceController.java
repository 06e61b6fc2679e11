/*
 * Runs a silent playback track and a microphone recorder side by side by forwarding every
 * lifecycle call to one SilencePlayer and one SilenceRecorder, player first each time. init must
 * come before start, because both loops use the track and recorder that init creates. stop keeps
 * both objects for a later start, while release frees them.
 */
package com.lorrenia.quasato.audio.monitor;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.exception.SMAudioException;

public class DuplexSilenceController {
    private SilencePlayer playback;
    private SilenceRecorder recorder;

    public DuplexSilenceController() {
        AppMethodBeat.i(99060);
        this.playback = new SilencePlayer();
        this.recorder = new SilenceRecorder();
        AppMethodBeat.o(99060);
    }

    /**
     * The parameter order differs from the player's: playChannels goes to the track and
     * recordChannels to the recorder, both with the same sample rate and buffer size. If the
     * player throws, the recorder is left uninitialized.
     */
    public void init(int sampleRate,
                     int recordChannels,
                     int playChannels,
                     int bufferSize) throws SMAudioException {
        AppMethodBeat.i(99063);
        this.playback.initTrack(sampleRate, playChannels, bufferSize);
        this.recorder.initRecorder(sampleRate, recordChannels, bufferSize);
        AppMethodBeat.o(99063);
    }

    public void start() {
        AppMethodBeat.i(99066);
        this.playback.start();
        this.recorder.start();
        AppMethodBeat.o(99066);
    }

    public void pause() {
        AppMethodBeat.i(99068);
        this.playback.pause();
        this.recorder.pause();
        AppMethodBeat.o(99068);
    }

    public void resume() {
        AppMethodBeat.i(99069);
        this.playback.resume();
        this.recorder.resume();
        AppMethodBeat.o(99069);
    }

    public void stop() {
        AppMethodBeat.i(99071);
        this.playback.stop();
        this.recorder.stop();
        AppMethodBeat.o(99071);
    }

    public void release() {
        AppMethodBeat.i(99072);
        this.playback.release();
        this.recorder.release();
        AppMethodBeat.o(99072);
    }
}
