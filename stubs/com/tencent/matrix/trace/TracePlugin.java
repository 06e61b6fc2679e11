/*
 * Stand-in for Matrix's com.tencent.matrix.trace.TracePlugin (matrix-trace-canary), which no
 * registry serves. Its tracers read the AppMethodBeat marks that Matrix's bytecode tool inserts and
 * Matrix's frame and ANR hooks; none of those run on this build, so the plugin keeps its config and
 * lifecycle and reports no issue.
 */
package com.tencent.matrix.trace;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.trace.config.TraceConfig;

public class TracePlugin extends Plugin {
    private final TraceConfig traceConfig;

    public TracePlugin(TraceConfig config) {
        this.traceConfig = config;
    }

    public TraceConfig getTraceConfig() {
        return traceConfig;
    }

    @Override
    public String getTag() {
        return "Trace";
    }
}
