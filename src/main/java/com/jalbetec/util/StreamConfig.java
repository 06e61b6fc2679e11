/*
 * Holds process-wide settings for the stream module: app name, version, language, platform, user
 * id and the application context. One lazily created instance is shared. EventTracker and
 * NetworkTypeUtil read it, so initContext and the setters must run before tracking starts;
 * getContext throws until a context is set.
 */
package com.jalbetec.util;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class StreamConfig {
    private String appName = "";
    private String appVersion = "";
    private String language = "";
    private String platform = "";
    private Context context = null;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile StreamConfig instance;
    /**
     * Unlike the other strings, this starts as null until setUserId is called.
     */
    private String userId;

    public String getLanguage() {
        return this.language;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    private StreamConfig() {
    }

    public static StreamConfig getInstance() {
        AppMethodBeat.i(25903);
        if (instance == null) {
            synchronized (StreamConfig.class) {
                if (instance == null) {
                    instance = new StreamConfig();
                }
            }
        }
        StreamConfig streamConfig = instance;
        AppMethodBeat.o(25903);
        return streamConfig;
    }

    public void initContext(Context context) {
        AppMethodBeat.i(25906);
        // Only the first call stores anything, and it keeps that context's application context;
        // later calls are ignored.
        if (this.context == null) {
            this.context = context.getApplicationContext();
        }
        AppMethodBeat.o(25906);
    }

    /**
     * Returns the stored context, or throws a RuntimeException if initContext has not run.
     */
    public Context getContext() {
        AppMethodBeat.i(25910);
        if (this.context != null) {
            Context context = this.context;
            AppMethodBeat.o(25910);
            return context;
        }
        RuntimeException runtimeException = new RuntimeException("context of Stream module is not set!!!");
        AppMethodBeat.o(25910);
        throw runtimeException;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setPlatform(String deviceId) {
        this.platform = deviceId;
    }

    public String getPlatform() {
        return this.platform;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
