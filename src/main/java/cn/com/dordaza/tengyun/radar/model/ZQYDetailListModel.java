/*
 * Builds one detail list from a company reply. It takes the matching sub-object, turns it back
 * into JSON with Gson and reads that JSON as this class, so the sub-object's data array becomes
 * the rows.
 */
package cn.com.dordaza.tengyun.radar.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one of a company's detail lists: type 0 知识产权, 1 中标项目, 2 招聘, 3 涉企文章.
 */
public class ZQYDetailListModel implements Serializable {

    private int type;
    @SerializedName("data")
    private List<DataBean> data = new ArrayList<>();

    /**
     * The company's list of this type (knowledge, winbidding, job; none for articles), empty when the
     * company has none.
     */
    public static ZQYDetailListModel of(ZhaoQiYeDetailModel company, int type) {
        ZhaoQiYeDetailModel.DataBean detail = company.getData();
        Object list = type == 0 ? detail.getKnowledge() : type == 1 ? detail.getWinbidding() : type == 2 ? detail.getJob() : null;
        Gson gson = new Gson();
        // Type 3, or a list the company lacks, gives a fresh model whose data starts empty.
        // Otherwise the round trip fills data from the sub-object's data key.
        ZQYDetailListModel model = list == null ? new ZQYDetailListModel() : gson.fromJson(gson.toJson(list), ZQYDetailListModel.class);
        if (model.data == null) model.data = new ArrayList<>();
        // Set after parsing so that the requested type wins over anything the JSON held.
        model.type = type;
        return model;
    }

    public int getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** A row: its name, and the date, logo and (for a winning bid) winners under its properties. */
    public static class DataBean extends ZhaoQiYeDetailModel.DataBean.WinbiddingBean.DataBean2 {
    }
}
