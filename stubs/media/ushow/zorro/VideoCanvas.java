// Stand-in for the Zorro RTC SDK (media.ushow.zorro), an in-house native RTC engine that no registry
// serves. A plain stand-in: the engine joins nothing and calls answer -1 (failure).
package media.ushow.zorro;

import android.view.View;

public class VideoCanvas {
    public final View view;
    public final String uid;

    public VideoCanvas(View view) {
        this(view, null);
    }

    public VideoCanvas(View view, String uid) {
        this.view = view;
        this.uid = uid;
    }
}
