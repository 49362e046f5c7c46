package cn.com.dordaza.tengyun.bean;

/**
 * A garden news item of the 私董会 layout.
 */
public class GardenGXEntity1 extends GardenGXEntity {
}
