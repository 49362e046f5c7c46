/*
 * Holds a Gson-parsed response made of a msg string, a Result string and a list of rows, each row
 * a flat set of string fields. The outer class's static helper parses a JSON array into JiFenModel
 * objects rather than LabModel2. RowsBean's helper parses a bare array of rows.
 */
package cn.com.dordaza.tengyun.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LabModel2 {
    @SerializedName("msg")
    private String msg;
    /**
     * The capitalised field matches the JSON key Result. Gson compares keys case-sensitively, so a
     * lowercase result key would leave this null.
     */
    @SerializedName("Result")
    private String Result;
    @SerializedName("rows")
    private List<RowsBean> rows;

    /**
     * The element type comes from the TypeToken, so the JSON must match JiFenModel's fields, not
     * this class's. Null or empty input yields null, and malformed input throws
     * JsonSyntaxException.
     */
    public static List<JiFenModel> arrayJiFenModelFromData(String str) {

        Type listType = new TypeToken<ArrayList<JiFenModel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public String getMsg() {
        return msg;
    }

    public String getResult() {
        return Result;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Every field is a String, including price and sort. Gson's string adapter also accepts JSON
     * numbers and booleans, so {"price": 12.5} stores "12.5", and any numeric use needs parsing by
     * the caller.
     */
    public static class RowsBean {
        @SerializedName("id")
        private String id;
        @SerializedName("yqid")
        private String yqid;
        @SerializedName("name")
        private String name;
        @SerializedName("resource")
        private String resource;
        @SerializedName("price")
        private String price;
        @SerializedName("filepath")
        private String filepath;
        @SerializedName("status")
        private String status;
        @SerializedName("createDate")
        private String createDate;
        @SerializedName("sort")
        private String sort;

        /**
         * Same TypeToken approach, returning RowsBean elements directly, with the same null result
         * for empty input.
         */
        public static List<RowsBean> arrayRowsBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<RowsBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getResource() {
            return resource;
        }

        public String getSort() {
            return sort;
        }

        public String getStatus() {
            return status;
        }

        public String getYqid() {
            return yqid;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setYqid(String yqid) {
            this.yqid = yqid;
        }
    }
}
