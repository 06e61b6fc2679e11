/*
 * Queues screenshot requests and fulfils them one per frame: enqueue records an output path and a
 * callback. Each processNext call renders the given texture into an offscreen framebuffer, reads
 * it back as RGBA bytes and hands them to a background task that builds, flips and saves a Bitmap.
 * The drawer and framebuffer are shared by every request of one queue. The pending deque is
 * guarded by a lock on the class object, so all instances share that one lock.
 */
package com.lorrenia.stvideosdk.core.camera;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.AsyncTask;

import com.lorrenia.stvideosdk.core.gl.FrameBufferObject;
import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.gl.TextureDrawer;
import com.lorrenia.stvideosdk.core.model.StatusCallback;
import com.lorrenia.stvideosdk.core.platform.BitmapUtil;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Deque;

public class ScreenshotQueue {
    private Deque<ReadRequest> tasks;
    private TextureDrawer glPipeline;
    private FrameBufferObject offscreen;

    public ScreenshotQueue() {
        tasks = new ArrayDeque<>();
        glPipeline = new TextureDrawer();
        glPipeline.setTexCoords(GeometryUtils.TEXTURE_COORDS);
        offscreen = new FrameBufferObject();
    }

    public void enqueue(String outputPath, StatusCallback callback) {
        synchronized (ScreenshotQueue.class) {
            tasks.add(new ReadRequest(this, outputPath, callback));
        }
    }

    /**
     * Takes at most one request per call, so several pending screenshots are served over several
     * frames; it issues GL calls and needs a current GL context on the calling thread.
     */
    public void processNext(int textureId, int width, int height) {
        synchronized (ScreenshotQueue.class) {
            if (tasks.size() > 0) {
                ReadRequest job = tasks.poll();
                if (job != null) {
                    job.readPixels(textureId, width, height);
                }
            }
        }
    }

    public void clear() {
        synchronized (ScreenshotQueue.class) {
            tasks.clear();
        }
        // These release calls are GL work, so clear belongs on the thread holding the GL context.
        offscreen .release(true);
        glPipeline.release3();
    }

    private static class ReadRequest {
        private String path;
        /**
         * Weak so a queued request does not keep the queue alive; if the queue is collected, the
         * request is dropped without calling back.
         */
        private WeakReference<ScreenshotQueue> owner;
        private StatusCallback callback;

        public ReadRequest(ScreenshotQueue parent, String path, StatusCallback callback) {
            this.owner = new WeakReference<>(parent);
            this.path = path;
            this.callback = callback;
        }

        public void readPixels(int textureId, int width, int height) {
            ScreenshotQueue queue = owner.get();
            if (queue == null) {
                return;
            }
            // A zero or negative size drops the request silently, with no callback.
            if (width > 0 && height > 0) {
                queue.offscreen.ensureSize(width, height);
                queue.offscreen.bind();
                queue.glPipeline.drawTexture(textureId, width, height);
                // Four bytes per RGBA pixel, e.g. 720x1280 gives 3,686,400 bytes.
                ByteBuffer bb = ByteBuffer.allocateDirect(width * height * 4);
                bb.order(ByteOrder.nativeOrder());
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);
                queue.offscreen.unbind();
                // Bitmap building and file writing run on the pool, so the GL thread only pays for
                // the readback.
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new SaveTask(path, bb, width, height, callback));
            }
        }
    }

    private static class SaveTask implements Runnable {
        private String path;
        private ByteBuffer pixels;
        private int width;
        private int height;
        private StatusCallback callback;

        public SaveTask(String path, ByteBuffer pixels, int width, int height, StatusCallback callback) {
            this.path = path;
            this.pixels = pixels;
            this.width = width;
            this.height = height;
            this.callback = callback;
        }

        @Override
        public void run() {
            boolean done = false;

            try {
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(pixels);
                // glReadPixels returns rows starting at the bottom of the image, so the bitmap is
                // flipped before saving.
                Bitmap flipped = BitmapUtil.flipBitmap(bmp);
                done = BitmapUtil.saveBitmap(flipped, path);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any failure above leaves done false, so the callback still fires, with false and the
            // path.
            if (callback != null) {
                callback.onResult(done, path);
            }
        }
    }
}
