/*
 * Shows a company's detail list, passed whole as a Serializable extra, in a vertical RecyclerView
 * with line dividers; the "pos" extra picks both the title and the row kind that ZqyDetailAdapter
 * draws.
 */
package cn.com.dordaza.tengyun.radar.ui;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.enterprise.adapter.ZqyDetailAdapter;
import cn.com.dordaza.tengyun.radar.model.ZQYDetailListModel;

/**
 * All rows of one of a company's detail lists (the "data" extra), titled by its type (the "pos"
 * extra: 0 知识产权, 1 中标项目, 2 招聘, 3 涉企文章).
 */
public class ZhaoQiYeProductActivity extends BaseActivity {

    private static final String[] TITLES = {"知识产权", "中标项目", "招聘", "涉企文章"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhaoqiye_product);
        final ZQYDetailListModel list = (ZQYDetailListModel) getIntent().getSerializableExtra("data");
        // pos must be 0 to 3 because it indexes TITLES; a missing extra gives 0.
        int pos = getIntent().getIntExtra("pos", 0);
        setTitle(TITLES[pos]);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider takes its look from divider_line in place of the platform's default.
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line));
        recyclerView.addItemDecoration(divider);
        // The strip's adapter, showing every row rather than the first three.
        ZqyDetailAdapter adapter = new ZqyDetailAdapter(this, list, pos) {
            @Override
            public int getItemCount() {
                // A missing extra gives a null list and so no rows; otherwise the count is every
                // row of its data.
                return list == null ? 0 : list.getData().size();
            }
        };
        // Here a row is already shown whole: a tap opens nothing further.
        adapter.setOnItemClickListener((position, v) -> { });
        recyclerView.setAdapter(adapter);
    }
}
