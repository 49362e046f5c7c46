package cn.com.dordaza.tengyun.bean;

/**
 * The reply to a change of the user's garden.
 */
public class GardenEntity extends BaseEntity {
}
