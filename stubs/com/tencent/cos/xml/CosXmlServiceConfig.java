// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos / com.tencent.qcloud, not served by
// the Maven registries the build can use): only the API the app calls. Objects are stored by the
// stand-in backend (its /standin/cos/ object store, at the app's base URL setting app.baseUrl or
// APP_BASE_URL), or, with no backend set, in a folder of the app (files/cos/<bucket>/<key>).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final boolean https;
    private final String appid;
    private final String region;
    private final boolean debuggable;

    private CosXmlServiceConfig(Builder builder) {
        this.https = builder.https;
        this.appid = builder.appid;
        this.region = builder.region;
        this.debuggable = builder.debuggable;
    }

    public boolean isHttps() {
        return https;
    }

    public String getAppid() {
        return appid;
    }

    public String getRegion() {
        return region;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public static class Builder {
        private boolean https = true;
        private String appid;
        private String region;
        private boolean debuggable;

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setAppidAndRegion(String appid, String region) {
            this.appid = appid;
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
