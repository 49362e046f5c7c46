package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * A cloud-business feed reply ({"data":[…]}): its items, each with its fields in "properties".
 */
public class HomeModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /** 政策, 产经, 园区资讯, 技术, 创投 or 会展. */
        private String type;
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

        public PropertiesBean getProperties() {
            return properties;
        }
    }

    public static class PropertiesBean {
        /** The place the item belongs to (the server's spelling). */
        private String loacal;
        private String department;
        private String policyType;
        private List<String> hangYe;
        private List<String> publisher;
        private List<String> tecHangYe;
        private String lunCi;
        private List<String> huiZhanHangYe;
        private String startDate;
        private String releaseDate;
        private List<String> pics;

        public String getLoacal() {
            return loacal;
        }

        public String getDepartment() {
            return department;
        }

        public String getPolicyType() {
            return policyType;
        }

        public List<String> getHangYe() {
            return hangYe;
        }

        public List<String> getPublisher() {
            return publisher;
        }

        public List<String> getTecHangYe() {
            return tecHangYe;
        }

        public String getLunCi() {
            return lunCi;
        }

        public List<String> getHuiZhanHangYe() {
            return huiZhanHangYe;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public List<String> getPics() {
            return pics;
        }
    }
}
