/*
 * Holds the followed companies and parks as two lists of one shared row type, with the result
 * status taken from BaseEntity; which fields are set depends on the list a row came from.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * What the user follows ({"result":"1","rows":[…],"rows1":[…]}): rows are companies, rows1 parks.
 */
public class FocusModel extends BaseEntity {

    private List<RowsBean> rows;
    private List<RowsBean> rows1;

    public List<RowsBean> getRows() {
        return rows;
    }

    public List<RowsBean> getRows1() {
        return rows1;
    }

    /**
     * A followed company (companyname, companytype) or park (title, type, yqid), with its logo.
     */
    public static class RowsBean {
        private String companyname;
        private String title;
        private String photo;
        private String companytype;
        private String type;
        /**
         * This type has no id field for a company, only this one for a park.
         */
        private String yqid;

        public String getCompanyname() {
            return companyname;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }

        public String getCompanytype() {
            return companytype;
        }

        public String getType() {
            return type;
        }

        public String getYqid() {
            return yqid;
        }
    }
}
