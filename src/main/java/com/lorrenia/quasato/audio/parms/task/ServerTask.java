/*
 * Runnable base that runs the subclass's apply against an AudioAction and returns that same
 * AudioAction to a ServerResultCallback along with success or the caught SMStatusException.
 */
package com.lorrenia.quasato.audio.parms.task;

import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.audio.parms.ServerResultCallback;
import com.lorrenia.quasato.audio.server.AudioAction;

public abstract class ServerTask implements Runnable {
    private ServerResultCallback listener;
    private AudioAction server;

    public ServerTask(AudioAction server, ServerResultCallback listener) {
        this.server = server;
        this.listener = listener;
    }

    @Override
    public void run() {
        SMAudioResult<AudioAction> result = new SMAudioResult<>();
        // Set before apply so the callback receives the AudioAction even when apply fails.
        result.setResult(server);
        try {
            apply(server);
            result.setSuccess(true);
        } catch (SMStatusException e) {
            result.setError(e);
        }
        if (listener != null) {
            listener.onServerResult(result);
        }
    }

    protected abstract void apply(AudioAction server) throws SMStatusException;
}
