package com.lorrenia.recorder.recorderlib.record.model;

/**
 * One recorded piece of video between a start and a pause or seek. VideoChunkController records
 * into path, may clip it to outputPath (clipDone then true), and Mp4Clipper joins the outputs.
 */
public class VideoChunk {

    /** File the encoder writes this piece into. */
    public String path;

    /** File that is joined at the end: the clipped copy of path, or path itself. */
    public String outputPath;

    /** Position of the piece in the song, in milliseconds. */
    public long startTimeMs;

    public long endTimeMs;

    /** Whether outputPath already holds the piece cut to its end time. */
    public boolean clipDone;
}
