package com.lorrenia.quasato.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Rewrites an MP4 so its index (the moov atom) comes before the media data, so a player can start
 * while the file is still downloading. The chunk offsets inside moov (stco/co64) are moved by the
 * size of moov. fastStart returns false when the file needs no change (moov already before mdat).
 */
public final class QtFastStart {

    public static class MalformedFileException extends Exception {
        public MalformedFileException(String message) {
            super(message);
        }
    }

    public static class UnsupportedFileException extends Exception {
        public UnsupportedFileException(String message) {
            super(message);
        }
    }

    private static final int FTYP = fourCC("ftyp");
    private static final int MOOV = fourCC("moov");
    private static final int MDAT = fourCC("mdat");
    private static final int CMOV = fourCC("cmov");
    private static final int STCO = fourCC("stco");
    private static final int CO64 = fourCC("co64");
    private static final int[] CONTAINERS = {fourCC("moov"), fourCC("trak"), fourCC("mdia"), fourCC("minf"), fourCC("stbl")};

    private QtFastStart() {
    }

    private static final class Atom {
        final int type;
        final long offset;
        final long size;

        Atom(int type, long offset, long size) {
            this.type = type;
            this.offset = offset;
            this.size = size;
        }
    }

    private static int fourCC(String s) {
        return (s.charAt(0) << 24) | (s.charAt(1) << 16) | (s.charAt(2) << 8) | s.charAt(3);
    }

    public static boolean fastStart(File in, File out) throws IOException, MalformedFileException, UnsupportedFileException {
        List<Atom> atoms = new ArrayList<>();
        Atom ftyp = null;
        Atom moov = null;
        boolean mdatAfterMoov = false;
        boolean mdatSeen = false;
        try (RandomAccessFile raf = new RandomAccessFile(in, "r")) {
            long length = raf.length();
            long pos = 0;
            while (pos + 8 <= length) {
                raf.seek(pos);
                long size = raf.readInt() & 0xFFFFFFFFL;
                int type = raf.readInt();
                if (size == 1) {
                    size = raf.readLong();
                } else if (size == 0) {
                    size = length - pos;
                }
                if (size < 8 || pos + size > length) {
                    throw new MalformedFileException("bad atom size at " + pos);
                }
                Atom atom = new Atom(type, pos, size);
                atoms.add(atom);
                if (type == FTYP && ftyp == null) {
                    ftyp = atom;
                } else if (type == MOOV) {
                    moov = atom;
                } else if (type == MDAT) {
                    mdatSeen = true;
                    if (moov != null) {
                        mdatAfterMoov = true;
                    }
                }
                pos += size;
            }
            if (moov == null) {
                throw new MalformedFileException("no moov atom");
            }
            if (!mdatSeen || mdatAfterMoov) {
                return false;
            }
            if (moov.size > Integer.MAX_VALUE) {
                throw new UnsupportedFileException("moov too large");
            }
            byte[] moovBytes = new byte[(int) moov.size];
            raf.seek(moov.offset);
            raf.readFully(moovBytes);
            ByteBuffer buffer = ByteBuffer.wrap(moovBytes);
            patchOffsets(buffer, 0, moovBytes.length, moov.size);

            try (FileInputStream input = new FileInputStream(in);
                 FileOutputStream output = new FileOutputStream(out)) {
                FileChannel src = input.getChannel();
                FileChannel dst = output.getChannel();
                if (ftyp != null) {
                    copy(src, dst, ftyp.offset, ftyp.size);
                }
                dst.write(ByteBuffer.wrap(moovBytes));
                for (Atom atom : atoms) {
                    if (atom != ftyp && atom != moov) {
                        copy(src, dst, atom.offset, atom.size);
                    }
                }
            }
        }
        return true;
    }

    private static void copy(FileChannel src, FileChannel dst, long offset, long size) throws IOException {
        long done = 0;
        while (done < size) {
            long n = src.transferTo(offset + done, size - done, dst);
            if (n <= 0) {
                throw new IOException("short copy");
            }
            done += n;
        }
    }

    /** Walks the atoms in [start, end) of moov, descending into containers, and moves chunk offsets. */
    private static void patchOffsets(ByteBuffer buffer, int start, int end, long shift)
            throws MalformedFileException, UnsupportedFileException {
        int pos = start;
        boolean isMoov = start == 0;
        if (isMoov) {
            pos = 8;
        }
        while (pos + 8 <= end) {
            long size = buffer.getInt(pos) & 0xFFFFFFFFL;
            int type = buffer.getInt(pos + 4);
            int header = 8;
            if (size == 1) {
                size = buffer.getLong(pos + 8);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header || pos + size > end) {
                throw new MalformedFileException("bad atom size in moov");
            }
            int atomEnd = (int) (pos + size);
            if (type == CMOV) {
                throw new UnsupportedFileException("compressed moov");
            } else if (type == STCO) {
                int count = buffer.getInt(pos + header + 4);
                int entries = pos + header + 8;
                for (int i = 0; i < count; i++) {
                    int at = entries + i * 4;
                    long value = (buffer.getInt(at) & 0xFFFFFFFFL) + shift;
                    if (value > 0xFFFFFFFFL) {
                        throw new UnsupportedFileException("chunk offset overflows stco");
                    }
                    buffer.putInt(at, (int) value);
                }
            } else if (type == CO64) {
                int count = buffer.getInt(pos + header + 4);
                int entries = pos + header + 8;
                for (int i = 0; i < count; i++) {
                    int at = entries + i * 8;
                    buffer.putLong(at, buffer.getLong(at) + shift);
                }
            } else if (isContainer(type)) {
                patchOffsets(buffer, pos + header, atomEnd, shift);
            }
            pos = atomEnd;
        }
    }

    private static boolean isContainer(int type) {
        for (int container : CONTAINERS) {
            if (container == type) {
                return true;
            }
        }
        return false;
    }
}
