/*
 * Reads the access token and the Zoom JWT from the private preferences file named session.
 */
package com.evlatec.primestream.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved session. The login that writes it is not part of this code.
 */
public class SessionManager {

    private final SharedPreferences prefs;

    public SessionManager(Context context) {
        // The tests write this same file name and these keys to set up a session.
        this.prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        // Null until a token has been saved under access_token.
        return prefs.getString("access_token", null);
    }

    public String getZoomJwt() {
        return prefs.getString("zoom_jwt", null);
    }
}
