/*
 * Collects static helpers for the app's dates and contact checks. format pulls the first
 * year-month-day run out of a server text, and getDaysLeft counts the days to it from the device's
 * date. The rest format the current time or test a text against a fixed pattern.
 */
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
        // find takes the first date anywhere in the text, and the month and day are padded, so a
        // year followed by 5 and 7 becomes year-05-07; the year keeps its four digits.
        return String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
    }

    /** The local time as yyyyMMddHHmmss, sent as "timestamp" with the "newest" queries. */
    public static String getTimestamp() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
    }

    /**
     * Whole days from today to the date (yyyy-MM-dd, or any form format reads); 0 for today, negative
     * once it is past, 0 for a text holding no date.
     */
    public static int getDaysLeft(String date) {
        String day = format(date);
        // format returns a text without a date unchanged, which fails this whole-text match and
        // gives 0; a text with a date comes back as just the date, which passes.
        if (!DATE.matcher(day).matches()) return 0;
        return (int) java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(day));
    }

    /** Today as yyyy-MM-dd. */
    public static String getToday() {
        return formatDate(new java.util.Date());
    }

    /** The day as yyyy-MM-dd. */
    public static String formatDate(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isMobileNumber(String text) {
        return text != null && text.matches("1[3-9]\\d{9}");
    }

    /** A landline: area code 0xx or 0xxx, an optional "-", then 7 or 8 digits. */
    public static boolean isTelephoneNumber(String text) {
        return text != null && text.matches("0\\d{2,3}-?\\d{7,8}");
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
