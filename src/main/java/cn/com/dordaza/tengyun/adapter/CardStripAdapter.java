/*
 * Base adapter for the short card strips: subclasses supply the count, titles, cover addresses and
 * a click handler, and this class turns them into cards, adds the closing 更多 card and picks the
 * capped or the full view. The all flag is the only shared state; it starts false and only showAll
 * sets it.
 */
package cn.com.dordaza.tengyun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;

/**
 * A horizontal strip of at most three cards (cover and title) and a last "更多" card; a tap reports
 * the card's position, the "更多" card's being the number of cards before it. After showAll, every
 * card and no "更多" card: the strip's whole list.
 */
abstract class CardStripAdapter extends RecyclerView.Adapter<CardStripAdapter.CardViewHolder> {

    /**
     * The cap of the capped view; the 更多 card comes on top of it, so at most four cards show.
     */
    private static final int MAX_CARDS = 3;
    private final Context context;
    private boolean all;

    CardStripAdapter(Context context) {
        this.context = context;
    }

    abstract int size();

    abstract String titleAt(int position);

    abstract String coverAt(int position);

    abstract void onCardClick(int position);

    public void showAll() {
        all = true;
    }

    @Override
    public int getItemCount() {
        // With five items the capped count is min(5, 3) + 1 = 4, three cards and 更多; two items
        // give 3, and none gives 1, the 更多 card alone. showAll only sets the flag, so a strip
        // already on screen changes only after the caller notifies the adapter.
        return all ? size() : Math.min(size(), MAX_CARDS) + 1;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(context).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, final int position) {
        // With two items the last position, 2, is the 更多 card, and a tap on it reports 2.
        boolean more = !all && position == getItemCount() - 1;
        holder.title.setText(more ? "更多" : titleAt(position));
        if (more) holder.cover.setImageResource(R.drawable.moren);
        else ImageLoader.loadRounded(holder.cover, coverAt(position), R.drawable.moren, R.drawable.moren, 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClick(position);
            }
        });
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        CardViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
