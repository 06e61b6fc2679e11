/*
 * Supplies Gson-backed converters to Retrofit. f() wraps a new default Gson and create() wraps a
 * caller's Gson; both end in the private constructor, which stores that one Gson as the factory's
 * only state. For each type Retrofit asks about, requestBodyConverter and responseBodyConverter
 * look up Gson's TypeAdapter for it and pass the adapter and the shared Gson to a new converter,
 * ignoring the annotations.
 */
package retrofit2.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import l.b0;
import l.d0;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A converter factory which uses Gson to write request bodies and to read response bodies.
 */
public final class GsonConverterFactory extends Converter.Factory {
    /**
     * Creates an instance backed by a default {@link Gson} instance.
     */
    public static GsonConverterFactory f() {
        AppMethodBeat.i(143629);
        GsonConverterFactory create = create(new Gson());
        AppMethodBeat.o(143629);
        return create;
    }

    /**
     * Creates an instance backed by {@code gson}; throws if {@code gson} is null.
     */
    public static GsonConverterFactory create(Gson gson) {
        AppMethodBeat.i(143631);
        // A null Gson is rejected here, before any converter exists, with a NullPointerException
        // that names it.
        if (gson != null) {
            GsonConverterFactory gsonConverterFactory = new GsonConverterFactory(gson);
            AppMethodBeat.o(143631);
            return gsonConverterFactory;
        }
        NullPointerException nullPointerException = new NullPointerException("gson == null");
        AppMethodBeat.o(143631);
        throw nullPointerException;
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, b0> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        AppMethodBeat.i(143645);
        // The adapter is resolved once per converter and reused for every value that converter
        // handles; Gson caches adapters per type, so repeated lookups for the same type are cheap.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        GsonRequestBodyConverter gsonRequestBodyConverter = new GsonRequestBodyConverter(this.gson, adapter);
        AppMethodBeat.o(143645);
        return gsonRequestBodyConverter;
    }

    @Override
    public Converter<d0, ?> responseBodyConverter(Type type, Annotation[] annotations,
            Retrofit retrofit) {
        AppMethodBeat.i(143640);
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        GsonResponseBodyConverter gsonResponseBodyConverter = new GsonResponseBodyConverter(this.gson, adapter);
        AppMethodBeat.o(143640);
        return gsonResponseBodyConverter;
    }
}
