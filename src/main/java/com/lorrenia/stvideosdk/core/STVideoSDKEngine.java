package com.lorrenia.stvideosdk.core;

/**
 * Entry point of the video SDK for the levels this device supports: templates and props carry a
 * version, and those above these levels are hidden.
 */
public class STVideoSDKEngine {

    private STVideoSDKEngine() {
    }

    public static STVideoSDKEngine getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The beauty level of the face resources; template versions up to it are supported.
     */
    public float getDefaultBeautyLevel() {
        return FaceResourceManager.getInstance().getDefaultBeautyLevel();
    }

    /**
     * The slimming level of the face resources; props versions up to it are supported.
     */
    public float getSlimLevel() {
        return FaceResourceManager.getInstance().getDefaultSlimLevel();
    }

    private static class InstanceHolder {
        private static final STVideoSDKEngine INSTANCE = new STVideoSDKEngine();
    }
}
