/*
 * Fills percent-encoded brace placeholders in each request URL with the device language, screen
 * density and app name, then proceeds with the rewritten request.
 */
package com.lorrenia.framework.interceptor;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlPlaceholderInterceptor implements Interceptor {

    public static String replacePlaceholders(String url) {
        AppMethodBeat.i(63547);

        // Braces are matched as %7B and %7D, which is how HttpUrl encodes them in the URL string
        // that intercept passes in. For example, /%7Blanguage%7D/list becomes /en/list when the
        // language is en. Every occurrence is replaced.
        url = url.replace("%7Blanguage%7D", SystemUtils.getLanguage());
        url = url.replace("%7Bdensity%7D", SystemUtils.getDensity());
        url = url.replace("%7Bflavor%7D", AppConfig.INSTANCE.getAppConfigData().getAppName());

        AppMethodBeat.o(63547);
        return url;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        AppMethodBeat.i(63544);
        Request.Builder request = chain.request().newBuilder();

        request.url(replacePlaceholders(chain.request().url().toString()));

        Response response = chain.proceed(request.build());
        AppMethodBeat.o(63544);
        return response;
    }

}
