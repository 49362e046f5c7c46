package cn.com.dordaza.tengyun.module.adapter.list;

/**
 * A helper that list adapters hold; the adapters that hold one do not call it.
 */
public class AdapterHelper {
}
