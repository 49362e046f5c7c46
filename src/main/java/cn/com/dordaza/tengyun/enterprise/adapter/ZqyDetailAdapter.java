/*
 * Shows at most three entries of a company detail list and chooses how to bind each row by mode.
 * Mode 1 has its own branch. Modes 0, 2 and 3 bind the same name, shortened publish time and
 * optional logo through the shared path below, and any other mode returns without binding. A null
 * model gives an empty list, and row taps are reported to an ItemClickListener with the adapter
 * position.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.radar.model.ShangJiQuanModel;
import cn.com.dordaza.tengyun.radar.model.ZQYDetailListModel;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class ZqyDetailAdapter extends RecyclerView.Adapter<ZqyDetailAdapter.ZqyDetailViewHolder> {
    Context context;
    List<ZQYDetailListModel.DataBean> dataList;
    View rootView;
    ZQYDetailListModel detailModel;
    ArrayList<ShangJiQuanModel> shangJiQuanList;
    int mode = 0;//1代表的是中标

    String searchText = "";

    /**
     * detailModel may be null here. dataList then stays null and getItemCount returns 0, so no row
     * is ever bound.
     */
    public ZqyDetailAdapter(Context context, ZQYDetailListModel detailModel, int mode) {
        this.context = context;
        this.detailModel = detailModel;
        this.mode = mode;
        if (detailModel != null) {
            dataList = detailModel.getData();
        }
    }

    @NonNull
    @NotNull
    @Override
    public ZqyDetailViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhaoqiye_detail, parent, false);
        // Clicks report the row's adapter position.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(((RecyclerView) v.getParent()).getChildAdapterPosition(v), v);
            }

        });

        return new ZqyDetailViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ZqyDetailViewHolder holder, int pos) {
        //判断是不是中标的类型

        if (dataList != null && dataList.size() > 0) {
            if (mode != 0) {

                if (mode == 1) {
                    ZQYDetailListModel.DataBean detailChild = dataList.get(pos);
                    holder.titleText.setText(detailChild.getName());
                    String zhongbiaoGs = "";

                    for (int i = 0; i < detailChild.getProperties().getZhongBiaoGongSi().size(); i++) {
                        zhongbiaoGs += detailChild.getProperties().getZhongBiaoGongSi().get(i) + "\n";
                    }

                    //发布时间只显示前10位(日期)
                    String subtext = detailChild.getProperties().getFaBuShiJian().length() > 10
                            ? detailChild.getProperties().getFaBuShiJian().substring(0, 10)
                            : detailChild.getProperties().getFaBuShiJian();
                    // subtext holds at most the first 10 characters of the publish time. A
                    // 19-character value is cut to 10, and a shorter one is shown whole. The value
                    // must be non-null, since length() is called on it.
                    holder.subText.setText(subtext);
                    //给其进行赋值
                    if (TextUtils.isEmpty(detailChild.getProperties().getLogo())) {
                        // Both branches set visibility because a recycled holder may still show
                        // the previous row's logo state.
                        holder.logoImage.setVisibility(View.GONE);

                    } else {
                        holder.logoImage.setVisibility(View.VISIBLE);
                        // The last argument is 1dp converted to pixels for the current screen
                        // density.
                        ImageLoader.load(holder.logoImage, detailChild.getProperties().getLogo(), UserUtils.dp2px(context, 1.0f));
                    }

                    return;
                }
                // Modes 2 and 3 fall through to the shared binding. Any other nonzero mode returns
                // and leaves the holder as it was.
                if (mode != 2 && mode != 3) {
                    return;
                }
            }
            ZQYDetailListModel.DataBean detailChild = dataList.get(pos);
            holder.titleText.setText(detailChild.getName());
            // The publish time is cut to 10 characters here, the same way as in mode 1.
            String subtext = detailChild.getProperties().getFaBuShiJian().length() > 10
                    ? detailChild.getProperties().getFaBuShiJian().substring(0, 10)
                    : detailChild.getProperties().getFaBuShiJian();
            holder.subText.setText(subtext);
            //给其进行赋值
            if (TextUtils.isEmpty(detailChild.getProperties().getLogo())) {
                holder.logoImage.setVisibility(View.GONE);

            } else {
                holder.logoImage.setVisibility(View.VISIBLE);
                ImageLoader.load(holder.logoImage, detailChild.getProperties().getLogo(), UserUtils.dp2px(context, 1.0f));
            }

        }
    }

    @Override
    public int getItemCount() {

        //最多显示3条
        if (dataList != null) {
            if (dataList.size() <= 3) {
                return dataList.size();
            }
            // The count is capped at three: 5 entries give 3 rows, 2 give 2, and a null list gives
            // 0.
            return 3;
        }
        return 0;
    }

    ZqyDetailAdapter.ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int pos, View v);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class ZqyDetailViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView titleText, subText;

        public ZqyDetailViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.zqyd_img);
            titleText = itemView.findViewById(R.id.content_text);
            subText = itemView.findViewById(R.id.sub_content);

        }
    }
}
