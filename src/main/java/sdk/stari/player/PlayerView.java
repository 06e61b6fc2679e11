/*
 * Describes a video surface the player renders into. The player pushes screen size, video size,
 * rotation and aspect settings into it. A factory creates views and binds them to an IMediaPlayer,
 * and listeners hear about creation, video size changes and surface size changes.
 */
package sdk.stari.player;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface PlayerView {
    boolean isReady();

    void setScreenSize(int screenWidth, int screenHeight);

    void setAspectRatio(int aspectRatio);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoRotation(int videoRotation);

    void addListener(PlayerViewListener viewListener);

    void removeListener(PlayerViewListener viewListener);

    View getView();

    interface PlayerViewFactory {
        PlayerView create();

        void bindPlayer(IMediaPlayer iMediaPlayer);
    }

    interface PlayerViewListener {
        void onCreated(PlayerViewFactory viewFactory);

        void onVideoSizeChanged(PlayerViewFactory factory, int width, int height, int samplesInPerFrame);

        void onSurfaceChanged(PlayerViewFactory factory, int width, int height);
    }
}
