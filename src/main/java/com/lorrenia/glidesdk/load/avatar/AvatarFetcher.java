/*
 * Builds one combined avatar image from a list of image paths for Glide's loading pipeline.
 * loadData fetches each path as a bitmap of the requested size, one blocking request at a time,
 * then draws up to five of them onto a transparent canvas of that size. Layout2 supplies the
 * scale, the top-left position and the notch angle for each avatar, chosen by the avatar count.
 * cropCircle turns each scaled bitmap into a circle with a notch cut from its edge. The result is
 * encoded as PNG and passed to the callback as a stream once the sub-request targets are cleared.
 */
package com.lorrenia.glidesdk.load.avatar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.request.FutureTarget;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class AvatarFetcher implements DataFetcher<InputStream> {
    private final Context context;
    private final List<String> paths;
    private final int width, height;

    public AvatarFetcher(Context context, List<String> paths, int width, int height) {
        this.context = context;
        this.paths = paths;
        this.width = width;
        this.height = height;
    }


    public static final Bitmap cropCircle(Bitmap source, int width, int height, int angle, float line){
        //crop circle bitmap
        Bitmap finalBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(finalBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        int radius = Math.round(width / 2.0f);
        canvas.drawCircle(radius, radius, radius, paint);
        // SRC_IN keeps source pixels only where the circle was just drawn and leaves the rest
        // transparent, so the circle has to be drawn first.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(source, 0, 0, paint);
        if (angle != 360) {
            Matrix matrix = new Matrix();
            matrix.setRotate(angle, width / 2,height / 2);
            canvas.setMatrix(matrix);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawCircle(width * (1.5f - line), radius, radius, paint);//draw another circle
        }
        return finalBitmap;
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        // Paths are loaded one at a time through get(). A path that throws is logged and is
        // left out of temp.
        List<Bitmap> temp = new ArrayList<>();
        // Targets are kept even when their get fails, so clearTargets can release every one of
        // them once drawing is done.
        List<FutureTarget<Bitmap>> targets = new ArrayList<>();
        for (String path : paths) {
            try {
                FutureTarget<Bitmap> target = Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .submit(width, height);
                targets.add(target);
                Bitmap bm = target.get();
                temp.add(bm);
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }

        Bitmap avatar = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(avatar);

        if (temp.size() == 0) {
            clearTargets(targets);
            callback.onLoadFailed(new RuntimeException("Bitmaps size must not be 0!!!"));
            return;
        }

        // Bitmaps past the fifth are dropped, and because the count stays between 1 and maxCount,
        // getScales and getAngles never return null here.
        int supportedCount = Math.min(temp.size(), Layout2.maxCount());
        float[] scaleTuple = Layout2.getScales(supportedCount);
        float[] anglesTuple = Layout2.getAngles(supportedCount);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Matrix matrixAvatar = new Matrix();
        // scaleTuple[0] is the avatar side as a fraction of the output width; scaleTuple[1] is
        // used only by Layout2 for spacing.
        matrixAvatar.postScale(scaleTuple[0], scaleTuple[0]);
        canvas.save();
        canvas.drawColor(Color.TRANSPARENT);


        for (int i = 0; i < supportedCount; i++) {
            Bitmap original = temp.get(i);
            if (original != null && !original.isRecycled()) {
                Matrix matrix = new Matrix();
                int originalWidth = original.getWidth();
                int originalHeight = original.getHeight();
                // Both factors divide width, not height, so each source is stretched to a width ×
                // width square before matrixAvatar scales it down; with width 200 and three
                // avatars, each one ends up 90 × 90.
                float scaleX = (float)width / originalWidth;
                float scaleY = (float)width / originalHeight;
                matrix.postScale(scaleX, scaleY);

                canvas.save();
                matrix.postConcat(matrixAvatar);
                float[] position = Layout2.getPosition(supportedCount, i, width, scaleTuple);
                // Translating the canvas between save and restore moves this avatar's top-left
                // corner to its layout position, so the output of cropCircle can be drawn at 0, 0.
                canvas.translate(position[0], position[1]);

                Bitmap positionedAvatar = Bitmap.createBitmap(original, 0, 0, originalWidth, originalHeight, matrix, true);
                Bitmap cropCircle = cropCircle(positionedAvatar, positionedAvatar.getWidth(), positionedAvatar.getHeight(), (int)anglesTuple[i], 0.15f);
                canvas.drawBitmap(cropCircle, 0, 0, paint);
                canvas.restore();
            }
        }

        InputStream resultStream = encodePng(avatar);
        // The targets are cleared only after drawing, because the composite was drawn from the
        // bitmaps they hold.
        clearTargets(targets);
        callback.onDataReady(resultStream);
    }

    private void clearTargets(List<FutureTarget<Bitmap>> targets) {
        for (FutureTarget<Bitmap> target : targets) {
            Glide.with(context).clear(target);
        }
    }

    public InputStream encodePng(Bitmap combinedBitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG keeps the transparent area outside the circles, and the quality value has no effect
        // on PNG; the whole image is held in memory as a byte array.
        combinedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    /**
     * Layout tables indexed by avatar count minus one. angles gives each avatar's notch direction
     * in degrees, where 360 means no notch. scales gives the avatar side as a fraction of the
     * output width and the step between avatars as a fraction of that side.
     */
    public static class Layout2 {
        //angles
        private static final float[][] angles = new float[][]{
                {(float) (360)},
                {(float) (45), (float) (360)},
                {(float) (120), (float) (0), (float) (-120)},
                {(float) (90), (float) (180), (float) (-90), (float) (0)},
                {((float) (144)), ((float) (72)), ((float) (0)), ((float) (-72)), ((float) (-144))}
        };
        //scale,margin
        private static final float[][] scales = new float[][]{
                {0.9f, 0.9f},
                {0.5f, 0.65f},
                {0.45f, 0.8f},
                {0.45f, 0.91f},
                {0.38f, 0.8f},
        };
        public static float[] getPosition(int avatarCount, int index, float hostWidth, float[] scaleTuple) {
            switch (avatarCount) {
                case 1:
                    return layoutSingle(index, hostWidth, scaleTuple);
                case 2:
                    return layoutDouble(index, hostWidth, scaleTuple);
                case 3:
                    return layoutTriple(index, hostWidth, scaleTuple);
                case 4:
                    return layoutQuad(index, hostWidth, scaleTuple);
                case 5:
                    return layoutQuint(index, hostWidth, scaleTuple);
            }
            return new float[]{0f, 0f};
        }

        private static float[] layoutSingle(int index, float hostWidth, float[] scaleTuple) {
            // Centres the avatar: with width 200 and scale 0.9 the side is 180, so both x and y
            // are 10.
            float x = (hostWidth - scaleTuple[0] * hostWidth) / 2;
            return new float[]{x, x};
        }

        private static float[] layoutDouble(int index, float hostWidth, float[] scaleTuple) {
            float xyAvatarWidth = scaleTuple[0]*hostWidth;
            float xyMarginHorizontal = xyAvatarWidth*scaleTuple[1];
            // The two avatars sit on the diagonal, one step apart. With width 200 the side is 100,
            // the step 65 and the offset 17.5, giving positions (17.5, 17.5) and (82.5, 82.5) and
            // leaving 17.5 on each outer edge.
            float xyOffset = (hostWidth-xyAvatarWidth-xyMarginHorizontal)/2;

            switch (index) {
                case 0:
                    return new float[]{0+xyOffset,0+xyOffset};
                case 1:
                    return new float[]{xyMarginHorizontal+xyOffset+0,xyMarginHorizontal+0+xyOffset};
            }
            return new float[]{0f, 0f};
        }

        private static float[] layoutTriple(int index, float hostWidth, float[] scaleTuple) {
            float xyAvatarWidth = scaleTuple[0]*hostWidth;
            float xyMarginHorizontal = xyAvatarWidth*scaleTuple[1];
            float xyMarginVertical = 1*xyMarginHorizontal;
            // One avatar goes on top and two go one step lower. With width 200: side 90, step 72,
            // polygonOffsetX about 30.43, polygonWidth about 113.57, xyOffsetX -17 and xyOffsetY
            // 19. That gives (55, 19), (13.43, 91) and (96.57, 91), so the lower centres lie at
            // 58.43 and 141.57, symmetric about 100.
            float polygonOffsetX = xyMarginHorizontal-xyMarginVertical/1.73205f;
            float polygonWidth = xyMarginHorizontal*2-polygonOffsetX;
            float xyOffsetX = (hostWidth-xyAvatarWidth)/2-xyMarginHorizontal;
            float xyOffsetY = (hostWidth-xyAvatarWidth-xyMarginVertical)/2;
            switch (index) {
                case 0:
                    return new float[]{xyMarginHorizontal+0+xyOffsetX, 0+xyOffsetY};
                case 1:
                    return new float[]{0+polygonOffsetX+xyOffsetX, xyMarginVertical*1+0+xyOffsetY};
                case 2:
                    return new float[]{polygonWidth+xyOffsetX, xyMarginVertical*1+0+xyOffsetY};
            }
            return new float[]{0f, 0f};
        }

        private static float[] layoutQuad(int index,float hostWidth, float[] scaleTuple) {
            float xyAvatarWidth = scaleTuple[0]*hostWidth;
            float xyMarginHorizontal = xyAvatarWidth*scaleTuple[1];
            // A 2 × 2 grid visited clockwise from the top left. With width 200 the side is 90, the
            // step 81.9 and the offset 14.05, so positions are 14.05 and 95.95 on each axis.
            float xyOffset = (hostWidth-xyAvatarWidth-xyMarginHorizontal)/2;
            switch (index) {
                case 0:
                    return new float[]{0+xyOffset, 0+xyOffset};
                case 1:
                    return new float[]{xyMarginHorizontal+0+xyOffset, 0+xyOffset};
                case 2:
                    return new float[]{xyMarginHorizontal+0+xyOffset, xyMarginHorizontal+0+xyOffset};
                case 3:
                    return new float[]{0+xyOffset, xyMarginHorizontal+0+xyOffset};
            }
            return new float[]{0f, 0f};
        }

        // 角度为弧度：0.3316 = 19°，0.3142 = 18°，0.9425 = 54°
        private static float[] layoutQuint(int index, float hostWidth, float[] scaleTuple) {
            float xyAvatarWidth = scaleTuple[0]*hostWidth;
            // The step is negated, so radius is negative and index 0 lands above the centre. With
            // width 200 the side is 76 and the step -60.8, giving (62, 7), (4.5, 49), (26.3, 117),
            // (97.7, 117) and (119.5, 49). These form a pentagon running counter-clockwise from
            // the top, with equal top and bottom margins of 7.
            float xyMarginHorizontal = -xyAvatarWidth*scaleTuple[1];
            double radius = xyMarginHorizontal;
            float x1 = (float) (Math.cos(0.3316125578789226)*radius);
            float y1 = (float) (Math.sin(0.3141592653589793)*radius);
            float x2 = (float) (radius*Math.cos(0.9424777960769379));
            double reverseRadius = -xyMarginHorizontal;
            float y2 = (float) (reverseRadius*Math.sin(0.9424777960769379));
            float x3 = (float) (Math.cos(0.9424777960769379)*reverseRadius);
            float y3 = (float) (Math.sin(0.9424777960769379)*reverseRadius);
            float x4 = (float) (reverseRadius*Math.cos(0.3316125578789226));
            float y4 = (float) (Math.sin(0.3141592653589793)*radius);
            float remainWidth = hostWidth-xyAvatarWidth;
            float xyOffsetY = (remainWidth-y2-xyMarginHorizontal)/2;
            float xyOffsetX = remainWidth/2;

            switch (index) {
                case 0:
                    return new float[]{xyOffsetX+0, xyMarginHorizontal+xyOffsetY};
                case 1:
                    return new float[]{x1+xyOffsetX, y1+xyOffsetY};
                case 2:
                    return new float[]{x2+xyOffsetX, y2+xyOffsetY};
                case 3:
                    return new float[]{x3+xyOffsetX, y3+xyOffsetY};
                case 4:
                    return new float[]{x4+xyOffsetX, y4+xyOffsetY};
            }
            return new float[]{0f, 0f};
        }


        public static float[] getAngles(int size) {
            // Returns null for sizes outside 1 to the table length; loadData passes only 1 to
            // maxCount.
            return (size > 0 && size <= angles.length) ? angles[size - 1] : null;
        }

        public static float[] getScales(int size) {
            return (size > 0 && size <= scales.length) ? scales[size - 1] : null;
        }

        //最多支持5个头像
        public static int maxCount() {
            // Must match the number of rows in angles and scales and the cases handled by
            // getPosition.
            return 5;
        }
    }
}
