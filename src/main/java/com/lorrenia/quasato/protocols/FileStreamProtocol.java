/*
 * Reads a plain file system path with FileInputStream for the base class; the factory picks it for
 * any path without the asset or content prefix. The remaining overrides only delegate.
 */
package com.lorrenia.quasato.protocols;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class FileStreamProtocol extends BaseStreamProtocol {
    public FileStreamProtocol() {}

    @Override
    protected InputStream openStream(String path) {
        InputStream stream = null;

        try {
            // The path is used as given; a missing or unreadable file makes the constructor throw,
            // which becomes null here and ERROR_OPEN in open. FileInputStream has no mark support,
            // so backward seeks reopen the file.
            stream = new FileInputStream(new File(path));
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
