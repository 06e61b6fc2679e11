// Stand-in for com.linecorp.linesdk.LineAccessToken (LINE SDK 5.x, not served by a Maven registry).
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String tokenString;

    public LineAccessToken(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
