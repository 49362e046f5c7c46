/*
 * Base adapter for garden news rows: it binds the title and creation date from any GardenGXEntity
 * subtype and hands taps to subclasses, which can read the shared list to pass on more, such as
 * the category.
 */
package cn.com.dordaza.tengyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.GardenGXEntity;

/**
 * A list of garden news, each row its title and date; a tap reports the row.
 */
abstract class NewsListAdapter<T extends GardenGXEntity> extends RecyclerView.Adapter<NewsListAdapter.NewsViewHolder> {

    private final Context context;
    /**
     * Package-visible so subclasses can look up the tapped entry; it is held by reference, so
     * outside changes need a notify call before they show.
     */
    final List<T> list;

    NewsListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    abstract void onRowClick(int position);

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public NewsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_read, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NewsViewHolder holder, final int position) {
        holder.title.setText(list.get(position).getTitle());
        // The date is shown exactly as the entry holds it, with no formatting.
        holder.time.setText(list.get(position).getCreateDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound, and the subclass decides
                // what to pass on.
                onRowClick(position);
            }
        });
    }

    static class NewsViewHolder extends RecyclerView.ViewHolder {
        final TextView title, time;

        NewsViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
