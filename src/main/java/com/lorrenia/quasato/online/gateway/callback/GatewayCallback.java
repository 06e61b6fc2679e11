/*
 * Parses raw gateway bytes into a typed response, chosen by command id, and routes it. A retCode
 * of 0 goes to onSuccess and any other value goes to onError with that code. A parse failure, or
 * any other exception while handling, goes to onError with -1.
 */
package com.lorrenia.quasato.online.gateway.callback;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import app.filelog.FileLog;
import app.gateway.listener.RequestCallback;

public abstract class GatewayCallback<T extends SMGatewayResponse> extends RequestCallback {

    private ResponseParser parser = new ResponseParser();

    public GatewayCallback() {
    }

    public GatewayCallback(long overtime) {
        super(overtime);
    }

    @Override
    public final void onData(final byte[] bytes, int cmdId) {
        try {
            T response = (T) parser.parseResponse(bytes, cmdId);
            // Called inside the try, so a null response or an exception thrown from onSuccess is
            // also reported through onError with -1.
            handleResponse(response);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            onError(-1, "Gateway proto resolve error: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            onError(-1, "Gateway response error: " + e.getMessage());
        }
    }

    private void handleResponse(T response) {
        if (response.retCode == 0) {
            onSuccess(response);
        } else {
            onError(response.retCode, "ret code not equal to zero");
            FileLog.info("SMGateway", "ret code = %d, is not equal to zero", response.retCode);
        }
    }

    public abstract void onSuccess(T response);
}
