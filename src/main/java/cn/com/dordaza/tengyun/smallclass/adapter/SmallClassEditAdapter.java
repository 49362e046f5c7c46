/*
 * Binds each SmallClassBean to one row layout that holds four alternative sections, and shows only
 * the section for the item's type: 1 is audio, 2 and 4 are picture or video, 3 is text, and any
 * other type is a file. Row widths come from the parent width and spacing passed to the
 * constructor, minus the 15dp side margins and the measured width of a "more" button. Clicks are
 * registered with addOnClickListener, so the host receives them through the adapter's child-click
 * callback instead of through listeners set here.
 */
package cn.com.dordaza.tengyun.smallclass.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.smallclass.bean.SmallClassBean;
import cn.com.dordaza.tengyun.smallclass.listener.OnTakePicListener;
import cn.com.dordaza.tengyun.smallclass.util.DensityUtil;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 小班制作多条目视图模块适配器adapter
 */

public class SmallClassEditAdapter extends BaseQuickAdapter<SmallClassBean, BaseViewHolder> {
    //为2时显示更多按钮
    private int mode;
    /**
     * The parent width and the item spacing are both in the same units as the DensityUtil.dp
     * results, because every width below subtracts one from the other; only half of the spacing is
     * ever taken off.
     */
    private int parentWidth;
    private int spacing;

    public SmallClassEditAdapter(@Nullable List<SmallClassBean> data, OnTakePicListener listener, int mode, int parentWidth, int spacing) {
        super(R.layout.item_smalledit_sxzl, data);
        this.mode = mode;
        this.parentWidth = parentWidth;
        this.spacing = spacing;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SmallClassBean item) {

        // The row is reused for every type, so all four more-button and more-text pairs are
        // switched together, whichever section ends up visible.
        if (mode == 2) {
            helper.setGone(R.id.ib_more4,true);
            helper.setGone(R.id.ib_more3,true);
            helper.setGone(R.id.ib_more2,true);
            helper.setGone(R.id.ib_more,true);
            helper.setGone(R.id.tv_more4,true);
            helper.setGone(R.id.tv_more3,true);
            helper.setGone(R.id.tv_more2,true);
            helper.setGone(R.id.tv_more,true);
        } else {
            helper.setGone(R.id.ib_more4,false);
            helper.setGone(R.id.ib_more3,false);
            helper.setGone(R.id.ib_more2,false);
            helper.setGone(R.id.ib_more,false);
            helper.setGone(R.id.tv_more4,false);
            helper.setGone(R.id.tv_more3,false);
            helper.setGone(R.id.tv_more2,false);
            helper.setGone(R.id.tv_more,false);
        }
        //音频
        if (item.getType() == 1) {
            helper.setGone(R.id.lila1, true);
            helper.setGone(R.id.lila2, false);
            helper.setGone(R.id.lila3, false);
            helper.setGone(R.id.lila4, false);
            //时间
            helper.setText(R.id.tv_minute,item.getTotaltime()+ "\"");
            helper.addOnClickListener(R.id.ib_player);
            helper.addOnClickListener(R.id.conlay);
            helper.addOnClickListener(R.id.ib_more);
            helper.addOnClickListener(R.id.tv_more);
            // The seekbar is hidden in both states. While the item is playing, the player button
            // shows its end icon and iv_gif plays the animated drawable through Glide. When it is
            // not playing, iv_gif is hidden if the item is read and shows the red unread mark if
            // not.
            if (item.isPlayMP3()) {
                helper.setGone(R.id.seekbar,false);
                helper.setImageResource(R.id.ib_player, R.mipmap.icon_player_item_end);
                helper.setGone(R.id.iv_gif,true);
                Glide.with(mContext).load(R.drawable.icon_gif_mp3).into((ImageView)helper.getView(R.id.iv_gif));

            } else {
                helper.setGone(R.id.seekbar,false);
                helper.setImageResource(R.id.ib_player, R.mipmap.icon_player_item_start);
                if (item.getIsread() == 1) {  //已阅读 ; 未播放
                    helper.setGone(R.id.iv_gif,false);
                } else { //未阅读
                    helper.setGone(R.id.iv_gif,true);
                    helper.setImageResource(R.id.iv_gif,  R.mipmap.icon_unread_red);
                }
            }
            //音频长度
            ImageButton ib_more = helper.getView(R.id.ib_more);
            // A MeasureSpec of 0 is UNSPECIFIED, so the button reports its natural width even if
            // the row has not been laid out yet.
            ib_more.measure(0, 0);
            int moreW = ib_more.getMeasuredWidth();
            ConstraintLayout conlay = helper.getView(R.id.conlay);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) conlay.getLayoutParams();
            //根据时长改变条目宽度
            if (item.getTotaltime() <= 20) { //最短宽度为100dp
                layoutParams.width = DensityUtil.dp(mContext, 100);
                conlay.setLayoutParams(layoutParams);
            } else if (item.getTotaltime() > 20 && item.getTotaltime() < 120) { //按时长比例在最短与最长宽度之间计算
                // The multiplication runs before the division, left to right, so the integer
                // division by 100 happens last and keeps the precision.
                layoutParams.width = ((parentWidth - DensityUtil.dp(mContext, 15) * 2 - moreW - spacing / 2 - DensityUtil.dp(mContext, 100)) * (int) (item.getTotaltime() - 20) / 100) + DensityUtil.dp(mContext, 100);
                conlay.setLayoutParams(layoutParams);
            } else if (item.getTotaltime() >= 120) { //最长宽度
                layoutParams.width = parentWidth - DensityUtil.dp(mContext, 15) * 2 - moreW - spacing / 2;
                conlay.setLayoutParams(layoutParams);

            }
        }
        //图片 ; 视频
        else if (item.getType() == 2 || item.getType() == 4) {
            helper.setGone(R.id.lila2, true);
            helper.setGone(R.id.lila1, false);
            helper.setGone(R.id.lila3, false);
            helper.setGone(R.id.lila4, false);
            ImageLoader.loadRounded(helper.getView(R.id.iv_pic), item.getUrl(), R.mipmap.ic_default, R.mipmap.ic_default, 5);
            helper.addOnClickListener(R.id.iv_pic);
            helper.addOnClickListener(R.id.ib_more2);
            helper.addOnClickListener(R.id.tv_more2);
            // Only URLs ending in ".mp4" get the play overlay and its click. Any other URL of type
            // 2 or 4 shows just the rounded image.
            if (item.getUrl().endsWith(".mp4")) {
                helper.setGone(R.id.iv_video_play, true);
                helper.addOnClickListener(R.id.iv_video_play);
            } else {
                //视频播放按钮
                helper.setGone(R.id.iv_video_play, false);
            }

        }
        //文字
        else if (item.getType() == 3) {
            helper.setGone(R.id.lila3, true);
            helper.setGone(R.id.lila1, false);
            helper.setGone(R.id.lila2, false);
            helper.setGone(R.id.lila4, false);
            helper.setText(R.id.iv_text,item.getUrl());
            //设置文字最大宽度
            ImageButton ib_more2 = helper.getView(R.id.ib_more2);
            ib_more2.measure(0, 0);
            int moreIbW = ib_more2.getMeasuredWidth();
            TextView iv_text = helper.getView(R.id.iv_text);
            iv_text.setMaxWidth(parentWidth - DensityUtil.dp(mContext, 15) * 2 - moreIbW - spacing / 2);

            helper.addOnClickListener(R.id.ib_more3);
            helper.addOnClickListener(R.id.tv_more3);
        }
        //文件
        else {
            helper.setGone(R.id.lila4, true);
            helper.setGone(R.id.lila1, false);
            helper.setGone(R.id.lila2, false);
            helper.setGone(R.id.lila3, false);
            //设置文件条目宽度
            ConstraintLayout rela = helper.getView(R.id.rela);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rela.getLayoutParams();
            ImageButton ib_more4 = helper.getView(R.id.ib_more4);
            ib_more4.measure(0, 0);
            int moreIbW = ib_more4.getMeasuredWidth();
            layoutParams.width = parentWidth - DensityUtil.dp(mContext, 15) * 2 - moreIbW - spacing / 2;
            rela.setLayoutParams(layoutParams);
            //设置显示icon
            if (item.getType() == 8) {
                helper.setImageResource(R.id.img_file_type,  R.mipmap.icon_pdf);
            } else if (item.getType() == 5) {
                helper.setImageResource(R.id.img_file_type,  R.mipmap.icon_doc);
            } else if (item.getType() == 6) {
                helper.setImageResource(R.id.img_file_type,  R.mipmap.icon_xls);
            } else if (item.getType() == 7) {
                helper.setImageResource(R.id.img_file_type,  R.mipmap.icon_ppt);
                // 答题卡
            } else if (item.getType() == 1001) {
                helper.setImageResource(R.id.img_file_type,  R.mipmap.icon_answersheet);
            }
            //显示文件名
            helper.setText(R.id.tv_item_datail,item.getFilename());
            helper.setText(R.id.tv_item_file_size,item.getFilesize());

            helper.addOnClickListener(R.id.ib_more4);
            helper.addOnClickListener(R.id.tv_more4);
            // Registering rela makes a tap anywhere on the file card a child click.
            helper.addOnClickListener(R.id.rela);
        }
    }
}
