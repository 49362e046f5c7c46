/*
 * Lists the user's messages through UserListActivity, turning the server reply into a
 * MessageAdapter.
 */
package cn.com.dordaza.tengyun.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.adapter.MessageAdapter;
import cn.com.dordaza.tengyun.bean.MymsgBean;
import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * 我的消息: the logged-in user's messages.
 */
public class MymsgActivity extends UserListActivity {

    @Override
    String listUrl() {
        return ApiConstants.messageListUrl();
    }

    @Override
    RecyclerView.Adapter<?> adapterFor(String reply) {
        MymsgBean bean = new Gson().fromJson(reply, MymsgBean.class);
        // Returns null, which makes UserListActivity show its empty view, unless result is "1" and
        // rows holds at least one message.
        boolean none = !"1".equals(bean.getResult()) || bean.getRows() == null || bean.getRows().isEmpty();
        return none ? null : new MessageAdapter(R.layout.item_message, bean.getRows());
    }
}
