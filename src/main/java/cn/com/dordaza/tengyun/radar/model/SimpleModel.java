/*
 * An immutable pair of a detail-list type and its row count, both fixed at construction.
 */
package cn.com.dordaza.tengyun.radar.model;

/**
 * How many rows a company has in one of its detail lists (type as in ZQYDetailListModel).
 */
public class SimpleModel {

    private final int type;
    private final int size;

    public SimpleModel(int type, int size) {
        this.type = type;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }
}
