package cn.com.dordaza.tengyun.radar.model;

/**
 * One entry of the business-circle list.
 */
public class ShangJiQuanModel {
}
