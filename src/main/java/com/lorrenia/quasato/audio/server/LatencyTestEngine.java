/*
 * Wraps a latency-test audio server and keeps an ear-back monitor in step with its playback
 * actions. createServer supplies a LatencyTestServer, whose setStatus hands each action to a
 * listener before running the base behavior. setServerParam builds an AdaptationConfig from the
 * server params, applies it to the monitor, and installs that listener so START, PAUSE, RESUME and
 * STOP reach the monitor. With a null Context no monitor is created, and only the base server path
 * runs.
 */
package com.lorrenia.quasato.audio.server;

import android.content.Context;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.monitor.AdaptationConfig;
import com.lorrenia.quasato.audio.monitor.EarBackFactory;
import com.lorrenia.quasato.audio.monitor.EarBackHelper;
import com.lorrenia.quasato.audio.monitor.EarBackMonitor;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.ServerCallback;

public class LatencyTestEngine extends AudioServerWrapper{
    /**
     * Null when the constructor got a null Context; every use checks for that, or runs only
     * through the listener installed under the same check.
     */
    private EarBackMonitor player;

    public LatencyTestEngine(Context context) throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.LATENCY_TEST);
        if (context != null){
            this.player = EarBackFactory.createController(context);
        }
    }

    /**
     * Reached only through the listener set in setServerParam, which is installed only when player
     * is non-null, so no null check is needed here; any other action constant leaves the monitor
     * unchanged.
     */
    private void dispatchState(AudioAction action) {
        switch (action) {
            case START:
                player.start();
                break;
            case PAUSE:
                player.pause();
                break;
            case RESUME:
                player.resume();
                break;
            case STOP:
                player.stop();
                break;
        }
    }

    @Override
    protected SMAudioServer createServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
        return new LatencyTestServer(type);
    }

    @Override
    public void release(){
        // The server is released first, then the monitor.
        super.release();
        if (player != null){
            player.release();
        }
    }

    public LatencyTestServer getLatencyServer() {
        // The cast relies on server being the LatencyTestServer built by createServer.
        return (LatencyTestServer) server;
    }

    @Override
    public SMAudioServer getServer() {
        return getLatencyServer();
    }

    @Override
    public void setServerParam(SMAudioServerParam param) throws SMAudioException {
        if (player != null) {
            boolean isSpecialType = EarBackHelper.isSpecialType(param.getAudioAdaptationType());
            AdaptationConfig config = AdaptationConfig.create();
            config.setSampleRate(param.getSamplerate());
            config.setRecordChannels(param.getRecorderChannelCount());
            config.setPlayChannels(param.getChannelCount());
            config.setBufferSize(param.getBufferSize());
            config.setEnableSystemEarBackFeature(isSpecialType);
            player.applyConfig(config);

            // Set again on each call, replacing any earlier listener; setStatus calls made before
            // this point do not reach the monitor.
            getLatencyServer().setStatusListener(state -> {
                dispatchState(state);
            });
        }
        super.setServerParam(param);
    }

    public static class LatencyTestServer extends SMAudioServer{
        private ServerCallback statusListener;

        protected LatencyTestServer(SMAudioServerParam.AudioServerType type) throws SMAudioException {
            super(type);
        }

        @Override
        public void setStatus(AudioAction action) throws SMStatusException {
            // The listener runs before the base setStatus, so the monitor follows the action even
            // if the base call then throws SMStatusException.
            if (statusListener != null){
                statusListener.onAction(action);
            }
            super.setStatus(action);
        }

        public void setStatusListener(ServerCallback statusListener) {
            this.statusListener = statusListener;
        }

    }

}
