/*
 * Holds a set of playback flags and the current url. setState replaces url, prepared, looping,
 * muted and enabled in one call, and setEnabled changes enabled alone. All boolean flags start
 * false.
 */
package sdk.stari.player;

public class StatsBase {
    private boolean prepared = false;
    private boolean looping = false;
    private boolean ended = false;
    private boolean muted = false;
    /**
     * Replaced by setState, which stores the given reference as it is, including null.
     */
    private String url = "";
    private boolean buffering = false;
    private boolean seeking = false;
    private boolean enabled = false;
    private boolean paused = false;
    private boolean stalled = false;

    public void setState(int state, String url, boolean prepared, boolean looping,
                         boolean muted, boolean enabled) {
        this.url = url;
        this.prepared = prepared;
        this.looping = looping;
        this.muted = muted;
        this.enabled = enabled;
    }

    public void setMode(int mode) {

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isMuted() {
        return muted;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isEnded() {
        return ended;
    }


    public boolean isPrepared() {
        return prepared;
    }

    public boolean isStalled() {
        return stalled;
    }

}
