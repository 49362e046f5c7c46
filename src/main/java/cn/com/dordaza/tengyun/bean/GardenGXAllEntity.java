/*
 * Holds the garden home envelope: the garden name, the message count and the logo or banner paths,
 * plus two company lists, beside the result status taken from BaseEntity. Recommended companies
 * carry a list of types, while followed ones carry a single type text.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * The envelope of the garden replies, with the user's garden name, banner images and message count.
 */
public class GardenGXAllEntity extends BaseEntity {
    private String yqname;
    /**
     * Held as text rather than a number, so parse it before any arithmetic.
     */
    private String count;
    /**
     * A list of image paths, unlike yqlogopath1, which holds a single path.
     */
    private List<String> yqlogopath4;

    public String getYqname() {
        return yqname;
    }

    public String getCount() {
        return count;
    }

    public List<String> getYqlogopath4() {
        return yqlogopath4;
    }

    private String yqlogopath1;

    public String getYqlogopath1() {
        return yqlogopath1;
    }

    /** The recommended companies ("我的企业"). */
    private List<Info> companies;
    /** The companies the user follows ("我的企业"). */
    private List<Info_my> rows;

    public List<Info> getCompanies() {
        return companies;
    }

    public List<Info_my> getRows() {
        return rows;
    }

    /** A recommended company: its id, name and types. */
    public static class Info {
        private String _id;
        private String name;
        /**
         * A list, whereas a followed company's type in Info_my is a single text.
         */
        private List<String> type;

        public String get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public List<String> getType() {
            return type;
        }
    }

    /** A followed company. */
    public static class Info_my {
        private String companyid;
        private String companyname;
        private String companytype;

        public String getCompanyid() {
            return companyid;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getCompanytype() {
            return companytype;
        }
    }
}
