// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos / com.tencent.qcloud, not served by
// the Maven registries the build can use): only the API the app calls. Objects are stored by the
// stand-in backend (its /standin/cos/ object store, at the app's base URL setting app.baseUrl or
// APP_BASE_URL), or, with no backend set, in a folder of the app (files/cos/<bucket>/<key>).
package com.tencent.cos.xml.transfer;

/** Upload settings: the part size of multipart uploads. */
public class TransferConfig {
    private final long sliceSizeForUpload;

    private TransferConfig(Builder builder) {
        this.sliceSizeForUpload = builder.sliceSizeForUpload;
    }

    public long getSliceSizeForUpload() {
        return sliceSizeForUpload;
    }

    public static class Builder {
        private long sliceSizeForUpload = 1024 * 1024;

        public Builder setSliceSizeForUpload(long sliceSize) {
            this.sliceSizeForUpload = sliceSize;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
