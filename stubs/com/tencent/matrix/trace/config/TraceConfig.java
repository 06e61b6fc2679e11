/*
 * Stand-in for Matrix's com.tencent.matrix.trace.config.TraceConfig (see ../TracePlugin.java): which
 * tracers are on, the splash activities and the dynamic config they read.
 */
package com.tencent.matrix.trace.config;

import com.tencent.mrs.plugin.IDynamicConfig;

public class TraceConfig {
    public IDynamicConfig dynamicConfig;
    public boolean defaultFpsEnable;
    public boolean defaultMethodTraceEnable;
    public boolean defaultStartupEnable;
    public boolean defaultAnrEnable;
    public boolean defaultIdleHandlerTraceEnable;
    public boolean defaultTouchEventTraceEnable;
    public boolean defaultMainThreadPriorityTraceEnable;
    public boolean defaultSignalAnrEnable;
    public boolean isDebug;
    public boolean isDevEnv;
    public String splashActivities = "";

    private TraceConfig() {
    }

    @Override
    public String toString() {
        return "TraceConfig{fps=" + defaultFpsEnable + ", evilMethod=" + defaultMethodTraceEnable
                + ", startup=" + defaultStartupEnable + ", anr=" + defaultAnrEnable
                + ", splash=" + splashActivities + "}";
    }

    public static class Builder {
        private final TraceConfig config = new TraceConfig();

        public Builder dynamicConfig(IDynamicConfig dynamicConfig) {
            config.dynamicConfig = dynamicConfig;
            return this;
        }

        public Builder enableFPS(boolean enable) {
            config.defaultFpsEnable = enable;
            return this;
        }

        public Builder enableEvilMethodTrace(boolean enable) {
            config.defaultMethodTraceEnable = enable;
            return this;
        }

        public Builder enableStartup(boolean enable) {
            config.defaultStartupEnable = enable;
            return this;
        }

        public Builder enableAnrTrace(boolean enable) {
            config.defaultAnrEnable = enable;
            return this;
        }

        public Builder enableIdleHandlerTrace(boolean enable) {
            config.defaultIdleHandlerTraceEnable = enable;
            return this;
        }

        public Builder enableTouchEventTrace(boolean enable) {
            config.defaultTouchEventTraceEnable = enable;
            return this;
        }

        public Builder enableMainThreadPriorityTrace(boolean enable) {
            config.defaultMainThreadPriorityTraceEnable = enable;
            return this;
        }

        public Builder enableSignalAnrTrace(boolean enable) {
            config.defaultSignalAnrEnable = enable;
            return this;
        }

        public Builder isDebug(boolean isDebug) {
            config.isDebug = isDebug;
            return this;
        }

        public Builder isDevEnv(boolean isDevEnv) {
            config.isDevEnv = isDevEnv;
            return this;
        }

        public Builder splashActivities(String activities) {
            config.splashActivities = activities;
            return this;
        }

        public TraceConfig build() {
            return config;
        }
    }
}
