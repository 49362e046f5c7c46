/*
 * Turns a JSON company-detail response into plain objects that Gson fills by reflection, matching
 * each field to its @SerializedName key rather than its Java name. The root holds one data record
 * with its own id, name, type and version, a properties object and three sections. The knowledge
 * and job sections wrap lists whose element types come from KnowledgeModel and JobModel, while
 * winbidding carries a count and its own DataBean2 records. Each class has a static helper that
 * parses a JSON array string into a list. Every class here implements Serializable, so a parsed
 * tree can pass through Java serialization if the referenced element types allow it too.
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
 * Root of the detail payload; only the top-level data key is mapped, so Gson ignores any other
 * top-level keys in the response.
 */
public class ZhaoQiYeDetailModel implements Serializable {


    /**
     * Left null when the response has no data key, so a getData() chain needs a null check first.
     */
    @SerializedName("data")
    private DataBean data;

    /**
     * Parses a JSON array string whose elements each have this root's shape. The anonymous
     * TypeToken subclass keeps the generic argument ArrayList<ZhaoQiYeDetailModel> at run time; a
     * plain class literal would lose it to erasure, and Gson would then build untyped map elements
     * instead. Malformed JSON makes Gson throw JsonSyntaxException. For example,
     * [{"data":{"name":"A"}}] gives a one-element list whose getData().getName() is A.
     */
    public static List<ZhaoQiYeDetailModel> arrayZhaoQiYeDetailModelFromData(String str) {

        Type listType = new TypeToken<ArrayList<ZhaoQiYeDetailModel>>() {
        }.getType();

        // A fresh Gson is built on each call and no state is kept between calls.
        return new Gson().fromJson(str, listType);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One company record; the _id and __v keys land in id and v, and each nested section object
     * stays null when its key is missing.
     */
    public static class DataBean implements Serializable {

        @SerializedName("_id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("properties")
        private PropertiesBean properties;
        @SerializedName("type")
        private String type;
        /**
         * Primitive int, so an absent __v key reads as 0, which looks the same as a sent 0.
         */
        @SerializedName("__v")
        private int v;
        /** The company's knowledge, winning bids and jobs. */
        @SerializedName("knowledge")
        private KnowledgeBean knowledge;
        /**
         * Unlike knowledge and job, this section has its own element class, DataBean2, and also a
         * count.
         */
        @SerializedName("winbidding")
        private WinbiddingBean winbidding;
        @SerializedName("job")
        private JobBean job;

        /**
         * Uses the same TypeToken approach as the root helper, but for a bare JSON array of
         * company records.
         */
        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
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

        public PropertiesBean getProperties() {
            return properties;
        }

        public void setProperties(PropertiesBean properties) {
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
         * The three section getters have no setters. Gson writes these private fields directly by
         * reflection, so deserialization still fills them, but no setter exists to replace a
         * section afterwards.
         */
        public KnowledgeBean getKnowledge() {
            return knowledge;
        }

        public WinbiddingBean getWinbidding() {
            return winbidding;
        }

        public JobBean getJob() {
            return job;
        }

        /**
         * Company attributes keyed by Chinese JSON names. The two List<String> keys expect JSON
         * arrays; a single string sent there makes Gson throw instead of wrapping it in a list.
         */
        public static class PropertiesBean implements Serializable {

            @SerializedName("公司属性")
            private List<String> gongSiShuXing;
            @SerializedName("公司电话")
            private String gongSiDianHua;
            @SerializedName("地区")
            private String diQu;
            @SerializedName("注册时间")
            private String zhuCeShiJian;
            @SerializedName("注册资本")
            private String zhuCeZiBen;
            @SerializedName("邮箱")
            private String email;
            @SerializedName("logo")
            private String logo;
            @SerializedName("简介")
            private String jianJie;
            @SerializedName("公司标签")
            private List<String> gongSiBiaoQian;
            @SerializedName("固话")
            private String guHua;

            public static List<ZhaoQiYeModel.DataDTO.PropertiesDTO> arrayPropertiesDTOFromData(String str) {

                Type listType = new TypeToken<ArrayList<ZhaoQiYeModel.DataDTO.PropertiesDTO>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            public List<String> getGongSiShuXing() {
                return gongSiShuXing;
            }

            public void setGongSiShuXing(List<String> gongSiShuXing) {
                this.gongSiShuXing = gongSiShuXing;
            }

            public String getGongSiDianHua() {
                return gongSiDianHua;
            }

            public void setGongSiDianHua(String gongSiDianHua) {
                this.gongSiDianHua = gongSiDianHua;
            }

            public String getDiQu() {
                return diQu;
            }

            public void setDiQu(String diQu) {
                this.diQu = diQu;
            }

            public String getZhuCeShiJian() {
                return zhuCeShiJian;
            }

            public void setZhuCeShiJian(String zhuCeShiJian) {
                this.zhuCeShiJian = zhuCeShiJian;
            }

            public String getZhuCeZiBen() {
                return zhuCeZiBen;
            }

            public void setZhuCeZiBen(String zhuCeZiBen) {
                this.zhuCeZiBen = zhuCeZiBen;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getJianJie() {
                return jianJie;
            }

            public void setJianJie(String jianJie) {
                this.jianJie = jianJie;
            }

            public List<String> getGongSiBiaoQian() {
                return gongSiBiaoQian;
            }

            public void setGongSiBiaoQian(List<String> gongSiBiaoQian) {
                this.gongSiBiaoQian = gongSiBiaoQian;
            }

            public String getGuHua() {
                return guHua;
            }

            public void setGuHua(String guHua) {
                this.guHua = guHua;
            }
        }

        /**
         * Wraps the knowledge section. Its data array reuses KnowledgeModel.DataBean as the
         * element type, so a change to that class's mapping also changes how this section parses.
         */
        public static class KnowledgeBean implements Serializable {
            @SerializedName("data")
            private List<KnowledgeModel.DataBean> data;


            public static List<KnowledgeBean> arrayKnowledgeBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<KnowledgeBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }


            public List<KnowledgeModel.DataBean> getData() {
                return data;
            }

            public void setData(List<KnowledgeModel.DataBean> data) {
                this.data = data;
            }

        }

        /**
         * Wraps the job section the same way, with JobModel.DataBean as the element type; a change
         * to that class's mapping also changes how this section parses.
         */
        public static class JobBean implements Serializable {
            @SerializedName("data")
            private List<JobModel.DataBean> data;


            public static List<JobBean> arrayJobBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<JobBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }


            public List<JobModel.DataBean> getData() {
                return data;
            }

            public void setData(List<JobModel.DataBean> data) {
                this.data = data;
            }

        }

        /**
         * Here count is read exactly as sent, and nothing compares it with data.size(), so the two
         * values can differ.
         */
        public static class WinbiddingBean implements Serializable {
            @SerializedName("count")
            private int count;
            /**
             * Elements are DataBean2 records, shaped like DataBean, but their properties use the
             * bid-specific PropertiesBean declared inside DataBean2.
             */
            @SerializedName("data")
            private List<DataBean2> data;


            public static List<WinbiddingBean> arrayWinbiddingBeanFromData(String str) {

                Type listType = new TypeToken<ArrayList<WinbiddingBean>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }


            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public List<DataBean2> getData() {
                return data;
            }

            public void setData(List<DataBean2> data) {
                this.data = data;
            }

            /**
             * Inside this class the plain name PropertiesBean resolves to the nested class below
             * rather than to DataBean.PropertiesBean, because the innermost declaration shadows
             * the outer one.
             */
            public static class DataBean2 implements Serializable {

                @SerializedName("_id")
                private String id;
                @SerializedName("name")
                private String name;
                @SerializedName("properties")
                private PropertiesBean properties;
                @SerializedName("type")
                private String type;
                /**
                 * Primitive int, so it reads 0 when __v is absent.
                 */
                @SerializedName("__v")
                private int v;

                public static List<DataBean> arrayDataBeanFromData(String str) {

                    Type listType = new TypeToken<ArrayList<DataBean>>() {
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

                public PropertiesBean getProperties() {
                    return properties;
                }

                public void setProperties(PropertiesBean properties) {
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
                 * Bid-side properties. The company-name key expects a JSON array, and the time and
                 * region values are kept as raw strings with no date parsing.
                 */
                public static class PropertiesBean implements Serializable {

                    @SerializedName("中标公司")
                    private List<String> zhongBiaoGongSi;
                    @SerializedName("发布时间")
                    private String faBuShiJian;
                    @SerializedName("招标地区")
                    private String zhaoBiaoDiQu;
                    @SerializedName("logo")
                    private String logo;

                    /**
                     * Parses a JSON array of bid property objects with the same TypeToken
                     * approach; any key missing from an element leaves that field null.
                     */
                    public static List<PropertiesBean> arrayPropertiesBeanFromData(String str) {

                        Type listType = new TypeToken<ArrayList<PropertiesBean>>() {
                        }.getType();

                        return new Gson().fromJson(str, listType);
                    }

                    public List<String> getZhongBiaoGongSi() {
                        return zhongBiaoGongSi;
                    }

                    public void setZhongBiaoGongSi(List<String> zhongBiaoGongSi) {
                        this.zhongBiaoGongSi = zhongBiaoGongSi;
                    }

                    public String getFaBuShiJian() {
                        return faBuShiJian;
                    }

                    public void setFaBuShiJian(String faBuShiJian) {
                        this.faBuShiJian = faBuShiJian;
                    }

                    public String getZhaoBiaoDiQu() {
                        return zhaoBiaoDiQu;
                    }

                    public void setZhaoBiaoDiQu(String zhaoBiaoDiQu) {
                        this.zhaoBiaoDiQu = zhaoBiaoDiQu;
                    }

                    public String getLogo() {
                        return logo;
                    }

                    public void setLogo(String logo) {
                        this.logo = logo;
                    }
                }
            }
        }
    }

}
