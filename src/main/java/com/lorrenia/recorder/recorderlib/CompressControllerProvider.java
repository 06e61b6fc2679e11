/*
 * Supplies the SMCompressController for a recording id as a ComposeTask. It returns the live
 * instance registered under that id, or else rebuilds one from the JSON kept in the recording
 * repository's compress entry, and reports malformed JSON through RecordingEventTracker.
 */
package com.lorrenia.recorder.recorderlib;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.recorder.recorderlib.analytics.RecordingEventTracker;
import com.lorrenia.recorderinterfacelib.ComposeTask;
import com.lorrenia.quasato.IdName;
import com.lorrenia.quasato.controller.SMCompressController;
import com.lorrenia.quasato.general.db2.RecordingRepository;

public class CompressControllerProvider extends ComposeTask {
    public static final String TAG;

    static {
        AppMethodBeat.i(133784);
        // The fully qualified class name is passed to ComposeTask with each id and is also used as
        // the page on JSON error reports.
        TAG = CompressControllerProvider.class.getName();
        AppMethodBeat.o(133784);
    }

    public CompressControllerProvider(long id) {
        super(TAG, id);
    }

    @Override
    public SMCompressController createCompressController(long id) {
        AppMethodBeat.i(133783);
        SMCompressController controller = SMCompressController.getInstance(id);
        if (controller == null) {
            // Only reached when no live instance exists; the entry's name field is what gets
            // parsed as the controller's JSON.
            IdName entry = RecordingRepository.getInstance().findCompressEntry(id);
            if (entry != null && !TextUtils.isEmpty(entry.getName())) {
                try {
                    controller = SMCompressController.fromJson(entry.getName());
                } catch (JsonSyntaxException e) {
                    // A parse failure leaves controller null, so callers get null here just as
                    // they do for a missing entry or an empty name.
                    RecordingEventTracker.trackJsonError(TAG, e.toString() + "<===>json error<===>" + entry.getName());
                }
            }
        }
        AppMethodBeat.o(133783);
        return controller;
    }
}
