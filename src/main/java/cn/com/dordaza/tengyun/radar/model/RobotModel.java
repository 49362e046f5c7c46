package cn.com.dordaza.tengyun.radar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of a news library ({"code":0,"data":[…]}): items with a name, a type and their
 * properties under Chinese keys, like ZhaoQiYeModel.
 */
public class RobotModel {
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        @SerializedName("properties")
        private PropertiesDTO properties;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public PropertiesDTO getProperties() {
            return properties;
        }
    }

    public static class PropertiesDTO {
        @SerializedName("列表图片")
        private List<String> pics;
        @SerializedName("来源")
        private String laiYuan;
        @SerializedName("发布时间")
        private String faBuShiJian;
        @SerializedName("活动分类")
        private String huoDongFenlei;

        public List<String> getPics() {
            return pics;
        }

        public String getLaiYuan() {
            return laiYuan;
        }

        public String getFaBuShiJian() {
            return faBuShiJian;
        }

        public String getHuoDongFenlei() {
            return huoDongFenlei;
        }
    }
}
