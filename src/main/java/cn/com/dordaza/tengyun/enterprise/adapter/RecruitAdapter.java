/*
 * Shows recruitment entries, each with a default avatar chosen by gender, a name, a job-title line
 * and content text. Row taps go to an ItemClickListener with the bound position. Rows are bound
 * directly from the list given to the constructor, which keeps only that reference.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.radar.model.ZhaoQiYeModel;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.utils.LogUtils;
import cn.com.dordaza.tengyun.utils.UserUtils;

import java.util.List;

public class RecruitAdapter extends RecyclerView.Adapter<RecruitAdapter.RecruitViewHolder> {
    Context context;
    List<ZhaoQiYeModel.DataDTO> items;
    View rootView;

    public RecruitAdapter(Context context, List<ZhaoQiYeModel.DataDTO> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @NotNull
    @Override
    public RecruitViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhaoqiye2, parent, false);
        return new RecruitViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(@NonNull @NotNull RecruitViewHolder holder, @SuppressLint("RecyclerView") int pos) {
        ZhaoQiYeModel.DataDTO detail = items.get(pos);
        //按性别显示默认头像
        if (detail.getProperties().getXingBie().equals("女")) {

            LogUtils.log("XYZ-NV", detail.getId() + "<>" + detail.getName());
            // The last argument is 20dp converted to pixels for the current screen density.
            ImageLoader.loadImageWithPlaceholder(holder.faceImage, "", R.mipmap.female, UserUtils.dp2px(context, 20.0f));
        } else {
            ImageLoader.loadImageWithPlaceholder(holder.faceImage, "", R.mipmap.male, UserUtils.dp2px(context, 20.0f));
        }

        holder.nameText.setText(detail.getName());
        String positionname=detail.getProperties().getZhiCheng();
        // TextUtils.isEmpty treats null and empty the same, so a missing job title shows the fixed
        // fallback text instead of a bare prefix.
        if (TextUtils.isEmpty(positionname)){
            holder.positionText.setText("职称: 暂无");
        }else {
            holder.positionText.setText("职称: "+positionname);

        }
        holder.contentText.setText(detail.getProperties().getContent());
        // The click target is the base layout, not the whole row, and listener must be set before
        // any tap. pos is the position captured at bind time, which is why the lint warning about
        // using it inside a listener is suppressed.
        holder.baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(pos, holder.itemView);
            }
        });

    }

    @Override
    public int getItemCount() {

        return items.size();
    }


    class RecruitViewHolder extends RecyclerView.ViewHolder {
        public RecruitViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.content_text);
            positionText = itemView.findViewById(R.id.sub_content);
            contentText = itemView.findViewById(R.id.sub_content2);

            faceImage = itemView.findViewById(R.id.face_img);
            baseLayout = itemView.findViewById(R.id.base);

        }

        TextView nameText, positionText, contentText;

        ImageView faceImage;
        RelativeLayout baseLayout;

    }
    RecruitAdapter.ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int pos, View v);
    }

    public void setOnItemClickListener(RecruitAdapter.ItemClickListener listener) {
        this.listener = listener;
    }
}
