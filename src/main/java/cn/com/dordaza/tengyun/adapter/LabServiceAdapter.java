/*
 * Builds item_lab2 tiles from LabModel2.RowsBean entries, each with the entry's name, a picture
 * and a background colour. Position modulo four drives two separate cycles: one of four colours
 * for every tile, and one of four stock pictures for entries without a file path. A flag fixed at
 * construction decides whether getItemCount shows every entry or only the first four. Taps go to
 * the listener set through setOnItemClickListener, which must be set before the first tap.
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

public class LabServiceAdapter extends RecyclerView.Adapter<LabServiceAdapter.ServiceViewHolder> {

    Context context;
    View itemView;
    ArrayList<LabModel2.RowsBean> items;
    OnServiceClickListener listener;
    int mode = 0;
    boolean showAll = false;

    public LabServiceAdapter(Context context, ArrayList<LabModel2.RowsBean> items, boolean isShowAll) {
        this.context = context;
        this.items = items;
        showAll = isShowAll;
    }


    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LabModel2.RowsBean item = items.get(position);
        holder.title.setText(item.getName());

        if (!TextUtils.isEmpty(item.getFilepath())) {
            // Entries with a path always get lab_service_1 passed to the loader, whatever their
            // position, and a radius of 0 dp through UserUtils.dp2px.
            ImageLoader.loadRounded(holder.image, item.getFilepath(), R.mipmap.lab_service_1, UserUtils.dp2px(context, 0.0F));

        } else {
            // No image: fall back to one of four default pictures by position
            switch (position % 4) {
                // Positions are never negative, so the remainder is 0 to 3 and one of the four
                // cases always runs; position 5 gives 1 and lab_service_2.
                case 0:
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.lab_service_1));
                    break;

                case 1:
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.lab_service_2));
                    break;

                case 2:
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.lab_service_3));
                    break;

                case 3:
                    holder.image.setImageDrawable(context.getResources().getDrawable(R.mipmap.lab_service_4));
                    break;
            }
        }
        // Runs for every entry, with or without a path, so a recycled tile always gets the colour
        // of its new position; position 6 gives 2 and colour lab_3.
        switch (position % 4) {
            case 0:
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.lab_1));
                break;

            case 1:
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.lab_2));
                break;

            case 2:
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.lab_3));
                break;

            case 3:
                holder.container.setBackgroundColor(context.getResources().getColor(R.color.lab_4));
                break;
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position from this bind, captured by the handler, and the tile's
                // container.
                listener.onItemClick(position, holder.container);

            }
        });

    }

    @Override
    public int getItemCount() {
        if (showAll) {
            return items.size();
        } else {
            // Without showAll, ten entries give 4 and three give 3.
            return items.size() <= 4 ? items.size() : 4;
        }
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Tiles use item_lab2; ServiceViewHolder looks up its title, picture and container in it.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lab2, parent, false);
        return new ServiceViewHolder(itemView);
    }

    public void setOnItemClickListener(OnServiceClickListener listener) {
        this.listener = listener;

    }

    public interface OnServiceClickListener {
        void onItemClick(int position, View view);
    }

    class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        RelativeLayout container;

        public ServiceViewHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.textView17);
            image = (ImageView) itemView.findViewById(R.id.imageView16);
            container = (RelativeLayout) itemView.findViewById(R.id.base);
        }
    }
}
