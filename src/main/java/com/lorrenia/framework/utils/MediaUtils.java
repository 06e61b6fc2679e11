package com.lorrenia.framework.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.util.Pair;

import com.google.android.gms.common.util.Hex;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.recorder.AppRouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class MediaUtils {
    private static final byte[] FOOTER_MAGIC = new byte[]{(byte) -34, (byte) -83, (byte) -66, (byte) -81};
    private static final byte[] HEADER_MAGIC = new byte[]{(byte) -70, (byte) -66, (byte) -64, (byte) -34};

    /**
     * Appends one framed record to an already existing regular file. A missing file, a directory
     * or a stream that cannot be opened ends the call silently, and nothing here creates the file.
     */
    public static void appendRecord(File file, String source, int type) {
        AppMethodBeat.i(64754);
        if (file == null) {
            AppMethodBeat.o(64754);
            return;
        }
        try {
            if (!file.isFile()) {
                AppMethodBeat.o(64754);
                return;
            }
        } catch (Exception e) {
            // a failed check does not stop the write; opening the stream decides
        }
        String content = null;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, true);
        } catch (Exception e) {
            Logger.verbose(e.getMessage());
        }
        if (fos == null) {
            AppMethodBeat.o(64754);
            return;
        }
        // Optional fields are added only when non-empty, so a record may lack any of them.
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("p", "a");
            jsonObj.put("o", Build.VERSION.SDK_INT);
            jsonObj.put("pn", App.INSTANCE.getPackageName());
            jsonObj.put("av", DeviceInfoUtils.getAppVersionCode());
            jsonObj.put("m", Build.MODEL);
            jsonObj.put("t", System.currentTimeMillis());
            String userId = AppRouter.getUserId();
            if (!TextUtils.isEmpty(userId)) {
                jsonObj.put("u", userId);
            }
            String deviceId = DeviceUtils.getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                jsonObj.put("d", deviceId);
            }
            String languageTag = SystemUtils.getLanguageTag();
            if (!TextUtils.isEmpty(languageTag)) {
                jsonObj.put("al", languageTag);
            }
            String startupId = SystemUtils.getDeviceIdOrEmpty();
            if (!TextUtils.isEmpty(startupId)) {
                jsonObj.put("cl", startupId);
            }
            jsonObj.put("vt", type);
            if (!TextUtils.isEmpty(source)) {
                jsonObj.put("s", source);
            }
            content = jsonObj.toString();
            if (content != null && content.length() > 0) {
                // A 100-char payload gives total 4 + 100 + 4 + 4 = 112, written as bytes 00 00 00
                // 70. The count covers header and footer as well as the payload.
                byte[] tmp = toNibbleSwappedBytes(content);
                // header, payload, 4-byte big-endian total length, footer
                int total = HEADER_MAGIC.length + tmp.length + 4 + FOOTER_MAGIC.length;
                ByteBuffer buffer = ByteBuffer.allocate(total).order(ByteOrder.BIG_ENDIAN);
                buffer.put(HEADER_MAGIC);
                buffer.put(tmp);
                buffer.put(new byte[]{(byte) ((total >> 24) & 0xff), (byte) ((total >> 16) & 0xff), (byte) ((total >> 8) & 0xff), (byte) (total & 0xff)});
                buffer.put(FOOTER_MAGIC);
                byte[] out = buffer.array();
                fos.write(out);
                // The digest covers the framed bytes and is written after the footer, outside the
                // length stored in total.
                fos.write(Hex.bytesToStringLowercase(new Digester().digest(out)).getBytes(StandardCharsets.UTF_8));
            }
            // The stream is closed on every path, including the one that rethrows a Throwable
            // below.
            try {
                fos.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            AppMethodBeat.o(64754);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                fos.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            AppMethodBeat.o(64754);
        } catch (Throwable th) {
            try {
                fos.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
            AppMethodBeat.o(64754);
            throw th;
        }
    }

    /**
     * Keeps only the low 8 bits of each char and swaps their two halves, e.g. 'a' (0x61) becomes
     * 0x16. An empty string yields null, which the caller avoids by checking the length first.
     */
    private static byte[] toNibbleSwappedBytes(String str) {
        AppMethodBeat.i(64758);
        int count = str.length();
        byte[] dst = null;
        if (count > 0) {
            dst = new byte[count];
            for (int i = 0; i < count; i++) {
                dst[i] = (byte) ((((str.charAt(i) >> 4) & 15) | ((str.charAt(i) & 15) << 4)) & 255);
            }
        }
        AppMethodBeat.o(64758);
        return dst;
    }

    /**
     * Returns null when the source cannot be opened or yields no frame; time is in microseconds,
     * as getFrameAtTime takes it. The retriever is released on every path.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD_MR1)
    public static Bitmap getVideoFrame(String filePath, long time) {
        AppMethodBeat.i(64727);
        MediaMetadataRetriever mmr = null;
        Bitmap bitmap = null;
        try {
            mmr = new MediaMetadataRetriever();
            mmr.setDataSource(filePath);
            bitmap = mmr.getFrameAtTime(time);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            if (mmr != null) {
                release(mmr);
            }
            AppMethodBeat.o(64727);
            throw th;
        }
        if (mmr != null) {
            release(mmr);
        }
        AppMethodBeat.o(64727);
        return bitmap;
    }

    /**
     * Returns 0 for an empty path or any failure, including absent metadata, since Long.parseLong
     * rejects null.
     */
    public static long getVideoDuration(String filePath) {
        AppMethodBeat.i(64746);
        if (!TextUtils.isEmpty(filePath)) {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(filePath);
                long parseLong = Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                mmr.release();
                AppMethodBeat.o(64746);
                return parseLong;
            } catch (Exception e) {
                e.printStackTrace();
                release(mmr);
            } catch (Throwable th) {
                release(mmr);
                AppMethodBeat.o(64746);
                throw th;
            }
        }
        AppMethodBeat.o(64746);
        return 0;
    }

    /**
     * Never returns null: an empty path or any failure to open or parse yields (0, 0).
     */
    @NonNull
    public static Pair<Integer, Integer> getVideoSize(String filePath) {
        String width = null;
        String height = null;
        AppMethodBeat.i(64741);
        Pair<Integer, Integer> size;
        if (TextUtils.isEmpty(filePath)) {
            size = new Pair(Integer.valueOf(0), Integer.valueOf(0));
            AppMethodBeat.o(64741);
            return size;
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int rotate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            // A rotation of 90 or 270 swaps the stored dimensions, so 1920x1080 rotated by 90
            // reports (1080, 1920).
            if (rotate == 90 || rotate == 270) {
                String temp = width;
                width = height;
                height = temp;
            }
            size = new Pair(Integer.valueOf(Integer.parseInt(width)), Integer.valueOf(Integer.parseInt(height)));
            mmr.release();
            AppMethodBeat.o(64741);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            release(mmr);
            size = new Pair(Integer.valueOf(0), Integer.valueOf(0));
            AppMethodBeat.o(64741);
            return size;
        } catch (Throwable th) {
            release(mmr);
            AppMethodBeat.o(64741);
            throw th;
        }
    }

    /**
     * MediaMetadataRetriever.release() declares IOException from API 29 on; a failed release only
     * leaves the native retriever to the finalizer, so it is not reported.
     */
    private static void release(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (IOException ignored) {
        }
    }
}
