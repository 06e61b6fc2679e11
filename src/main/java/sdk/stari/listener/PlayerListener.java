/*
 * Callbacks through which a player reports buffering, preparation, errors, size, crop, mute,
 * quality and status changes, and data it receives.
 */
package sdk.stari.listener;

public interface PlayerListener {
    void onBufferingEnd();

    void onBufferingStart();

    void onCropChanged(int left, int top, int right, int bottom);

    void onDataReceived(int type, long timestamp, byte[] data);

    void onError(String message);

    void onMuteChanged(boolean muted);

    void onPrepared();

    void onQualityAvailable(int[] qualities);

    void onQualityChanged(int quality);

    void onSizeChanged(int width, int height);

    void onStatusChanged(int status);
}
