/*
 * Holds the two points totals as text beside a rows list whose entries each carry one count, with
 * the result status taken from BaseEntity.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * A user's points and message count, as the server replies them.
 */
public class CommonModel extends BaseEntity {
    private String userintegral;
    private String comintegral;
    private List<RowsBean> rows;

    public String getUserintegral() {
        return userintegral;
    }

    public String getComintegral() {
        return comintegral;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * Held as text, so it needs parsing before any arithmetic.
         */
        private String sjldbuslinkNum;

        public String getSjldbuslinkNum() {
            return sjldbuslinkNum;
        }
    }
}
