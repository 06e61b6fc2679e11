/*
 * Stand-in for stethohelper's StethoInterceptor (com.nicaiya.stethohelper), which no registry
 * serves. The real one shows the app's network traffic in Chrome's Stetho inspector on debug
 * builds; with no inspector here it passes each request on unchanged.
 */
package com.nicaiya.stethohelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
