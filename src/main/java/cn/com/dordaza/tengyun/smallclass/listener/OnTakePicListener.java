package cn.com.dordaza.tengyun.smallclass.listener;

/**
 * Handed to the micro-class editor's element list; the list calls nothing on it.
 */
public interface OnTakePicListener {
}
