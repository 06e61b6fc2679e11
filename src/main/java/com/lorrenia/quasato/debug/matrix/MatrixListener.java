/*
 * Receives Matrix issue reports and forwards each one to CrashReporter twice: as a debug log line
 * and as a MatrixException whose message is a compact summary of the issue with its bulky fields
 * removed. The issue is also logged through MatrixLog when the debug preference is on. Exceptions
 * thrown while reporting are swallowed, so they never reach Matrix.
 */
package com.lorrenia.quasato.debug.matrix;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.quasato.common.crash.CrashReporter;

import java.lang.ref.SoftReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MatrixListener extends com.tencent.matrix.plugin.DefaultPluginListener {
    public MatrixListener(Context context) {
        super(context);
        AppMethodBeat.i(62118);
        new SoftReference<>(context);
        AppMethodBeat.o(62118);
    }

    @Override
    public void onReportIssue(com.tencent.matrix.report.Issue issue) {
        AppMethodBeat.i(62121);
        super.onReportIssue(issue);

        // Any exception from reporting is dropped here, including the RuntimeException that copyOf
        // throws on bad JSON, so the debug log below still runs.
        try {
            reportIssue(issue);
        } catch (Exception ignored) {
        }

        if (AppPreferences.INSTANCE.isDebugEnabled()) {
            com.tencent.matrix.util.MatrixLog.e("MatrixListener", issue.toString());
        }
        AppMethodBeat.o(62121);
    }

    private void reportIssue(com.tencent.matrix.report.Issue issue) {
        AppMethodBeat.i(62127);
        CrashReporter.INSTANCE.logDebug("MatrixListener", issue.toString());
        CrashReporter.INSTANCE.reportException(new MatrixException(formatIssue(issue)));
        AppMethodBeat.o(62127);
    }

    private String formatIssue(com.tencent.matrix.report.Issue issue) {
        AppMethodBeat.i(62131);
        StringBuilder builder = new StringBuilder();
        // The fields are removed from a copy of the issue content, so the issue itself keeps
        // them.
        JSONObject content = copyOf(issue.getContent());

        // strip these fields from the reported content
        {
            content.remove("mem_free");
            content.remove("mem");
            content.remove("cpu_app");
            content.remove("usage");
            content.remove("stack");
        }

        builder.append(content.toString());
        // Locale.ENGLISH keeps %d as ASCII digits whatever the device locale. Example: tag T, type
        // 1, key k and trimmed content {"a":1} give tag[T]type[1];key[k];content[{"a":1}].
        String result = String.format(Locale.ENGLISH,
                "tag[%s]type[%d];key[%s];content[%s]",
                issue.getTag(),
                issue.getType(),
                issue.getKey(),
                builder);
        AppMethodBeat.o(62131);
        return result;
    }

    /**
     * Makes a deep copy by serializing the object and parsing it again; a JSONException is
     * rethrown unchecked.
     */
    private static JSONObject copyOf(JSONObject src) {
        try {
            return new JSONObject(src.toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
