/*
 * Turns Retrofit results into onSuccess or onError, with optional onNetworkError, onFinish and
 * onFailureWithRequest hooks. Every failure path calls onError, then onFinish, then
 * onFailureWithRequest, all with a "code:message" string. Success paths call only onSuccess and
 * never onFinish. A leading -2 marks a transport failure and -1 marks a null response.
 */
package com.lorrenia.quasato.api;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.common.CommonUtils;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 带回调的api请求类。统一异常处理
 */

public abstract class BaseApiCallback<T> implements Callback<T> {

    public BaseApiCallback() {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Exceptions classified as network-related also get onNetworkError, in addition to the
        // onError call that follows, not instead of it.
        if (t instanceof IOException || t instanceof HttpException || (t.getMessage() != null && (t.getMessage().contains("java.net") || t.getMessage().contains("javax.net")))) {
            onNetworkError();
        }
        onError("-2" + ":" + "on failure");
        onFinish();
        // Unlike the onError text, this message carries the exception class and message, e.g.
        // "-2:on failure_java.net.SocketTimeoutException:timeout".
        onFailureWithRequest("-2" + ":" + "on failure_" + t.getClass().getName() +  ":" + t.getMessage(), call.request());
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        Logger.verbose("\u3010 SUCCESS : " + call.request().url() + " \u3011");
        if (response != null) {
            T body = response.body();
            ResponseBody errorResponse = response.errorBody();
            // A non-null body counts as success whatever the HTTP code, and the error body is then
            // not read.
            if (body != null) {
                Logger.verbose("CALLBACK SUCCESS BODY ===== " + body.toString());
                onSuccess(body);
            } else if(errorResponse!=null) {
                // If reading the error body throws IOException, the stack trace is printed
                // and the error callbacks still run.
                try {
                    String error = errorResponse.string();
                    // Error pages containing "<html>" are kept out of the log but still go to the
                    // callbacks.
                    if (error != null && error.indexOf("<html>") == -1) {
                        Logger.verbose("===errormsg==" + error);
                    }
                    // For a 404, this passes "404:" followed by the text
                    // CommonUtils.getErrorMessage extracts from the body.
                    onError(response.code() + ":" + CommonUtils.getErrorMessage(error));
                    onFinish();
                    onFailureWithRequest(response.code() + ":" + CommonUtils.getErrorMessage(error), call.request());
                } catch (IOException e) {
                    e.printStackTrace();
                    onError(response.code() + ":" + "error code");
                    onFinish();
                    onFailureWithRequest(response.code() + ":" + "error code", call.request());
                }
            } else {
                // With no body and one of these codes, onSuccess receives null, so
                // implementations must accept it.
                if(response.code() == 200 || response.code() == 201 || response.code() == 204 || response.code() == 304) {
                    Logger.verbose("CALLBACK NULL BODY RIGHT CODE==== ");
                    onSuccess(body);
                } else {
                    Logger.verbose("CALLBACK NULL BODY ERROR CODE==== ");
                    // For example, a 500 with neither body nor error body yields "500:error code".
                    onError(response.code() + ":" + "error code");
                    onFinish();
                    onFailureWithRequest(response.code() + ":" + "error code", call.request());
                }
            }
        } else {
            Logger.verbose("CALLBACK NULL RESPONSE ==== ");
            onError("-1:response is null");
            onFinish();
            onFailureWithRequest("-1:response is null", call.request());
        }
    }

    /**
     * No-op by default. Subclasses override it to see the failed Request together with the error
     * string.
     */
    public void onFailureWithRequest(String error, Request request) {

    }

    public abstract void onSuccess(T data);
    public abstract void onError(String error);
    /**
     * No-op hook. It runs only for exceptions that pass the network check in onFailure.
     */
    public void onNetworkError() {

    }
    public void onFinish() {
    }

}
