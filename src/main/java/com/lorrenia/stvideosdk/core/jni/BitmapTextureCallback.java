package com.lorrenia.stvideosdk.core.jni;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.stvideosdk.core.gl.GlUtil;
import com.lorrenia.stvideosdk.core.platform.Logger;
import com.lorrenia.stvideosdk.app.StVideoEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

public class BitmapTextureCallback implements ITextureCallback {

    public interface TextureLookup {
        int getImageTexture(String path);
    }

    private HashMap<String, Integer> textureCache;
    private TextureLookup textureLookup;

    public BitmapTextureCallback() {
        AppMethodBeat.i(97688);
        textureCache = new HashMap<>();
        AppMethodBeat.o(97688);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        Bitmap bitmap = null;
        AppMethodBeat.i(97711);
        Logger.error("getBitmap()--->>str = " + path);

        if (isAssetPath(path)) {
            bitmap = loadAssetBitmap(context, path.replace("assets://", ""));
        } else if (isInternalPath(path)) {
            bitmap = loadInternalBitmap(context, path.replace("infile://", ""));
        } else if (isExternalPath(path)) {
            bitmap = loadFileBitmap(path.replace("exfile://", ""));
        }

        AppMethodBeat.o(97711);
        return bitmap;
    }

    private static Bitmap loadAssetBitmap(Context context, String path) {
        AppMethodBeat.i(97736);
        Bitmap bitmap;
        // try-with-resources closes the asset stream on success and on failure; decodeStream
        // itself returns null for data it cannot decode.
        try (InputStream in = context.getAssets().open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }

        AppMethodBeat.o(97736);
        return bitmap;
    }

    private static Bitmap loadFileBitmap(String path) {
        AppMethodBeat.i(97747);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Asks the decoder for 32-bit ARGB pixels; decodeFile returns null rather than throwing
        // when the file is missing or cannot be decoded.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        AppMethodBeat.o(97747);
        return bitmap;
    }

    private static Bitmap loadInternalBitmap(Context context, String path) {
        AppMethodBeat.i(97744);
        Bitmap bitmap;
        try (InputStream in = context.openFileInput(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            bitmap = null;
        }

        AppMethodBeat.o(97744);
        return bitmap;
    }

    private static boolean isAssetPath(String path) {
        AppMethodBeat.i(97714);
        boolean startsWith = path.startsWith("assets://");
        AppMethodBeat.o(97714);
        return startsWith;
    }

    private static boolean isExternalPath(String path) {
        AppMethodBeat.i(97726);
        boolean startsWith = path.startsWith("exfile://");
        AppMethodBeat.o(97726);
        return startsWith;
    }

    private static boolean isInternalPath(String path) {
        AppMethodBeat.i(97723);
        boolean startsWith = path.startsWith("infile://");
        AppMethodBeat.o(97723);
        return startsWith;
    }

    /**
     * Consulted only by getImageTexture; loadBitmap has no branch for this prefix.
     */
    private static boolean isPicturePath(String path) {
        AppMethodBeat.i(97730);
        boolean startsWith = path.startsWith("picture://");
        AppMethodBeat.o(97730);
        return startsWith;
    }

    @Override // com.lorrenia.stvideosdk.core.jni.ITextureCallback
    public void actionCallback(int action, int textureId) {
    }

    /**
     * Interface entry point that forwards to the static loader, so native callers and
     * getImageTexture share the same prefix handling.
     */
    @Override // com.lorrenia.stvideosdk.core.jni.ITextureCallback
    public Bitmap getBitmap(Context context, String path) {
        AppMethodBeat.i(97707);
        Bitmap bitmap = loadBitmap(context, path);
        AppMethodBeat.o(97707);
        return bitmap;
    }

    @Override // com.lorrenia.stvideosdk.core.jni.ITextureCallback
    public int getImageTexture(String path) {
        int textureId;
        AppMethodBeat.i(97698);
        if (isPicturePath(path)) {
            // Picture paths are resolved by the external lookup, not cached here
            if (textureLookup != null) {
                textureId = textureLookup.getImageTexture(path);
            } else {
                textureId = -1;
            }
        } else {
            if (!textureCache.containsKey(path)) {
                // The context comes from the shared StVideoEnvironment instance.
                Bitmap bitmap = getBitmap(StVideoEnvironment.instance.getContext(), path);
                if (bitmap != null) {
                    textureId = GlUtil.loadTexture(bitmap);
                    // Keeping negative ids out of the cache means releaseAll never passes them to
                    // glDeleteTextures, and a failed upload is retried on the next call.
                    if (textureId >= 0) {
                        this.textureCache.put(path, textureId);
                    }
                } else {
                    textureId = -1;
                }
            } else {
                textureId = textureCache.get(path);
            }

            Logger.error("getImageTexture()--->>textureId = " + textureId + ", str = " + path);
        }

        AppMethodBeat.o(97698);
        return textureId;
    }

    /**
     * Deletes each cached texture one at a time, then empties the cache so later getImageTexture
     * calls decode and upload from scratch.
     */
    public void releaseAll() {
        AppMethodBeat.i(97704);
        Iterator<Integer> it = this.textureCache.values().iterator();
        while (it.hasNext()) {
            Integer textureId = it.next();
            Logger.info("releaseAll()--->>texture = " + textureId);
            if (textureId >= 0) {
                GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            }
        }
        this.textureCache.clear();
        AppMethodBeat.o(97704);
    }

    @Override // com.lorrenia.stvideosdk.core.jni.ITextureCallback
    public void recycleImageTexture(String path) {
        AppMethodBeat.i(97701);
        // Drops the path's cache entry, so the next getImageTexture for it decodes and uploads
        // again, and releaseAll no longer sees its id.
        this.textureCache.remove(path);
        AppMethodBeat.o(97701);
    }

    public void setTextureLookup(TextureLookup textureLookup) {
        this.textureLookup = textureLookup;
    }
}
