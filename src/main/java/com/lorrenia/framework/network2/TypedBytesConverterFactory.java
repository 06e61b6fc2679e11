package com.lorrenia.framework.network2;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.b0;
import l.d0;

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
    public Converter<?, b0> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                        Annotation[] methodAnnotations, Retrofit retrofit) {
        AppMethodBeat.i(63542);
        // Only the exact TypedBytes class matches; other types get null so later factories can
        // handle them.
        if (TypedBytes.class.equals(type)) {
            Converter dap = new Converter<TypedBytes, b0>() {
                @Override
                public b0 convert(TypedBytes value) throws IOException {
                    AppMethodBeat.i(63534);
                    b0 convertBody = convertBody(value);
                    AppMethodBeat.o(63534);
                    return convertBody;
                }

                public b0 convertBody(TypedBytes value) throws IOException {
                    AppMethodBeat.i(63533);
                    // The body is built from the holder's mediaType and bytes as given; neither is
                    // checked for null here.
                    b0 create = b0.h(value.mediaType, value.bytes);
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

    /**
     * This factory only converts outgoing bodies. Responses and string parameters are left to
     * other factories.
     */
    @Override
    public Converter<d0, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }
}
