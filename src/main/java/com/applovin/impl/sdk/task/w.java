/*
 * Reports a result to the server on top of y: run() asks the subclass for a result through s(),
 * adds it to the base params from q() and posts it with o(). The server's response goes to t(),
 * and a failure code goes to the inherited a(int). When s() returns null nothing is sent and u()
 * runs instead.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.n_2;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.Map;

import org.json.JSONObject;

public abstract class w extends y {
    protected w(String taskName, n_2 sdk) {
        super(taskName, sdk);
    }

    // Request body: the base params plus the task result and its optional params.
    private JSONObject r(com.applovin.impl.sdk.c.e taskResult) {
        JSONObject createBaseParams = q();
        com.applovin.impl.sdk.utils.j_2.u(createBaseParams, "result", taskResult.d(), this.b_10);
        Map<String, String> params = taskResult.c();
        // When the map is null the "params" key is left out rather than written as an empty
        // object.
        if (params != null) {
            com.applovin.impl.sdk.utils.j_2.w(createBaseParams, "params", new JSONObject(params), this.b_10);
        }
        return createBaseParams;
    }

    protected abstract com.applovin.impl.sdk.c.e s();

    @Override
    protected int p() {
        // The timeout comes from one shared setting, so subclasses of w do not supply their own.
        return this.b_10.B(com.applovin.impl.sdk.d.b.C0).intValue();
    }

    // Called when there is no result to send.
    protected abstract void u();

    // Called with the server response.
    protected abstract void t(JSONObject json);

    @Override
    public void run() {
        com.applovin.impl.sdk.c.e result = s();
        if (result != null) {
            o(r(result), new com.applovin.impl.sdk.network.a.c<JSONObject>() {
                @Override
                public void a(int i) {
                    AppMethodBeat.i(68057);
                    w.this.a(i);
                    AppMethodBeat.o(68057);
                }

                @Override
                public void b(JSONObject json, int i) {
                    AppMethodBeat.i(68054);
                    w.this.t(json);
                    AppMethodBeat.o(68054);
                }
            });
        } else {
            u();
        }
    }
}
