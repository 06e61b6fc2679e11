/*
 * Turns one value into a JSON body: b streams it through the Gson TypeAdapter and a Gson
 * JsonWriter into an in-memory buffer as UTF-8 text, then wraps the bytes with a fixed JSON media
 * type; convert casts its argument and delegates to b.
 */
package retrofit2.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import l.b0;
import l.v;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter {
    private static final v MEDIA_TYPE;
    private static final Charset UTF_8;
    private final TypeAdapter<T> adapter;
    private final Gson gson;

    static {
        AppMethodBeat.i(143630);
        MEDIA_TYPE = v.c("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
        AppMethodBeat.o(143630);
    }

    @Override
    public Object convert(Object obj) throws IOException {
        AppMethodBeat.i(143628);
        b0 requestBody = b((T) obj);
        AppMethodBeat.o(143628);
        return requestBody;
    }

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    public b0 b(T value) throws IOException {
        AppMethodBeat.i(143625);
        m.c buffer = new m.c();
        // Encoding with UTF_8 keeps the bytes in line with the charset named in MEDIA_TYPE.
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the writer chain; without it, characters still held by the writers would
        // be missing from the bytes read next.
        jsonWriter.close();
        b0 body = b0.g(MEDIA_TYPE, buffer.l());
        AppMethodBeat.o(143625);
        return body;
    }
}
