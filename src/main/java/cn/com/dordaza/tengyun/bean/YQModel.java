/*
 * Reads a reply's rows of parks, each carrying only its name. rows stays null when the reply has
 * no rows key.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * A page of parks ({"result":"1","rows":[{"yqname":…}]}).
 */
public class YQModel extends BaseEntity {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String yqname;

        public String getYqname() {
            return yqname;
        }
    }
}
