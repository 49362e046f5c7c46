/*
 * Holds the home grid's categories as rows of id, name and picture path, with the result status
 * taken from BaseEntity; every field is text and is read through getters only.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * The categories of the home grid.
 */
public class SixModel extends BaseEntity {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String name;
        private String filepath;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFilepath() {
            return filepath;
        }
    }
}
