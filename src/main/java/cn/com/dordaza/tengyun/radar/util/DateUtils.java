package cn.com.dordaza.tengyun.radar.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a date from the server ("2024-05-10 09:30:00", "2024/5/10", "2024-05-10T09:30") as yyyy-MM-dd.
 */
public class DateUtils {

    private static final Pattern DATE = Pattern.compile("(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})");

    /**
     * The date as yyyy-MM-dd; a text holding no date is shown as it is, null as "".
     */
    public static String format(String date) {
        if (date == null) return "";
        Matcher m = DATE.matcher(date);
        if (!m.find()) return date;
        return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    public static String formatDate(String date) {
        return format(date);
    }

    /** The local time as yyyyMMddHHmmss, sent as "timestamp" with the "newest" queries. */
    public static String getTimestamp() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
    }
}
