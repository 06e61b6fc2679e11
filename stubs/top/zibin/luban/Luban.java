/*
 * Stand-in for Luban's top.zibin.luban.Luban (top.zibin:Luban is served by no Maven registry
 * here). It does the library's job in a simpler way: each loaded image of at least ignoreBy KB that
 * the filter accepts is decoded at a power-of-two sample size (longest side near 1280 px) and
 * written as a JPEG of quality 60 into the target directory; smaller or filtered images are handed
 * back unchanged (PNG instead of JPEG when setFocusAlpha(true) keeps the alpha channel). launch()
 * works on a background thread and calls the listener on that thread; get() works on the caller's.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class Luban {

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreByKb = 100;
    private String targetDir;
    private CompressionPredicate predicate;
    private OnCompressListener listener;
    private boolean focusAlpha;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        paths.add(path);
        return this;
    }

    public Luban load(File file) {
        paths.add(file.getAbsolutePath());
        return this;
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int sizeKb) {
        this.ignoreByKb = sizeKb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        this.targetDir = dir;
        return this;
    }

    /** Keeps the alpha channel: compressed images are then written as PNG instead of JPEG. */
    public Luban setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final List<String> work = new ArrayList<>(paths);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String path : work) {
                    if (listener != null) {
                        listener.onStart();
                    }
                    try {
                        File result = compress(path);
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    } catch (Throwable e) {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    }
                }
            }
        }, "luban").start();
    }

    /** Compresses every loaded image on the calling thread and returns the results in order. */
    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : paths) {
            results.add(compress(path));
        }
        return results;
    }

    private File compress(String path) throws IOException {
        File source = new File(path);
        if (!source.exists()) {
            throw new IOException("no such image: " + path);
        }
        if (source.length() <= ignoreByKb * 1024L || (predicate != null && !predicate.apply(path))) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("cannot decode: " + path);
        }
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + (focusAlpha ? ".png" : ".jpg"));
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(focusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
