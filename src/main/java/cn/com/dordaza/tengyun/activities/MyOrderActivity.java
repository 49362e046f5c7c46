/*
 * Lists the user's orders through RowListActivity's request and shows each row map as an
 * item_my_order line.
 */
package cn.com.dordaza.tengyun.activities;

import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * 我的订单: the user's service bookings, as the booking form (CloudServiceDetailOrderActivity) stored
 * them: the service, what was asked for, the name and phone of who booked.
 */
public class MyOrderActivity extends RowListActivity {

    @Override
    protected String url() {
        return ApiConstants.getMyOrderUrl();
    }

    @Override
    protected void showRows(List<Map<String, String>> rows) {
        // Keys and view ids pair by position: types to tv_types, content to tv_content, author to
        // tv_author, tel to tv_tel.
        list.setAdapter(new SimpleAdapter(this, rows, R.layout.item_my_order,
                new String[]{"types", "content", "author", "tel"},
                new int[]{R.id.tv_types, R.id.tv_content, R.id.tv_author, R.id.tv_tel}));
    }
}
