/*
 * Builds a tracking report request on top of j$d. i() parses the raw body string into JSON, merges
 * the params into it, picks the target URL and stores both in fields. m() serialises that body,
 * and f(AdError) reports a failed send with its headers and body. m(), setScenario and f see the
 * body only after i() has built it. k() sends gzip and JSON content headers and adds a User-Agent
 * only when HeaderPolicy allows it for this type.
 */
package net.rentarex;

import android.text.TextUtils;

import com.anythink.core.common.a$c;
import com.anythink.core.common.adid.h_2;
import com.anythink.core.common.f$a0;
import com.anythink.core.common.f$r;
import com.anythink.core.common.f$z;
import com.anythink.core.common.j$d;
import com.anythink.core.common.k$j;
import com.anythink.core.common.t;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ad.error.AdError;
import ad.strategy.StrategyManager;
import net.header.HeaderPolicy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ReportRequest extends j$d {

    String rawBody;

    Map<String, Object> params;
    f$z adInfo;
    int type;
    /**
     * Set only by i() and only when rawBody is non-empty. It stays null for an empty body or a
     * body that fails to parse.
     */
    JSONObject body;
    /**
     * Holds the URL chosen by the latest i() call, for use in the failure report.
     */
    String endpoint;


    public ReportRequest(int type, f$z adInfo, String body, Map<String, Object> params) {
        this.type = type;
        this.adInfo = adInfo;
        this.params = params;
        this.rawBody = body;
    }

    @Override
    protected final void f(AdError adError) {
        AppMethodBeat.i(95172);
        // Report the failed request together with its headers and body
        JSONObject headerJson = new JSONObject();
        // Calls k() again to rebuild the headers as JSON. A failing put stops the copy but keeps
        // the entries already added.
        Map<String, String> headers = k();
        if (headers != null) {
            try {
                for (String key : headers.keySet()) {
                    headerJson.put(key, headers.get(key));
                }
            } catch (Exception e) {
            }
        }
        String headerString = headerJson.toString();
        JSONObject currentBody = this.body;
        // i() runs again here to supply the URL and reassigns body. currentBody was taken just
        // before, so the report carries the body as it stood before this call, including any
        // scenario.
        t.a().b(1, i(), headerString, currentBody != null ? currentBody.toString() : "");
        k$j.w("tk", adError.getCode(), adError.getDesc(), this.endpoint, "", "1", "");
        AppMethodBeat.o(95172);

    }

    @Override
    protected final void j(AdError adError) {
    }

    @Override
    protected final String i() {
        AppMethodBeat.i(95150);
        try {
            if (!TextUtils.isEmpty(this.rawBody)) {
                this.body = new JSONObject(this.rawBody);

                // put replaces existing values, so a param overrides a key of the same name in the
                // raw body.
                for (Map.Entry<String, Object> item : this.params.entrySet()) {
                    String tempKey = item.getKey();
                    this.body.put(tempKey, item.getValue());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        a$c.a();
        // Use the tracking URL from the app strategy, else the default endpoint
        f$r currentBucket = StrategyManager.getInstance(h_2.d().x()).getAppStrategy(h_2.d().O()).getTrackingSetting();
        String url = "https://adxtk.anythinktech.com/v1";
        // A tracking setting with a missing or empty URL falls back to the default endpoint.
        if (currentBucket != null && !TextUtils.isEmpty(currentBucket.g())) {
            url = currentBucket.g();
        }
        this.endpoint = url;
        AppMethodBeat.o(95150);
        return url;

    }

    @Override
    protected final int a() {
        return 1;
    }

    @Override
    protected final String q() {
        return null;
    }

    @Override
    protected final Map<String, String> k() {
        AppMethodBeat.i(95156);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("Content-Encoding", "gzip");
        headerMap.put("Content-Type", "application/json;charset=utf-8");

        if (this.adInfo != null) {
            f$a0 serverExtDataInfo = this.adInfo.e0();
            // The User-Agent is added only when ad info and its server ext data exist and the
            // policy accepts this request type. An empty agent string is left out.
            if (serverExtDataInfo != null && HeaderPolicy.shouldAddUserAgent(this.type, serverExtDataInfo)) {
                String userAgent = com.anythink.core.common.l.d.x();
                if (!TextUtils.isEmpty(userAgent)) {
                    headerMap.put("User-Agent", userAgent);
                }
            }
        }

        AppMethodBeat.o(95156);
        return headerMap;
    }


    @Override
    protected final byte[] m() {
        AppMethodBeat.i(95160);
        // Uses the body built by i(), or an empty body when there is none.
        JSONObject currentBody = this.body;
        byte[] bytes = l(currentBody != null ? currentBody.toString() : "");
        AppMethodBeat.o(95160);
        return bytes;
    }

    @Override
    protected final Object c(String attr) {
        return null;
    }

    public final void setScenario(String scenario) {
        AppMethodBeat.i(95145);
        try {
            if (!TextUtils.isEmpty(scenario)) {
                // body must already be built by i(). When it is null, the put throws, the
                // exception is caught and printed, and the scenario is dropped.
                this.body.put("scenario", scenario);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(95145);

    }
}
