/*
 * Lets worker threads run FFmpeg commands in FFmpegService and block until each one ends.
 * exeFFmpegCmd records the command and calls jni_exe_cmd. That method either submits straight to
 * the binder, or binds first and waits while onServiceConnected resubmits the pending command. The
 * service's callback streams log chunks, which are buffered and handed to the listener line by
 * line. complete() reports the result, releases the service and wakes the waiter. A disconnect or
 * dead binding reports failure, wakes the waiter and rebinds for the next command.
 */
package com.lorrenia.quasato.ffmpeg.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.ffmpeg.FFmpegCmdException;
import com.lorrenia.quasato.ffmpeg.FFmpegUtils;
import com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface;
import com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs one command at a time and blocks the calling thread until complete() or a disconnect wakes
 * it. lockStatus goes UN_INIT, then INIT on submit, WAIT while blocked, NOTIFY once woken (or once the
 * command ends before its caller waits, which then does not wait).
 */
public class FFmpegServiceConnection implements ServiceConnection {

    /**
     * Null until onServiceConnected, and reset to null by unBindService.
     */
    private IFFmpegCmdAidlInterface ffmpegCmdAidlInterface;
    /**
     * Pending command; while non-null, onServiceConnected treats it as work to resubmit.
     */
    private String ffmpegCmd;
    /**
     * Serves only as the monitor for synchronized, wait and notify; its lock methods are not
     * called.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    /**
     * Reset to false before each submit and on unbind, then set by complete().
     */
    public boolean cmdSuccess = false;
    private String cacheFFmpegCmd; // 记录执行的命令，防止service断开后无法获取导致bugly不上报

    private FFmpegUtils.FFmpegListener mListener;
    private final int LOCK_UN_INIT = -1;
    private final int LOCK_INIT = 0;
    private final int LOCK_WAIT = 1;
    private final int LOCK_NOTIFY = 2;

    /**
     * Volatile because it is read outside mLock on the main thread and binder threads.
     */
    private volatile int lockStatus = LOCK_UN_INIT;

    private IFFmpegLogcatCallback.Stub logcatCallback;

    public FFmpegServiceConnection() {
        AppMethodBeat.i(78651);
        logcatCallback = new IFFmpegLogcatCallback.Stub() {

            // Holds the latest unflushed log text between callbacks.
            StringBuffer buffer;

            {
                AppMethodBeat.i(78644);
                buffer = new StringBuffer();
                AppMethodBeat.o(78644);
            }

            @Override
            public void complete(boolean success) {
                AppMethodBeat.i(78649);
                Logger.verbose("-----service connection success " );
                cmdSuccess = success;
                try {
                    // The last buffered chunk is flushed before onComplete so the listener sees
                    // all output first.
                    if (buffer.length() > 0) {
                        if (mListener != null)
                            mListener.onStdOut(false, buffer.toString().replace("\n", ""));
                        buffer.delete(0, buffer.length());
                    }
                    if(mListener != null){
                        mListener.onComplete(success);
                    }
                    // Sends message 2 to the service so the native side is released after each
                    // command.
                    ffmpegCmdAidlInterface.release();
                    ffmpegCmd = null;
                    lockNotify();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                AppMethodBeat.o(78649);
            }

            @Override
            public void logcatCallback(String msg) throws RemoteException {
                AppMethodBeat.i(78647);
                // The previous chunk is emitted only once it holds a line break, and only when the
                // next chunk arrives. For example, "frame=1\n" is buffered; when "frame=2" comes,
                // "frame=1" is emitted and the buffer becomes "frame=2". Only "\n" is stripped, so
                // a trailing "\r" is kept.
                if (buffer.length() > 0) {
                    if (buffer.toString().contains("\n") || buffer.toString().contains("\r")) {
                        if (mListener != null)
                            mListener.onStdOut(false, buffer.toString().replace("\n", ""));
                        try {
                            buffer.delete(0, buffer.length());
                        } catch (Exception e) {
                        }
                    }
                }
                buffer.append(msg);
                AppMethodBeat.o(78647);
            }
        };
        AppMethodBeat.o(78651);
    }

    private void bindService(boolean notifyFirst){
        AppMethodBeat.i(78670);
        // Binds with the application context; BIND_AUTO_CREATE starts the service if it is not
        // running.
        Intent intent = new Intent(App.INSTANCE, FFmpegService.class);
        App.INSTANCE.bindService(intent, this, Context.BIND_AUTO_CREATE);
        // True only from unBindService, which rebinds in the background without blocking on a
        // command.
        if(!notifyFirst)waitWorkDone();
        AppMethodBeat.o(78670);
    }

    private void jni_exe_cmd() {
        AppMethodBeat.i(78656);
        cmdSuccess = false;
        // Not connected yet: bind and wait, and onServiceConnected submits the stored ffmpegCmd.
        if (ffmpegCmdAidlInterface == null) {
            bindService(false);
            AppMethodBeat.o(78656);
            return;
        }

        try {
            ffmpegCmdAidlInterface.exeCmd(ffmpegCmd);
            // When reached from onServiceConnected on the main thread, this does not wait; the
            // caller thread waits instead.
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) waitWorkDone();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(78656);
    }

    private void lockNotify(){
        AppMethodBeat.i(78673);
        // Wakes a blocked caller, or marks a submitted command done before its caller waits.
        synchronized (mLock){
            // Only INIT or WAIT is acted on, so a second notify (complete followed by a
            // disconnect) does nothing.
            if(lockStatus == LOCK_WAIT || lockStatus == LOCK_INIT){
                ffmpegCmd = null;
                mLock.notify();
                lockStatus = LOCK_NOTIFY;
            }
        }
        AppMethodBeat.o(78673);
    }

    private void unBindService(){
        AppMethodBeat.i(78669);
        if (ffmpegCmdAidlInterface !=null){
            try {
                // Triggers message 4 in the service so it stops calling back into this object.
                ffmpegCmdAidlInterface.unRegisterCallback();
            } catch (RemoteException e) {
            }
            ffmpegCmdAidlInterface = null;
        }
        cmdSuccess = false;
        // The listener of a running command is told of failure and the blocked caller is woken.
        // The service is then rebound without waiting, so it is ready for the next command.
        if(mListener != null && (lockStatus == LOCK_WAIT || lockStatus == LOCK_INIT)){
            mListener.onComplete(false);
        }
        App.INSTANCE.unbindService(this);
        lockNotify();

        bindService(true);
        AppMethodBeat.o(78669);
    }

    private void waitWorkDone() {
        AppMethodBeat.i(78658);
        try {
            if (mLock != null) {
                // 阻塞当前线程，直到命令执行完成后被唤醒
                synchronized (mLock) {
                    // If complete() already set NOTIFY, this returns at once. Because the check
                    // and the wait share one monitor, the wakeup cannot be lost.
                    if(lockStatus == LOCK_INIT){
                        lockStatus = LOCK_WAIT;
                        mLock.wait();
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(78658);
    }

    /**
     * 在非主线程执行ffmpeg命令，等待执行结束后返回
     * @param ffmpegCmd ffmpeg命令
     * @param listener 执行回调
     * @return 命令是否已提交执行
     */
    public boolean exeFFmpegCmd(String ffmpegCmd, FFmpegUtils.FFmpegListener listener) {
        AppMethodBeat.i(78654);
        if(listener != null){
            listener.onStartProcess(null);
        }
        // Empty commands and calls from the main thread are refused with onComplete(false), since
        // accepting one would block the main thread.
        if (TextUtils.isEmpty(ffmpegCmd) || Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if(listener != null){
                listener.onComplete(false);
            }
            AppMethodBeat.o(78654);
            return false;
        }
        // A second call while one is pending returns false without onComplete.
        synchronized (mLock) {
            // A second call while one is pending returns false without onComplete.
            if(lockStatus == LOCK_WAIT || lockStatus == LOCK_INIT){
                AppMethodBeat.o(78654);
                return false;
            }
            // These are set under the lock so a concurrent caller already sees INIT.
            mListener = listener;
            this.ffmpegCmd = ffmpegCmd;
            cacheFFmpegCmd = ffmpegCmd;
            lockStatus = LOCK_INIT;
        }
        jni_exe_cmd();
        AppMethodBeat.o(78654);
        return true;
    }

    @Override
    public void onBindingDied(ComponentName name) {
        AppMethodBeat.i(78666);
        unBindService();
        AppMethodBeat.o(78666);
    }

    @Override
    public void onNullBinding(ComponentName name) {
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AppMethodBeat.i(78663);
        ffmpegCmdAidlInterface = IFFmpegCmdAidlInterface.Stub.asInterface(service);
        try {
            // The service thread is started and the log callback registered before any command is
            // sent.
            ffmpegCmdAidlInterface.init();
            ffmpegCmdAidlInterface.registerCallback(logcatCallback);
        } catch (RemoteException e) {
        }
        // Resubmits the command left pending by bindService(false); on the main thread,
        // jni_exe_cmd skips waiting.
        if (ffmpegCmd != null && !TextUtils.isEmpty(ffmpegCmd)) {
            jni_exe_cmd();
        }
        AppMethodBeat.o(78663);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AppMethodBeat.i(78665);
        // Captured first, because unBindService moves the status to NOTIFY.
        boolean running = lockStatus == LOCK_WAIT || lockStatus == LOCK_INIT;
        unBindService();
        if (running)
            CrashReport.postCatchedException(new FFmpegCmdException(String.format("ffmpeg cmd: %s", cacheFFmpegCmd)));
        AppMethodBeat.o(78665);
    }
}
