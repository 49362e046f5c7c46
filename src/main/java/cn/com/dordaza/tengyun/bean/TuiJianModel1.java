/*
 * Holds the hot search words as rows of one text field each, with the result status taken from
 * BaseEntity.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * The hot search words ({"result":"1","rows":[{"hotworld":…}]}).
 */
public class TuiJianModel1 extends BaseEntity {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String hotworld;

        public String getHotworld() {
            return hotworld;
        }
    }
}
