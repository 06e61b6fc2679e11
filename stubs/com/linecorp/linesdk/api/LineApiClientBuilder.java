// Stand-in for com.linecorp.linesdk.api.LineApiClientBuilder (LINE SDK 5.x, not served by a Maven
// registry).
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
    private final String channelId;

    public LineApiClientBuilder(Context context, String channelId) {
        this.channelId = channelId;
    }

    public LineApiClient build() {
        return () -> {
            // no LINE session is kept on this side
        };
    }
}
