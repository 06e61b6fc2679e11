/*
 * Turns an RxJava observer's results and failures into a small set of callbacks for API calls. A
 * result passes through onResult to onData, and from there to onSuccess. A null or empty result is
 * reported first, and any throwable raised while it is delivered is routed through onError.
 * onError sorts failures into onNetworkError for I/O problems or onServerError with a code and
 * message. First it lets the shared static list of ResponseChecker handlers claim the error
 * through shouldRetry. Each path through onError calls onFinished once, and onComplete calls it
 * too.
 */
package com.lorrenia.framework.network.kit;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.tencent.bugly.crashreport.CrashReport;
import com.lorrenia.framework.interceptor.ErrorCompatInterceptor;
import com.lorrenia.framework.network.model.ApiException;
import com.lorrenia.framework.network.model.ErrorMessageBean;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;

import io.reactivex.exceptions.Exceptions;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class ApiSubscriber<M> extends DisposableCacheObserver<M> {
    /**
     * Shared by every subscriber in the process. Handlers are asked in insertion order, and the
     * first whose shouldRetry returns true ends the error handling.
     */
    private static List<ResponseChecker> errorHandlers = new LinkedList();
    /**
     * Set to true just before onData runs and back to false if onData throws.
     */
    private boolean delivered = false;

    public static void addErrorHandler(ResponseChecker handler) {
        errorHandlers.add(handler);
    }

    @Override
    public final void onResult(M m) {
        try {
            // A null value or an empty List is reported under code 202001002 with the subscriber
            // class, the top page name and the URL history, but it is still delivered to onData.
            if (m == null || ((m instanceof List) && ((List) m).size() == 0)) {
                HashMap extras = new HashMap();
                extras.put("class", getClass());
                extras.put("page", String.valueOf(StateManager.getInstance().getTopPageName()));
                extras.put("url_history", ErrorCompatInterceptor.PathHistory.dumpHistory());
                AppRouter.reportErrorWithExtras("202001002", "model is null", extras);
            }
            this.delivered = true;
            onData(m);
        } catch (Throwable th) {
            this.delivered = false;
            onError(th);
            CrashReport.postCatchedException(th);
            // throwIfFatal rethrows fatal JVM errors such as VirtualMachineError, so the report
            // below is sent only for non-fatal throwables.
            Exceptions.throwIfFatal(th);
            HashMap hashtable = new HashMap();
            hashtable.put("class", getClass());
            hashtable.put("page", String.valueOf(StateManager.getInstance().getTopPageName()));
            hashtable.put("url_history", ErrorCompatInterceptor.PathHistory.dumpHistory());
            AppRouter.reportErrorWithExtras("202001001", th.toString() + ": " + th.getLocalizedMessage(), hashtable);
        }
    }

    public boolean isDelivered() {
        return this.delivered;
    }

    @Override
    public void onComplete() {
        onFinished();
    }

    /**
     * Delivers a response. Subclasses override this, or onSuccess, the name part of the app's
     * subscribers use for the same callback.
     */
    public void onData(M m) {
        onSuccess(m);
    }

    /** Same callback as onData; the default does nothing. */
    public void onSuccess(M m) {
    }

    @Override
    public final void onError(Throwable th) {
        ErrorMessageBean.ErrorBean errorBean;
        // MalformedJsonException is a subclass of IOException, so it must be tested before the
        // IOException branch to get its extra report.
        if (th instanceof MalformedJsonException) {
            HashMap hashtable = new HashMap();
            hashtable.put("class", getClass());
            hashtable.put("page", String.valueOf(StateManager.getInstance().getTopPageName()));
            hashtable.put("url_history", ErrorCompatInterceptor.PathHistory.dumpHistory());
            AppRouter.reportErrorWithExtras("202001001", th.toString() + ": " + th.getLocalizedMessage(), hashtable);
            onNetworkError(th);
        } else if (th instanceof IOException) {
            onNetworkError(th);
        } else if (th instanceof retrofit2.HttpException) {
            retrofit2.HttpException exception = (retrofit2.HttpException) th;
            try {
                String json = exception.response().errorBody().string();
                // The body is expected to hold an error object with a code and a message. For
                // example, code 401 with no message and no handler claiming it gives
                // onServerError(401, "unknown error -9").
                ErrorMessageBean errorMessageBean = new Gson().fromJson(json, ErrorMessageBean.class);
                // A body that parses to nothing, or that has no error object, gives
                // onServerError(-1, " error").
                if (errorMessageBean == null || (errorBean = errorMessageBean.error) == null) {
                    onServerError(-1, " error");
                } else {
                    Iterator<ResponseChecker> it = errorHandlers.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (it.next().shouldRetry(errorMessageBean.error.code, errorBean.message)) {
                                // A claiming handler ends handling here and onServerError is
                                // skipped; onFinished is called before the early return because
                                // the return bypasses the shared call at the end.
                                onFinished();
                                return;
                            }
                        } else {
                            int errorCode = errorMessageBean.error.code;
                            String errorMessage = errorMessageBean.error.message;
                            if (errorMessage == null) {
                                errorMessage = "unknown error -9";
                            }
                            onServerError(errorCode, errorMessage);
                            break;
                        }
                    }
                }
            } catch (IOException | JsonSyntaxException e) {
                Logger.debug("parse error message failed");
                onServerError(-1, "unknown error -8");
            }
        } else if (th instanceof HttpException) {
            HttpException exception2 = (HttpException) th;
            try {
                String json2 = exception2.getResponse().body().string();
                ErrorMessageBean errorMessageBean2 = new Gson().fromJson(json2, ErrorMessageBean.class);
                if (errorMessageBean2 != null && errorMessageBean2.error != null) {
                    Iterator<ResponseChecker> it = errorHandlers.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (it.next().shouldRetry(errorMessageBean2.error.code, errorMessageBean2.error.message)) {
                                onFinished();
                                return;
                            }
                        } else {
                            int errorCode = errorMessageBean2.error.code;
                            String errorMessage = errorMessageBean2.error.message;
                            if (errorMessage == null) {
                                errorMessage = "unknown error -9";
                            }
                            onServerError(errorCode, errorMessage);
                            break;
                        }
                    }
                } else {
                    onServerError(-1, " error");
                }
            } catch (IOException | JsonSyntaxException e) {
                Logger.debug("parse error message failed");
                onServerError(-1, "unknown error -8");
            }
        } else if (th instanceof ApiException) {
            // ApiException carries its own result code. Handlers see getMessage, while
            // onServerError gets getResultMsg, or "unknown error" when that is null.
            ApiException apiException = (ApiException) th;
            Iterator<ResponseChecker> it = errorHandlers.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().shouldRetry(apiException.getResultCode(), apiException.getMessage())) {
                        onFinished();
                        return;
                    }
                } else {
                    onServerError(apiException.getResultCode(), apiException.getResultMsg() != null ? apiException.getResultMsg() : "unknown error");
                    break;
                }
            }
        } else {
            // Any other throwable becomes onServerError(-1, ...), and a crash report names the
            // subscriber class, with the original throwable as the cause.
            onServerError(-1, "unknown error -10");
            String name = getClass().getName();
            CrashReport.postCatchedException(new Exception("unknown error -10 className: " + name, th));
        }
        // Reached by every branch that did not return early, so each onError call ends in one
        // onFinished.
        onFinished();
    }

    /**
     * Called at the end of each onError and from onComplete.
     */
    public abstract void onFinished();

    /**
     * Receives I/O failures, including malformed JSON.
     */
    public abstract void onNetworkError(@NonNull Throwable th);

    /**
     * Receives HTTP and API failures as a code and a message; code -1 means the error body could
     * not be parsed or the throwable was of no known type.
     */
    public abstract void onServerError(int code, String message);
}
