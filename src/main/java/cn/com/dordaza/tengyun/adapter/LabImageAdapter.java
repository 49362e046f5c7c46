/*
 * Shows LabModel2.RowsBean entries as item_lab6 rows, each with the entry's name and a picture
 * that Glide loads from its file path. A flag fixed at construction decides whether every entry is
 * listed or only the first eight. Row taps are passed to the listener given to
 * setOnItemClickListener, which has to be set before the first tap.
 */
package cn.com.dordaza.tengyun.adapter;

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

import com.bumptech.glide.Glide;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.LabModel2;

import java.util.ArrayList;

public class LabImageAdapter extends RecyclerView.Adapter<LabImageAdapter.ImageViewHolder> {

    Context context;
    View itemView;
    ArrayList<LabModel2.RowsBean> items;
    OnImageClickListener listener;
    int mode = 0;
    /**
     * Set once from the constructor; when true, getItemCount lists the whole list.
     */
    boolean showAll = false;

    public LabImageAdapter(Context context, ArrayList<LabModel2.RowsBean> items, boolean isShowAll) {
        this.context = context;
        this.items = items;
        showAll = isShowAll;
    }


    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LabModel2.RowsBean item = items.get(position);
        holder.title.setText(item.getName());

        // With an empty path no load is started: the row's earlier load is cleared and the
        // default picture shown.
        if (!TextUtils.isEmpty(item.getFilepath())) {
            // Glide ties this request to the context's lifecycle and replaces any earlier request
            // on the recycled image view.
            Glide.with(context).load(item.getFilepath()).into(holder.image);

        } else {
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.mipmap.lab_def);
        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position from this bind and the row's container to the listener.
                listener.onItemClick(position, holder.container);

            }
        });

    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return items.size();
        } else {
            // Caps the count at eight: twelve entries give 8, five give 5, and an empty list gives
            // 0.
            return items.size() <= 8 ? items.size() : 8;
        }
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // itemView holds only the most recently inflated row; each holder keeps its own views.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lab6, parent, false);
        return new ImageViewHolder(itemView);
    }

    public void setOnItemClickListener(OnImageClickListener listener) {
        this.listener = listener;

    }

    public interface OnImageClickListener {
        void onItemClick(int position, View view);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        RelativeLayout container;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.textView17);
            image = (ImageView) itemView.findViewById(R.id.imageView16);
            container = (RelativeLayout) itemView.findViewById(R.id.base);
        }
    }
}
