package cn.com.dordaza.tengyun.radar.util;

/**
 * The radar's helper, which RobotFragment makes when it builds its views; it offers nothing that the
 * app calls.
 */
public class RadarHelper {
}
