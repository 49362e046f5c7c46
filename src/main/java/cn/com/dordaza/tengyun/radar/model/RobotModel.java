/*
 * Gson maps code, data and each entry's _id, name, type and properties, either by field name or by
 * @SerializedName. The Chinese property keys map onto pinyin-named fields. Robot products and news
 * use different subsets of these properties, so for any entry the fields its kind lacks stay null.
 * The manufacturers and list pictures come as lists; the rest are single strings.
 */
package cn.com.dordaza.tengyun.radar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the robot and news libraries, {"code":0,"data":[{_id,name,type,properties{…}}]}: robot
 * products (名称, 用途, 地区, 厂商, 列表图片), industry or finance news (用途, 来源, 发布时间, 活动分类,
 * 列表图片).
 */
public class RobotModel {

    /**
     * 0 in the reply shape, and also 0 when the key is missing, since an int defaults to it.
     */
    private int code;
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
        private String name;
        private String type;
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
        @SerializedName("厂商")
        private List<String> changShang;
        @SerializedName("名称")
        private String mingcheng;
        @SerializedName("用途")
        private String yongTu;
        @SerializedName("地区")
        private String diQu;
        @SerializedName("来源")
        private String laiYuan;
        @SerializedName("发布时间")
        private String faBuShiJian;
        @SerializedName("活动分类")
        private String huoDongFenlei;

        public List<String> getPics() {
            return pics;
        }

        public List<String> getChangShang() {
            return changShang;
        }

        public String getMingcheng() {
            return mingcheng;
        }

        public String getYongTu() {
            return yongTu;
        }

        public String getDiQu() {
            return diQu;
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
