/*
 * Shows at most three entries of a company detail list with a second row layout, binding only each
 * entry's name and an optional logo. Modes 0, 1 and 2 each bind those two fields in their own
 * branch, and any other nonzero mode leaves the row unbound. Row taps report the adapter position
 * through an ItemClickListener, and getItemCount logs the current size on every call.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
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

public class ZqyDetailSimpleAdapter extends RecyclerView.Adapter<ZqyDetailSimpleAdapter.ZqyDetailSimpleViewHolder> {
    Context context;
    List<ZQYDetailListModel.DataBean> dataList;
    View rootView;
    ZQYDetailListModel detailModel;
    ArrayList<ShangJiQuanModel> shangJiQuanList;
    int mode = 0;//1代表的是中标

    String searchText = "";

    public ZqyDetailSimpleAdapter(Context context, ZQYDetailListModel detailModel, int mode) {
        this.context = context;
        this.detailModel = detailModel;
        this.mode = mode;
        // There is no null check here, so detailModel must be non-null. dataList can still be null
        // if getData() returns null, and getItemCount handles that.
        dataList = detailModel.getData();

    }

    @NonNull
    @NotNull
    @Override
    public ZqyDetailSimpleViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhaoqiye_detail2, parent, false);
        // The listener is attached once per created view, not on each bind. The position is read
        // at tap time from the parent RecyclerView, which must be the view's direct parent.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks report the row's adapter position, and listener must be set before rows
                // can be clicked.
                listener.onItemClick(((RecyclerView) v.getParent()).getChildAdapterPosition(v), v);
            }

        });

        return new ZqyDetailSimpleViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ZqyDetailSimpleViewHolder holder, int pos) {
        //判断是不是中标的类型
        if (mode != 0) {
            if (mode == 1) {
                // getItemCount caps the count at the list size and at 3, so dataList.get(pos)
                // stays in range.
                ZQYDetailListModel.DataBean detailChild = dataList.get(pos);
                holder.titleText.setText(detailChild.getName());
                String zhongbiaoGs = "";

                for (int i = 0; i < detailChild.getProperties().getZhongBiaoGongSi().size(); i++) {
                    zhongbiaoGs += detailChild.getProperties().getZhongBiaoGongSi().get(i) + "\n";
                }
                //给其进行赋值
                if (TextUtils.isEmpty(detailChild.getProperties().getLogo())) {
                    // Both branches set visibility because a recycled holder may still show the
                    // previous row's logo state.
                    holder.logoImage.setVisibility(View.GONE);

                } else {
                    holder.logoImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(holder.logoImage, detailChild.getProperties().getLogo(), UserUtils.dp2px(context, 1.0f));
                }
            } else if (mode == 2) {

                // Mode 2 binds name and logo just as mode 1 does. A nonzero mode other than 1 or
                // 2, including 3, matches no branch, so the holder keeps what it showed before.
                ZQYDetailListModel.DataBean detailChild = dataList.get(pos);
                holder.titleText.setText(detailChild.getName());

                //给其进行赋值
                if (TextUtils.isEmpty(detailChild.getProperties().getLogo())) {
                    holder.logoImage.setVisibility(View.GONE);

                } else {
                    holder.logoImage.setVisibility(View.VISIBLE);
                    ImageLoader.load(holder.logoImage, detailChild.getProperties().getLogo(), UserUtils.dp2px(context, 1.0f));
                }

            }
        } else {

            // Mode 0 binds the same two fields. This adapter never writes subText, so no publish
            // time is shown.
            ZQYDetailListModel.DataBean detailChild = dataList.get(pos);
            holder.titleText.setText(detailChild.getName());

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
        // This runs on every call, and RecyclerView calls getItemCount often during layout, so the
        // line is printed many times.
        Log.e("XYZ", "getItemCount: " + (dataList != null ? dataList.size() : 0));
        //最多显示3条
        if (dataList != null) {
            if (dataList.size() <= 3) {
                return dataList.size();
            }
            // The count is capped at three rows: a list of 7 gives 3, a list of 2 gives 2, and a
            // null list gives 0.
            return 3;
        }
        return 0;
    }

    ZqyDetailSimpleAdapter.ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int pos, View v);
    }

    public void setOnItemClickListener(ZqyDetailSimpleAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    class ZqyDetailSimpleViewHolder extends RecyclerView.ViewHolder {
        ImageView logoImage;
        TextView titleText, subText;

        public ZqyDetailSimpleViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.zqyd_img);
            titleText = itemView.findViewById(R.id.content_text);
            subText = itemView.findViewById(R.id.sub_content);

        }
    }
}
