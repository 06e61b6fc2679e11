// Stand-in for the Zorro RTC SDK (media.ushow.zorro), an in-house native RTC engine that no registry
// serves. A plain stand-in: the engine joins nothing and calls answer -1 (failure).
package media.ushow.zorro;

import android.content.Context;

public class RtcEngineConfig {
    final Context context;
    final IRtcEngineObserver observer;
    final String appId;
    final String logPath;

    public RtcEngineConfig(Context context, IRtcEngineObserver observer, String appId, String logPath) {
        this.context = context;
        this.observer = observer;
        this.appId = appId;
        this.logPath = logPath;
    }
}
