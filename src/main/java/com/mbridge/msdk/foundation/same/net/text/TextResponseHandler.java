/*
 * Narrows a Request's string callbacks to two text-only hooks: a non-null response passes its data
 * to onSuccess, and an error passes its message through StringUtils.toText to onFailure.
 */
package com.mbridge.msdk.foundation.same.net.text;

import com.mbridge.msdk.foundation.same.net.Request;
import com.mbridge.msdk.foundation.same.net.Response;
import com.mbridge.msdk.foundation.same.net.error.ErrorResponse;
import com.mbridge.msdk.foundation.same.net.utils.StringUtils;

public abstract class TextResponseHandler extends Request<String> {
    private static final String TAG = "a";

    public abstract void onFailure(String stringText);

    public abstract void onSuccess(String stringText);

    @Override // com.mbridge.msdk.foundation.same.net.Request
    public final void onResponse(Response<String> response) {
        // A null response is dropped, so neither hook runs.
        if (response != null) {
            onSuccess(response.data);
        }
    }

    @Override // com.mbridge.msdk.foundation.same.net.Request
    public final void onErrorResponse(ErrorResponse error) {
        // error must not be null, since its message is read without a check.
        onFailure(StringUtils.toText(error.message));
    }
}
