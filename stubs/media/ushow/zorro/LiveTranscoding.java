// Stand-in for the Zorro RTC SDK (media.ushow.zorro), an in-house native RTC engine that no registry
// serves. A plain stand-in: the engine joins nothing and calls answer -1 (failure).
package media.ushow.zorro;

import java.util.ArrayList;
import java.util.List;

public class LiveTranscoding {
    public final int audioChannels;
    public final int audioSampleRate;
    public final int audioBitrateKbps;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFrameRate;
    public final int videoBitrateKbps;
    public final int videoGop;
    public String videoBackgroundUrl;
    private final List<TranscodingUser> users = new ArrayList<>();

    public LiveTranscoding(int audioChannels, int audioSampleRate, int audioBitrateKbps, int videoWidth,
                           int videoHeight, int videoFrameRate, int videoBitrateKbps, int videoGop) {
        this.audioChannels = audioChannels;
        this.audioSampleRate = audioSampleRate;
        this.audioBitrateKbps = audioBitrateKbps;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFrameRate = videoFrameRate;
        this.videoBitrateKbps = videoBitrateKbps;
        this.videoGop = videoGop;
    }

    public void addUser(TranscodingUser user) {
        users.add(user);
    }

    public static class TranscodingUser {
        public final String uid;
        public final boolean hasVideo;
        public final int x;
        public final int y;
        public final int width;
        public final int height;
        public final int zOrder;

        public TranscodingUser(String uid, boolean hasVideo, int x, int y, int width, int height, int zOrder) {
            this.uid = uid;
            this.hasVideo = hasVideo;
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.zOrder = zOrder;
        }
    }
}
