/*
 * Holds four call settings (visibility, priority, limit and title), built through a chained
 * Builder whose build() copies the builder's current values into a new instance. Builder fields
 * left unset arrive as false, 0 or null. Later setter calls do not change instances that were
 * already built.
 */
package com.lorrenia.livelib.room.sdk;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class CallOptions {
    public boolean visible;
    public int priority;
    public int limit;
    public String title;

    private CallOptions(Builder builder){
        // The Matrix tracer's i/o calls mark method entry and exit, and each pair must stay
        // balanced on every path.
        AppMethodBeat.i(129567);
        title = builder.title;
        visible = builder.visible;
        priority = builder.priority;
        limit = builder.limit;
        AppMethodBeat.o(129567);
    }

    public static final class Builder {
        private boolean visible;
        private int priority;
        private String title;
        private int limit;

        public Builder() {
        }
        
        public Builder setVisible(boolean val) {
            visible = val;
            return this;
        }
        
        public Builder setPriority(int val) {
            priority = val;
            return this;
        }

        public Builder setTitle(String val) {
            title = val;
            return this;
        }

        public Builder setLimit(int val) {
            limit = val;
            return this;
        }

        public CallOptions build() {
            AppMethodBeat.i(129568);
            CallOptions options = new CallOptions(this);
            AppMethodBeat.o(129568);
            return options;
        }
    }
}
