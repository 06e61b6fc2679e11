/*
 * Wraps each OkHttp call in a retry loop. Per-request headers can switch retrying on and can
 * override the attempt limit and the backoff step. Each attempt's status then decides whether
 * another attempt follows, after a sleep that grows linearly. A QUIC response of 400 or higher
 * leaves the loop at once with one repeat that asks for QUIC to be off. The optional listener is
 * told before each wait, and when more than one attempt ran, the returned response is stamped with
 * the attempt count.
 */
package com.lorrenia.framework.interceptor;

import android.text.TextUtils;

import com.lorrenia.framework.throttle.ApiClientFactory;
import com.lorrenia.framework.utils.Logger;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private RetryListener retryListener;
    private int maxRetries = 3;
    /**
     * Milliseconds per attempt index in the backoff; no setter exists, so only the
     * OpAutoRetry_backoffMult header changes it, and only for one request.
     */
    private int backoffMultiplier = 2000;
    /**
     * A response that carries any non-empty value in this header ends the retries.
     */
    private String retryHeaderName = "x-time-elapsed";
    private boolean retryOnFailure = false;

    public RetryInterceptor(int maxRetries, boolean retryOnFailure) {
        this.maxRetries = maxRetries;
        this.retryOnFailure = retryOnFailure;
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        boolean r;
        HttpUrl url = null;
        if (request != null) {
            url = request.url();
        }
        boolean allowRetry = false;

        // Local copies keep per-request overrides out of the shared fields. A missing or
        // non-numeric header makes Integer.valueOf throw, and the catch keeps the default;
        // Boolean.valueOf on a missing header gives false.
        int maxRetries = this.maxRetries;
        int backoffMultiplier = this.backoffMultiplier;
        if (request != null) {
            try {
                allowRetry = Boolean.valueOf(request.header("OpAutoRetry"));
            } catch (Exception ignore) {
            }
            try {
                maxRetries = Integer.valueOf(request.header("OpAutoRetry_maxRetries"));
            } catch (Exception ignore) {
            }
            try {
                backoffMultiplier = Integer.valueOf(request.header("OpAutoRetry_backoffMult"));
            } catch (Exception ignore) {
            }
        }

        int index = 0;
        // With maxRetries 3 and a step of 2000, a call that keeps failing makes four attempts
        // (index 0 to 3), sleeping 2000, 4000 and 6000 ms between them; maxRetries 0 gives a
        // single attempt.
        do {
            // Recomputed on each pass, so each attempt starts from the enablement switches and
            // only the status checks below turn retrying off.
            r = url != null && (retryOnFailure || allowRetry);
            try {
                if (response != null && response.body() != null) {
                    response.body().close();
                }
                // Cleared before proceeding, so that if proceed throws, the body closed above is
                // not closed again or returned.
                response = null;
                response = chain.proceed(request);
                if (response != null) {
                    String.valueOf(response.code());

                    // QUIC协议返回400及以上错误时，关闭QUIC后再请求一次。
                    if (response.protocol() == Protocol.QUIC && response.code() >= 400) {
                        r = true;
                        if (response.body() != null) {
                            response.body().close();
                        }
                        // This repeat bypasses the loop, so its result comes back without retries,
                        // backoff or the attempt-count header.
                        request = request.newBuilder().header("supportQUIC", String.valueOf(false)).build();
                        return chain.proceed(request);
                    }

                    // 以下情况不再重试
                    if ((response.code() >= 500 && url != null && url.toString().startsWith(ApiClientFactory.resolveBaseUrl())) || !TextUtils.isEmpty(response.header(retryHeaderName))) {
                        // Stops on a 5xx from a URL under the resolved base URL. Other 5xx and 4xx
                        // codes, and a null response, leave r as computed and are retried.
                        r = false;
                    } else if (response.code() >= 200 && response.code() < 400) {
                        r = false;
                    }
                }
            } catch (Exception e) {
                e.getClass().getName();
                // A failed attempt is swallowed and retried unless retrying is off or this was the
                // last allowed index. A rethrow still runs finally, where r ends false, so no
                // sleep comes before it.
                if (index == maxRetries || !r) {
                    throw e;
                }
            } finally {
                index++;

                // index now counts the attempts made, so going past maxRetries means the budget is
                // spent even if the status asked for another try.
                if (index > maxRetries) {
                    Logger.verboseTagged("LoggingInterceptor", "Exit retry!" + request);
                    r = false;
                }
                if (r) {
                    RetryListener listener = retryListener;
                    if (listener != null) {
                        // Called on the calling thread, once per scheduled retry, before the wait.
                        listener.onRetry();
                    }
                    try {
                        // The wait after attempt n is n times the step, for example 3 × 2000 =
                        // 6000 ms after the third attempt.
                        int timeToSleep = index * backoffMultiplier;
                        Logger.verboseTagged("LoggingInterceptor", "Wait " + timeToSleep + " ms to retry connection ...");
                        // An interrupted sleep ends the retries.
                        Thread.sleep(timeToSleep);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Thread.sleep clears the interrupt flag when it throws, so it is set
                        // again here for callers to see.
                        Thread.currentThread().interrupt();
                        // No response will be handed back, so its body is released here.
                        if (response != null && response.body() != null) {
                            response.body().close();
                        }
                        throw new InterruptedIOException();
                    }
                }
            }
        } while (r);
        if (response != null) {
            // index equals the number of attempts, so a call that succeeded on its third attempt
            // returns with OpAutoRetry set to 3.
            if (index > 1) {
                Response.Builder builder = response.newBuilder();
                builder.header("OpAutoRetry", "" + index);
                response = builder.build();
            }
        }
        return response;
    }


    /**
     * 接口回调
     */
    public interface RetryListener {
        void onRetry();
    }
}
