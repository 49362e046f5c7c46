package cn.com.dordaza.tengyun.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.MymsgBean;

import java.util.List;

/**
 * Binds each message row's username, creation date and company into the item layout passed as
 * layoutResId.
 */
public class MessageAdapter extends d.c.a.c.a.a_2<MymsgBean.RowsBean, d.c.a.c.a.f_2> {

    public MessageAdapter(int layoutResId, @Nullable List<MymsgBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(@NonNull d.c.a.c.a.f_2 helper, MymsgBean.RowsBean item) {
        helper.a(R.id.tv_username, item.getUsername());
        helper.a(R.id.tv_time, item.getCreateDate());
        helper.a(R.id.tv_content, item.getCompany());
    }
}
