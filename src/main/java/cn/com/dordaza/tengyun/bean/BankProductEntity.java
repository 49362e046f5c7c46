/*
 * Holds a reply listing banks or loan products: the result status from BaseEntity, the server's
 * message and the rows, all read through getters only.
 */
package cn.com.dordaza.tengyun.bean;

import java.util.List;

/**
 * A list of the finance market's banks or loan products ({"result":"1","msg":…,"rows":[…]}).
 */
public class BankProductEntity extends BaseEntity {
    private String msg;
    /**
     * One row type serves both lists, so in each row the fields that belong to the other kind are
     * left unset.
     */
    private List<Info_my> rows;

    public String getMsg() {
        return msg;
    }

    public List<Info_my> getRows() {
        return rows;
    }

    /** A bank (id, name, logoUrl) or a loan product (id, productName, bankName, quotaName). */
    public static class Info_my {
        /**
         * The only field the two kinds of row share.
         */
        private String id;
        private String name;
        private String logoUrl;
        private String productName;
        private String bankName;
        private String quotaName;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getBankName() {
            return bankName;
        }

        public String getQuotaName() {
            return quotaName;
        }
    }
}
