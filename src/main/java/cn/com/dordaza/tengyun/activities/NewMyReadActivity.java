/*
 * Lists the articles the user has read through UserListActivity, each row shown as an item_read
 * line with title and time.
 */
package cn.com.dordaza.tengyun.activities;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.NewMyReadListBean;
import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * 我的阅读: the articles the logged-in user has read.
 */
public class NewMyReadActivity extends UserListActivity {

    @Override
    String listUrl() {
        return ApiConstants.myReadListUrl();
    }

    @Override
    RecyclerView.Adapter<?> adapterFor(String reply) {
        NewMyReadListBean bean = new Gson().fromJson(reply, NewMyReadListBean.class);
        // Without result "1" and at least one row, it returns null, and the base class shows its
        // empty view instead of a list.
        if (!"1".equals(bean.getResult()) || bean.getRows() == null || bean.getRows().isEmpty()) return null;
        return new BaseQuickAdapter<NewMyReadListBean.Info, BaseViewHolder>(R.layout.item_read, bean.getRows()) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, NewMyReadListBean.Info item) {
                // Each row shows its title and createDate as they come, with no date formatting.
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getCreateDate());
            }
        };
    }
}
