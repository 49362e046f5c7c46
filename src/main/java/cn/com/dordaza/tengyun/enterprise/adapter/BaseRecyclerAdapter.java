/*
 * Binds each ShangJiQuanModel.RowsBean of the caller's list to an item_shangjiquan row, setting
 * the collect and like boxes from the row's own flags and counts. Each holder registers itself
 * once as the click handler of its row and of its five controls. Its onClick then works out which
 * view was tapped and calls the matching listener. The adapter never changes a row itself. A
 * listener that acts on a tap must update the row, for instance with setIssc and setSccount, and
 * notify the adapter, or the next bind puts the old state back.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.radar.model.ShangJiQuanModel;
import cn.com.dordaza.tengyun.utils.ApiConstants;

/**
 * The rows of the business circle (商机圈): an opportunity's name and text, its collect and like
 * boxes with their counts, and its contact, share and (for the user's own posts) delete buttons.
 * Each action goes to the listener set for it, with the row's position.
 */
public class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseRecyclerAdapter.RowHolder> {

    private final Context context;
    /**
     * The caller's list, held rather than copied; changes to it show once the caller notifies the
     * adapter.
     */
    private final ArrayList<ShangJiQuanModel.RowsBean> rows;
    /**
     * Each of these six listeners may stay null, and a tap on its view is then dropped.
     */
    private OnContactClickListener contactListener;
    private OnDeleteClickListener deleteListener;
    private OnCollectClickListener collectListener;
    private OnLikeClickListener likeListener;
    private OnItemClickListener itemListener;
    private OnShareClickListener shareListener;

    public BaseRecyclerAdapter(Context context, ArrayList<ShangJiQuanModel.RowsBean> rows) {
        this.context = context;
        this.rows = rows;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_shangjiquan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        ShangJiQuanModel.RowsBean row = rows.get(position);
        holder.name.setText(row.getName());
        holder.content.setText(row.getContent());
        // A flag of 1 means the asking user has already collected or liked the row; any other
        // value leaves the box unchecked. Example: issc 1 and sccount 12 show a checked box
        // reading "收藏 12".
        holder.collect.setChecked(row.getIssc() == 1);
        holder.collect.setText("收藏 " + row.getSccount());
        holder.like.setChecked(row.getIsdz() == 1);
        holder.like.setText("点赞 " + row.getDzcount());
        // A like is for good: nothing takes it back.
        holder.like.setEnabled(row.getIsdz() != 1);
        // Delete shows only when the row's userid is non-empty and equals ApiConstants.APP_KEY.
        // Otherwise it is GONE rather than INVISIBLE, so it takes no space.
        boolean own = !TextUtils.isEmpty(row.getUserid()) && row.getUserid().equals(ApiConstants.APP_KEY);
        holder.delete.setVisibility(own ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void setOnContactClickListener(OnContactClickListener listener) {
        contactListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        deleteListener = listener;
    }

    public void setOnCollectClickListener(OnCollectClickListener listener) {
        collectListener = listener;
    }

    public void setOnLikeClickListener(OnLikeClickListener listener) {
        likeListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemListener = listener;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        shareListener = listener;
    }

    public interface OnContactClickListener {
        void onContactClick(int position, View view);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position, View view);
    }

    public interface OnCollectClickListener {
        void onCollectClick(int position, View view, boolean isChecked);
    }

    public interface OnLikeClickListener {
        void onLikeClick(int position, View view, boolean isChecked);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnShareClickListener {
        void onShareClick(int position, View view);
    }

    /**
     * Listens for itself on every view, so binding never has to set listeners again for a recycled
     * row.
     */
    class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView name, content, contact, share, delete;
        final CheckBox collect, like;

        RowHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.content_text);
            content = itemView.findViewById(R.id.sub_content);
            collect = itemView.findViewById(R.id.cb_collect);
            like = itemView.findViewById(R.id.cb_like);
            contact = itemView.findViewById(R.id.tv_contact);
            share = itemView.findViewById(R.id.tv_share);
            delete = itemView.findViewById(R.id.tv_delete);
            // The whole row is included too, so a tap outside the controls reaches the item
            // listener.
            for (View view : new View[]{itemView, collect, like, contact, share, delete}) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Read at tap time rather than at bind time, so a row that has moved since it was
            // bound reports where it is now. NO_POSITION means the row is being removed, and the
            // tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // A CheckBox flips its own state before this runs, so isChecked is the new state:
            // tapping an unchecked collect box sends true, and tapping a checked one sends false.
            // The like box never sends false, because onBindViewHolder disables it once the row is
            // liked.
            if (v == collect && collectListener != null) {
                collectListener.onCollectClick(position, v, collect.isChecked());
            } else if (v == like && likeListener != null) {
                likeListener.onLikeClick(position, v, like.isChecked());
            } else if (v == contact && contactListener != null) {
                contactListener.onContactClick(position, v);
            } else if (v == share && shareListener != null) {
                shareListener.onShareClick(position, v);
            } else if (v == delete && deleteListener != null) {
                deleteListener.onDeleteClick(position, v);
            } else if (v == itemView && itemListener != null) {
                itemListener.onItemClick(position, v);
            }
        }
    }
}
