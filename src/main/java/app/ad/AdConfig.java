/*
 * Holds one set of ad request settings (type, size, placement id, timeout, count, priority) that
 * can only be read through getters. The fields are private, and in the code here only
 * Builder.build fills them. A caller chains Builder setters and then calls build. Any value left
 * unset keeps its Java default of 0 or null.
 */
package app.ad;

import com.tencent.matrix.trace.core.AppMethodBeat;

public final class AdConfig {
    private int type;
    private int width;
    private int height;
    private String placementId;
    private int timeout;
    private int count;
    private int priority;
    public final int getType() {
        return this.type;
    }
    public final int getWidth() {
        return this.width;
    }
    public final int getHeight() {
        return this.height;
    }
    public final String getPlacementId() {
        return this.placementId;
    }
    public final int getTimeout() {
        return this.timeout;
    }
    public final int getCount() {
        return this.count;
    }
    public final int getPriority() {
        return this.priority;
    }
    /**
     * Collects values through chainable setters, each of which returns the same builder. No setter
     * checks its argument, so negative sizes or a null placement id pass straight through into the
     * built config.
     */
    public static final class Builder {
        private int type;
        private int width;
        private int height;
        private String placementId;
        private int timeout;
        private int count;
        private int priority;
        public final Builder setType(int type) {
            this.type = type;
            return this;
        }
        public final Builder setWidth(int width) {
            this.width = width;
            return this;
        }
        public final Builder setHeight(int height) {
            this.height = height;
            return this;
        }
        public final Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }
        public final Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }
        public final Builder setCount(int count) {
            this.count = count;
            return this;
        }
        public final Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }
        /**
         * Copies the builder's current values into a new AdConfig, so one builder can produce
         * several configs and later setter calls do not change configs already built. The
         * AppMethodBeat.i and o calls with the same number bracket the method for Matrix method
         * tracing.
         */
        public final AdConfig build() {
            AppMethodBeat.i(95244);
            AdConfig config = new AdConfig();
            config.type = this.type;
            config.width = this.width;
            config.height = this.height;
            config.placementId = this.placementId;
            config.timeout = this.timeout;
            config.count = this.count;
            config.priority = this.priority;
            AppMethodBeat.o(95244);
            return config;
        }
    }
}
