/*
 * Runs an ffmpeg command line through a native library, using a lazily created singleton. exeCmd
 * splits the command text into an argv array with parseCmd, stores the caller's log callback, then
 * calls nativeExeCmd. While a callback is stored, logcatCallback forwards each log line to it.
 * clearCallback and release both drop the callback, and release also calls nativeRelease.
 */
package com.lorrenia.quasato.ffmpeg;

import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback;

import java.util.ArrayList;

/**
 * Keep stops shrinkers from removing or renaming the class and its native methods, whose JNI names
 * must match the loaded library.
 */
@Keep
public class FFmpegCmdJNI {

    /**
     * Guards System.loadLibrary so the library is loaded only on the first construction.
     */
    private static boolean isLoaded;
    private static FFmpegCmdJNI instance;

    @Keep
    public native int nativeExeCmd(int argc, String[] argv);

    @Keep
    public native void nativeRelease();

    private IFFmpegLogcatCallback mCallback;

    private FFmpegCmdJNI() {
        AppMethodBeat.i(78541);
        if (!isLoaded) {
            System.loadLibrary("ffmpeg_cmd");
            isLoaded = true;
        }
        AppMethodBeat.o(78541);
    }

    public static FFmpegCmdJNI getInstance() {
        AppMethodBeat.i(78544);
        if (instance == null) {
            instance = new FFmpegCmdJNI();
        }
        AppMethodBeat.o(78544);
        return instance;
    }

    /**
     * Each quoted segment becomes one argument, and unquoted text is split on spaces. Example: -i
     * "a b.mp4" out.mp4 gives start 3 and end 11. The text "-i " yields -i, a b.mp4 stays whole,
     * and " out.mp4" yields out.mp4. Then -y is appended.
     */
    private String[] parseCmd(String cmd) {
        AppMethodBeat.i(78568);
        ArrayList<CmdArgument> arrayList = new ArrayList<>();
        int start = cmd.indexOf("\"");
        int end = cmd.indexOf("\"", start + 1);
        // A quote with no closing partner ends the loop. The remaining
        // text is then split on spaces with its quote characters kept.
        while (start >= 0 && end > 0 && start < end) {
            String unquoted = cmd.substring(0, start);
            String quoted = cmd.substring(start + 1, end);
            CmdArgument argumentA = new CmdArgument(unquoted, true);
            CmdArgument argumentB = new CmdArgument(quoted, false);
            arrayList.add(argumentA);
            arrayList.add(argumentB);
            cmd = cmd.substring(end + 1);
            start = cmd.indexOf("\"");
            end = cmd.indexOf("\"", start + 1);
        }
        CmdArgument argument = new CmdArgument(cmd, true);
        arrayList.add(argument);

        ArrayList<String> cmdArrArray = new ArrayList<>();
        for (CmdArgument cmdArgument : arrayList) {
            if (cmdArgument.needParse && !cmdArgument.value.isEmpty()) {
                String[] parts = cmdArgument.value.split(" ");
                for (String arg : parts) {
                    if (!arg.isEmpty()) {
                        cmdArrArray.add(arg);
                    }
                }
            } else {
                if (!cmdArgument.value.isEmpty()) {
                    cmdArrArray.add(cmdArgument.value);
                }
            }
        }
        // Stays null when no tokens survive, for instance input made only of spaces, which exeCmd
        // reports as -1.
        String[] array = null;
        if (cmdArrArray.size() > 0) {
            // -y makes ffmpeg overwrite an existing output file instead of prompting.
            if (!cmdArrArray.contains("-y")) {
                cmdArrArray.add("-y");
            }
            array = new String[cmdArrArray.size()];
            cmdArrArray.toArray(array);
        }
        AppMethodBeat.o(78568);
        return array;
    }

    public void clearCallback() {
        this.mCallback = null;
    }

    public int exeCmd(String cmd, IFFmpegLogcatCallback callback) {
        AppMethodBeat.i(78548);
        if (TextUtils.isEmpty(cmd)) {
            AppMethodBeat.o(78548);
            return -1;
        }
        String[] cmdArr = parseCmd(cmd);
        if (cmdArr == null) {
            AppMethodBeat.o(78548);
            return -1;
        }

        // Stored before the native run, so any logcatCallback call made during that run reaches
        // this caller's callback.
        mCallback = callback;
        int result = nativeExeCmd(cmdArr.length, cmdArr);
        AppMethodBeat.o(78548);
        return result;
    }


    /**
     * With no callback set, the line is dropped. A RemoteException from the callback is printed
     * and not rethrown.
     */
    public void logcatCallback(String log) {
        AppMethodBeat.i(78551);
        if (mCallback != null) {
            try {
                mCallback.logcatCallback(log);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        AppMethodBeat.o(78551);
    }

    /**
     * The callback is cleared before nativeRelease, so any later logcatCallback call is dropped.
     */
    public void release() {
        AppMethodBeat.i(78574);
        this.mCallback = null;
        nativeRelease();
        AppMethodBeat.o(78574);
    }

}
