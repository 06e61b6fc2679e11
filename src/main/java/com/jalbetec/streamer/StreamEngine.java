/*
 * Stream engine contract: report a StreamStats status, reset, and name its type.
 */
package com.jalbetec.streamer;

import com.jalbetec.qos.StreamStats;

public interface StreamEngine extends EngineTypeProvider {

    public abstract StreamStats getStatus();

    void reset();
}
