/*
 * Lists the reading articles through GardenListActivity's paging. Replies are parsed with
 * MyReadListBean, the shared rows list is wrapped for ReadAdapter, and a tap opens the article's
 * reading detail through readDetail.
 */
package cn.com.dordaza.tengyun.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import cn.com.dordaza.tengyun.adapter.ReadAdapter;
import cn.com.dordaza.tengyun.bean.MyReadListBean;
import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * All of the garden's reading list (the 阅读 tile); an article opens its reading detail, as on Home.
 */
public class CloudReadListActivity extends GardenListActivity<MyReadListBean.Info> {

    @Override
    String listUrl() {
        return ApiConstants.readListUrl();
    }

    @Override
    List<MyReadListBean.Info> rowsOf(String reply) {
        // Used only for replies whose result is "1".
        return new Gson().fromJson(reply, MyReadListBean.class).getRows();
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        // ReadAdapter takes a MyReadListBean, so a bean is made here and given this activity's
        // rows list.
        MyReadListBean readList = new MyReadListBean();
        readList.setRows(rows);
        ReadAdapter adapter = new ReadAdapter(this, readList);
        adapter.showAll();
        adapter.setOnItemClickListener(new ReadAdapter.OnReadItemClickListener() {
            @Override
            public void onItemClick(int position) {
                MyReadListBean.Info read = rows.get(position);
                // Articles carry their own summary and industry tags, and these are passed as the
                // detail's summary and labels.
                startActivityForResult(readDetail(CloudReadListActivity.this, read.getId(), read.getTitle(), read.getPublisher(), read.getSummary(),
                        read.getYwurl(), read.getCoverphoto(), read.getClicks(), read.getCreateDate(), read.getIndustrytags()), 1);
            }
        });
        return adapter;
    }
}
