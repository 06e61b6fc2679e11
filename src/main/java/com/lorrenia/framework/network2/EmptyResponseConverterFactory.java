/*
 * Lets Retrofit calls declared to return EmptyResponse succeed without parsing the body.
 * responseBodyConverter returns a converter only for that exact type. Its null result for other
 * types, like the request and string hooks' null, tells Retrofit to try the next registered
 * factory.
 */
package com.lorrenia.framework.network2;

import androidx.annotation.NonNull;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 空网络响应转换器
 */

public class EmptyResponseConverterFactory extends Converter.Factory {

    /**
     * Private so that instances come only from create.
     */
    private EmptyResponseConverterFactory() {
    }

    public static EmptyResponseConverterFactory create() {
        AppMethodBeat.i(63522);
        EmptyResponseConverterFactory factory = new EmptyResponseConverterFactory();
        AppMethodBeat.o(63522);
        return factory;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        AppMethodBeat.i(63527);
        if (EmptyResponse.class.equals(type)) {
            // Closes the body without reading it, which releases its resources, and returns a
            // fresh EmptyResponse whatever the server sent.
            Converter dap = new Converter<ResponseBody, EmptyResponse>() {
                @Override
                public EmptyResponse convert(@NonNull ResponseBody value) throws IOException {
                    AppMethodBeat.i(63521);
                    EmptyResponse convertBody = convertBody(value);
                    AppMethodBeat.o(63521);
                    return convertBody;
                }

                public EmptyResponse convertBody(@NonNull ResponseBody value) throws IOException {
                    AppMethodBeat.i(63518);
                    value.close();
                    EmptyResponse emptyResponse = new EmptyResponse();
                    AppMethodBeat.o(63518);
                    return emptyResponse;
                }
            };
            AppMethodBeat.o(63527);
            return dap;
        }
        AppMethodBeat.o(63527);
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return null;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
