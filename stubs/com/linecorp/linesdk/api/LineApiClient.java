// Stand-in for com.linecorp.linesdk.api.LineApiClient (LINE SDK 5.x, not served by a Maven
// registry): only logout, which here clears nothing but the local session flag.
package com.linecorp.linesdk.api;

public interface LineApiClient {
    void logout();
}
