/*
 * A parsed page of business-circle rows, which BaseRecyclerAdapter reads. Each row is
 * Serializable, so a whole row can be put in an Intent as an extra. Only the collect and like
 * figures have setters, so those four are all a screen can change after parsing.
 */
package cn.com.dordaza.tengyun.radar.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the business-circle list: its result ("1" when it went through) and its rows.
 */
public class ShangJiQuanModel {

    /**
     * A string, so compare it with "1" rather than treating it as a number.
     */
    private String result;
    private List<RowsBean> rows;

    public String getResult() {
        return result;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * One business opportunity: what it offers, who posted it (userid, phone), whether its contact
     * is hidden (status "1"), and the collections and likes it has, with the asking user's own.
     */
    public static class RowsBean implements Serializable {
        private String id;
        private String name;
        private String content;
        private String phone;
        private String status;
        private String userid;
        /**
         * The counts are ints, so a missing key reads as 0. issc and isdz are 1 when the asking
         * user has collected or liked the row, and BaseRecyclerAdapter checks for exactly 1.
         */
        private int sccount;
        private int dzcount;
        private int issc;
        private int isdz;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getPhone() {
            return phone;
        }

        public String getStatus() {
            return status;
        }

        public String getUserid() {
            return userid;
        }

        public int getSccount() {
            return sccount;
        }

        public void setSccount(int sccount) {
            this.sccount = sccount;
        }

        public int getDzcount() {
            return dzcount;
        }

        public void setDzcount(int dzcount) {
            this.dzcount = dzcount;
        }

        public int getIssc() {
            return issc;
        }

        public void setIssc(int issc) {
            this.issc = issc;
        }

        public int getIsdz() {
            return isdz;
        }

        public void setIsdz(int isdz) {
            this.isdz = isdz;
        }

        /** How a screen that lists its extras shows it. */
        @Override
        public String toString() {
            // Example: name "机器人" and content "寻合作" give two lines, "机器人" then "寻合作". A missing
            // field prints as "null".
            return name + "\n" + content;
        }
    }
}
