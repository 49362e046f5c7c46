/*
 * Binds message rows to a draggable list item, filling three text views per row from the row's
 * username, creation date and company fields.
 */
package cn.com.dordaza.tengyun.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.MymsgBean;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageAdapter extends BaseItemDraggableAdapter<MymsgBean.RowsBean, BaseViewHolder> {

    public MessageAdapter(int layoutResId, @Nullable List<MymsgBean.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MymsgBean.RowsBean item) {
        helper.setText(R.id.tv_username, item.getUsername());
        helper.setText(R.id.tv_time, item.getCreateDate());
        // The content line is filled from the company field, not from a message body.
        helper.setText(R.id.tv_content, item.getCompany());
    }
}
