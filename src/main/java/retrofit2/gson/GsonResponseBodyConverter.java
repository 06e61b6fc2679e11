/*
 * Reads one JSON value of type T from a response body: b opens a Gson JsonReader on the body's
 * stream, lets the TypeAdapter read one value and accepts it only when nothing but the end of the
 * document follows. convert casts its argument and delegates to b.
 */
package retrofit2.gson;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;

import l.d0;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter {
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    @Override
    public Object convert(Object obj) throws IOException {
        AppMethodBeat.i(143637);
        T value = b((d0) obj);
        AppMethodBeat.o(143637);
        return value;
    }

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    public T b(d0 body) throws IOException {
        AppMethodBeat.i(143634);
        JsonReader reader = this.gson.newJsonReader(body.c());
        try {
            T read = this.adapter.read(reader);
            // Trailing data is an error: a body such as {} {} fails here instead of returning the
            // first object.
            if (reader.peek() == JsonToken.END_DOCUMENT) {
                return read;
            }
            JsonIOException jsonIOException = new JsonIOException("JSON document was not fully consumed.");
            AppMethodBeat.o(143634);
            throw jsonIOException;
        } finally {
            body.close();
            AppMethodBeat.o(143634);
        }
    }
}
