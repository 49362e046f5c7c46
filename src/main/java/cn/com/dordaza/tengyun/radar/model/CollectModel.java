/*
 * One model serves both the list replies and the delete replies. rows therefore stays null for a
 * delete reply and must be checked before use.
 */
package cn.com.dordaza.tengyun.radar.model;

import java.util.List;

import cn.com.dordaza.tengyun.bean.BaseEntity;

/**
 * A reply of the requirement lists ({"result":"1","rows":[…]}) and of their deletes ({"result":…}).
 */
public class CollectModel extends BaseEntity {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /** One technical or talent requirement. */
    public static class RowsBean {
        /**
         * All fields are strings as the reply sends them, salary included; none of them is parsed
         * here.
         */
        private String id;
        private String title;
        private String content;
        /** The technical field. */
        private String territory;
        /** The budget, or the salary offered. */
        private String salary;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getTerritory() {
            return territory;
        }

        public String getSalary() {
            return salary;
        }
    }
}
