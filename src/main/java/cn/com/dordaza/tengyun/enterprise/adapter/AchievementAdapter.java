/*
 * Binds each ZhaoQiYeModel.DataDTO to an item_achievement row. The name and content come straight
 * from the item, and the industry and stage lists are each joined into one labelled line. A tap on
 * a row goes to the single listener, with the position the row had when it was bound. The list is
 * the caller's own and is held by reference, so the caller changes it and then notifies the
 * adapter.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.radar.model.ZhaoQiYeModel;

/**
 * Lists technical achievements from ZhaoQiYeModel: name, industries, project stage and content.
 */
public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder> {

    private final Context context;
    private final List<ZhaoQiYeModel.DataDTO> items;
    /**
     * Set through setOnItemClickListener; the tap on every row calls this one listener.
     */
    private OnAchievementClickListener listener;

    public AchievementAdapter(Context context, List<ZhaoQiYeModel.DataDTO> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public AchievementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AchievementViewHolder(LayoutInflater.from(context).inflate(R.layout.item_achievement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementViewHolder holder, final int position) {
        ZhaoQiYeModel.DataDTO item = items.get(position);
        holder.name.setText(item.getName());
        // Example: industries ["机器人","制造"] give "所属行业: 机器人 制造", and an empty or missing list gives
        // "所属行业: 暂无".
        holder.industry.setText("所属行业: " + joined(item.getProperties().getHangYe()));
        holder.stage.setText("项目阶段: " + joined(item.getProperties().getXiangMuJieDuan()));
        holder.content.setText(item.getProperties().getContent());
        // Set again on every bind, so a recycled row drops the listener of its previous item and
        // carries this position instead.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, v);
            }
        });
    }

    /** The values joined by spaces, or "暂无" when there are none. */
    private static String joined(List<String> values) {
        return values == null || values.isEmpty() ? "暂无" : TextUtils.join(" ", values);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnAchievementClickListener listener) {
        this.listener = listener;
    }

    public interface OnAchievementClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Finds the four text views once per inflated row, so that binding only has to set their text.
     */
    static class AchievementViewHolder extends RecyclerView.ViewHolder {
        final TextView name, industry, stage, content;

        AchievementViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_achievement_name);
            industry = itemView.findViewById(R.id.tv_achievement_industry);
            stage = itemView.findViewById(R.id.tv_achievement_stage);
            content = itemView.findViewById(R.id.tv_achievement_content);
        }
    }
}
