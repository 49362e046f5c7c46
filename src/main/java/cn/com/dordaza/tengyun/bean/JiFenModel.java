package cn.com.dordaza.tengyun.bean;

/**
 * One entry of a points list.
 */
public class JiFenModel {
}
