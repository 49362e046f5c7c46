/*
 * Holds a feed page as a data list instead of the rows envelope other replies use, and does not
 * extend BaseEntity, so it has no result status. Each entry names its type, and its properties
 * object holds the union of the fields all feed types use. A given type fills only some of them,
 * so readers choose which fields to read by the entry's type.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * A page of the cloud-business feeds ({"data":[…]}): news, policies, investments, exhibitions,
 * notices…, each with its type-dependent properties.
 */
public class HomeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String type;
        private String source;
        private PropertiesBean properties;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getSource() {
            return source;
        }

        public PropertiesBean getProperties() {
            return properties;
        }
    }

    public static class PropertiesBean {
        private String loacal;
        private String department;
        private String policyType;
        /**
         * The dates here, startDate, releaseDate and date, are plain text that the caller shows or
         * parses as it needs.
         */
        private String startDate;
        /**
         * hangYe, tecHangYe and huiZhanHangYe are lists while ztbHangYe is a single text, so code
         * reading the industry has to branch on the feed type.
         */
        private List<String> hangYe;
        private String lunCi;
        private String releaseDate;
        private String gongGaoLeiXing;
        private String ztbHangYe;
        private String diQu;
        private String date;
        /**
         * A list, unlike the single publisher text of CloudListModel.
         */
        private List<String> publisher;
        private List<String> tecHangYe;
        private List<String> huiZhanHangYe;
        private List<String> pics;
        /**
         * The elements are typed Object, so each must be checked and cast before use.
         */
        private List<Object> fuJian;

        public String getLoacal() {
            return loacal;
        }

        public String getDepartment() {
            return department;
        }

        public String getPolicyType() {
            return policyType;
        }

        public String getStartDate() {
            return startDate;
        }

        public List<String> getHangYe() {
            return hangYe;
        }

        public String getLunCi() {
            return lunCi;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public String getGongGaoLeiXing() {
            return gongGaoLeiXing;
        }

        public String getZtbHangYe() {
            return ztbHangYe;
        }

        public String getDiQu() {
            return diQu;
        }

        public String getDate() {
            return date;
        }

        public List<String> getPublisher() {
            return publisher;
        }

        public List<String> getTecHangYe() {
            return tecHangYe;
        }

        public List<String> getHuiZhanHangYe() {
            return huiZhanHangYe;
        }

        public List<String> getPics() {
            return pics;
        }

        public List<Object> getFuJian() {
            return fuJian;
        }
    }
}
