/*
 * Gson binds the reply's code and data list; its count and total keys have no field and are
 * dropped. Each notice's properties arrive under Chinese keys, which @SerializedName maps onto
 * pinyin-named fields. The Java names can change freely, but the annotations must match the
 * server's keys exactly. The dates stay the strings the server sent.
 */
package cn.com.dordaza.tengyun.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of bidding notices (招投标), as the "biddings/newest" reply gives it:
 * {"code":0,"count":…,"total":…,"data":[{"_id":…,"name":…,"properties":{…}}]}.
 */
public class ZhaoTouBiaoModel {
    /**
     * An int, so a missing code reads as 0, the same value as in the reply shape shown above.
     */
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

    /** One notice: its id, title and properties. */
    public static class DataDTO {
        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("properties")
        private PropertiesDTO properties;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public PropertiesDTO getProperties() {
            return properties;
        }
    }

    /**
     * Any of these fields is null when a notice lacks its key, so callers must check before
     * showing it.
     */
    public static class PropertiesDTO {
        /** 招标公告, 中标公告, 招标预告 … */
        @SerializedName("公告类型")
        private String gongGaoLeiXing;
        @SerializedName("行业")
        private String hangYe;
        @SerializedName("地区")
        private String diQu;
        /** The attached files' addresses. */
        @SerializedName("附件")
        private List<String> fuJian;
        /** The day the notice was published. */
        @SerializedName("发布时间")
        private String date;
        /** The day the bids are opened. */
        @SerializedName("开标日期")
        private String kaiBiaoDate;

        public String getGongGaoLeiXing() {
            return gongGaoLeiXing;
        }

        public String getHangYe() {
            return hangYe;
        }

        public String getDiQu() {
            return diQu;
        }

        public List<String> getFuJian() {
            return fuJian;
        }

        public String getDate() {
            return date;
        }

        public String getKaiBiaoDate() {
            return kaiBiaoDate;
        }
    }
}
