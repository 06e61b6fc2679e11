// Stand-in for ExoPlayer 2.9-2.11 (com.google.android.exoplayer2, not served by the Maven registries the
// build can use): only the API the app calls. The MediaPlayer-backed stand-in renders no subtitles, so no
// cues are ever delivered.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface TextOutput {
    void onCues(List<Cue> cues);
}
