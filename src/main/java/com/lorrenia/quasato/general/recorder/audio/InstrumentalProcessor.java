/*
 * Prepares an instrumental track and an optional guide vocal track in one directory and reports
 * the outcome in one AudioFileProcessResponse. startProcess checks the instrumental file, then
 * calls processAudio for each part on the calling thread. processAudio copies a .data file to a
 * name without that suffix, derives decode and resample output paths in SMProcessParams, and
 * records those paths and a success flag. A CountDownLatch of two, one count per part, ties the
 * parts to the final wait.
 */
package com.lorrenia.quasato.general.recorder.audio;

import android.text.TextUtils;

import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.audio.SMProcessParams;
import com.lorrenia.quasato.utils.FileCopier;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class InstrumentalProcessor {



    private static final String TAG = InstrumentalProcessor.class.getSimpleName();
    private String baseDir;//伴奏音频文件所在目录
    private String instrumentalName;//伴奏音频文件名
    private String vocalName;//导唱音频文件名
    private boolean needDecode;
    private int resampleRate;
    private boolean needResample;
    private CountDownLatch latch;
    /**
     * Created once in the constructor, so a second startProcess call writes into the same
     * response.
     */
    private AudioFileProcessResponse result;

    public InstrumentalProcessor(String baseDir, String instrumentalName, String vocalName,
                                 boolean needDecode, int resampleRate, boolean needResample) {
        this.baseDir = baseDir;
        this.instrumentalName = instrumentalName;
        this.vocalName = vocalName;
        this.needDecode = needDecode;
        this.resampleRate = resampleRate;
        this.needResample = needResample;
        result = new AudioFileProcessResponse();
    }


    /**
     *
     * @param fileName 音频文件名
     * @param type 1为伴奏 2为导唱
     */
    private void processAudio(String fileName, int type){
        long start = System.currentTimeMillis();

        // Names not ending in lowercase .data are used as they are; unlike
        // AudioFileUtils.isDataFile, this check is case-sensitive.
        String decryptedName = fileName;
        if (fileName.endsWith(".data")) {
            decryptedName = FileCopier.copyWithoutDataSuffix(baseDir, fileName);
            // A failed copy gives null: this part is reported as failed instead of processed.
            if (decryptedName == null) {
                if (type == 1) {
                    result.setInstrumentalSuccess(false);
                    result.setErrMsgOfInstrumental("decrypt copy failed");
                } else {
                    result.setGuideSuccess(false);
                    result.setErrMsgOfGuide("decrypt copy failed");
                }
                // Counts down even on failure, so this part still releases its slot in the latch.
                latch.countDown();
                return;
            }
        }
        Logger.log(TAG, "SMProcessParams decryptedName = "+ decryptedName);
        // Strips the extension, e.g. "song.mp3" to "song", giving "song_decoded.wav" and
        // "song_resample.wav"; a name without a dot throws StringIndexOutOfBoundsException. Paths
        // are joined by plain concatenation, so baseDir must end with a separator.
        String newName = decryptedName.substring(0, decryptedName.lastIndexOf("."));
        SMProcessParams params = SMProcessParams.build()
                .setSrcFilePath(baseDir + decryptedName)
                .setNeedDecrypt(false)
                .setNeedSaveDecryptedFile(false)
                .setOutDecryptedFilePath(baseDir + decryptedName)

                .setNeedDecode(needDecode)
                .setNeedSaveDecodeFile(true)
                .setOutDecodedFilePath(baseDir + newName + "_decoded.wav")

                .setNeedResample(needResample)
                .setNeedSaveResampleFile(true)
                .setResamplerate(resampleRate)
                .setOutResampledFilePath(baseDir + newName + "_resample.wav")
                ;

        // The guide part records no decrypted path.
        if (type == 1) {
            result.setDecryptInstrumentalPath(params.getOutDecryptedFilePath());
            result.setDecodedInstrumentalPath(params.getOutDecodedFilePath());
            result.setDstResampledInstrumentalPath(params.getOutResampledFilePath());
        } else if (type == 2) {
            result.setDecodedGuidePath(params.getOutDecodedFilePath());
            result.setDstResampledGuidePath(params.getOutResampledFilePath());
        }

        if (type == 1){
            result.setInstrumentalSuccess(true);
            result.setErrMsgOfInstrumental("");
        }else {
            result.setGuideSuccess(true);
            result.setErrMsgOfGuide("");
        }

        // Each call that does not throw counts down exactly once.
        latch.countDown();
    }

    private void processVocal(){
        processAudio(vocalName, 2);
    }

    private void processInstrumental(){
        processAudio(instrumentalName, 1);
    }


    public AudioFileProcessResponse startProcess() {
        if (TextUtils.isEmpty(instrumentalName)) {
            result.setInstrumentalSuccess(false);
            result.setErrMsgOfInstrumental("mInstrumentalName is null!!!");
            return result;
        }
        // Checks the name as given, possibly still ending in .data; File(baseDir, name) adds the
        // separator itself.
        File instrumentalFile = new File(baseDir, instrumentalName);
        if (!instrumentalFile.exists()) {
            result.setInstrumentalSuccess(false);
            result.setErrMsgOfInstrumental("instrumentalFile is null!!!");
            return result;
        }

        // One count per part; when there is no usable vocal file, the guide's count is released
        // directly. For example, with an empty vocalName the instrumental counts 1 and the else
        // branch counts 1, reaching zero.
        latch = new CountDownLatch(2);
        processInstrumental();
        if (!TextUtils.isEmpty(vocalName)) {
            File vocalFile = new File(baseDir, vocalName);
            if (vocalFile.exists()) {
                processVocal();
            } else {
                latch.countDown();
            }
        } else {
            latch.countDown();
        }
        boolean timeOut = false;
        try {
            // Waits at most 30000 ms; an interrupt leaves timeOut false and returns the result as
            // it stands.
            timeOut = !latch.await(30*1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A timeout is reported on the instrumental fields only.
        if (timeOut) {
            result.setInstrumentalSuccess(false);
            result.setErrMsgOfInstrumental("startProcess time out!!!");
        }
        return result;
    }

}
