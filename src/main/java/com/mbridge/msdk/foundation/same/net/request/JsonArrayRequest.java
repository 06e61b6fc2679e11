/*
 * Decodes a response body as a JSON array, using the charset named in the response headers.
 * parseNetworkResponse yields either a success holding the JSONArray and the raw response, or an
 * error with code 8. The request method, URL, JSON body and listener are passed straight to
 * JsonRequest.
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

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> {
    private static final String TAG;

    static {
        AppMethodBeat.i(13575);
        TAG = JsonArrayRequest.class.getSimpleName();
        AppMethodBeat.o(13575);
    }

    public JsonArrayRequest(int method, String url, String json, ResponseListener<JSONArray> listener) {
        super(method, url, json, listener);
    }

    @Override
    protected final Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        AppMethodBeat.i(13574);
        try {
            // Decoding and parsing share one try, so an unknown charset and malformed JSON end the
            // same way: logged and reported as error code 8. A body of "{}" also fails here,
            // because it is an object, not an array.
            Response<JSONArray> success = Response.success(new JSONArray(new String(response.data, HeaderUtils.getCharset(response.headers))), response);
            AppMethodBeat.o(13574);
            return success;
        } catch (UnsupportedEncodingException e) {
            MBLogger.d(TAG, e.getMessage());
            Response<JSONArray> error = Response.error(new ErrorResponse(8, response));
            AppMethodBeat.o(13574);
            return error;
        } catch (JSONException je) {
            MBLogger.d(TAG, je.getMessage());
            Response<JSONArray> error2 = Response.error(new ErrorResponse(8, response));
            AppMethodBeat.o(13574);
            return error2;
        }
    }
}
