/*
 * Lists basic services of one type. Through RowListActivity's hooks it names the resource route,
 * adds the type parameter, and shows each row's name in a plain list. A tap opens that service's
 * detail screen.
 */
package cn.com.dordaza.tengyun.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import org.xutils.http.RequestParams;

import java.util.List;
import java.util.Map;

import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * The basic services of one kind: CloudServiceActivity's three images hand it "type" 1, 2 or 3, the
 * service list's own type parameter. A row opens that service's detail, as the tags there do.
 */
public class EnterpriseTypeActivity extends RowListActivity {

    @Override
    protected String url() {
        return ApiConstants.getResourceAllUrl();
    }

    @Override
    protected void addParams(RequestParams params) {
        // A missing extra falls back to type 1.
        params.addParameter("type", String.valueOf(getIntent().getIntExtra("type", 1)));
    }

    @Override
    protected void showRows(final List<Map<String, String>> rows) {
        // Each row map's "name" fills android.R.id.text1 of the platform's one-line list item.
        list.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_1,
                new String[]{"name"}, new int[]{android.R.id.text1}));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EnterpriseTypeActivity.this, CloudServiceDetailActivity.class);
                // The row's "id" is passed as yqid, and the title is always "基础服务".
                intent.putExtra("yqid", rows.get(position).get("id"));
                intent.putExtra("title", "基础服务");
                startActivityForResult(intent, 1);
            }
        });
    }
}
