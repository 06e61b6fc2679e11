/*
 * Converts response bodies to String for Retrofit methods declared to return String, and leaves
 * every other type to later factories.
 */
package com.lorrenia.framework.network2;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class StringResponseConverterFactory extends Converter.Factory {

    private StringResponseConverterFactory() {
    }

    public static StringResponseConverterFactory create() {
        AppMethodBeat.i(63526);
        StringResponseConverterFactory factory = new StringResponseConverterFactory();
        AppMethodBeat.o(63526);
        return factory;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        AppMethodBeat.i(63531);
        if (String.class.equals(type)) {
            // ResponseBody.string reads the whole body into memory, decodes it with the
            // Content-Type charset (UTF-8 by default) and closes the body.
            Converter<ResponseBody, String> dap = (value) -> value.string();
            AppMethodBeat.o(63531);
            return dap;
        }
        // The base Factory returns null here, so other types fall through to the next registered
        // factory.
        Converter<ResponseBody, ?> dap = super.responseBodyConverter(type, annotations, retrofit);
        AppMethodBeat.o(63531);
        return dap;
    }
}
