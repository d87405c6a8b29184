/*
 * Returns a random UUID created on the first call and kept in memory for later calls.
 */
package com.evlatec.primestream.util;

import java.util.UUID;

public class DeviceUtil {
    private static String cached;

    public static String getStableDeviceId() {
        if (cached == null) {
            cached = UUID.randomUUID().toString();
        }
        return cached;
    }
}
