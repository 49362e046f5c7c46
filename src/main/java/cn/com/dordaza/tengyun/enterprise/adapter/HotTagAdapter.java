/*
 * Binds each string of the caller's list to an item_hot_tag chip. On a tap it passes the chip's
 * current adapter position to a BaseRecyclerAdapter.OnItemClickListener, and the caller looks the
 * word up in its own list. The list is held by reference, so the caller must notify the adapter
 * whenever it changes it.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;

/**
 * A row of hot-word chips; a tap on one reports its position to the listener.
 */
public class HotTagAdapter extends RecyclerView.Adapter<HotTagAdapter.TagHolder> {

    private final Context context;
    private final ArrayList<String> tags;
    /**
     * The same listener type that BaseRecyclerAdapter uses. It is null until set, and a tap is
     * then ignored.
     */
    private BaseRecyclerAdapter.OnItemClickListener onItemClickListener;

    /** type: the chips' style as the caller names it; its one caller uses 1, the one style here. */
    public HotTagAdapter(Context context, ArrayList<String> tags, int type) {
        this.context = context;
        this.tags = tags;
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        holder.name.setText(tags.get(position));
        // The position is read when the chip is tapped, not when it is bound, so it follows the
        // chip if items move. The listener is also read at tap time, so one set later still
        // applies.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getAdapterPosition(), v);
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        final TextView name;

        TagHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_hot_tag);
        }
    }
}
