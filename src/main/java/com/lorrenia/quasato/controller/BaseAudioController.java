/*
 * Base for audio controllers that turn start and stop requests into jobs posted on a server
 * wrapper, where each job calls the subclass's onStart or onStop hook with the controller's
 * callback parameters. The server is built by the subclass's createServer during field
 * initialization, so that method runs before any subclass constructor body or subclass field
 * initializer.
 */
package com.lorrenia.quasato.controller;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.AudioCallback;
import com.lorrenia.quasato.audio.parms.task.ServerTask;
import com.lorrenia.quasato.audio.server.AudioAction;
import com.lorrenia.quasato.audio.server.AudioServerWrapper;

public abstract class BaseAudioController {
    protected AudioServerWrapper server = createServer();
    private AudioCallback params;

    /**
     * Declares SMAudioException because the server field initializer calls createServer, which may
     * throw it.
     */
    public BaseAudioController() throws SMAudioException {

    }

    /**
     * The hook runs when the server executes the posted task; any action without a case calls no
     * hook.
     */
    private void dispatchState(final AudioAction action) {
        server.postJob(new ServerTask(action, getParams()) {
            @Override
            protected void apply(AudioAction action) throws SMStatusException {

                switch (action) {
                    case START:
                        onStart();
                        break;
                    case STOP:
                        onStop();
                        break;
                    case PAUSE:
                        onPause();
                        break;
                    case RESUME:
                        onResume();
                        break;

                }
            }

        });
    }

    protected abstract AudioServerWrapper createServer() throws SMAudioException;

    protected abstract void onStart();

    protected abstract void onPause();

    protected abstract void onResume();

    protected abstract void onStop();

    public void release() {
        server.release();
    }

    public AudioCallback getParams() {
        return params;
    }

    public void start() {
        dispatchState(AudioAction.START);
    }

    public void stop() {
        dispatchState(AudioAction.STOP);
    }


}
