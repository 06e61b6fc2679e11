/*
 * Builds 8-float arrays that describe a full-screen quad as four (x, y) pairs in the order
 * bottom-left, bottom-right, top-left, top-right, which is the order a four-vertex triangle strip
 * needs. Position arrays live in clip space [-1, 1] and start from VERTICES. Texture arrays live
 * in [0, 1] and are flipped copies or computed crop windows. Every method returns a new array
 * except applyCenterCrop, which edits the caller's array in place, and aspect is always compared
 * as height divided by width.
 */
package com.lorrenia.stvideosdk.core.gl;

import com.tencent.matrix.trace.core.AppMethodBeat;

/**
 * 计算不同模式的 position and texture coordinate
 */
public class GeometryUtils {

    //position vertices
    public static final float VERTICES[] = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f
    };

    //texture coordinates
    public static final float TEXTURE_COORDS[] = {
            0f, 0f,
            1f, 0f,
            0f, 1f,
            1f, 1f,
    };

    /**
     * Same vertices with v swapped, so the image is sampled upside down relative to
     * TEXTURE_COORDS.
     */
    public static final float[] TEXTURE_COORDS_FLIPPED = {
            0f, 1f,
            1f, 1f,
            0f, 0f,
            1f, 0f,
    };

    /**
     * @Usage: 只对x, y方向的镜像作处理，其他方向的旋转角度需要自己进行拓展
     */
    public static float[] rotateCoords(float[] coords, int rotate, boolean flipHorizontal,
                                       boolean flipVertical) {
        AppMethodBeat.i(97784);
        // Flips read from the original coords, so the two passes do not affect each other;
        // flipCoord assumes values in [0, 1].
        float[] rotatedCoords = coords.clone();
        boolean horizontalFlip = flipHorizontal;
        boolean verticalFlip = flipVertical;

        // A quarter turn exchanges the screen axes, so the flags trade places: rotate 90 with
        // flipHorizontal true flips the odd (y) entries instead of the even (x) ones. Other
        // angles, 180 included, keep the flags as given, and the values themselves are never
        // rotated.
        if (rotate == 90 || rotate == 270) {
            verticalFlip = flipHorizontal;
            horizontalFlip = flipVertical;
        }

        if (horizontalFlip) {
            rotatedCoords[0] = flipCoord(coords[0]);
            rotatedCoords[2] = flipCoord(coords[2]);
            rotatedCoords[4] = flipCoord(coords[4]);
            rotatedCoords[6] = flipCoord(coords[6]);
        }
        if (verticalFlip) {
            rotatedCoords[1] = flipCoord(coords[1]);
            rotatedCoords[3] = flipCoord(coords[3]);
            rotatedCoords[5] = flipCoord(coords[5]);
            rotatedCoords[7] = flipCoord(coords[7]);
        }
        AppMethodBeat.o(97784);
        return rotatedCoords;
    }

    public static float[] getFitCoords(int inputWidth, int inputHeight, int outputWidth, int outputHeight) {
        AppMethodBeat.i(97809);
        float[] coords = computeFitCoords(inputWidth, inputHeight, outputWidth, outputHeight, false, false);
        AppMethodBeat.o(97809);
        return coords;
    }

    /**
     * 经过处理的TextureCoords 对于FBO : 直角坐标系齐次坐标(0,0)在左下角，(1,1)在右上角
     * 经过处理的TextureCoords 对于FBO外渲染:直角坐标系齐次坐标(0,0)在左上角，(1,1)在右下角
     *
     * @Usage: 保持输入(input)图像(input image)的纵横比(aspect ratio), 去填充输出窗口（output window），中心位置不变，超出刚好填满整个屏幕宽度的部分作裁剪处理
     */
    public static float[] computeFitCoords(int inputWidth, int inputHeight, int outputWidth, int outputHeight, boolean flipHorizontal,
                                           boolean flipVertical) {
        AppMethodBeat.i(97831);
        // Example: input 720x1280 into output 1080x1080 gives inputRatio 1.778 over targetRatio 1,
        // so the first branch runs with scale 1920 (input height at output width) and VOffset
        // (1920-1080)/3840 = 0.21875, keeping v in [0.21875, 0.78125]. Equal ratios leave both
        // offsets 0 and the full texture.
        float targetRatio = (float) outputHeight / (float) outputWidth;
        float inputRatio = (float) inputHeight / (float) inputWidth;

        float textureCoordHOffset = 0.0F;
        float textureCoordVOffset = 0.0F;
        // 先对input进行缩放, 缩放成适应surface的长宽极限, 中心不变
        if (inputRatio > targetRatio) {//inputRatio offset in Y .Crop in Y
            int scale = (int) ((float) inputHeight * (float) outputWidth / inputWidth + 0.5F);
            //offset in Y
            textureCoordVOffset = (float) (scale - outputHeight) / (float) (scale * 2);
        } else if (inputRatio < targetRatio) {//inputRatio offset in X. Crop in X
            // Example: input 1280x720 into 1080x1080 gives scale 720, the input width that matches
            // the output shape, and HOffset (1280-720)/2560 = 0.21875.
            int scale = (int) (inputHeight * outputWidth / (float) outputHeight + 0.5D);
            //offset in X
            textureCoordHOffset = (float) (inputWidth - scale) / (float) (inputWidth * 2);
        }

        float[] coords = new float[]{
                textureCoordHOffset, textureCoordVOffset,
                1.0F - textureCoordHOffset, textureCoordVOffset,
                textureCoordHOffset, 1.0F - textureCoordVOffset,
                1.0F - textureCoordHOffset, 1.0F - textureCoordVOffset
        };

        // Flips swap whole vertices rather than changing values: horizontal exchanges vertex 0
        // with 1 and 2 with 3, vertical exchanges 0 with 2 and 1 with 3, so the crop window is
        // kept and only its orientation changes.
        if (flipHorizontal) {
            swapCoords(coords, 0, 2);
            swapCoords(coords, 1, 3);
            swapCoords(coords, 4, 6);
            swapCoords(coords, 5, 7);
        }

        if (flipVertical) {
            swapCoords(coords, 0, 4);
            swapCoords(coords, 1, 5);
            swapCoords(coords, 2, 6);
            swapCoords(coords, 3, 7);
        }

        AppMethodBeat.o(97831);
        return coords;
    }

    /**
     * @Usage: 输入相对 surface 更宽时，在 y 方向上收缩顶点坐标
     */
    public static void applyCenterCrop(float[] texCoords, int videoWidth, int videoHeight,
                                       int surfaceWidth, int surfaceHeight) {
        // Returns unchanged when the video is relatively taller than the surface; otherwise pad is
        // (surfaceHeight - scaledHeight) / surfaceHeight. Example: video 1280x720 on a 1080x1920
        // surface gives scaledHeight 608 and pad 0.683, moving y from -1 to -0.317 and from 1 to
        // 0.317. This expects the VERTICES layout, with y at odd indices and the bottom pair
        // first.
        float inputRatio = (float) videoHeight / videoWidth;
        if (inputRatio > surfaceHeight / (float) surfaceWidth) return;

        int scaledHeight = (int) ((float) videoHeight * surfaceWidth / videoWidth + 0.5F);
        float pad = (float) (surfaceHeight - scaledHeight) / (surfaceHeight * 2) * 2.0f;

        texCoords[1] += pad;
        texCoords[3] += pad;
        texCoords[5] -= pad;
        texCoords[7] -= pad;
    }

    /**
     * @Usage: swap coords between indexA and indexB.
     */
    private static void swapCoords(float[] coords, int indexA, int indexB) {
        float temp = coords[indexA];
        coords[indexA] = coords[indexB];
        coords[indexB] = temp;
    }

    /**
     * @Usage: Flip a single coord in 1.0F.
     */
    private static float flipCoord(float max) {
        return 1.0F - max;
    }

    public static float[] getCenterCropCoords(int width, int height, int frameWidth, int frameHeight) {
        AppMethodBeat.i(97862);
        float coord[] = VERTICES.clone();
        // Shrinks the position quad so the whole image fits in the frame, centred. Example: a
        // 720x1280 image in a 1080x1080 frame has originAspect 1.778 above 1, realWidth 608 and
        // offset (1080-608)/1080 = 0.437, so x runs from -0.563 to 0.563. Equal aspects take the
        // else branch with offset 0.
        float originAspect = (float) height / width;
        float targetAspect = ((float) frameHeight) / frameWidth;

        // 缩放
        if (originAspect > targetAspect) {
            // 绕y轴缩放，保持中心不动
            int realWidth = (int) (frameHeight * width / (float) height + 0.5);
            float widthOffSet = ((float) (frameWidth - realWidth)) / (frameWidth * 2) * 2f;

            coord[0] += widthOffSet;
            coord[2] -= widthOffSet;
            coord[4] += widthOffSet;
            coord[6] -= widthOffSet;

        } else {
            // 绕x轴缩放，保持中心不动
            int realHeight = (int) ((float) height * frameWidth / width + 0.5f);
            float heightOffSet = ((float) (frameHeight - realHeight)) / (frameHeight * 2) * 2f;

            coord[1] += heightOffSet;
            coord[3] += heightOffSet;
            coord[5] -= heightOffSet;
            coord[7] -= heightOffSet;

        }
        AppMethodBeat.o(97862);
        return coord;
    }

    /**
     * 缩放宽度
     *
     * @param rate 缩放百分比 [ 0.0f , 1.0f]
     */
    public static float[] getWidthScaleCoords(boolean fromCenter, float rate) {
        AppMethodBeat.i(97853);
        if (rate < 0.0f || rate > 1.0f) {
            IllegalArgumentException exception = new IllegalArgumentException("The rate Of width must belong [0.0, 1.0]");
            AppMethodBeat.o(97853);
            throw exception;
        }

        float coord[] = GeometryUtils.VERTICES.clone();
        // fromCenter true keeps the left edge at -1 and moves the right edge to 2*rate - 1, so
        // rate 0.5 covers the left half; false moves the left edge to 1 - 2*rate and covers the
        // right half. Rate 0 gives a zero-width quad.
        if (fromCenter) {
            coord[2] = rate * 2 - 1.0f;
            coord[6] = rate * 2 - 1.0f;
        } else {
            coord[0] = 1.0f - rate * 2;
            coord[4] = 1.0f - rate * 2;
        }
        AppMethodBeat.o(97853);
        return coord;
    }

    /**
     * 缩放高度
     *
     * @param rate 缩放百分比 [ 0.0f , 1.0f]
     */
    public static float[] getHeightScaleCoords(boolean fromCenter, float rate) {
        AppMethodBeat.i(97857);
        if (rate < 0.0f || rate > 1.0f) {
            IllegalArgumentException exception = new IllegalArgumentException("The rate Of width must belong [0.0, 1.0]");
            AppMethodBeat.o(97857);
            throw exception;
        }

        float coord[] = GeometryUtils.VERTICES.clone();
        // fromCenter true keeps the top at 1 and sets the bottom to 1 - 2*rate, so rate 0.25
        // covers the top quarter; false keeps the bottom at -1 and sets the top to 2*rate - 1.
        if (fromCenter) {
            coord[1] = 1.0f - rate * 2;
            coord[3] = 1.0f - rate * 2;
        } else {
            coord[5] = rate * 2 - 1.0f;
            coord[7] = rate * 2 - 1.0f;
        }
        AppMethodBeat.o(97857);
        return coord;
    }

    public static float[] computeCropCoords(int inputWidth, int inputHeight, int outputWidth, int outputHeight, boolean flipHorizontal,
                                            boolean flipVertical) {
        // Like computeFitCoords but crops only in v: when the input is relatively wider than the
        // output, both offsets stay 0 and the whole texture is stretched over the output.
        AppMethodBeat.i(97841);
        float targetRatio = (float) outputHeight / (float) outputWidth;//目标的地长宽比
        float inputRatio = (float) inputHeight / (float) inputWidth;// 输入的长宽比

        float textureCoordHOffset = 0.0F;
        float textureCoordVOffset = 0.0F;
        // 先对input进行缩放, 缩放成适应surface的长宽极限, 中心不变
        if (inputRatio > targetRatio) {//inputRatio offset in Y .Crop in Y
            int scale = (int) ((float) inputHeight * (float) outputWidth / inputWidth + 0.5F);
            textureCoordVOffset = (float) (scale - outputHeight) / (float) (scale * 2);
        }

        float[] coords = new float[]{
                textureCoordHOffset, textureCoordVOffset,
                1.0F - textureCoordHOffset, textureCoordVOffset,
                textureCoordHOffset, 1.0F - textureCoordVOffset,
                1.0F - textureCoordHOffset, 1.0F - textureCoordVOffset
        };

        if (flipHorizontal) {// 左右颠倒了
            swapCoords(coords, 0, 2);
            swapCoords(coords, 1, 3);
            swapCoords(coords, 4, 6);
            swapCoords(coords, 5, 7);
        }

        if (flipVertical) {
            swapCoords(coords, 0, 4);
            swapCoords(coords, 1, 5);
            swapCoords(coords, 2, 6);
            swapCoords(coords, 3, 7);
        }

        AppMethodBeat.o(97841);
        return coords;
    }
}
