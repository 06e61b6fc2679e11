/*
 * Sends the request built by the subclass and turns the JSON reply into a TaskResult passed to
 * onResult. run registers a callback whose two paths both check isCanceled first, so a canceled
 * task reports neither a result nor a failure. A reply goes through processResponse and then
 * parseResponse, which runs the shared NetworkUtils steps on it before reading the body's "params"
 * and "result" fields.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.Sdk;
import com.applovin.impl.sdk.TaskResult;
import com.applovin.impl.sdk.settings.SettingKeys;
import com.applovin.impl.sdk.network.connection.ResponseCallback;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.NetworkUtils;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link NetworkTask} that parses the JSON API response into a {@link TaskResult}.
 */
public abstract class ApiResponseTask
    extends NetworkTask
{

    protected ApiResponseTask(String taskName, Sdk sdk)
    {
        super(taskName, sdk);
    }

    @Override
    protected int getTimeoutMillis()
    {
        // The setting is read on each call, so a changed timeout applies to the next request.
        return sdk.getSetting(SettingKeys.API_TIMEOUT_MILLIS).intValue();
    }

    /**
     * Called with the result parsed from the API response.
     *
     * @param result Outcome of the task.
     */
    protected abstract void onResult(final TaskResult result);

    /**
     * Determines whether the response of this task should be ignored.
     *
     * @return <code>true</code> if the response should not be processed.
     */
    protected abstract boolean isCanceled();

    private void processResponse(final JSONObject jsonObject)
    {
        final TaskResult result = parseResponse(jsonObject);
        // A null result means the parse threw a JSONException that has already been logged, and in
        // that case the subclass is never told anything.
        if (result == null)
        {
            return;
        }

        onResult(result);
    }

    /**
     * Parses the response.
     *
     * @param jsonObject The JSON response.
     * @return Parsed result, or {@code null} if parse failed.
     */
    private TaskResult parseResponse(final JSONObject jsonObject)
    {
        try
        {
            final JSONObject responseObject = NetworkUtils.getResponseBody(jsonObject);
            NetworkUtils.processResponseBody(responseObject, sdk);
            NetworkUtils.processResponse(jsonObject, sdk);
            // These steps run before the fields are read, and a JSONException from any of them
            // skips straight to the outer catch and makes the method return null.
            NetworkUtils.postProcessResponse(jsonObject, sdk);

            Map<String, String> updateParams;
            try
            {
                // A missing, null or non-object "params" field throws inside this inner try, so
                // the result gets an empty map instead of failing the whole parse.
                updateParams = JsonUtils.toStringMap((JSONObject) responseObject.get("params"));
            }
            catch (Throwable ignored)
            {
                updateParams = Collections.emptyMap();
            }
            String responseResult;
            try
            {
                responseResult = responseObject.getString("result");
            }
            catch (Throwable ignored)
            {
                // A missing "result" field does not fail the parse; the outcome is reported as
                // "network_timeout" with whatever params were found.
                responseResult = "network_timeout";
            }

            return TaskResult.create(responseResult, updateParams);
        }
        catch (JSONException e)
        {
            logError("Unable to parse API response", e);
        }

        return null;
    }

    @Override
    public void run()
    {
        sendRequest(createRequest(), new ResponseCallback<JSONObject>()
        {
            @Override
            public void onFailure(int statusCode)
            {
                // The i and o calls that share a number bracket this callback, so o must also run
                // on the early return as well as at the end.
                AppMethodBeat.i(68076);
                if (isCanceled())
                {
                    AppMethodBeat.o(68076);
                    return;
                }

                // The qualified call reaches the task's own onFailure, because an unqualified call
                // would resolve to this callback method and call itself.
                ApiResponseTask.this.onFailure(statusCode);
                AppMethodBeat.o(68076);
            }

            @Override
            public void onResponse(JSONObject response, int statusCode)
            {
                AppMethodBeat.i(68072);
                if (isCanceled())
                {
                    AppMethodBeat.o(68072);
                    return;
                }

                processResponse(response);
                AppMethodBeat.o(68072);
            }
        });
    }
}
