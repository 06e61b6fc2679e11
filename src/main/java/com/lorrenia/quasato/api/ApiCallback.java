/*
 * Adapts Retrofit's two callback methods into three hooks. Transport failures go to
 * onNetworkFailure, successful HTTP responses hand their body to onSuccess, and other responses
 * become a status code plus a composed message for onResponseError. Both Retrofit entry points are
 * final and log the request URL, so subclasses only implement the hooks.
 */
package com.lorrenia.quasato.api;

import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.publish.analytics.PublishInfoLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The type Base callback.
 *
 * @param <T> the bean param
 */
public abstract class ApiCallback<T> implements Callback<T> {


    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        Logger.v("ApiCallback", "onFailure: " + call.request().url());
        onNetworkFailure(call, t);
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        Logger.v("ApiCallback", "onResponse: " + call.request().url());
        Logger.v("ApiCallback", "headers" + (response == null ? "" : JsonUtils.toJson(response.headers())));
        // A null response reaches no hook at all, so the subclass hears nothing for that request.
        if (response != null) {
            T body = response.body();
            // isSuccessful means a code from 200 to 299. The body can still be null, for example
            // on a 204, and is passed on as is.
            if (response.isSuccessful()) {
                Logger.v("ApiCallback", "  response: successful ...");
                onSuccess(body);
            } else {
                int errorCode = response.code();
                String errorMessage = "";
                try {
                    // If the error body is absent or cannot be read, the exception is dropped and
                    // the message starts empty.
                    errorMessage = response.errorBody().string();
                } catch (Exception e) {
                }
                // A fixed marker separates the server text from the request JSON appended next, so
                // the message is never empty.
                errorMessage += "deadbeaf";
                errorMessage += JsonUtils.toJson(new PublishInfoLogger(call.request()));
                Logger.v("ApiCallback", "  response: failed ...");
                Logger.v("ApiCallback", "  response code: " + errorCode);
                Logger.v("ApiCallback", "  response error message: " + errorMessage);
                onResponseError(errorCode, errorMessage);
            }
        }
    }

    /**
     * 当有网络错误的时候回调这个方法，参数是异常
     */
    public abstract void onNetworkFailure(Call<T> call, Throwable t);

    /**
     * 当服务器有返回，并且服务器返回成功的时候调用这个方法
     *
     * @param data 服务器返回的对象
     */
    public abstract void onSuccess(T data);

    /**
     * 当服务器有返回，但是服务器返回错误的时候调用这个方法
     *
     * @param errorCode    服务器返回的错误代码
     * @param errorMessage 服务器返回的错误信息
     */
    public abstract void onResponseError(int errorCode, String errorMessage);

}
