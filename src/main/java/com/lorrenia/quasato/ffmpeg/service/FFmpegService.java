/*
 * Runs FFmpeg commands for clients that bind to it, on a background HandlerThread. Calls on the
 * AIDL binder are turned into messages for CommandHandler on that thread. The handler runs each
 * command synchronously through the FFmpegCmdJNI singleton and reports the result to the
 * registered log callback. init() must come before the other binder calls, because it starts the
 * thread and creates the handler. onBind also hands the service context to
 * STStreamProtocolFactory, and onDestroy stops the thread.
 */
package com.lorrenia.quasato.ffmpeg.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.ffmpeg.FFmpegCmdJNI;
import com.lorrenia.quasato.ffmpeg.protocols.STStreamProtocolFactory;
import com.lorrenia.quasato.mediacore.IFFmpegCmdAidlInterface;
import com.lorrenia.quasato.mediacore.IFFmpegLogcatCallback;

public class FFmpegService extends Service {

    
    /**
     * Binder handed to every client in onBind; built once in the constructor.
     */
    private IFFmpegCmdAidlInterface.Stub stub;

    /**
     * Created when the stub is built, but only started by init() and stopped in onDestroy.
     */
    private HandlerThread thread;


    public FFmpegService() {
        AppMethodBeat.i(78636);
        stub = new IFFmpegCmdAidlInterface.Stub(){

            // Message codes shared with CommandHandler: 1 runs a command, 2 releases the native
            // side, 4 drops the log callback.
            @Override
            public void unRegisterCallback() throws RemoteException {
                AppMethodBeat.i(78638);
                // 移除log监听
                handler.sendEmptyMessage(4);
                AppMethodBeat.o(78638);
            }

            // Stays null until init() runs, so the other binder methods depend on init() having
            // come first.
            private CommandHandler handler;

            {
                AppMethodBeat.i(78630);
                thread = new HandlerThread("FFmpegService");
                AppMethodBeat.o(78630);
            }

            @Override
            public boolean exeCmd(String ffmpegCmd) {
                AppMethodBeat.i(78640);
                // Returns true once the command is queued; the real outcome arrives later through
                // callback.complete.
                handler.sendMessage(handler.obtainMessage(1, ffmpegCmd));
                AppMethodBeat.o(78640);
                return true;
            }

            @Override
            public void registerCallback(IFFmpegLogcatCallback callback) throws RemoteException {
                AppMethodBeat.i(78634);
                // Sets the field directly from the binder thread rather than by message, so it can
                // race with a command already running.
                handler.setCallback(callback);
                AppMethodBeat.o(78634);
            }

            @Override
            public void init() {
                AppMethodBeat.i(78632);
                // The thread is started before getLooper(), which waits until the thread's looper
                // is ready.
                thread.start();
                handler = new CommandHandler(thread.getLooper());
                AppMethodBeat.o(78632);
            }

            @Override
            public void release() {
                AppMethodBeat.i(78642);
                handler.sendEmptyMessage(2);
                AppMethodBeat.o(78642);
            }
        };
        AppMethodBeat.o(78636);
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        AppMethodBeat.i(78641);
        STStreamProtocolFactory.setAppContext(this);
        AppMethodBeat.o(78641);
        return stub;
    }

    @Override
    public void onDestroy() {
        // quitSafely lets messages that are already due finish before the looper stops.
        thread.quitSafely();
        super.onDestroy();
    }

    static class CommandHandler extends Handler {

        private IFFmpegLogcatCallback callback ;

        public void setCallback(IFFmpegLogcatCallback callback) throws RemoteException {
            this.callback = callback;
        }


        public CommandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(78643);
            switch (msg.what) {
                case 1: {
                    // Blocks the handler thread until the command ends, so queued commands run one
                    // after another; 0 is treated as success.
                    int ret = FFmpegCmdJNI.getInstance().exeCmd((String) msg.obj, callback);
                    if (callback != null) {
                        try {
                            callback.complete(ret == 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no callback, nobody will send message 2 after completion, so the
                        // native side is released here.
                        FFmpegCmdJNI.getInstance().release();
                    }
                    break;
                }
                case 2: {
                    FFmpegCmdJNI.getInstance().release();
                    break;
                }
                case 4: {
                    // Cleared both here and in the native layer so later output goes to no client.
                    callback = null;
                    FFmpegCmdJNI.getInstance().clearCallback();
                    break;
                }
            }
            AppMethodBeat.o(78643);
        }
    }
}
