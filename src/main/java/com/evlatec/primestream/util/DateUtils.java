/*
 * Counts days from now until an ISO offset timestamp, returning 0 on any parse error.
 */
package com.evlatec.primestream.util;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

public class DateUtils {
    public static long getDaysRemaining(String expireDateStr) {
        try {
            // "2025-03-27T10:15:30+09:00" → ZonedDateTime
            ZonedDateTime expireDate = ZonedDateTime.parse(expireDateStr, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            // DAYS.between counts only complete days, so 23 hours left gives 0 and a past date
            // gives a negative count.
            ZonedDateTime now = ZonedDateTime.now();

            // 일 단위 차이 계산
            return ChronoUnit.DAYS.between(now, expireDate);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
