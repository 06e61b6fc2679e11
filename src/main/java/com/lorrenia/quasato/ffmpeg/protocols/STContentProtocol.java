/*
 * Serves stream reads from a content URI through the Context's ContentResolver. openStream parses
 * the path with Uri.parse and returns null when the context is null or the open fails. The other
 * overrides delegate to BaseStreamProtocol, with trace markers around each call.
 */
package com.lorrenia.quasato.ffmpeg.protocols;

import android.content.Context;
import android.net.Uri;

import com.lorrenia.quasato.protocols.BaseStreamProtocol;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.InputStream;
import java.nio.ByteBuffer;

public class STContentProtocol extends BaseStreamProtocol {

    private Context mContext;

    public STContentProtocol(Context context) {
        mContext = context;
    }

    @Override
    public void close() {
        AppMethodBeat.i(78614);
        super.close();
        AppMethodBeat.o(78614);
    }

    @Override
    public int seek(long offset, int whence) {
        AppMethodBeat.i(78618);
        int result = super.seek(offset, whence);
        AppMethodBeat.o(78618);
        return result;
    }

    @Override
    protected InputStream openStream(String path) {
        AppMethodBeat.i(78611);
        if (mContext == null) {
            AppMethodBeat.o(78611);
            return null;
        }
        // Unlike the asset protocol, this class keeps the context after opening, so openStream can
        // run again on the same instance.
        Uri uri = Uri.parse(path);
        InputStream in = null;
        // Any exception, such as a provider that cannot be found or a denied permission, is
        // swallowed and leaves null as the result.
        try {
            in = mContext.getContentResolver().openInputStream(uri);
        } catch (Exception ignored) {
        }
        AppMethodBeat.o(78611);
        return in;
    }

    @Override
    public int read(ByteBuffer buffer, int size, int offset) {
        AppMethodBeat.i(78621);
        int result = super.read(buffer, size, offset);
        AppMethodBeat.o(78621);
        return result;
    }

    @Override
    public long getSize() {
        AppMethodBeat.i(78625);
        long size = super.getSize();
        AppMethodBeat.o(78625);
        return size;
    }

    @Override
    public int open(String path) {
        AppMethodBeat.i(78627);
        int result = super.open(path);
        AppMethodBeat.o(78627);
        return result;
    }

}
