/*
 * Renders LabModel2.RowsBean entries into item_lab4 rows showing the name, creation date and
 * price, with a rounded picture only when the file path looks like a web address. A flag given to
 * the constructor decides whether getItemCount lists everything or at most three entries. Row taps
 * go to the listener set with setOnItemClickListener, which must be set before the first tap.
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

import cn.com.dordaza.tengyun.R;
import cn.com.dordaza.tengyun.bean.LabModel2;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.utils.UserUtils;

import java.util.ArrayList;

public class LabPriceAdapter extends RecyclerView.Adapter<LabPriceAdapter.PriceViewHolder> {

    Context context;
    View itemView;
    ArrayList<LabModel2.RowsBean> items;
    OnPriceClickListener listener;
    int mode = 0;
    boolean showAll = false;

    public LabPriceAdapter(Context context, ArrayList<LabModel2.RowsBean> items, boolean isShowAll) {
        this.context = context;
        this.items = items;
        showAll = isShowAll;
    }


    @Override
    public void onBindViewHolder(@NonNull PriceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LabModel2.RowsBean item = items.get(position);
        // Forces the price view visible on every bind, whatever state the shared item_lab4 layout
        // gives it.
        holder.price.setVisibility(View.VISIBLE);
        holder.title.setText(item.getName());
        // The creation date is shown as returned, not shortened.
        holder.subtitle.setText(item.getCreateDate());

        holder.price.setText(item.getPrice());

        // The path must be non-empty and contain the text http somewhere; a bare file name without
        // it hides the picture. Visibility is set in both branches because rows are recycled.
        if (!TextUtils.isEmpty(item.getFilepath()) && item.getFilepath().contains("http")) {
            holder.image.setVisibility(View.VISIBLE);
            // This overload gets lab_def twice and 4 dp passed through UserUtils.dp2px.
            ImageLoader.loadRounded(holder.image, item.getFilepath(), R.mipmap.lab_def, R.mipmap.lab_def, UserUtils.dp2px(context, 4.0F));

        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position from this bind and the row's container.
                listener.onItemClick(position, holder.container);

            }
        });

    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return items.size();
        } else {

            // Without showAll, five entries give 3 and two give 2.
            return items.size() <= 3 ? items.size() : 3;
        }
    }

    @NonNull
    @Override
    public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lab4, parent, false);
        return new PriceViewHolder(itemView);
    }

    public void setOnItemClickListener(OnPriceClickListener listener) {
        this.listener = listener;

    }

    public interface OnPriceClickListener {
        void onItemClick(int position, View view);
    }

    class PriceViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;
        ImageView image;
        RelativeLayout container;
        TextView price;

        public PriceViewHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.content);
            subtitle = (TextView) itemView.findViewById(R.id.sub_content);
            image = (ImageView) itemView.findViewById(R.id.img);
            container = (RelativeLayout) itemView.findViewById(R.id.base);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
