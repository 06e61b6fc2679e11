// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos / com.tencent.qcloud, not served by
// the Maven registries the build can use): only the API the app calls. Objects are stored by the
// stand-in backend (its /standin/cos/ object store, at the app's base URL setting app.baseUrl or
// APP_BASE_URL), or, with no backend set, in a folder of the app (files/cos/<bucket>/<key>).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.common.QCloudClientException;

import java.io.File;

/** The service an upload goes through: checks the credentials and maps object keys to storage. */
public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlServiceConfig getConfig() {
        return config;
    }

    /** Fails like the SDK when no credentials can be had for signing. */
    public void checkCredentials() throws CosXmlClientException {
        try {
            if (credentialProvider == null || credentialProvider.getCredentials() == null) {
                throw new CosXmlClientException(10001, "no credentials");
            }
        } catch (QCloudClientException e) {
            throw new CosXmlClientException(10001, e.getMessage(), e);
        }
    }

    /** Where the stand-in backend keeps an object. */
    public File objectFile(String bucket, String cosPath) {
        String key = cosPath == null ? "" : cosPath;
        while (key.startsWith("/")) {
            key = key.substring(1);
        }
        return new File(new File(new File(context.getFilesDir(), "cos"), bucket == null ? "default" : bucket), key);
    }

    public String accessUrl(String bucket, String cosPath) {
        return objectFile(bucket, cosPath).toURI().toString();
    }
}
