package cn.com.dordaza.tengyun.bean;

/**
 * The envelope of the garden replies.
 */
public class GardenGXAllEntity extends BaseEntity {
}
