/*
 * Builds an ExoPlayer media source for a URI, choosing the source type from the content type that
 * ExoPlayer infers from the URI. Both branches read through one DefaultDataSourceFactory whose
 * user agent is built from the context and the "myTarget" label.
 */
package com.my.target;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.tencent.matrix.trace.core.AppMethodBeat;

public class MediaSourceHelper {
    @NonNull
    public static MediaSource createMediaSource(@NonNull Uri uri, @NonNull Context context) {
        AppMethodBeat.i(20456);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context,
                Util.getUserAgent(context, "myTarget"));

        BaseMediaSource mediaSource;
        // content type 2 is HLS
        if (Util.inferContentType(uri) == 2) {
            DefaultHlsDataSourceFactory factory = new DefaultHlsDataSourceFactory(dataSourceFactory);
            mediaSource = new HlsMediaSource.Factory(factory).createMediaSource(uri);
        } else {
            // URIs of any other inferred content type take this branch, built on the same data
            // source factory as the HLS one.
            mediaSource = new com.google.android.exoplayer2.source.t.d(dataSourceFactory).a(uri);
        }
        AppMethodBeat.o(20456);
        return mediaSource;
    }
}
