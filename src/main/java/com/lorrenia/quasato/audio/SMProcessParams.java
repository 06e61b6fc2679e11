/*
 * Carries settings for a processing run as plain values. These are a source path and, for each of
 * the decrypt, decode and resample steps, a flag to run it, a flag to keep its file and an output
 * path, plus a resample rate. Instances start from build() with every flag false, every path null
 * and the rate 0. The setters return the same object so calls chain. Nothing here checks values or
 * how they relate; that is left to whatever reads them.
 */
package com.lorrenia.quasato.audio;

import androidx.annotation.Keep;

/**
 * 音频处理参数
 */
@Keep
public class SMProcessParams {
    /**
     * 源文件路径
     */
    private String srcFilePath;

    /**
     * 是否需要解密
     */
    private boolean isNeedDecrypt;

    /**
     * 是否需要保留解密文件
     */
    private boolean isNeedSaveDecryptedFile;

    /**
     * 解密输出文件路径
     */
    private String outDecryptedFilePath;

    /**
     * 是否需要转码
     */
    private boolean isNeedDecode;

    /**
     * 是否需要保留转码文件
     */
    private boolean isNeedSaveDecodeFile;

    /**
     * 转码输出文件路径
     */
    private String outDecodedFilePath;

    /**
     * 是否需要重采样
     */
    private boolean isNeedResample;

    /**
     * 是否需要保留重采样文件
     */
    private boolean isNeedSaveResampleFile;

    /**
     * 重采样输出文件路径
     */
    private String outResampledFilePath;

    /**
     * 重采样率
     */
    private int resamplerate;

    /**
     * 创建SMProcessParams对象
     * @return SMProcessParams
     */
    public static SMProcessParams build() {
        return new SMProcessParams();
    }

    @Keep
    public String getSrcFilePath() {
        return srcFilePath;
    }

    @Keep
    public boolean isNeedDecrypt() {
        return isNeedDecrypt;
    }

    @Keep
    public boolean isNeedSaveDecryptedFile() {
        return isNeedSaveDecryptedFile;
    }

    @Keep
    public String getOutDecryptedFilePath() {
        return outDecryptedFilePath;
    }

    @Keep
    public boolean isNeedDecode() {
        return isNeedDecode;
    }

    @Keep
    public boolean isNeedSaveDecodeFile() {
        return isNeedSaveDecodeFile;
    }

    @Keep
    public String getOutDecodedFilePath() {
        return outDecodedFilePath;
    }

    @Keep
    public boolean isNeedResample() {
        return isNeedResample;
    }

    @Keep
    public boolean isNeedSaveResampleFile() {
        return isNeedSaveResampleFile;
    }

    @Keep
    public String getOutResampledFilePath() {
        return outResampledFilePath;
    }

    @Keep
    public int getResamplerate() {
        return resamplerate;
    }

    /**
     * Each setter stores its argument as given, null included, and returns this.
     */
    public SMProcessParams setSrcFilePath(String srcFilePath) {
        this.srcFilePath = srcFilePath;
        return this;
    }

    public SMProcessParams setNeedDecrypt(boolean needDecrypt) {
        this.isNeedDecrypt = needDecrypt;
        return this;
    }

    public SMProcessParams setNeedSaveDecryptedFile(boolean needSaveDecryptedFile) {
        this.isNeedSaveDecryptedFile = needSaveDecryptedFile;
        return this;
    }

    /**
     * The keep flag and this path are separate fields, so either can be set without the other.
     */
    public SMProcessParams setOutDecryptedFilePath(String outDecryptedFilePath) {
        this.outDecryptedFilePath = outDecryptedFilePath;
        return this;
    }

    public SMProcessParams setNeedDecode(boolean isNeedDecode) {
        this.isNeedDecode = isNeedDecode;
        return this;
    }

    public SMProcessParams setNeedSaveDecodeFile(boolean isNeedSaveDecodeFile) {
        this.isNeedSaveDecodeFile = isNeedSaveDecodeFile;
        return this;
    }

    public SMProcessParams setOutDecodedFilePath(String outDecodedFilePath) {
        this.outDecodedFilePath = outDecodedFilePath;
        return this;
    }

    public SMProcessParams setNeedResample(boolean isNeedResample) {
        this.isNeedResample = isNeedResample;
        return this;
    }

    public SMProcessParams setNeedSaveResampleFile(boolean isNeedSaveResampleFile) {
        this.isNeedSaveResampleFile = isNeedSaveResampleFile;
        return this;
    }

    public SMProcessParams setOutResampledFilePath(String outResampledFilePath) {
        this.outResampledFilePath = outResampledFilePath;
        return this;
    }

    /**
     * Accepts any int, including 0 or negative values.
     */
    public SMProcessParams setResamplerate(int resamplerate) {
        this.resamplerate = resamplerate;
        return this;
    }

    @Override
    public String toString() {
        // Lists every field except resamplerate.
        return "SMProcessParams{" +
                "srcFilePath='" + srcFilePath + '\'' +
                ", isNeedDecrypt=" + isNeedDecrypt +
                ", isNeedSaveDecryptedFile=" + isNeedSaveDecryptedFile +
                ", outDecryptedFilePath='" + outDecryptedFilePath + '\'' +
                ", isNeedDecode=" + isNeedDecode +
                ", isNeedSaveDecodeFile=" + isNeedSaveDecodeFile +
                ", outDecodedFilePath='" + outDecodedFilePath + '\'' +
                ", isNeedResample=" + isNeedResample +
                ", isNeedSaveResampleFile=" + isNeedSaveResampleFile +
                ", outResampledFilePath='" + outResampledFilePath + '\'' +
                '}';
    }
}
