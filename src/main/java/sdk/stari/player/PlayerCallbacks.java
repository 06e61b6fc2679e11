package sdk.stari.player;

/**
 * Player callbacks that the player itself handles when the app has set no listener of its own
 * (see DelegatingPlayerListener).
 */
public final class PlayerCallbacks {

    private PlayerCallbacks() {
    }

    public interface Listener {
        void onError(String msg);

        void onSizeChanged(int width, int height);

        void onCropChanged(int rotation, int mirror, int ratio, int crop);

        void onStatusChanged(int status);

        void onDataReceived(int type, long time, byte[] data);

        void onMuteChanged(boolean mute);

        void onPrepared();

        void onBufferingEnd();

        void onBufferingStart();

        void onQualityAvailable(int[] qualities);

        void onQualityChanged(int quality);
    }
}
