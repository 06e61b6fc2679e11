package com.lorrenia.stvideosdk.core.i;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.lorrenia.stvideosdk.core.exception.STCameraException;
import com.lorrenia.stvideosdk.core.gl.SurfaceRenderer;

import java.util.List;

/**
 * Opens, switches and closes the camera (android.hardware.Camera) and points its preview at a
 * SurfaceRenderer's texture. sizeRatio codes: 100..199 square, 200..299 3:4, otherwise 9:16.
 */
@SuppressWarnings("deprecation")
public class CameraManager {
    private static final int PREFERRED_LONG_SIDE = 1280;

    private Camera camera;
    private int facingId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int sizeRatio = 302;
    private Camera.ErrorCallback errorCallback;

    public void setErrorCallback(Camera.ErrorCallback callback) {
        this.errorCallback = callback;
        if (camera != null) {
            camera.setErrorCallback(callback);
        }
    }

    /**
     * Opens the camera that faces cameraFacingId (a Camera.CameraInfo facing) and starts its
     * preview; the texture size is the chosen preview size.
     */
    public CameraConfigInfo open(int cameraFacingId, int sizeRatio) throws STCameraException {
        close();
        this.facingId = cameraFacingId;
        this.sizeRatio = sizeRatio;
        int cameraId = findCamera(cameraFacingId);
        if (cameraId < 0) {
            throw new STCameraException(1001, "No camera facing " + cameraFacingId);
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
            this.facingId = info.facing;
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            camera = null;
            throw new STCameraException(1002, "Open camera failed!", e);
        }
        if (errorCallback != null) {
            camera.setErrorCallback(errorCallback);
        }
        Camera.Size size;
        try {
            Camera.Parameters parameters = camera.getParameters();
            size = choosePreviewSize(parameters.getSupportedPreviewSizes(), sizeRatio);
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            size = camera.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            close();
            throw new STCameraException(1003, "Set camera parameters failed!", e);
        }
        int width = size != null ? size.width : PREFERRED_LONG_SIDE;
        int height = size != null ? size.height : PREFERRED_LONG_SIDE * 9 / 16;
        return new CameraConfigInfo(info.orientation, width, height, info.facing);
    }

    public CameraConfigInfo switchCamera(int cameraFacingId) throws STCameraException {
        return open(cameraFacingId, sizeRatio);
    }

    /**
     * Points the preview at the renderer's SurfaceTexture and starts it.
     */
    public void setPreviewTarget(SurfaceRenderer renderer) throws Exception {
        if (camera == null) {
            throw new STCameraException(1004, "Camera is not open!");
        }
        SurfaceTexture texture = renderer.getSurfaceTexture();
        camera.setPreviewTexture(texture);
        camera.startPreview();
    }

    public void setFlashlight(boolean enabled) throws STCameraException {
        if (camera == null) {
            throw new STCameraException(1005, "Camera is not open!");
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            String mode = enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (modes == null || !modes.contains(mode)) {
                throw new STCameraException(1005, "Flash mode " + mode + " not supported!");
            }
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            throw new STCameraException(1005, "Set flashlight failed!", e);
        }
    }

    public void close() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewTexture(null);
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    public int getFacingId() {
        return facingId;
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return count > 0 ? 0 : -1;
    }

    /**
     * The supported size whose long/short ratio is closest to the code's ratio, preferring a long
     * side near 1280.
     */
    private static Camera.Size choosePreviewSize(List<Camera.Size> sizes, int sizeRatio) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        float target = sizeRatio >= 100 && sizeRatio < 200 ? 1f : (sizeRatio >= 200 && sizeRatio < 300 ? 4f / 3f : 16f / 9f);
        Camera.Size best = null;
        float bestScore = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            float ratio = (float) longSide / shortSide;
            float score = Math.abs(ratio - target) * 10000 + Math.abs(longSide - PREFERRED_LONG_SIDE);
            if (score < bestScore) {
                bestScore = score;
                best = size;
            }
        }
        return best;
    }
}
