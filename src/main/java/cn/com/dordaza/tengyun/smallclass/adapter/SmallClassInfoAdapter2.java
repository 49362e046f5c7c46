/*
 * Fills one card in the small-class list from a SmallClassInfoBean: date, public or encrypted
 * state with its password, publish status and colour, title, counters and cover image. It also
 * registers the delete, edit and share buttons as child clicks for the host to handle.
 */
package cn.com.dordaza.tengyun.smallclass.adapter;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.newsmallclass.bean.SmallClassInfoBean;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SmallClassInfoAdapter2 extends BaseQuickAdapter<SmallClassInfoBean, BaseViewHolder> {

    public SmallClassInfoAdapter2(List<SmallClassInfoBean> list) {
        super(R.layout.item_smallclass_info, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SmallClassInfoBean item) {
        helper.setText(R.id.tv_small_class_date, item.getCreate_date());
        // 公开 ; 加密
        if (item.getIspublic().equals("0")) {
            helper.setText(R.id.tv_is_public, "公开");
            helper.setImageResource(R.id.img_is_public, R.mipmap.icon_public);
            helper.setGone(R.id.img_key, false);

            helper.setText(R.id.tv_num_of_key, "");
        } else {
            helper.setText(R.id.tv_is_public, "加密");
            helper.setImageResource(R.id.img_is_public, R.mipmap.icon_private);
            helper.setGone(R.id.img_key, true);//密码的情况下显示密码图标

            helper.setText(R.id.tv_num_of_key, item.getPassword());
        }
        //已发布 草稿
        if (item.getNewstype() == 1) {
            helper.setText(R.id.tv_permission, "已发布");
            helper.setTextColor(R.id.tv_permission, mContext.getResources().getColor(R.color.bule3377FF));

        } else if (item.getNewstype() == 5) {
            helper.setText(R.id.tv_permission, "草稿");
            helper.setTextColor(R.id.tv_permission, mContext.getResources().getColor(R.color.green59B247));

        }
        //标题
        helper.setText(R.id.tv_small_class_title, item.getTitle());
        //按钮旁边的数据
        helper.setText(R.id.tv_like_num, item.getLikenum());//点赞
        helper.setText(R.id.tv_collect_num, item.getCollectnum());//收藏
        helper.setText(R.id.tv_message_num, item.getCommentnum());//留言
        // Hits is turned into a String so that setText takes it as text and not as a string
        // resource id.
        helper.setText(R.id.tv_visited_num, String.valueOf(item.getHits()));//已访问

        //图片
        ImageLoader.loadRounded(helper.getView(R.id.img_small_class), item.getImage(), R.mipmap.ic_default, R.mipmap.ic_default, 0);
        //按钮点击监听
        helper.addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_share);

    }
}
