/*
 * Mutable result holder for processing an instrumental track and a guide track. For each track it
 * stores a success flag and an error message, plus the file paths left by each stage: decryption,
 * decoding and resampling. The processing code fills it through setters and readers use the
 * getters. No value is validated or checked against another, so paths stay null and flags stay
 * false until they are set.
 */
package com.lorrenia.quasato.general.recorder.audio;

/**
 * 音频文件转换结果返回体
 */
public class AudioFileProcessResponse {

    /**
     * 伴奏是否处理成功
     */
    private boolean instrumentalSuccess;
    // 伴奏错误信息
    private String errMsgOfInstrumental;
    /**
     * 同{@link #instrumentalSuccess}
     */
    private boolean guideSuccess;
    // 导唱错误信息
    private String errMsgOfGuide;


    /**
     * 解密后的伴奏临时文件
     */
    private String decryptInstrumentalPath;
    /**
     * 解码产生的伴奏文件
     */
    private String decodedInstrumentalPath;
    /**
     * 重采样后的伴奏文件
     */
    private String dstResampledInstrumentalPath;
    /**
     * 解码产生的导唱文件
     */
    private String decodedGuidePath;
    /**
     * 重采样后的导唱文件
     */
    private String dstResampledGuidePath;


    /**
     * Null until the decode step for the guide sets it.
     */
    public String getDecodedGuidePath() {
        return decodedGuidePath;
    }

    public String getDecodedInstrumentalPath() {
        return decodedInstrumentalPath;
    }

    public String getDecryptInstrumentalPath() {
        return decryptInstrumentalPath;
    }

    public String getDstResampledGuidePath() {
        return dstResampledGuidePath;
    }

    public String getDstResampledInstrumentalPath() {
        return dstResampledInstrumentalPath;
    }

    /**
     * Defaults to false, so an unset result reads as a failure.
     */
    public boolean isGuideSuccess() {
        return guideSuccess;
    }

    public boolean isInstrumentalSuccess() {
        return instrumentalSuccess;
    }

    public void setDecodedGuidePath(String decodedGuidePath) {
        this.decodedGuidePath = decodedGuidePath;
    }

    public void setDecodedInstrumentalPath(String decodedInstrumentalPath) {
        this.decodedInstrumentalPath = decodedInstrumentalPath;
    }

    public void setDecryptInstrumentalPath(String decryptInstrumentalPath) {
        this.decryptInstrumentalPath = decryptInstrumentalPath;
    }

    public void setDstResampledGuidePath(String dstResampledGuidePath) {
        this.dstResampledGuidePath = dstResampledGuidePath;
    }

    public void setDstResampledInstrumentalPath(String dstResampledInstrumentalPath) {
        this.dstResampledInstrumentalPath = dstResampledInstrumentalPath;
    }

    /**
     * Error messages have no getters; they can be seen only through toString.
     */
    public void setErrMsgOfGuide(String errMsgOfGuide) {
        this.errMsgOfGuide = errMsgOfGuide;
    }

    public void setErrMsgOfInstrumental(String errMsgOfInstrumental) {
        this.errMsgOfInstrumental = errMsgOfInstrumental;
    }

    public void setGuideSuccess(boolean guideSuccess) {
        this.guideSuccess = guideSuccess;
    }

    /**
     * Set independently of the instrumental paths; a true flag does not ensure any path was filled
     * in.
     */
    public void setInstrumentalSuccess(boolean instrumentalSuccess) {
        this.instrumentalSuccess = instrumentalSuccess;
    }

    /**
     * Prints every field, each string wrapped in single quotes, with unset values shown as null.
     */
    @Override
    public String toString() {
        return "SMAudioFileProcessResponse{" +
                "isInstrumentalSuccess=" + instrumentalSuccess +
                ", errMsgOfInstrumental='" + errMsgOfInstrumental + '\'' +
                ", isGuideSuccess=" + guideSuccess +
                ", errMsgOfGuide='" + errMsgOfGuide + '\'' +
                ", decryptInstrumentalPath='" + decryptInstrumentalPath + '\'' +
                ", decodedInstrumentalPath='" + decodedInstrumentalPath + '\'' +
                ", dstResampledInstrumentalPath='" + dstResampledInstrumentalPath + '\'' +
                ", decodedGuidePath='" + decodedGuidePath + '\'' +
                ", dstResampledGuidePath='" + dstResampledGuidePath + '\'' +
                '}';
    }
}
