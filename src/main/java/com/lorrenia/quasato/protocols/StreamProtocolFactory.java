package com.lorrenia.quasato.protocols;

import android.content.Context;
import android.text.TextUtils;

public class StreamProtocolFactory {
    /**
     * The application context, shared by every reader this factory creates.
     */
    private static Context appContext;

    public static IStreamProtocol create(String path) {
        if (TextUtils.isEmpty(path)) {
            // An empty or null path gives no reader, which STStreamProtocol.open reports as
            // ERROR_OPEN.
            return null;
        }

        IStreamProtocol streamProtocol;

        if (path.startsWith("assets://")) {
            streamProtocol = new AssetStreamProtocol(appContext);
        }
        else if (path.startsWith("content://")) {
            streamProtocol = new ContentStreamProtocol(appContext);
        }
        else {
            streamProtocol = new FileStreamProtocol();
        }

        return streamProtocol;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
