/*
 * Builds one comma-separated string of vertex coordinates followed by texture coordinates, taking
 * the numbers from GeometryUtils. The four public entry points choose between two builders and
 * pass a flip flag. buildCoordsInternal applies the scale to the preview width and
 * buildCoordsInternalAlt applies it to the preview height; otherwise the two are the same. A scale
 * type of 0, 1 or 2 picks how the texture coordinates are made, and any other value throws
 * IllegalArgumentException.
 */
package com.lorrenia.stvideosdk.core.effect;

import com.lorrenia.stvideosdk.core.gl.GeometryUtils;
import com.lorrenia.stvideosdk.core.platform.Logger;

public class CoordinateUtils {

    /**
     * Positive Oppsite Top/Bottom.
     */
    public static String buildCoordsFlipped(float scale, int scaleType, int viewWidth, int viewHeight,
            int previewWidth, int previewHeight) {
        return buildCoordsInternal(true, scale, scaleType, viewWidth, viewHeight, previewWidth,
                previewHeight);
    }

    /**
     * Positive Same Top/Bottom.
     */
    public static String buildCoordsNoFlip(float scale, int scaleType, int viewWidth, int viewHeight,
            int previewWidth, int previewHeight) {
        return buildCoordsInternal(false, scale, scaleType, viewWidth, viewHeight, previewWidth,
                previewHeight);
    }

    public static String buildCoordsAlt(float scale, int scaleType, int viewWidth, int viewHeight,
            int previewWidth, int previewHeight) {
        return buildCoordsInternalAlt(true, scale, scaleType, viewWidth, viewHeight, previewWidth,
                previewHeight);
    }

    public static String buildCoordsAltNoFlip(float scale, int scaleType, int viewWidth, int viewHeight,
            int previewWidth, int previewHeight) {
        return buildCoordsInternalAlt(false, scale, scaleType, viewWidth, viewHeight, previewWidth,
                previewHeight);
    }

    private static String buildCoordsInternal(boolean isRotate, float scale, int scaleType,
            int viewWidth, int viewHeight, int previewWidth, int previewHeight) {
        float[] vertexData;
        float[] textureVertexData;
        // Type 0 pairs the scaled vertices with a copy of the shared TEXTURE_COORDS array. Type 1
        // takes its texture values from getFitCoords, and type 2 from applyCenterCrop and
        // computeCropCoords.
        if (scaleType == 0) {
            vertexData = GeometryUtils.getWidthScaleCoords(isRotate, scale);
            textureVertexData = GeometryUtils.TEXTURE_COORDS.clone();
        } else if (scaleType == 1) {
            vertexData = GeometryUtils.getWidthScaleCoords(isRotate, scale);
            // The width passed on is scaled and truncated to int, so 721 * 0.5 = 360.5 becomes
            // 360, while the height is passed unchanged.
            textureVertexData = GeometryUtils
                    .getFitCoords(viewWidth, viewHeight, (int) (previewWidth * scale), previewHeight);
        } else if (scaleType == 2) {
            vertexData = GeometryUtils.getWidthScaleCoords(isRotate, scale);
            // The same truncated width goes to both applyCenterCrop and computeCropCoords, so the
            // two calls see the same preview size.
            int newPreviewWidth = (int) (previewWidth * scale);
            GeometryUtils.applyCenterCrop(vertexData, viewWidth, viewHeight, newPreviewWidth, previewHeight);
            textureVertexData = GeometryUtils
                    .computeCropCoords(viewWidth, viewHeight, newPreviewWidth, previewHeight, false, false);
        } else {
            throw new IllegalArgumentException("the scale type is not support!");
        }

        StringBuilder coordinates = new StringBuilder();
        StringBuilder textureCoordinates = new StringBuilder();
        // The loop runs over the vertex array and indexes the texture array with the same i. The
        // texture array must therefore be at least as long, and any texture values past the vertex
        // length are left out.
        for (int i = 0; i < vertexData.length; i++) {
            coordinates.append(vertexData[i]).append(",");
            textureCoordinates.append(textureVertexData[i]).append(",");
        }
        // Vertex values come first, then texture values: vertices [1.0, -1.0] and texture [0.0,
        // 1.0] give "1.0,-1.0,0.0,1.0,", and the next line cuts the final comma. With empty arrays
        // the string is empty and that cut throws StringIndexOutOfBoundsException.
        String coordinatesStr = coordinates.append(textureCoordinates).toString();
        coordinatesStr = coordinatesStr.substring(0, coordinatesStr.length() - 1);
        Logger.error("coordinatesStr = " + coordinatesStr);
        return coordinatesStr;
    }

    private static String buildCoordsInternalAlt(boolean isRotate, float scale, int scaleType,
            int viewWidth, int viewHeight, int previewWidth, int previewHeight) {
        float[] vertexData;
        float[] textureVertexData;
        if (scaleType == 0) {
            vertexData = GeometryUtils.getHeightScaleCoords(isRotate, scale);
            textureVertexData = GeometryUtils.TEXTURE_COORDS.clone();
        } else if (scaleType == 1) {
            // Mirrors the width builder, but here the height is scaled and truncated (1280 * 0.75
            // = 960) and the width is passed unchanged.
            vertexData = GeometryUtils.getHeightScaleCoords(isRotate, scale);
            textureVertexData = GeometryUtils
                    .getFitCoords(viewWidth, viewHeight, previewWidth, (int) (previewHeight * scale));
        } else if (scaleType == 2) {
            vertexData = GeometryUtils.getHeightScaleCoords(isRotate, scale);
            int newPreviewHeight = (int) (previewHeight * scale);
            GeometryUtils.applyCenterCrop(vertexData, viewWidth, viewHeight, previewWidth, newPreviewHeight);
            textureVertexData = GeometryUtils
                    .computeCropCoords(viewWidth, viewHeight, previewWidth, newPreviewHeight, false, false);
        } else {
            throw new IllegalArgumentException("the scale type is not support!");
        }

        StringBuilder coordinates = new StringBuilder();
        StringBuilder textureCoordinates = new StringBuilder();
        for (int i = 0; i < vertexData.length; i++) {
            coordinates.append(vertexData[i]).append(",");
            textureCoordinates.append(textureVertexData[i]).append(",");
        }
        String coordinatesStr = coordinates.append(textureCoordinates).toString();
        coordinatesStr = coordinatesStr.substring(0, coordinatesStr.length() - 1);
        Logger.error("coordinatesStr = " + coordinatesStr);
        return coordinatesStr;
    }
}
