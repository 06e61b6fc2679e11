// Stand-in for ExoPlayer 2.9-2.11 (com.google.android.exoplayer2, not served by the Maven registries the
// build can use): only the API the app calls. Playback goes through android.media.MediaPlayer.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends BaseMediaSource {
    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Handler eventHandler,
                          MediaSourceEventListener eventListener) {
        super(uri);
    }
}
