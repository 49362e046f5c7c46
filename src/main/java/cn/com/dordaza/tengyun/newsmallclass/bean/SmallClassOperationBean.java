/*
 * An immutable pair of an operation code and a button label. It is handed to OperationListener
 * together with the row's position when its button is tapped.
 */
package cn.com.dordaza.tengyun.newsmallclass.bean;

/**
 * One button of an article row: its operation (1 edit, 2 delete, 3 unpublish, 4 share, 5 publish)
 * and its label.
 */
public class SmallClassOperationBean {

    private final int id;
    private final String title;

    public SmallClassOperationBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
