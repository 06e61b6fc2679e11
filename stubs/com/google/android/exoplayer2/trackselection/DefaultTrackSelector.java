// Stand-in for ExoPlayer 2.9-2.11 (com.google.android.exoplayer2, not served by the Maven registries the
// build can use): only the API the app calls. Playback goes through android.media.MediaPlayer.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector() {
    }

    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    private final java.util.Set<Integer> disabledRenderers = new java.util.HashSet<>();

    /** Renderer indexes follow DefaultRenderersFactory: 0 video, 1 audio. */
    public final void setRendererDisabled(int rendererIndex, boolean disabled) {
        if (disabled) {
            disabledRenderers.add(rendererIndex);
        } else {
            disabledRenderers.remove(rendererIndex);
        }
    }

    public final boolean getRendererDisabled(int rendererIndex) {
        return disabledRenderers.contains(rendererIndex);
    }
}
