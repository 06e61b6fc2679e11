/*
 * Reads a content URI through the app's content resolver, supplying the stream the base class
 * opens on open and reopens for backward seeks without reset. The remaining overrides only
 * delegate to the base class.
 */
package com.lorrenia.quasato.protocols;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class ContentStreamProtocol extends BaseStreamProtocol {
    private Context context;

    public ContentStreamProtocol(Context context) {
        this.context = context;
    }

    @Override
    protected InputStream openStream(String path) {
        if (context == null) {
            return null;
        }

        // The whole path, scheme included, is parsed as the URI; unlike the asset reader, no
        // prefix is stripped.
        Uri uri = Uri.parse(path);
        InputStream stream = null;

        try {
            // Any exception from the resolver is swallowed and yields null, which open reports as
            // ERROR_OPEN.
            stream = context.getContentResolver().openInputStream(uri);
        }
        catch (Exception e) {}

        return stream;
    }

    @Override
    public void close() {
        super.close();
    }

    @Override
    public long getSize() {
        return super.getSize();
    }

    @Override
    public int open(String path) {
        return super.open(path);
    }

    @Override
    public int read(ByteBuffer buffer, int offset, int length) {
        return super.read(buffer, offset, length);
    }

    @Override
    public int seek(long offset, int whence) {
        return super.seek(offset, whence);
    }
}
