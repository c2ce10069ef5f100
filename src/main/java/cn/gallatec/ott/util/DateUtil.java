/*
 * Formats dates as yyyy-MM-dd in the system default time zone.
 */
package cn.gallatec.ott.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getDateStr() {
        return dateFormatDay(new Date());
    }

    public static String dateFormatDay(Date date) {
        // A fresh formatter is made on each call because SimpleDateFormat is not thread-safe to
        // share.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
