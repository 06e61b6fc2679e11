/*
 * Decodes a response body as one JSON object, using the charset named in the response headers.
 * parseNetworkResponse returns either a success carrying the JSONObject and the raw response, or
 * an error with code 8. The method, URL, JSON body and listener go straight to JsonRequest.
 */
package com.mbridge.msdk.foundation.same.net.request;

import com.mbridge.msdk.foundation.same.net.Response;
import com.mbridge.msdk.foundation.same.net.ResponseListener;
import com.mbridge.msdk.foundation.same.net.error.ErrorResponse;
import com.mbridge.msdk.foundation.same.net.response.NetworkResponse;
import com.mbridge.msdk.foundation.same.net.utils.HeaderUtils;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObjectRequest extends JsonRequest<JSONObject> {
    private static final String TAG;

    static {
        AppMethodBeat.i(13588);
        TAG = JsonObjectRequest.class.getSimpleName();
        AppMethodBeat.o(13588);
    }

    public JsonObjectRequest(int method, String url, String json, ResponseListener<JSONObject> listener) {
        super(method, url, json, listener);
    }

    @Override
    protected final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        AppMethodBeat.i(13587);
        try {
            // An unsupported charset and malformed JSON are both logged and turned into error code
            // 8, so a listener cannot tell them apart. A body such as "[1,2]" fails because
            // JSONObject needs an object at the top level.
            Response<JSONObject> success = Response.success(new JSONObject(new String(response.data, HeaderUtils.getCharset(response.headers))), response);
            AppMethodBeat.o(13587);
            return success;
        } catch (UnsupportedEncodingException e) {
            MBLogger.d(TAG, e.getMessage());
            Response<JSONObject> error = Response.error(new ErrorResponse(8, response));
            AppMethodBeat.o(13587);
            return error;
        } catch (JSONException je) {
            MBLogger.d(TAG, je.getMessage());
            Response<JSONObject> error2 = Response.error(new ErrorResponse(8, response));
            AppMethodBeat.o(13587);
            return error2;
        }
    }
}
