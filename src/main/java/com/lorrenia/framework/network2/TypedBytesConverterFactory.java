/*
 * Turns TypedBytes parameters into OkHttp request bodies for Retrofit. Only requestBodyConverter
 * handles anything, and only for the exact TypedBytes type. Every other hook and type returns
 * null, so Retrofit moves on to the next registered factory.
 */
package com.lorrenia.framework.network2;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 字节转换器
 */

public class TypedBytesConverterFactory extends Converter.Factory {

    private TypedBytesConverterFactory() {
    }

    public static final TypedBytesConverterFactory create() {
        AppMethodBeat.i(63536);
        TypedBytesConverterFactory factory = new TypedBytesConverterFactory();
        AppMethodBeat.o(63536);
        return factory;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                        Annotation[] methodAnnotations, Retrofit retrofit) {
        AppMethodBeat.i(63542);
        if (TypedBytes.class.equals(type)) {
            Converter dap = new Converter<TypedBytes, RequestBody>() {
                @Override
                public RequestBody convert(TypedBytes value) throws IOException {
                    AppMethodBeat.i(63534);
                    RequestBody convertBody = convertBody(value);
                    AppMethodBeat.o(63534);
                    return convertBody;
                }

                // Sends the bytes exactly as given, with the carried media type as the body's
                // content type. OkHttp accepts a null media type, in which case the body declares
                // no content type.
                public RequestBody convertBody(TypedBytes value) throws IOException {
                    AppMethodBeat.i(63533);
                    RequestBody create = RequestBody.create(value.mediaType, value.bytes);
                    AppMethodBeat.o(63533);
                    return create;
                }
            };
            AppMethodBeat.o(63542);
            return dap;
        }
        AppMethodBeat.o(63542);
        return null;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
