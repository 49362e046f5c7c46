package cn.com.dordaza.tengyun.fragment.adapter.helper;

/**
 * Helper a list adapter may hold; the adapters that declare one call none of its members.
 */
public class AdapterHelper {
}
