/*
 * Reports the current ISO week as one integer, using the system default time zone.
 */
package cn.gallatec.ott.util;

import java.time.LocalDate;
import java.time.temporal.IsoFields;

public class CurrentWeekUtil {

    /**
     * The current ISO week as yyyyWW, e.g. 202132.
     */
    public static int currentWeek() {
        LocalDate today = LocalDate.now();
        // The year is the week-based year, so early January can return the previous year's week 52
        // or 53.
        return today.get(IsoFields.WEEK_BASED_YEAR) * 100 + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
    }
}
