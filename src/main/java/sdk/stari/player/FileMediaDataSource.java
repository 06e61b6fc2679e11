/*
 * Serves a local file to the ijk player through IMediaDataSource. It reads at arbitrary positions
 * from a read-only RandomAccessFile whose length is captured once, at construction.
 */
package sdk.stari.player;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class FileMediaDataSource implements IMediaDataSource {

    private RandomAccessFile file;
    private long size;

    public FileMediaDataSource(File file) throws IOException {
        AppMethodBeat.i(95709);
        this.size = (this.file = new RandomAccessFile(file, "r")).length();
        AppMethodBeat.o(95709);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        AppMethodBeat.i(95710);
        // Seeks only when the file pointer differs, so back-to-back sequential reads skip the
        // seek.
        if (this.file.getFilePointer() != position)
            this.file.seek(position);

        // A zero-length request returns 0 without touching the file. Otherwise the read's byte
        // count, or -1 at end of file, goes back to the player.
        int result = (size != 0) ? this.file.read(buffer, offset, size) : 0;
        AppMethodBeat.o(95710);
        return result;
    }

    @Override
    public long getSize() throws IOException {
        return this.size;
    }

    /**
     * After close, getSize reports 0 and the file reference is null.
     */
    @Override
    public void close() throws IOException {
        AppMethodBeat.i(95711);
        this.size = 0L;
        this.file.close();
        this.file = null;
        AppMethodBeat.o(95711);
    }
}
