/*
 * ComposeTask variant that tags its logs with this class's simple name and gets its controller
 * from SMCompressController.getInstance, using the recording id that doInBackground passes as the
 * offset.
 */
package com.lorrenia.recorderinterfacelib;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.controller.SMCompressController;

/**
 * 本地录音合成任务 <br/>
 */
public class LocalComposeTask extends ComposeTask {
    public static final String TAG = LocalComposeTask.class.getSimpleName();

    public LocalComposeTask(long recordingId) {
        super(TAG,recordingId);
    }

    @Override
    public SMCompressController createCompressController(long offset) {
        AppMethodBeat.i(137672);
        SMCompressController instance = SMCompressController.getInstance(offset);
        AppMethodBeat.o(137672);
        return instance;
    }
}
