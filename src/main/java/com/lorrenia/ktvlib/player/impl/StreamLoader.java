/*
 * Requests stream addresses for a stream id and token through CreateStreamThread clients and
 * reports them through LoadCallback. In dual mode two requests run: one for the id with an "x"
 * prefix and the SSRT protocol set fills the audio fields, and one for the plain id fills the
 * video fields. onLoaded fires once both publish addresses are present. In single mode one request
 * for the plain id fills the audio fields. Failed requests are started again, and release clears
 * the callback and cancels pending requests.
 */
package com.lorrenia.ktvlib.player.impl;

import com.lorrenia.ktvlib.utils.StreamInfoParser;

import sdk.stari.net.CreateStreamThread;


public class StreamLoader {

    public interface LoadCallback {
        void onLoaded(StreamLoader client, StreamInfoParser.KaxInfo info);
    }

    private String streamId;
    private String token;
    private boolean dualStream;
    private LoadCallback listener;
    private CreateStreamThread prefixedClient;
    private CreateStreamThread client;
    private ClientCallback clientCallback;
    /**
     * Shared result object, filled field by field as requests succeed and handed to onLoaded as it
     * is.
     */
    private StreamInfoParser.KaxInfo result = new StreamInfoParser.KaxInfo();

    public StreamLoader(LoadCallback callback, String streamId, String token, boolean dualStream) {
        this.listener = callback;
        this.streamId = streamId;
        this.token = token;
        this.dualStream = dualStream;
        this.clientCallback = new ClientCallback();
        this.result = new StreamInfoParser.KaxInfo();
    }

    /**
     * Clearing the listener under the lock stops both onLoaded and the restart path in onError;
     * the clients are then cancelled outside the lock.
     */
    public void release() {
        synchronized (this) {
            listener = null;
        }

        if (prefixedClient != null) {
            prefixedClient.cancel();
            prefixedClient = null;
        }
        if (client != null) {
            client.cancel();
            client = null;
        }
    }

    public void connect() {
        if (dualStream) {
            // Both requests use the same callback object, which tells them apart by comparing the
            // thread with the two fields.
            prefixedClient = new CreateStreamThread(sdk.stari.net.StreamConfig.StreamMode.KTV, "x" + streamId, token,
                    StreamConfig.PROTOCOLS_WITH_SSRT, 15000, clientCallback);
            client = new CreateStreamThread(sdk.stari.net.StreamConfig.StreamMode.KTV, streamId, token,
                    StreamConfig.PROTOCOLS, 15000, clientCallback);
        } else {
            // Single mode still uses the prefixedClient field and the SSRT protocols, but with the
            // plain id, so its result lands in the audio fields.
            prefixedClient = new CreateStreamThread(sdk.stari.net.StreamConfig.StreamMode.KTV, streamId, token,
                    StreamConfig.PROTOCOLS_WITH_SSRT, 15000, clientCallback);
        }
    }

    private class ClientCallback implements CreateStreamThread.CreateStreamCallback {

        @Override
        public void onSuccess(CreateStreamThread client, String publish, String play) {
            // Identity comparison decides which half of the result is filled; a thread already
            // cleared from both fields fills nothing but still reaches the listener check below.
            if (client == prefixedClient) {
                result.audioPlay = play;
                result.audioPublic = publish;
                prefixedClient = null;
            } else if (client == StreamLoader.this.client) {
                result.videoPlay = play;
                result.videoPublic = publish;
                StreamLoader.this.client = null;
            }

            synchronized (StreamLoader.this) {
                // Dual mode waits for both publish addresses: after only the video request
                // succeeds, audioPublic is still null and nothing is reported. Single mode reports
                // on its one success.
                if (listener != null && dualStream && result.videoPublic != null && result.audioPublic != null) {
                    listener.onLoaded(StreamLoader.this, result);
                } else if (listener != null && !dualStream) {
                    listener.onLoaded(StreamLoader.this, result);
                }
            }
        }

        @Override
        public void onError(CreateStreamThread thread, int code, String message) {
            synchronized (StreamLoader.this) {
                // After release no new requests are started.
                if (listener == null) {
                    return;
                }
                // Clearing the failed field is what lets the checks below create a replacement for
                // it.
                if (thread == prefixedClient) {
                    prefixedClient = null;
                } else if (thread == client) {
                    client = null;
                }
                // Every failure starts new requests: in dual mode for each cleared field whose
                // result is still missing, in single mode for the only one. No retry limit is
                // counted here.
                if (dualStream) {
                    if (prefixedClient == null && result.audioPublic == null) {
                        prefixedClient = new CreateStreamThread(sdk.stari.net.StreamConfig.StreamMode.KTV, "x" + streamId, token,
                                StreamConfig.PROTOCOLS_WITH_SSRT, 15000, clientCallback);
                    }

                    if (client == null && result.videoPublic == null) {
                        client = new CreateStreamThread(sdk.stari.net.StreamConfig.StreamMode.KTV, streamId, token,
                                StreamConfig.PROTOCOLS, 15000, clientCallback);
                    }
                } else {
                    prefixedClient = new CreateStreamThread(sdk.stari.net.StreamConfig.StreamMode.KTV, streamId, token,
                            StreamConfig.PROTOCOLS_WITH_SSRT, 15000, clientCallback);
                }
            }
        }
    }
}
