/*
 * Builds and posts JSON requests for tasks. q() makes the body: cuid goes in only when its setting
 * is on and o.n accepts the value, and each random token goes in only under its own setting. The
 * subclass hook n() runs last, after these keys are in place. o() sends such a body as a POST to
 * the endpoint from l() with the timeout from p(), and passes the outcome to the given callback.
 * Subclasses supply l(), p() and n().
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.n_2;
import com.tencent.matrix.trace.core.AppMethodBeat;

import org.json.JSONObject;

public abstract class y extends a {
    protected y(String taskName, n_2 sdk) {
        super(taskName, sdk);
    }

    // Base request params: optional cuid and random tokens, then the subclass's own params.
    protected JSONObject q() {
        JSONObject jsonObject = new JSONObject();
        String cuid = this.b_10.E0();
        if (this.b_10.B(com.applovin.impl.sdk.d.b.E2).booleanValue() && com.applovin.impl.sdk.utils.o.n(cuid)) {
            com.applovin.impl.sdk.utils.j_2.u(jsonObject, "cuid", cuid, this.b_10);
        }
        if (this.b_10.B(com.applovin.impl.sdk.d.b.G2).booleanValue()) {
            com.applovin.impl.sdk.utils.j_2.u(jsonObject, "compass_random_token", this.b_10.F0(), this.b_10);
        }
        if (this.b_10.B(com.applovin.impl.sdk.d.b.I2).booleanValue()) {
            com.applovin.impl.sdk.utils.j_2.u(jsonObject, "applovin_random_token", this.b_10.G0(), this.b_10);
        }
        n(jsonObject);
        return jsonObject;
    }

    // Endpoint the request is sent to.
    protected abstract String l();

    // Request timeout.
    protected abstract int p();

    /**
     * The default failure handling passes the status code to h_2.e, and subclasses may override
     * it.
     */
    protected void a(int i) {
        com.applovin.impl.sdk.utils.h_2.e(i, this.b_10);
    }

    protected abstract void n(JSONObject json);

    // Sends the body as a POST request and forwards the outcome to the callback.
    void o(JSONObject jsonObject, final com.applovin.impl.sdk.network.a.c<JSONObject> responseCallback) {
        // l() is called twice, once for each of the h_2.b and h_2.m helpers, and an empty
        // JSONObject is passed to b() alongside the given body.
        com.applovin.impl.sdk.network.b build = com.applovin.impl.sdk.network.b.a(this.b_10).c(com.applovin.impl.sdk.utils.h_2.b(l(), this.b_10)).m(com.applovin.impl.sdk.utils.h_2.l(l(), this.b_10)).d(com.applovin.impl.sdk.utils.h_2.o(this.b_10)).i("POST").e(jsonObject).o(this.b_10.B(com.applovin.impl.sdk.d.b.L3).booleanValue()).b(new JSONObject()).a(p()).g();
        // Anonymous service that only relays both outcomes to responseCallback, each call wrapped
        // in Matrix trace markers.
        u<JSONObject> postbackService = new u<JSONObject>(build, this.b_10) {
            @Override
            public void a(int i) {
                AppMethodBeat.i(68107);
                responseCallback.a(i);
                AppMethodBeat.o(68107);
            }

            @Override
            public void b(JSONObject response, int i) {
                AppMethodBeat.i(68106);
                responseCallback.b(response, i);
                AppMethodBeat.o(68106);
            }
        };
        // Both settings are applied before the service is handed to the queue, so they are already
        // set when it runs.
        postbackService.n(com.applovin.impl.sdk.d.b.g0);
        postbackService.r(com.applovin.impl.sdk.d.b.h0);
        this.b_10.q().f(postbackService);
    }
}
