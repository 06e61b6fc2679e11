/*
 * Stream settings created only through a fluent Builder. The private constructor copies the
 * builder's four values, so changes made to the builder afterwards do not reach configs already
 * built.
 */
package com.jalbetec.config;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class StreamConfig {

    public String name;
    public boolean enabled;
    public int priority;
    public int timeoutMs;

    private StreamConfig(Builder builder) {
        AppMethodBeat.i(25215);
        name = builder.name;
        enabled = builder.enabled;
        priority = builder.priority;
        timeoutMs = builder.timeoutMs;
        AppMethodBeat.o(25215);
    }

    public static final class Builder {
        private String name;
        private boolean enabled;
        private int priority;
        private int timeoutMs;

        /**
         * Can be called more than once, and each call returns a separate instance with the values
         * set so far. Fields never set stay null, false or 0.
         */
        public StreamConfig build() {
            AppMethodBeat.i(25216);
            StreamConfig streamConfig = new StreamConfig(this);
            AppMethodBeat.o(25216);
            return streamConfig;
        }

        /**
         * No validation, so zero or negative timeouts are stored as given.
         */
        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }
    }
}
