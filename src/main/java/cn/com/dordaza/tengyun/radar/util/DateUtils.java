package cn.com.dordaza.tengyun.radar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Dates as the lists show them.
 */
public class DateUtils {

    /**
     * A server date ("2024-05-06 08:30:00", "2024-5-6T08:30") as yyyy-MM-dd; text that does not
     * start with a date is returned as it is.
     */
    public static String format(String date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return day.format(day.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String formatDate(String date) {
        return format(date);
    }
}
