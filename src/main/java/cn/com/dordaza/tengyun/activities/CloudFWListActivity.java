/*
 * Reuses the supply and demand list for rent posts. It changes only the route, the row adapter,
 * and the detail page a tap opens.
 */
package cn.com.dordaza.tengyun.activities;

import cn.com.dordaza.tengyun.adapter.FwAdapter;
import cn.com.dordaza.tengyun.adapter.GardenAdapter2;
import cn.com.dordaza.tengyun.bean.GardenGXEntity;
import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * All of the garden's rent posts (the Home 服务 strip's "更多"), listed as the supply and demand
 * posts are; a post opens its rent detail page, as on Home.
 */
public class CloudFWListActivity extends CloudGXListActivity {

    @Override
    String listUrl() {
        return ApiConstants.fwListUrl();
    }

    @Override
    GardenAdapter2 strip() {
        // FwAdapter is built over the same shared rows list, so tap positions in the parent line
        // up with it.
        return new FwAdapter(this, rows);
    }

    @Override
    String detailPage(GardenGXEntity post) {
        // Unlike the supply detail page, this page gets no userid or tele parameter.
        return "myGardenRentDetail.html?state=4&id=" + post.getId();
    }
}
