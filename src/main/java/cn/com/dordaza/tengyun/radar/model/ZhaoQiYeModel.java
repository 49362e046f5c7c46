/*
 * Turns a JSON list response into plain objects that Gson fills by reflection: a code, a count and
 * a total, each read as sent, plus a data array of records. Each record has an id, a name, a type,
 * a version number and a properties object whose Chinese keys are bound by @SerializedName. One
 * properties class holds every key a record may carry, so keys that are absent from a given record
 * leave their fields at the defaults. Static helpers parse a JSON array string into a list of the
 * matching class.
 */
package cn.com.dordaza.tengyun.radar.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level result. Its code, count and total are primitive ints that read 0 when their keys are
 * absent, which cannot be told apart from a sent 0.
 */
public class ZhaoQiYeModel implements Serializable {


    @SerializedName("code")
    private int code;
    @SerializedName("count")
    private int count;
    @SerializedName("total")
    private int total;
    /**
     * Left null, not empty, when the data key is missing.
     */
    @SerializedName("data")
    private List<DataDTO> data;

    /**
     * Parses a JSON array whose elements each have this wrapper's shape. The TypeToken subclass
     * keeps ArrayList<ZhaoQiYeModel> visible to Gson despite erasure, and malformed JSON throws
     * JsonSyntaxException.
     */
    public static List<ZhaoQiYeModel> arrayZhaoQiYeModelFromData(String str) {

        Type listType = new TypeToken<ArrayList<ZhaoQiYeModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One record in the data array, with the same _id, name, properties, type and __v keys as
     * ZhaoQiYeDetailModel.DataBean but with the wider PropertiesDTO.
     */
    public static class DataDTO implements Serializable {

        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("properties")
        private PropertiesDTO properties;
        @SerializedName("type")
        private String type;
        /**
         * Primitive int, so it is 0 when __v is absent.
         */
        @SerializedName("__v")
        private int v;

        /**
         * Parses a bare JSON array of records. For example, [{"_id":"x","__v":2}] gives one
         * DataDTO whose getId() is x, getV() is 2 and getProperties() is null.
         */
        public static List<DataDTO> arrayDataDTOFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataDTO>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public PropertiesDTO getProperties() {
            return properties;
        }

        public void setProperties(PropertiesDTO properties) {
            this.properties = properties;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }

        /**
         * Holds every properties key a record may carry. Gson fills only the keys present in each
         * object, so for any one record several getters may return null.
         */
        public static class PropertiesDTO implements Serializable {

            /**
             * These two start as empty strings through their initializers. Gson builds the object
             * with the implicit no-argument constructor, so the initializers run, and the empty
             * string remains whenever the key is absent.
             */
            @SerializedName("原文地址")
            private String yuanWenDiZhi = "";
            @SerializedName("采集时间")
            private String caiJiShiJian = "";
            @SerializedName("注册资本")
            private String zhuCeZiBen;
            @SerializedName("公司属性")
            private List<String> gongSiShuXing;
            @SerializedName("注册时间")
            private String zhuCeShiJian;
            @SerializedName("公司标签")
            private List<String> gongSiBiaoQian;
            @SerializedName("内容")
            private String content;
            @SerializedName("邮箱")
            private String email;
            @SerializedName("公司电话")
            private String gongSiDianHua;
            @SerializedName("固话")
            private String guHua;
            @SerializedName("地区")
            private String diQu;
            @SerializedName("logo")
            private String logo;
            @SerializedName("发布时间")
            private String faBuShiJian;
            /**
             * Explicitly null, the same as the default, so unlike the two strings above there is
             * no empty fallback; check for null before iterating.
             */
            @SerializedName("列表图片")
            private List<String> pics = null;
            @SerializedName("性别")
            private String xingBie;
            @SerializedName("职称")
            private String zhiCheng;
            @SerializedName("毕业院校")
            private String biYeYuanXiao;
            @SerializedName("从事专业")
            private String congShiZhuanYe;
            @SerializedName("所学专业")
            private String zhuanYe;
            /**
             * These list keys all expect JSON arrays; a single string sent for any of them makes
             * Gson throw instead of wrapping it in a list.
             */
            @SerializedName("项目阶段")
            private List<String> xiangMuJieDuan;
            @SerializedName("人才标签")
            private List<String> renCaiBiaoQian;
            @SerializedName("行业")
            private List<String> hangYe;
            @SerializedName("技术行业")
            private List<String> jiShuHangYe;
            @SerializedName("产经行业")
            private List<String> chanJingHangYe;

            /**
             * Parses a JSON array of bare properties objects. Each element gets the initializer
             * defaults first, and then its keys are applied over them.
             */
            public static List<PropertiesDTO> arrayPropertiesDTOFromData(String str) {

                Type listType = new TypeToken<ArrayList<PropertiesDTO>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Returns an empty string, not null, when the key was absent, unless a setter has
             * since stored null.
             */
            public String getYuanWenDiZhi() {
                return yuanWenDiZhi;
            }

            public void setYuanWenDiZhi(String yuanWenDiZhi) {
                this.yuanWenDiZhi = yuanWenDiZhi;
            }

            public String getCaiJiShiJian() {
                return caiJiShiJian;
            }

            public void setCaiJiShiJian(String caiJiShiJian) {
                this.caiJiShiJian = caiJiShiJian;
            }

            public String getZhuCeZiBen() {
                return zhuCeZiBen;
            }

            public void setZhuCeZiBen(String zhuCeZiBen) {
                this.zhuCeZiBen = zhuCeZiBen;
            }

            public List<String> getGongSiShuXing() {
                return gongSiShuXing;
            }

            public void setGongSiShuXing(List<String> gongSiShuXing) {
                this.gongSiShuXing = gongSiShuXing;
            }

            public String getZhuCeShiJian() {
                return zhuCeShiJian;
            }

            public void setZhuCeShiJian(String zhuCeShiJian) {
                this.zhuCeShiJian = zhuCeShiJian;
            }

            public List<String> getGongSiBiaoQian() {
                return gongSiBiaoQian;
            }

            public void setGongSiBiaoQian(List<String> gongSiBiaoQian) {
                this.gongSiBiaoQian = gongSiBiaoQian;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getGongSiDianHua() {
                return gongSiDianHua;
            }

            public void setGongSiDianHua(String gongSiDianHua) {
                this.gongSiDianHua = gongSiDianHua;
            }

            public String getGuHua() {
                return guHua;
            }

            public void setGuHua(String guHua) {
                this.guHua = guHua;
            }

            public String getDiQu() {
                return diQu;
            }

            public void setDiQu(String diQu) {
                this.diQu = diQu;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getFaBuShiJian() {
                return faBuShiJian;
            }

            public void setFaBuShiJian(String faBuShiJian) {
                this.faBuShiJian = faBuShiJian;
            }

            /**
             * May return null, because no empty-list default exists for this key.
             */
            public List<String> getPics() {
                return pics;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }

            public String getXingBie() {
                return xingBie;
            }

            public void setXingBie(String xingBie) {
                this.xingBie = xingBie;
            }

            public String getZhiCheng() {
                return zhiCheng;
            }

            public void setZhiCheng(String zhiCheng) {
                this.zhiCheng = zhiCheng;
            }

            public String getBiYeYuanXiao() {
                return biYeYuanXiao;
            }

            public void setBiYeYuanXiao(String biYeYuanXiao) {
                this.biYeYuanXiao = biYeYuanXiao;
            }

            public String getCongShiZhuanYe() {
                return congShiZhuanYe;
            }

            public void setCongShiZhuanYe(String congShiZhuanYe) {
                this.congShiZhuanYe = congShiZhuanYe;
            }

            public String getZhuanYe() {
                return zhuanYe;
            }

            public void setZhuanYe(String zhuanYe) {
                this.zhuanYe = zhuanYe;
            }

            public List<String> getXiangMuJieDuan() {
                return xiangMuJieDuan;
            }

            public void setXiangMuJieDuan(List<String> xiangMuJieDuan) {
                this.xiangMuJieDuan = xiangMuJieDuan;
            }

            public List<String> getRenCaiBiaoQian() {
                return renCaiBiaoQian;
            }

            public void setRenCaiBiaoQian(List<String> renCaiBiaoQian) {
                this.renCaiBiaoQian = renCaiBiaoQian;
            }

            public List<String> getHangYe() {
                return hangYe;
            }

            public void setHangYe(List<String> hangYe) {
                this.hangYe = hangYe;
            }

            public List<String> getJiShuHangYe() {
                return jiShuHangYe;
            }

            public void setJiShuHangYe(List<String> jiShuHangYe) {
                this.jiShuHangYe = jiShuHangYe;
            }

            /**
             * Like the other list getters, this returns the same list Gson built, not a copy, so a
             * change made through it alters this object.
             */
            public List<String> getChanJingHangYe() {
                return chanJingHangYe;
            }

            public void setChanJingHangYe(List<String> chanJingHangYe) {
                this.chanJingHangYe = chanJingHangYe;
            }
        }
    }
}
