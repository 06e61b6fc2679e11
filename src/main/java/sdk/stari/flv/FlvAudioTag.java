/*
 * Concatenates an audio tag header's encoding with payload bytes into one array.
 */
package sdk.stari.flv;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class FlvAudioTag {

    public FlvAudioTag(FlvAudioTagHeader header, byte[] data) {
        this.header = header;
        this.data = data;
    }

    public byte[] toBytes() {
        AppMethodBeat.i(95870);
        // A missing header or payload yields null rather than a partial tag.
        if (header == null || data == null) {
            AppMethodBeat.o(95870);
            return null;
        }
        byte[] head = header.toBytes();
        byte[] bytes = new byte[head.length + data.length];
        // Header bytes come first and the payload follows; a 2-byte header and a 100-byte payload
        // give 102 bytes, with the payload at offset 2.
        System.arraycopy(head, 0, bytes, 0, head.length);
        System.arraycopy(data, 0, bytes, head.length, data.length);
        AppMethodBeat.o(95870);
        return bytes;
    }

    private FlvAudioTagHeader header;
    private byte[] data;
}
