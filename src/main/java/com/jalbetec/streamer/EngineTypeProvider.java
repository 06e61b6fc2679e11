/*
 * Declares a single accessor that reports a stream engine's type as a string.
 */
package com.jalbetec.streamer;

public interface EngineTypeProvider {

    public abstract String getStreamEngineType();
}
