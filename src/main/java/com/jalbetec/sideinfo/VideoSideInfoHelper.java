package com.jalbetec.sideinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Carries the side information of a stream (SideInfoProvider: background state, accompaniment) in
 * H.264 SEI messages: a user_data_unregistered message (payload type 5) tagged with this app's UUID,
 * whose payload is the JSON {"uid", "ts", "<type>": provider JSON ...}. Writers insert it before
 * the frames they send; readers turn it back into SeiData.
 */
public class VideoSideInfoHelper {

    public enum SeiType {
        SM
    }

    /**
     * What one SEI message said: who sent it, when, and each provider's value by type (1 Boolean
     * background flag, 2 AccompanySideInfo.AccompanyState).
     */
    public static class SeiData {
        public String uid;
        public String streamId;
        public long timestamp;
        public List<Map.Entry<Integer, Object>> entries = new ArrayList<>();
    }

    private static final int PAYLOAD_TYPE_USER_DATA = 5;
    private static final byte[] SM_UUID = {
            0x53, 0x4d, 0x2d, 0x53, 0x49, 0x44, 0x45, 0x2d, 0x49, 0x4e, 0x46, 0x4f, 0x2d, 0x56, 0x31, 0x00};
    /** Side info is repeated at most once a second on non-key frames. */
    private static final long REPEAT_INTERVAL_MS = 1000;

    private final SeiType seiType;
    private final String uid;
    private final List<SideInfoProvider> providers = new ArrayList<>();
    private volatile boolean changed;
    private long lastSentMs;

    public VideoSideInfoHelper(SeiType seiType, String uid) {
        this.seiType = seiType;
        this.uid = uid;
    }

    public synchronized void addSideInfo(SideInfoProvider provider) {
        if (provider == null || providers.contains(provider)) {
            return;
        }
        providers.add(provider);
        provider.setListener(p -> changed = true);
        changed = true;
    }

    /**
     * The JSON of the active providers, or "" when none is active.
     */
    public synchronized String getSeiString() {
        JSONObject json = new JSONObject();
        boolean any = false;
        for (SideInfoProvider provider : providers) {
            if (provider.isActive()) {
                json.put(String.valueOf(provider.getType()), provider.toJson());
                any = true;
            }
        }
        if (!any) {
            return "";
        }
        json.put("uid", uid);
        json.put("ts", System.currentTimeMillis());
        return json.toJSONString();
    }

    /**
     * Puts the SEI NAL unit in front of an Annex-B frame when side info is due (key frames, a
     * changed provider, or once a second). Returns the frame itself otherwise.
     */
    public ByteBuffer processFrame(int index, ByteBuffer frame, boolean keyFrame, long timestamp) {
        return wrapVideoFrame(0, frame, keyFrame, timestamp);
    }

    /**
     * Like processFrame; reserve bytes are left free at the start of the returned buffer (its
     * position is set after them) for the caller to fill, e.g. with SPS/PPS.
     */
    public ByteBuffer wrapVideoFrame(int reserve, ByteBuffer frame, boolean keyFrame, long timestamp) {
        long now = System.currentTimeMillis();
        if (!keyFrame && !changed && now - lastSentMs < REPEAT_INTERVAL_MS) {
            return frame;
        }
        String sei = getSeiString();
        if (sei.isEmpty()) {
            return frame;
        }
        changed = false;
        lastSentMs = now;
        byte[] nal = encode(seiType, sei.getBytes(StandardCharsets.UTF_8));
        ByteBuffer out = ByteBuffer.allocateDirect(reserve + nal.length + frame.remaining());
        out.position(reserve);
        out.put(nal);
        out.put(frame);
        out.clear();
        return out;
    }

    /**
     * An Annex-B SEI NAL unit (start code, header 0x06, user_data_unregistered with this app's
     * UUID, emulation prevention applied).
     */
    public static byte[] encode(SeiType type, byte[] payload) {
        ByteArrayOutputStream rbsp = new ByteArrayOutputStream();
        rbsp.write(PAYLOAD_TYPE_USER_DATA);
        int size = SM_UUID.length + payload.length;
        while (size >= 255) {
            rbsp.write(0xff);
            size -= 255;
        }
        rbsp.write(size);
        rbsp.write(SM_UUID, 0, SM_UUID.length);
        rbsp.write(payload, 0, payload.length);
        rbsp.write(0x80);
        byte[] raw = rbsp.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(0x06);
        int zeros = 0;
        for (byte b : raw) {
            if (zeros >= 2 && (b & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /**
     * The user data of the first SEI message of the given payload type in data (an SEI NAL unit,
     * with or without start code), without this app's UUID; null when there is none.
     */
    public static byte[] unpack(int payloadType, byte[] data) {
        if (data == null) {
            return null;
        }
        int start = 0;
        if (data.length > 4 && data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1) {
            start = 4;
        } else if (data.length > 3 && data[0] == 0 && data[1] == 0 && data[2] == 1) {
            start = 3;
        }
        if (start < data.length && (data[start] & 0x1f) == 6) {
            start++;
        }
        byte[] rbsp = removeEmulationPrevention(data, start);
        int i = 0;
        while (i < rbsp.length && (rbsp[i] & 0xff) != 0x80) {
            int type = 0;
            while (i < rbsp.length && (rbsp[i] & 0xff) == 0xff) {
                type += 255;
                i++;
            }
            if (i >= rbsp.length) {
                break;
            }
            type += rbsp[i++] & 0xff;
            int size = 0;
            while (i < rbsp.length && (rbsp[i] & 0xff) == 0xff) {
                size += 255;
                i++;
            }
            if (i >= rbsp.length) {
                break;
            }
            size += rbsp[i++] & 0xff;
            if (i + size > rbsp.length) {
                break;
            }
            if (type == payloadType) {
                byte[] message = new byte[size];
                System.arraycopy(rbsp, i, message, 0, size);
                return readSei(type, message);
            }
            i += size;
        }
        return null;
    }

    /**
     * The user data of a type-5 message payload that carries this app's UUID; null otherwise.
     */
    public static byte[] readSei(int type, byte[] message) {
        if (type != PAYLOAD_TYPE_USER_DATA || message == null || message.length < SM_UUID.length) {
            return null;
        }
        for (int i = 0; i < SM_UUID.length; i++) {
            if (message[i] != SM_UUID[i]) {
                return null;
            }
        }
        byte[] payload = new byte[message.length - SM_UUID.length];
        System.arraycopy(message, SM_UUID.length, payload, 0, payload.length);
        return payload;
    }

    public static SeiData parse(byte[] payload) {
        return parseSei(payload);
    }

    public static SeiData parseSei(byte[] payload) {
        if (payload == null) {
            return null;
        }
        try {
            return extractSeiData(JSON.parseObject(new String(payload, StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The JSON of a type-5 message payload with this app's UUID; null otherwise.
     */
    public static JSONObject parseSei(int type, byte[] message) {
        byte[] payload = readSei(type, message);
        if (payload == null) {
            return null;
        }
        try {
            return JSON.parseObject(new String(payload, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static SeiData extractSeiData(JSONObject json) {
        if (json == null) {
            return null;
        }
        SeiData data = new SeiData();
        data.uid = json.getString("uid");
        data.streamId = data.uid;
        Long ts = json.getLong("ts");
        data.timestamp = ts == null ? 0 : ts;
        Boolean background = new BackgroundSideInfo().parseBackground(json.getJSONObject("1"));
        if (background != null) {
            data.entries.add(new AbstractMap.SimpleEntry<>(1, background));
        }
        AccompanySideInfo.AccompanyState state = new AccompanySideInfo().parseState(json.getJSONObject("2"));
        if (state != null) {
            data.entries.add(new AbstractMap.SimpleEntry<>(2, state));
        }
        return data;
    }

    private static byte[] removeEmulationPrevention(byte[] data, int start) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int zeros = 0;
        for (int i = start; i < data.length; i++) {
            int b = data[i] & 0xff;
            if (zeros >= 2 && b == 3) {
                zeros = 0;
                continue;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }
}
