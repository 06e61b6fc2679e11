/*
 * Supplies the COS SDK with temporary session credentials by fetching them from the app's own API
 * server. When the SDK's lifecycle base class asks for new credentials, fetchNewCredentials calls
 * getCredentialsFromServer. That method takes the API client from the application component, runs
 * the request through fetchCredentialBean and converts the result with toCredentials. Every
 * failure, whether a network error, a missing response, an unparsed body or an HTTP error, reaches
 * the SDK as a QCloudClientException.
 */
package com.lorrenia.quasato.publish.upload.cos;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.CosCredentialBean;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.IOException;

import retrofit2.Response;

public class CosCredentialProvider extends BasicLifecycleCredentialProvider {
    private static final String TAG = CosCredentialProvider.class.getSimpleName();

    /**
     * Hook that the BasicLifecycleCredentialProvider base class invokes to obtain fresh
     * credentials; it returns whatever getCredentialsFromServer builds and lets its exceptions
     * propagate unchanged.
     */
    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        AppMethodBeat.i(58918);
        QCloudLifecycleCredentials credentials = getCredentialsFromServer();
        AppMethodBeat.o(58918);
        return credentials;
    }

    private QCloudLifecycleCredentials getCredentialsFromServer() throws QCloudClientException {
        AppMethodBeat.i(58921);
        QuasatoApiClient apiClient = QuasaToApplication.getComponent().getApiClient();
        CosCredentialBean credentialBean = fetchCredentialBean(apiClient);
        QCloudLifecycleCredentials credentials = toCredentials(credentialBean);

        AppMethodBeat.o(58921);
        return credentials;
    }

    /**
     * Runs the credential request synchronously and returns a bean only when the HTTP status is
     * successful and the body parsed to a non-null object. Otherwise it throws: an IOException is
     * wrapped with its cause, a null response and a null body each get their own message, and an
     * error status adds the code and error body.
     */
    private CosCredentialBean fetchCredentialBean(QuasatoApiClient apiClient) throws QCloudClientException {
        AppMethodBeat.i(58923);

        Response<CosCredentialBean> response = null;
        try {
            response = apiClient.getCosCredential();
        } catch (IOException e) {
            QCloudClientException clientException = new QCloudClientException("getCosCredential failed : IOException!", e);
            AppMethodBeat.o(58923);
            throw clientException;
        }

        if (response == null) {
            QCloudClientException clientException = new QCloudClientException("getCosCredential failed : the response is null!");
            AppMethodBeat.o(58923);
            throw clientException;
        } else if (response.isSuccessful()) {
            CosCredentialBean credentialBean = response.body();

            if (credentialBean == null) {
                QCloudClientException clientException = new QCloudClientException("getCosCredential failed : parse body error");
                AppMethodBeat.o(58923);
                throw clientException;
            }
            AppMethodBeat.o(58923);
            return credentialBean;
        } else {
            int errorCode = response.code();
            String errorMsg = null;
            // Reading the error body is best effort: any exception leaves errorMsg null, so "null"
            // then shows in both the log line and the exception message.
            try {
                errorMsg = response.errorBody().string();
            } catch (Exception e) {
            }
            Logger.verboseTagged(TAG, "getCredentialsFromServer()--->>errorCode = " + errorCode + ", errorMsg = " + errorMsg);

            QCloudClientException clientException = new QCloudClientException("getCosCredential failed :" + errorCode + "<-->" + errorMsg);
            AppMethodBeat.o(58923);
            throw clientException;
        }
    }

    /**
     * Maps the bean's fields in order (secret id, secret key, session token, sign start time,
     * expiry time) into a SessionQCloudCredentials. The bean is never null here because
     * fetchCredentialBean throws instead of returning null.
     */
    private QCloudLifecycleCredentials toCredentials(CosCredentialBean credentialBean) {
        AppMethodBeat.i(58925);

        SessionQCloudCredentials credentials = new SessionQCloudCredentials(credentialBean.tmpSecretId,
                credentialBean.tmpSecretKey,
                credentialBean.sessionToken,
                credentialBean.signStartTime,
                credentialBean.expiredTime);

        AppMethodBeat.o(58925);
        return credentials;
    }
}
