/*
 * Forwards each player callback to a single target, chosen per call. The app-facing PlayerListener
 * gets it when one is set, and otherwise the fallback PlayerCallbacks.Listener does. When both are
 * null the event is dropped. Changing either listener through the package-private setters takes
 * effect on the next event, and setting an app listener hides the fallback without clearing it.
 */
package sdk.stari.player;

import com.tencent.matrix.trace.core.AppMethodBeat;

import sdk.stari.listener.PlayerListener;

public class DelegatingPlayerListener implements PlayerCallbacks.Listener {
    /**
     * Receives events only while appListener is null.
     */
    private PlayerCallbacks.Listener fallbackListener;
    /**
     * Takes priority over the fallback on every callback.
     */
    private PlayerListener appListener;

    /**
     * Each error goes to one receiver only, so while the app listener is set the fallback never
     * sees errors.
     */
    @Override
    public void onError(String msg) {
        AppMethodBeat.i(95768);
        if (this.appListener != null) {
            this.appListener.onError(msg);
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onError(msg);
        }
        AppMethodBeat.o(95768);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        AppMethodBeat.i(95759);
        if (this.appListener != null) {
            this.appListener.onSizeChanged(width, height);
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onSizeChanged(width, height);
        }
        AppMethodBeat.o(95759);
    }

    @Override
    public void onCropChanged(int rotation, int mirror, int ratio, int crop) {
        AppMethodBeat.i(95770);
        if (this.appListener != null) {
            this.appListener.onCropChanged(rotation, mirror, ratio, crop);
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onCropChanged(rotation, mirror, ratio, crop);
        }
        AppMethodBeat.o(95770);
    }

    @Override
    public void onStatusChanged(int status) {
        AppMethodBeat.i(95761);
        if (this.appListener != null) {
            this.appListener.onStatusChanged(status);
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onStatusChanged(status);
        }
        AppMethodBeat.o(95761);
    }

    /**
     * The same data array reference is handed on, so the receiver sees the caller's buffer.
     */
    @Override
    public void onDataReceived(int type, long time, byte[] data) {
        AppMethodBeat.i(95772);
        if (this.appListener != null) {
            this.appListener.onDataReceived(type, time, data);
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onDataReceived(type, time, data);
        }
        AppMethodBeat.o(95772);
    }

    @Override
    public void onMuteChanged(boolean mute) {
        AppMethodBeat.i(95753);
        if (this.appListener != null) {
            this.appListener.onMuteChanged(mute);
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onMuteChanged(mute);
        }
        AppMethodBeat.o(95753);
    }

    @Override
    public void onPrepared() {
        AppMethodBeat.i(95756);
        if (this.appListener != null) {
            this.appListener.onPrepared();
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onPrepared();
        }
        AppMethodBeat.o(95756);
    }

    void setFallbackListener(PlayerCallbacks.Listener listener) {
        this.fallbackListener = listener;
    }

    /**
     * Passing null sends later events back to the fallback listener.
     */
    void setAppListener(PlayerListener appListener) {
        this.appListener = appListener;
    }

    @Override
    public void onBufferingEnd() {
        AppMethodBeat.i(95765);
        if (this.appListener != null) {
            this.appListener.onBufferingEnd();
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onBufferingEnd();
        }
        AppMethodBeat.o(95765);
    }

    @Override
    public void onBufferingStart() {
        AppMethodBeat.i(95764);
        if (this.appListener != null) {
            this.appListener.onBufferingStart();
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onBufferingStart();
        }
        AppMethodBeat.o(95764);
    }

    @Override
    public void onQualityAvailable(int[] qualities) {
        AppMethodBeat.i(95775);
        if (this.appListener != null) {
            this.appListener.onQualityAvailable(qualities);
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onQualityAvailable(qualities);
        }
        AppMethodBeat.o(95775);
    }

    @Override
    public void onQualityChanged(int quality) {
        AppMethodBeat.i(95777);
        if (this.appListener != null) {
            this.appListener.onQualityChanged(quality);
        } else if (this.fallbackListener != null) {
            this.fallbackListener.onQualityChanged(quality);
        }
        AppMethodBeat.o(95777);
    }
}
