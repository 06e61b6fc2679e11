// Stand-in for ExoPlayer 2.9-2.11 (com.google.android.exoplayer2, not served by the Maven registries the
// build can use): only the API the app calls. Playback goes through android.media.MediaPlayer.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class RawResourceDataSource implements DataSource {

    public static class RawResourceDataSourceException extends IOException {
        public RawResourceDataSourceException(String message) {
            super(message);
        }

        public RawResourceDataSourceException(IOException cause) {
            super(cause);
        }
    }

    public static Uri buildRawResourceUri(int rawResourceId) {
        return Uri.parse("rawresource:///" + rawResourceId);
    }

    private final Context context;
    private Uri uri;
    private AssetFileDescriptor descriptor;
    private InputStream input;

    public RawResourceDataSource(Context context) {
        this.context = context;
    }

    @Override
    public long open(DataSpec dataSpec) throws RawResourceDataSourceException {
        uri = dataSpec.uri;
        try {
            int id = Integer.parseInt(uri.getLastPathSegment());
            descriptor = context.getResources().openRawResourceFd(id);
            input = new FileInputStream(descriptor.getFileDescriptor());
            input.skip(descriptor.getStartOffset() + dataSpec.position);
            return descriptor.getLength() - dataSpec.position;
        } catch (NumberFormatException e) {
            throw new RawResourceDataSourceException("Resource identifier must be an integer.");
        } catch (IOException | RuntimeException e) {
            throw new RawResourceDataSourceException(new IOException(e));
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws RawResourceDataSourceException {
        try {
            return input.read(buffer, offset, length);
        } catch (IOException e) {
            throw new RawResourceDataSourceException(e);
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws RawResourceDataSourceException {
        try {
            if (input != null) {
                input.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException e) {
            throw new RawResourceDataSourceException(e);
        } finally {
            input = null;
            descriptor = null;
        }
    }
}
