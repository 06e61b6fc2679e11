/*
 * Abstracts a show/hide control bar that drives a MediaController.MediaPlayerControl and anchors
 * to a view.
 */
package sdk.stari.player;

import android.view.View;
import android.widget.MediaController;

public interface PlayerControls {
    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setPlayer(MediaController.MediaPlayerControl player);

    void setTimeout(int timeout);

    void show();

    void hide();
}
