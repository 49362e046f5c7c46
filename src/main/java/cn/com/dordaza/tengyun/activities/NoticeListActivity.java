/*
 * Shows notices handed over in the intent without making any request. The list comes whole from
 * the caller, and each title and date is shown in the same item_read row layout as the reading
 * list.
 */
package cn.com.dordaza.tengyun.activities;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.GardenNoticeEntity;

/**
 * 园区公告: the notices the home ticker was given, as the "notice_list" extra.
 */
public class NoticeListActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // The caller must put an ArrayList of GardenNoticeEntity under this key; the cast is
        // unchecked.
        ArrayList<GardenNoticeEntity> notices = (ArrayList<GardenNoticeEntity>) getIntent().getSerializableExtra("notice_list");
        boolean none = notices == null || notices.isEmpty();
        findViewById(R.id.tv_empty).setVisibility(none ? View.VISIBLE : View.GONE);
        // With nothing to show, the method stops before the list gets a layout manager or adapter,
        // leaving only the empty text visible.
        if (none) return;
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BaseQuickAdapter<GardenNoticeEntity, BaseViewHolder>(R.layout.item_read, notices) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, GardenNoticeEntity item) {
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_time, item.getCreateDate());
            }
        });
    }
}
