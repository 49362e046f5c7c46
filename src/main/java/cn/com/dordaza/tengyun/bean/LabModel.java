/*
 * Maps a JSON payload into three levels of nested beans with Gson. The top level holds a code, a
 * count, a total and a list of data records. Each record holds an id, a name, a type, an int __v
 * value and a properties block. The properties block carries Chinese-keyed attributes, either
 * strings or lists of strings. Each level has a static helper that turns a JSON array string into
 * a List of that level's type, so callers can parse a bare array at whichever level the text
 * starts. Fields missing from the JSON stay null or 0, except where an initializer sets another
 * default.
 */
package cn.com.dordaza.tengyun.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Top level of the parsed tree. Its getters and setters read and write fields with no checks, so a
 * response without a data key leaves getData() returning null, and callers must test for that
 * before iterating. Nothing here checks that count or total matches the size of data.
 */
public class LabModel implements Serializable {
    @SerializedName("code")
    private int code;
    @SerializedName("count")
    private int count = 0;
    @SerializedName("total")
    private int total;
    @SerializedName("data")
    private List<DataDTO> data;

    /**
     * Parses a JSON array of top-level objects; for example
     * [{"code":0,"count":1,"total":1,"data":[]}] gives a one-element list. Gson returns null for
     * null or empty input. It throws JsonSyntaxException on malformed text, or when the text is an
     * object rather than an array.
     */
    public static List<LabModel> arrayLabModelFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic ArrayList<LabModel> type at runtime.
        // With a raw List.class the element type would be erased, and Gson would fill the list
        // with generic maps instead of LabModel objects.
        Type listType = new TypeToken<ArrayList<LabModel>>() {
        }.getType();

        // A new Gson instance is built on each call, so no parser state is shared between calls.
        return new Gson().fromJson(str, listType);
    }

    public int getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One record in the data list; Gson recurses into its properties object to build a
     * PropertiesDTO. A record without a properties key leaves getProperties() null.
     */
    public static class DataDTO implements Serializable {
        /**
         * The annotation maps the JSON key _id onto id. Renaming the Java field is harmless, but
         * editing the annotation string changes which key is read.
         */
        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("properties")
        private PropertiesDTO properties;
        @SerializedName("type")
        private String type;
        /**
         * Read as an int. A missing key gives 0, and a non-numeric string under __v makes Gson
         * throw JsonSyntaxException for the whole parse.
         */
        @SerializedName("__v")
        private int v;

        /**
         * Same parsing rules as arrayLabModelFromData, applied to a bare array of DataDTO.
         */
        public static List<DataDTO> arrayDataDTOFromData(String str) {
            Type listType = new TypeToken<ArrayList<DataDTO>>() {
            }.getType();

            // Each element comes back as a DataDTO with its properties block already mapped.
            return new Gson().fromJson(str, listType);
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public PropertiesDTO getProperties() {
            return properties;
        }

        public String getType() {
            return type;
        }

        public int getV() {
            return v;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProperties(PropertiesDTO properties) {
            this.properties = properties;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setV(int v) {
            this.v = v;
        }

        public static class PropertiesDTO implements Serializable {
            @SerializedName("公司标签")
            private List<String> gongSiBiaoQian;
            @SerializedName("logo")
            private String logo;
            @SerializedName("地区")
            private String diQu;
            @SerializedName("产经行业")
            private List<String> chanJingHangYe;
            @SerializedName("技术行业")
            private List<String> jiShuHangYe;
            @SerializedName("公司电话")
            private String gongSiDianHua;
            @SerializedName("职称")
            private String zhiCheng;
            @SerializedName("人才标签")
            private List<String> renCaiBiaoQian;
            @SerializedName("内容")
            private String content;
            @SerializedName("邮箱")
            private String email;
            @SerializedName("公司属性")
            private List<String> gongSiShuXing;
            @SerializedName("固话")
            private String guHua;
            @SerializedName("发布时间")
            private String faBuShiJian;
            /**
             * These three strings start as an empty string, so a missing key leaves the getter
             * returning that empty string instead of null. This works because Gson builds the
             * object through the implicit no-arg constructor, which runs the initializers. An
             * explicit JSON null still overwrites the field with null.
             */
            @SerializedName("原文地址")
            private String yuanWenDiZhi = "";
            @SerializedName("采集时间")
            private String caiJiShiJian = "";
            /**
             * Initialised to null, the same as the default, so a missing key leaves getPics() null
             * and callers must check it before use.
             */
            @SerializedName("列表图片")
            private List<String> pics = null;
            @SerializedName("开始日期")
            private String startDate = "";
            @SerializedName("注册资本")
            private String zhuCeZiBen;
            @SerializedName("注册时间")
            private String zhuCeShiJian;
            @SerializedName("项目阶段")
            private List<String> xiangMuJieDuan;
            @SerializedName("毕业院校")
            private String biYeYuanXiao;
            @SerializedName("所学专业")
            private String zhuanYe;
            @SerializedName("从事专业")
            private String congShiZhuanYe;
            @SerializedName("性别")
            private String xingBie;

            /**
             * Parses a bare JSON array whose elements are objects with the Chinese keys above.
             * Null input, empty input and malformed input behave as in the other two helpers.
             */
            public static List<PropertiesDTO> arrayPropertiesDTOFromData(String str) {
                Type listType = new TypeToken<ArrayList<PropertiesDTO>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public String getBiYeYuanXiao() {
                return biYeYuanXiao;
            }

            public String getCaiJiShiJian() {
                return caiJiShiJian;
            }

            /**
             * Returns the list Gson created, not a copy, so changes made by the caller show up in
             * this object.
             */
            public List<String> getChanJingHangYe() {
                return chanJingHangYe;
            }

            public String getCongShiZhuanYe() {
                return congShiZhuanYe;
            }

            public String getContent() {
                return content;
            }

            public String getDiQu() {
                return diQu;
            }

            public String getEmail() {
                return email;
            }

            public String getFaBuShiJian() {
                return faBuShiJian;
            }

            public List<String> getGongSiBiaoQian() {
                return gongSiBiaoQian;
            }

            public String getGongSiDianHua() {
                return gongSiDianHua;
            }

            public List<String> getGongSiShuXing() {
                return gongSiShuXing;
            }

            public String getGuHua() {
                return guHua;
            }

            public List<String> getJiShuHangYe() {
                return jiShuHangYe;
            }

            public String getLogo() {
                return logo;
            }


            public List<String> getPics() {
                return pics;
            }

            public List<String> getRenCaiBiaoQian() {
                return renCaiBiaoQian;
            }

            public String getStartDate() {
                return startDate;
            }

            public List<String> getXiangMuJieDuan() {
                return xiangMuJieDuan;
            }

            public String getXingBie() {
                return xingBie;
            }

            public String getYuanWenDiZhi() {
                return yuanWenDiZhi;
            }

            public String getZhiCheng() {
                return zhiCheng;
            }

            public String getZhuCeShiJian() {
                return zhuCeShiJian;
            }

            public String getZhuCeZiBen() {
                return zhuCeZiBen;
            }

            public String getZhuanYe() {
                return zhuanYe;
            }

            public void setBiYeYuanXiao(String biYeYuanXiao) {
                this.biYeYuanXiao = biYeYuanXiao;
            }

            public void setCaiJiShiJian(String caiJiShiJian) {
                this.caiJiShiJian = caiJiShiJian;
            }

            public void setChanJingHangYe(List<String> chanJingHangYe) {
                this.chanJingHangYe = chanJingHangYe;
            }

            public void setCongShiZhuanYe(String congShiZhuanYe) {
                this.congShiZhuanYe = congShiZhuanYe;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDiQu(String diQu) {
                this.diQu = diQu;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setFaBuShiJian(String faBuShiJian) {
                this.faBuShiJian = faBuShiJian;
            }

            public void setGongSiBiaoQian(List<String> gongSiBiaoQian) {
                this.gongSiBiaoQian = gongSiBiaoQian;
            }

            public void setGongSiDianHua(String gongSiDianHua) {
                this.gongSiDianHua = gongSiDianHua;
            }

            public void setGongSiShuXing(List<String> gongSiShuXing) {
                this.gongSiShuXing = gongSiShuXing;
            }

            public void setGuHua(String guHua) {
                this.guHua = guHua;
            }

            public void setJiShuHangYe(List<String> jiShuHangYe) {
                this.jiShuHangYe = jiShuHangYe;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }


            public void setPics(List<String> pics) {
                this.pics = pics;
            }

            public void setRenCaiBiaoQian(List<String> renCaiBiaoQian) {
                this.renCaiBiaoQian = renCaiBiaoQian;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setXiangMuJieDuan(List<String> xiangMuJieDuan) {
                this.xiangMuJieDuan = xiangMuJieDuan;
            }

            public void setXingBie(String xingBie) {
                this.xingBie = xingBie;
            }

            public void setYuanWenDiZhi(String yuanWenDiZhi) {
                this.yuanWenDiZhi = yuanWenDiZhi;
            }

            public void setZhiCheng(String zhiCheng) {
                this.zhiCheng = zhiCheng;
            }

            public void setZhuCeShiJian(String zhuCeShiJian) {
                this.zhuCeShiJian = zhuCeShiJian;
            }

            public void setZhuCeZiBen(String zhuCeZiBen) {
                this.zhuCeZiBen = zhuCeZiBen;
            }

            public void setZhuanYe(String zhuanYe) {
                this.zhuanYe = zhuanYe;
            }
        }
    }
}
