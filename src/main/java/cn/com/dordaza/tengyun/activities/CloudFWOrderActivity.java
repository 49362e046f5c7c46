/*
 * Reuses the supply and demand form for rent posts, changing only the save route and the two type
 * labels. The chosen label is both the value sent as type and the value matched against gx_type.
 */
package cn.com.dordaza.tengyun.activities;

import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * 发布服务: the user's rent post, the supply/demand form on the rent route. New from the Home tile;
 * an edit from 我的发布's rent tab hands it the same extras.
 */
public class CloudFWOrderActivity extends CloudGXOrderActivity {

    @Override
    protected String saveUrl() {
        return ApiConstants.saveFwUrl();
    }

    @Override
    protected String[] types() {
        return new String[]{"出租", "求租"};
    }
}
