/*
 * Holds static flags and filter positions that different screens read and write directly; they
 * keep their values for as long as the process lives, and this class never resets them.
 */
package cn.com.dordaza.tengyun.radar.util;

/**
 * What the cloud-business tabs remember while the app runs: which tab has loaded its list.
 */
public class RadarState {
    public static boolean tab0Loaded, tab1Loaded, tab2Loaded, tab3Loaded, tab4Loaded, tab5Loaded, tab6Loaded, tab7Loaded, tab8Loaded;
    public static boolean listInitialized;
    public static boolean visible;
    /** Set when the cloud-business tab is destroyed: its next resume clears the flags and rebuilds its tabs. */
    public static boolean needsRefresh;
    /** The finance market's loan tab: its filters' positions, and whether it has loaded its products. */
    public static int industryIndex, regionIndex, tabIndex = -1;
    public static boolean hasLoaded;
    /** The finance news tab has refreshed its list. */
    public static boolean refreshed;
}
