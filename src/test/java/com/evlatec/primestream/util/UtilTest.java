/*
 * Tests DateUtils.getDaysRemaining with ISO offset timestamps relative to now, and that
 * DeviceUtil.getStableDeviceId gives one canonical UUID.
 */
package com.evlatec.primestream.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

public class UtilTest {

    private static String hoursFromNow(long hours) {
        return ZonedDateTime.now().plusHours(hours).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    @Test
    public void daysRemainingCountsWholeDaysAndGivesZeroForBadText() {
        // 30 hours ahead is 1.25 days, counted as 1 whole day; 50 hours back gives a negative
        // count.
        assertEquals(1, DateUtils.getDaysRemaining(hoursFromNow(30)));
        assertTrue(DateUtils.getDaysRemaining(hoursFromNow(-50)) < 0);
        // Text that is not an ISO offset date-time gives 0.
        assertEquals(0, DateUtils.getDaysRemaining("27 March 2025"));
    }

    @Test
    public void deviceIdIsOneUuidForTheProcess() {
        String id = DeviceUtil.getStableDeviceId();
        // Round-tripping through UUID.fromString proves the id is in canonical form.
        assertEquals(id, UUID.fromString(id).toString());
        assertEquals(id, DeviceUtil.getStableDeviceId());
    }
}
