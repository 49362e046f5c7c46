/*
 * Supplies GardenListActivity with what it needs for supply and demand posts: the route, parsing
 * through entities, and the adapter. Paging and loading stay in the parent. strip and detailPage
 * are the hooks the rent list overrides to reuse everything else.
 */
package cn.com.dordaza.tengyun.activities;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.com.dordaza.tengyun.adapter.GardenAdapter2;
import cn.com.dordaza.tengyun.bean.GardenGXEntity;
import cn.com.dordaza.tengyun.utils.ApiConstants;
import cn.com.dordaza.tengyun.utils.UserUtils;

/**
 * All of the garden's supply and demand posts (the Home strip's "更多"); a post opens its detail
 * page, as on Home.
 */
public class CloudGXListActivity extends GardenListActivity<GardenGXEntity> {

    @Override
    String listUrl() {
        return ApiConstants.gxListUrl();
    }

    @Override
    List<GardenGXEntity> rowsOf(String reply) {
        return entities(reply);
    }

    @Override
    RecyclerView.Adapter<?> adapter() {
        GardenAdapter2 adapter = strip();
        // Configures the adapter with showAll before it is handed to the list.
        adapter.showAll();
        adapter.setOnItemClickListener(new GardenAdapter2.OnGardenHorizontalClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same rows list the adapter was built over.
                openPage(detailPage(rows.get(position)));
            }
        });
        return adapter;
    }

    GardenAdapter2 strip() {
        return new GardenAdapter2(this, rows);
    }

    String detailPage(GardenGXEntity post) {
        // The user's phone is read when the row is tapped, not when the list is built.
        return "myGardenSendDetail.html?state=4&id=" + post.getId() + "&userid=" + ApiConstants.APP_KEY + "&tele=" + UserUtils.getUser(this).getPhone();
    }
}
