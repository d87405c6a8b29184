/*
 * Gives out the stored Zoom JWT by asking a SessionManager, created once per provider, on each
 * call.
 */
package com.evlatec.primestream.zoom;

import android.content.Context;

import com.evlatec.primestream.data.SessionManager;

public class ZoomTokenProvider {

    private final SessionManager session;

    public ZoomTokenProvider(Context context) {
        this.session = new SessionManager(context);
    }

    public String getZoomJwt() {
        return session.getZoomJwt();
    }
}
