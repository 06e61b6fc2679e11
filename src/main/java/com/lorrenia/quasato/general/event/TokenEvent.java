/*
 * Event carrying a token string and an enabled flag. The package-private fields are set here only
 * by the constructor and are read through the getters.
 */
package com.lorrenia.quasato.general.event;

public class TokenEvent {

    String token;
    boolean enabled;

    public TokenEvent(String token, boolean enabled) {
        this.token = token;
        this.enabled = enabled;
    }

    public String getToken() {
        return token;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
