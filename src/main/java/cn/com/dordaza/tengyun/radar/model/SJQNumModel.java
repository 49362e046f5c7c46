/*
 * Reads the reply's rows, each with an isopen string. rows is null when the key is absent, so
 * check it and its size before reading the first row.
 */
package cn.com.dordaza.tengyun.radar.model;

import cn.com.dordaza.tengyun.bean.BaseEntity;

import java.util.List;

/**
 * Whether the finance market is open.
 */
public class SJQNumModel extends BaseEntity {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String isopen;

        public String getIsopen() {
            return isopen;
        }
    }
}
