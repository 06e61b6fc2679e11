package com.lorrenia.framework.interceptor;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.SystemUtils;

import java.io.IOException;

import l.a0;
import l.c0;
import l.u;

public class UrlPlaceholderInterceptor implements u {

    /**
     * Replaces the {language}, {density} and {flavor} tokens in their %7B/%7D encoded form, as
     * they appear in an encoded URL. Any other token is left as it is.
     */
    public static String replacePlaceholders(String url) {
        AppMethodBeat.i(63547);

        url = url.replace("%7Blanguage%7D", SystemUtils.getLanguage());
        url = url.replace("%7Bdensity%7D", SystemUtils.getDensity());
        url = url.replace("%7Bflavor%7D", AppConfig.INSTANCE.getAppConfigData().getAppName());

        AppMethodBeat.o(63547);
        return url;
    }

    @Override
    public c0 intercept(u.a chain) throws IOException {
        AppMethodBeat.i(63544);
        a0.a request = chain.request().h();

        // The whole URL is rebuilt from its string form after replacement, so the substituted
        // values are inserted as given.
        request.n(replacePlaceholders(chain.request().k().toString()));

        c0 response = chain.a(request.b());
        AppMethodBeat.o(63544);
        return response;
    }

}
