/*
 * One callback serves every button of every row; switch on bean.getId() to tell the operations
 * apart.
 */
package cn.com.dordaza.tengyun.newsmallclass.listener;

import cn.com.dordaza.tengyun.newsmallclass.bean.SmallClassOperationBean;

/**
 * Hears the operation buttons of an article row: the row's position and the button's operation.
 */
public interface OperationListener {

    void onOperation(int position, SmallClassOperationBean bean);
}
