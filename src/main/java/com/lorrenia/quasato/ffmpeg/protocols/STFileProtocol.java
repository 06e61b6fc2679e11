/*
 * Serves stream reads from a plain file-system path by opening a FileInputStream on it, so no
 * Context is needed. The other overrides delegate to BaseStreamProtocol, with trace markers around
 * each call.
 */
package com.lorrenia.quasato.ffmpeg.protocols;

import com.lorrenia.quasato.protocols.BaseStreamProtocol;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class STFileProtocol extends BaseStreamProtocol {
    @Override
    public void close() {
        AppMethodBeat.i(78615);
        super.close();
        AppMethodBeat.o(78615);
    }

    @Override
    public int seek(long offset, int whence) {
        AppMethodBeat.i(78616);
        int result = super.seek(offset, whence);
        AppMethodBeat.o(78616);
        return result;
    }

    @Override
    protected InputStream openStream(String path) {
        AppMethodBeat.i(78613);
        InputStream in = null;
        // A missing or unreadable file throws FileNotFoundException. The exception is swallowed,
        // so the method returns null.
        try {
            in = new FileInputStream(new File(path));
        } catch (Exception ignored) {
        }
        AppMethodBeat.o(78613);
        return in;
    }

    @Override
    public int read(ByteBuffer buffer, int size, int offset) {
        AppMethodBeat.i(78619);
        int result = super.read(buffer, size, offset);
        AppMethodBeat.o(78619);
        return result;
    }

    @Override
    public long getSize() {
        AppMethodBeat.i(78620);
        long size = super.getSize();
        AppMethodBeat.o(78620);
        return size;
    }

    @Override
    public int open(String path) {
        AppMethodBeat.i(78624);
        int result = super.open(path);
        AppMethodBeat.o(78624);
        return result;
    }
}
