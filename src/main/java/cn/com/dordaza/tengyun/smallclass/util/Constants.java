package cn.com.dordaza.tengyun.smallclass.util;

/**
 * Settings of the micro-class screens.
 */
public class Constants {

    /** Rows in a full page of a micro-class list; a shorter page is the last. */
    public static int PAGE_SIZE = 10;
}
