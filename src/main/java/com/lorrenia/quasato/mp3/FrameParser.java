package com.lorrenia.quasato.mp3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Base of the parsers that scan an audio file frame by frame. {@link #scanFrames(File)} keeps
 * the file; subclasses read it and report progress (a fraction from 0 to 1) to the listener,
 * stopping when it returns false.
 */
public abstract class FrameParser {

    /** Reports scan progress; returning false stops the scan. */
    public interface ProgressListener {
        boolean onProgress(double fractionComplete);
    }

    /** Creates parsers of one format. */
    public interface Factory {
        FrameParser create();

        String[] getExtensions();
    }

    protected File inputFile;
    protected ProgressListener progressListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void scanFrames(File file) throws FileNotFoundException, IOException {
        inputFile = file;
    }

    public abstract int getFrameCount();

    public abstract int[] getFrameMainDataBegin();
}
