package com.lorrenia.quasato.general.publish.view.cropimage;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.lorrenia.quasato.general.publish.view.cropimage.task.CropTaskCallback;

import java.io.OutputStream;
import java.lang.ref.WeakReference;

/**
 * Saves what the crop frame shows: the square is taken from the layout on the main thread, then
 * scaled to the requested size and written to the output uri in the background; the layout hears
 * the result.
 */
public class CropTask extends AsyncTask<Void, Void, CropTask.CropTaskResult> {

    /** The saved picture's uri, or the error that stopped the crop. */
    public static class CropTaskResult {
        public final Bitmap bitmap;
        public final Uri uri;
        public final Exception error;
        public final int sampleSize;

        CropTaskResult(Bitmap bitmap, Uri uri, Exception error, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
            this.sampleSize = sampleSize;
        }
    }

    private final WeakReference<ClipImageLayout> layoutRef;
    private final int requestWidth;
    private final int requestHeight;
    private final CropImageView.RequestSizeOptions sizeOptions;
    private final Uri outputUri;
    private final Bitmap.CompressFormat outputFormat;
    private final int outputQuality;
    private final CropTaskCallback callback;
    private Bitmap cropped;

    public CropTask(ClipImageLayout layout, int requestWidth, int requestHeight, CropImageView.RequestSizeOptions sizeOptions,
                    Uri outputUri, Bitmap.CompressFormat outputFormat, int outputQuality, CropTaskCallback callback) {
        this.layoutRef = new WeakReference<>(layout);
        this.requestWidth = requestWidth;
        this.requestHeight = requestHeight;
        this.sizeOptions = sizeOptions;
        this.outputUri = outputUri;
        this.outputFormat = outputFormat;
        this.outputQuality = outputQuality;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        if (callback != null) {
            callback.onCropStart();
        }
        ClipImageLayout layout = layoutRef.get();
        cropped = layout != null ? layout.getCroppedBitmap() : null;
    }

    @Override
    protected CropTaskResult doInBackground(Void... voids) {
        if (cropped == null) {
            return new CropTaskResult(null, null, new IllegalStateException("nothing to crop"), 1);
        }
        try {
            Bitmap bitmap = resize(cropped);
            ClipImageLayout layout = layoutRef.get();
            if (layout == null || isCancelled()) {
                return new CropTaskResult(bitmap, null, null, 1);
            }
            try (OutputStream out = layout.getContext().getContentResolver().openOutputStream(outputUri)) {
                if (out == null) {
                    throw new IllegalStateException("cannot write " + outputUri);
                }
                if (!bitmap.compress(outputFormat, outputQuality, out)) {
                    throw new IllegalStateException("cannot write " + outputUri);
                }
            }
            return new CropTaskResult(bitmap, outputUri, null, 1);
        } catch (Exception e) {
            return new CropTaskResult(null, null, e, 1);
        }
    }

    private Bitmap resize(Bitmap bitmap) {
        if (requestWidth <= 0 || requestHeight <= 0 || sizeOptions == null
                || sizeOptions == CropImageView.RequestSizeOptions.NONE
                || sizeOptions == CropImageView.RequestSizeOptions.SAMPLING) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (sizeOptions == CropImageView.RequestSizeOptions.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(bitmap, requestWidth, requestHeight, true);
        }
        float scale = Math.min(requestWidth / (float) width, requestHeight / (float) height);
        if (sizeOptions == CropImageView.RequestSizeOptions.RESIZE_INSIDE && scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    @Override
    protected void onPostExecute(CropTaskResult result) {
        if (callback != null) {
            callback.onCropFinish();
        }
        ClipImageLayout layout = layoutRef.get();
        if (layout != null) {
            layout.notifyCropComplete(result);
        }
    }
}
