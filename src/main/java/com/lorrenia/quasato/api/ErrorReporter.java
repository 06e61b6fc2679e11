/*
 * Sends error reports through a lazily created singleton that takes its API client from the
 * application component. The report methods all end in sendReport, which does nothing unless
 * FeatureSwitches.enabled is set. When it is set, sendReport logs the report and sends an
 * SMReportEntity. A params map, when given, is flattened into one JSON string first.
 */
package com.lorrenia.quasato.api;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.view.RxExtKt;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.settings.FeatureSwitches;

import java.util.Map;

import org.json.JSONObject;

public final class ErrorReporter {

    private QuasatoApiClient reporter;
    private static final String TAG = ErrorReporter.class.getSimpleName();

    private ErrorReporter() {
        if (reporter == null)
            reporter = QuasaToApplication.getComponent().getApiClient();
    }

    private static ErrorReporter instance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized ErrorReporter getInstance() {
        if (instance == null)
            instance = new ErrorReporter();
        return instance;
    }

    /**
     * Sends an empty message and empty params, since a null map produces "".
     */
    public void reportSimple(String errorCode){
        reportWithParams(errorCode, null);
    }

    public void sendReport(String errorCode, String errorMsg, String params) {
        // When the switch is off, nothing is logged or sent.
        if (FeatureSwitches.enabled) {
            Logger.w(TAG, TAG + " errorCode:" + errorCode + ", errorMsg:" + errorMsg + ", params:" + params);
            // The observable from reportError is subscribed here and its result is not used.
            RxExtKt.subscribeQuietly(reporter.reportError(new SMReportEntity(errorCode, errorMsg, params)));
        }
    }

    public void sendReportWithParams(String errorCode, String errorMsg, Map paramsMap) {
        StringBuffer params = new StringBuffer();
        // A null or empty map leaves params as "". Otherwise {k=v} becomes {"k":"v"}.
        if (paramsMap != null && !paramsMap.keySet().isEmpty()) {
            JSONObject param = new JSONObject(paramsMap);
            params.append(param.toString());
        }
        sendReport(errorCode, errorMsg, params.toString());
    }

    //错误不携带msg字段
    public void reportWithParams(String errorCode, Map paramsMap){
        sendReportWithParams(errorCode, "", paramsMap);
    }
}
