/*
 * Bundles the state of one distortion run: the user's original mode, the mode found to be free of
 * distortion, the per-mode result files, and the upload response holding the target URLs. The
 * constructor also derives a zip path from the directory of the result files. The getters only
 * return the stored values.
 */
package com.lorrenia.recorder.recorderlib.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.File;
import java.util.List;

/**
 *  整个 Distortion 的参数
 */
public class DistortionServiceParam {

    private int userOriginalMode;
    private int notDistortionMode; // 无失真的模式
    /**
     * Holds the caller's list reference, not a copy, so later changes to that list show through
     * getResultList and toString.
     */
    private List<DistortionResultInfo> resultList;
    /**
     * Null when resultList is null or empty, because it is set only in the constructor's non-empty
     * branch.
     */
    private String zipFilePath;

    private DistortionUploadMediaResponse uploadMediaResponse;

    public DistortionServiceParam(int userOriginalMode, int notDistortionMode, List<DistortionResultInfo> resultList, DistortionUploadMediaResponse uploadMediaResponse) {
        AppMethodBeat.i(133881);
        this.userOriginalMode = userOriginalMode;
        this.notDistortionMode = notDistortionMode;
        this.resultList = resultList;
        this.uploadMediaResponse = uploadMediaResponse;
        if (resultList != null && resultList.size() > 0) {
            // 压缩包放在结果文件所在目录下，以目录名命名
            String anyFilePath = resultList.get(0).getWavFilePath();
            File anyFile = new File(anyFilePath);
            File dirFile = anyFile.getParentFile();
            // Example: the wav path /data/rec/run1/Mode1_x.wav gives dirFile /data/rec/run1 and
            // the zip path /data/rec/run1/run1.zip. The wav path needs a parent directory, or
            // dirFile is null here.
            zipFilePath = new File(dirFile, dirFile.getName() + ".zip").getAbsolutePath();
        }
        AppMethodBeat.o(133881);
    }

    public int getNotDistortionMode() {
        return notDistortionMode;
    }

    public List<DistortionResultInfo> getResultList() {
        return resultList;
    }

    public DistortionUploadMediaResponse getUploadMediaResponse() {
        return uploadMediaResponse;
    }

    public int getUserOriginalMode() {
        return userOriginalMode;
    }

    public String getZipFilePath() {
        return zipFilePath;
    }

    @Override
    public String toString() {
        AppMethodBeat.i(133886);
        String obj = "DistortionServiceParam{" +
                "userOriginalMode=" + userOriginalMode +
                ", notDistortionMode=" + notDistortionMode +
                ", resultList=" + resultList +
                ", zipFilePath=" + zipFilePath +
                ", uploadMediaResponse=" + uploadMediaResponse +
                '}';
        AppMethodBeat.o(133886);
        return obj;
    }
}
