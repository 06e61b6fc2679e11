/*
 * Wraps a native voice-correction engine behind AudioTaskExecutor: each public call packs a native
 * call into a lambda, runs it through executeSyncTask, and unwraps the SMAudioResult with
 * checkAndGetResult. The callers in this class expect init to run first, because mParam, which
 * getOutFilePathByLevel and getCurrentOutFile read, is only set after native init succeeds. Next
 * come setCallback and setCorrectionLevel, then start and stop. The level chosen in
 * setCorrectionLevel picks both a native strength and one of the output paths in the parameters.
 * Level 0 means no correction and turns start and stop into no-ops. The query getters print and
 * swallow errors, returning null or 0 instead of throwing, and release runs native teardown before
 * shutting the executor down.
 */
package com.lorrenia.quasato.audio.server;

import androidx.annotation.Keep;

import com.lorrenia.quasato.audio.SMMidiNote;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.ICorrectionCallback;
import com.lorrenia.quasato.audio.parms.SMAudioCorrectionParam;
import com.lorrenia.quasato.audio.parms.SMAudioResult;
import com.lorrenia.quasato.utils.AudioUtils;

import java.util.ArrayList;

@Keep
public class SMAudioCorrectionServer extends AudioTaskExecutor {
    /**
     * Native status meaning success; any other status from init, setCallback, setLevel, start or
     * stop becomes an SMAudioException that carries the code.
     */
    private static final int SUCCESS = 0;

    static {
        // Runs once per class load; the media library must be loaded before native_setup, or the
        // static native call has no implementation to bind to.
        AudioUtils.loadMediaCoreLibraryOnce();
        native_setup();
    }

    private SMAudioCorrectionParam mParam;
    /**
     * Last level given to setCorrectionLevel, stored even when it is 0; start, stop and
     * getCurrentOutFile all read it.
     */
    private int mCurLevel = 0;

    @Keep
    private long mNativeContext;

    public SMAudioCorrectionServer() {
        // The int status from native_create is discarded, so the constructor itself never reports
        // a native error.
        native_create();
    }

    /**
     * 在 executeSyncTask 中执行的逻辑
     *
     * @return 结果
     */
    private SMAudioResult querySentenceNum() throws Exception {
        // The query wrappers mark success unconditionally; whatever the native call returns
        // becomes the result value.
        SMAudioResult<Integer> result = new SMAudioResult<>();
        int ret = native_getCorrectSentenceNum();
        result.setResult(ret);
        result.setSuccess(true);
        return result;
    }

    private SMAudioResult queryOutMidiList() throws Exception {
        SMAudioResult<ArrayList<SMMidiNote>> result = new SMAudioResult<>();
        ArrayList<SMMidiNote> ret = native_getOutMidiList();
        result.setResult(ret);
        result.setSuccess(true);
        return result;
    }

    private SMAudioResult querySrcMidiList() throws Exception {
        SMAudioResult<ArrayList<SMMidiNote>> result = new SMAudioResult<>();
        ArrayList<SMMidiNote> ret = native_getSrcMidiList();
        result.setResult(ret);
        result.setSuccess(true);
        return result;
    }

    private SMAudioResult initNative(SMAudioCorrectionParam param) throws Exception {
        SMAudioResult result = new SMAudioResult();
        int ret = native_init(param);
        if (ret != SUCCESS) {
            result.setError(new SMAudioException(ret, "native init server error!"));
            return result;
        }
        // Assigned only after a zero status, so a failed init leaves mParam at its previous value,
        // which is null on a fresh instance.
        this.mParam = param;
        result.setSuccess(true);
        return result;
    }

    private SMAudioResult releaseNative() throws Exception {
        native_release();
        return null;
    }

    private SMAudioResult setCallbackNative(ICorrectionCallback correctionCallback) throws Exception {
        SMAudioResult result = new SMAudioResult();
        int ret = native_setCallback(correctionCallback);
        if (ret != SUCCESS) {
            result.setError(new SMAudioException(ret, "native setCallback error!"));
            return result;
        }
        result.setSuccess(true);
        return result;
    }

    private SMAudioResult setLevelNative(int level) throws Exception {
        SMAudioResult result = new SMAudioResult();
        // Strength and output path both come from the same level: level 2, for example, sends 0.5f
        // together with mParam's middle-level path.
        int ret = native_setLevel(getNativeLevel(level), getOutFilePathByLevel(level));
        if (ret != SUCCESS) {
            result.setError(new SMAudioException(ret, "native setCorrectionLevel error!"));
            return result;
        }
        result.setSuccess(true);
        return result;
    }

    private SMAudioResult startNative() throws Exception {
        SMAudioResult result = new SMAudioResult();
        int ret = native_start();
        if (ret != SUCCESS) {
            result.setError(new SMAudioException(ret, "native start error!"));
            return result;
        }
        result.setSuccess(true);
        return result;
    }

    private SMAudioResult stopNative() throws Exception {
        SMAudioResult result = new SMAudioResult();
        int ret = native_stop();
        if (ret != SUCCESS) {
            result.setError(new SMAudioException(ret, "native native_stop error!"));
            return result;
        }
        result.setSuccess(true);
        return result;
    }

    private native int native_create();

    private native int native_init(SMAudioCorrectionParam param);

    private native int native_setCallback(ICorrectionCallback correctionCallback);

    private native int native_setLevel(float level, String outFilePath);

    private native int native_start();

    private native int native_stop();

    private native ArrayList<SMMidiNote> native_getSrcMidiList();

    private native ArrayList<SMMidiNote> native_getOutMidiList();

    private native int native_getCorrectSentenceNum();

    private native void native_release();

    private static native int native_setup();

    /**
     * 初始化矫音服务
     *
     * @param param 参数
     */
    public void init(SMAudioCorrectionParam param) throws SMAudioException {
        // checkAndGetResult turns an error result from the task into a thrown SMAudioException for
        // the caller.
        checkAndGetResult(executeSyncTask(() -> initNative(param)));
    }

    /**
     * 注册回调
     *
     * @param correctionCallback 回调
     */
    public void setCallback(ICorrectionCallback correctionCallback) throws SMAudioException {
        checkAndGetResult(executeSyncTask(() -> setCallbackNative(correctionCallback)));
    }

    /**
     * 设置矫音级别
     *
     * @param level 级别，0 表示不矫音
     */
    public void setCorrectionLevel(int level) throws SMAudioException {
        // Stored before the 0 check, so level 0 still makes start and stop return early and makes
        // getCurrentOutFile give the source voice path; no native call is made for 0.
        mCurLevel = level;
        if (level == 0) {
            return;
        }
        checkAndGetResult(executeSyncTask(() -> setLevelNative(level)));
    }

    /**
     * 开始矫音
     */
    public void start() throws SMAudioException {
        if (mCurLevel == 0) {
            return;
        }
        checkAndGetResult(executeSyncTask(() -> startNative()));
    }

    /**
     * 结束矫音
     */
    public void stop() throws SMAudioException {
        if (mCurLevel == 0) {
            return;
        }
        checkAndGetResult(executeSyncTask(() -> stopNative()));
    }

    /**
     * 获取源文件midi列表
     */
    public ArrayList<SMMidiNote> getSrcMidiList() {
        // Errors are printed and swallowed here, so a failure reaches the caller as null rather
        // than an exception.
        SMAudioResult<ArrayList<SMMidiNote>> result = executeSyncTask(() -> querySrcMidiList());
        try {
            return checkAndGetResult(result);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<SMMidiNote> getOutMidiList() {
        SMAudioResult<ArrayList<SMMidiNote>> result = executeSyncTask(() -> queryOutMidiList());
        try {
            return checkAndGetResult(result);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 句子个数
     *
     * @return 句子个数
     */
    public int getCorrectSentenceNum() {
        SMAudioResult<Integer> result = executeSyncTask(() -> querySentenceNum());
        try {
            return checkAndGetResult(result);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
        // Returned after an error, which a caller cannot tell apart from a real count of zero.
        return 0;
    }

    public void release() {
        // Native release is submitted through the executor before super.shutdownNow is called.
        executeSyncTask(() -> releaseNative());
        super.shutdownNow();
    }

    public String getCurrentOutFile() {
        return getOutFilePathByLevel(mCurLevel);
    }

    /**
     * 矫音级别转化为native级别数值
     *
     * @param level 级别
     * @return native层所需级别数值
     */
    private float getNativeLevel(int level) {
        // Maps levels 1, 2 and 3 to 0.0f, 0.5f and 1.0f; any other value, such as 0, 4 or -1,
        // falls through to 0.0f, the same value as level 1.
        if (level == 1) {
            return 0.0f;
        }
        if (level == 2) {
            return 0.5f;
        }
        if (level == 3) {
            return 1.0f;
        }
        return 0.0f;
    }


    /**
     * 获取矫音等级对应输出文件的地址，级别 0 为源人声文件
     *
     * @param level 级别
     */
    public String getOutFilePathByLevel(int level) {
        // Needs mParam from a successful init; levels outside 0 to 3 return null, and level 0
        // gives the uncorrected source voice path.
        if (level == 0) {
            return mParam.getSrcVoicePath();
        }
        if (level == 1) {
            return mParam.getLowLevelOutFilePath();
        }
        if (level == 2) {
            return mParam.getMiddleLevelOutFilePath();
        }
        if (level == 3) {
            return mParam.getHighLevelOutFilePath();
        }
        return null;
    }


}
