/*
 * Builds a request whose URL is a template filled from the params map, with an empty body and an
 * optional User-Agent header. i() replaces each {key} placeholder with its value and saves the
 * result back into url, so a second call finds no placeholders left. k() returns null when there
 * is no ad info. Otherwise it returns a map that holds at most the User-Agent.
 */
package net.rentarex;

import android.text.TextUtils;

import com.anythink.core.common.f$a0;
import com.anythink.core.common.f$z;
import com.anythink.core.common.j$d;
import com.tencent.matrix.trace.core.AppMethodBeat;

import ad.error.AdError;
import net.header.HeaderPolicy;

import java.util.HashMap;
import java.util.Map;

public final class TemplateRequest extends j$d {
    Map<String, Object> params;
    String url;
    int type;
    f$z adInfo;

    @Override
    protected final void f(AdError adError) {

    }

    public TemplateRequest(int type, String url, f$z adInfo, Map<String, Object> params) {
        this.type = type;
        this.url = url;
        this.adInfo = adInfo;
        this.params = params;
    }



    @Override
    protected final void j(AdError adError) {
    }

    @Override
    protected final String i() {
        AppMethodBeat.i(95178);
        // A null params map or an empty URL leaves the URL unchanged.
        if (this.params != null && !TextUtils.isEmpty(this.url)) {
            try {
                // Substitute {key} placeholders in the URL with the parameter values
                for (Map.Entry<String, Object> item : this.params.entrySet()) {
                    String tempKey = item.getKey();
                    // The key and the value are taken literally, so "a/{id}"
                    // with id "7" gives "a/7". A non-String value throws; the catch keeps only the
                    // placeholders replaced so far.
                    this.url = this.url.replace("{" + tempKey + "}", (String)item.getValue());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        String result = this.url;
        AppMethodBeat.o(95178);
        return result;
    }

    @Override
    protected final int a() {
        return 2;
    }

    @Override
    protected final String q() {
        return null;
    }

    @Override
    protected final Map<String, String> k() {
        AppMethodBeat.i(95180);
        // Without ad info, null is returned rather than an empty map, unlike ReportRequest, which
        // always builds its content headers.
        if (this.adInfo == null) {
            AppMethodBeat.o(95180);
            return null;
        } else {
            Map<String, String> headerMap = new HashMap<String, String>();
            f$a0 serverExtDataInfo = this.adInfo.e0();
            // The User-Agent is added only when server ext data exists, the policy accepts this
            // type and the agent string is non-empty.
            if (serverExtDataInfo != null && HeaderPolicy.shouldAddUserAgent(this.type, serverExtDataInfo)) {
                String userAgent = com.anythink.core.common.l.d.x();
                if (!TextUtils.isEmpty(userAgent)) {
                    headerMap.put("User-Agent", userAgent);
                }
            }

            AppMethodBeat.o(95180);
            return headerMap;
        }
    }


    @Override
    protected final byte[] m() {
        // There is no body, so the request sends zero bytes.
        return new byte[0];
    }

    @Override
    protected final Object c(String attr) {
        return null;
    }
}
