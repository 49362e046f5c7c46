/*
 * Lists every LabModel2.RowsBean entry as an item_lab3 row with its name and a rounded picture
 * loaded from its file path, with ic_default handed to the loader alongside it. The count has no
 * cap, and the picture view is never hidden. Row taps reach the listener set through
 * setOnItemClickListener, which must be registered before the first tap.
 */
package cn.com.dordaza.tengyun.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.LabModel2;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.utils.UserUtils;

import java.util.ArrayList;

public class LabItemAdapter extends RecyclerView.Adapter<LabItemAdapter.ItemViewHolder> {

    Context context;
    View itemView;
    ArrayList<LabModel2.RowsBean> items;
    OnItemClickListener listener;
    int mode = 0;

    public LabItemAdapter(Context context, ArrayList<LabModel2.RowsBean> items) {
        this.context = context;
        this.items = items;
    }


    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LabModel2.RowsBean item = items.get(position);
        holder.title.setText(item.getName());
        // Set on each bind so the picture stays visible on a recycled row. The file path is passed
        // on as it is, empty or not, so ImageLoader handles that case.
        holder.image.setVisibility(View.VISIBLE);

        // 4 dp goes through UserUtils.dp2px before it reaches the loader.
        ImageLoader.loadRounded(holder.image, item.getFilepath(), R.mipmap.ic_default, UserUtils.dp2px(context, 4.0F));

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one from this bind, captured by the click handler.
                listener.onItemClick(position, holder.container);

            }
        });

    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the item_lab3 layout; the view ids that ItemViewHolder looks up must exist in
        // it.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lab3, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;

    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        RelativeLayout container;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.textView17);
            image = (ImageView) itemView.findViewById(R.id.imageView16);
            container = (RelativeLayout) itemView.findViewById(R.id.base);
        }
    }
}
