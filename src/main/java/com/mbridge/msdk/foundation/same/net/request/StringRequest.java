/*
 * Sends an optional text body encoded as UTF-8 and returns the response body decoded with the
 * charset named in its headers. The constructor stores the body until getBody is called;
 * parseNetworkResponse turns the raw bytes into a String, or into an error with code 8 when the
 * charset is unknown.
 */
package com.mbridge.msdk.foundation.same.net.request;

import com.mbridge.msdk.foundation.same.net.NetworkRequest2;
import com.mbridge.msdk.foundation.same.net.Response;
import com.mbridge.msdk.foundation.same.net.ResponseListener;
import com.mbridge.msdk.foundation.same.net.error.ErrorResponse;
import com.mbridge.msdk.foundation.same.net.response.NetworkResponse;
import com.mbridge.msdk.foundation.same.net.utils.HeaderUtils;
import com.mbridge.msdk.foundation.tools.MBLogger;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.UnsupportedEncodingException;

public class StringRequest extends NetworkRequest2<String> {
    private static final String TAG;
    /**
     * May be null, in which case getBody returns null.
     */
    private String body;

    static {
        AppMethodBeat.i(13581);
        TAG = StringRequest.class.getSimpleName();
        AppMethodBeat.o(13581);
    }

    /**
     * Any text may be passed as json; it is stored without validation and sent as given.
     */
    public StringRequest(int method, String url, String json, ResponseListener<String> listener) {
        super(method, url, listener);
        this.body = json;
    }

    @Override
    protected final Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        AppMethodBeat.i(13579);
        try {
            // Only an unsupported charset can fail here; any bytes decode to some String, so the
            // content itself is never checked.
            Response<String> success = Response.success(new String(networkResponse.data, HeaderUtils.getCharset(networkResponse.headers)), networkResponse);
            AppMethodBeat.o(13579);
            return success;
        } catch (UnsupportedEncodingException e) {
            MBLogger.d(TAG, e.getMessage());
            Response<String> error = Response.error(new ErrorResponse(8, networkResponse));
            AppMethodBeat.o(13579);
            return error;
        }
    }

    @Override
    public final byte[] getBody() {
        AppMethodBeat.i(13576);
        try {
            String str = this.body;
            // UTF-8 is a standard Java charset, so the catch below is not expected to run; a null
            // body yields null rather than an empty array.
            byte[] result = str != null ? str.getBytes("utf-8") : null;
            AppMethodBeat.o(13576);
            return result;
        } catch (UnsupportedEncodingException e) {
            AppMethodBeat.o(13576);
            return null;
        }
    }
}
