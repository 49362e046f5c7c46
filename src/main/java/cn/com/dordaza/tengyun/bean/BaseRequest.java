package cn.com.dordaza.tengyun.bean;

/**
 * Base of the request bodies that ApiClient sends along with its parameters.
 */
public class BaseRequest {
}
