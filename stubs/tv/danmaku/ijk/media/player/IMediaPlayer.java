// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IMediaPlayer (ijkplayer-java is not served):
// the player interface that sdk.stari's PlayerView binds to; only what the tree uses.
package tv.danmaku.ijk.media.player;

import android.view.Surface;

public interface IMediaPlayer {
    void setSurface(Surface surface);

    int getVideoWidth();

    int getVideoHeight();
}
