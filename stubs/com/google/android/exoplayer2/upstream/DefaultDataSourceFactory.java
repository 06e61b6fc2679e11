// Stand-in for ExoPlayer 2.9-2.11 (com.google.android.exoplayer2, not served by the Maven registries the
// build can use): only the API the app calls. Playback goes through android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes sources that read local files, content and raw resources, and http(s) over
 * HttpURLConnection (or the given upstream factory).
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;
    private final DataSource.Factory upstream;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this(context, userAgent, (TransferListener) null);
    }

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
        this.context = context.getApplicationContext();
        this.userAgent = userAgent;
        this.upstream = null;
    }

    public DefaultDataSourceFactory(Context context, DataSource.Factory upstream) {
        this.context = context.getApplicationContext();
        this.userAgent = null;
        this.upstream = upstream;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            private DataSource delegate;
            private InputStream input;
            private Uri uri;

            @Override
            public long open(DataSpec dataSpec) throws IOException {
                uri = dataSpec.uri;
                String scheme = uri.getScheme();
                if (scheme == null || "file".equals(scheme)) {
                    delegate = new FileDataSource();
                    return delegate.open(dataSpec);
                }
                if ("rawresource".equals(scheme)) {
                    delegate = new RawResourceDataSource(context);
                    return delegate.open(dataSpec);
                }
                if (upstream != null && ("http".equals(scheme) || "https".equals(scheme))) {
                    delegate = upstream.createDataSource();
                    return delegate.open(dataSpec);
                }
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                    if (userAgent != null) {
                        connection.setRequestProperty("User-Agent", userAgent);
                    }
                    if (dataSpec.position > 0 || dataSpec.length != -1) {
                        String range = "bytes=" + dataSpec.position + "-"
                                + (dataSpec.length == -1 ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1));
                        connection.setRequestProperty("Range", range);
                    }
                    int code = connection.getResponseCode();
                    if (code < 200 || code > 299) {
                        throw new HttpDataSource.InvalidResponseCodeException(code, dataSpec);
                    }
                    input = connection.getInputStream();
                    return connection.getContentLengthLong();
                }
                input = context.getContentResolver().openInputStream(uri);
                if (input == null) {
                    throw new IOException("Cannot open " + uri);
                }
                input.skip(dataSpec.position);
                return -1;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                return delegate != null ? delegate.read(buffer, offset, length) : input.read(buffer, offset, length);
            }

            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public void close() throws IOException {
                if (delegate != null) {
                    delegate.close();
                    delegate = null;
                }
                if (input != null) {
                    input.close();
                    input = null;
                }
            }
        };
    }
}
