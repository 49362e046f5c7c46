/*
 * Fills item_lab4 rows from LabModel.DataDTO entries. Each bind sets the title from the name,
 * loads the first picture when there is one, and picks a date string by the entry's type. The mode
 * given to the constructor lets getItemCount show either all entries or at most three. Row taps go
 * to the listener registered with setOnItemClickListener, which must be set before the first tap.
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
import cn.com.dordaza.tengyun.bean.LabModel;
import cn.com.dordaza.tengyun.smallclass.util.ImageLoader;
import cn.com.dordaza.tengyun.utils.UserUtils;

import java.util.ArrayList;

public class LabDateAdapter extends RecyclerView.Adapter<LabDateAdapter.DateViewHolder> {

    Context context;
    View itemView;
    ArrayList<LabModel.DataDTO> items;
    OnDateClickListener listener;
    int mode = 0;

    public LabDateAdapter(Context context, ArrayList<LabModel.DataDTO> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;
    }


    @Override
    public void onBindViewHolder(@NonNull DateViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LabModel.DataDTO item = items.get(position);
        holder.title.setText(item.getName());
        // getProperties must not return null here. Both branches set visibility because rows are
        // recycled: a row that showed a picture for one entry must be hidden again when the next
        // entry has a null or empty picture list.
        if (item.getProperties().getPics() != null && item.getProperties().getPics().size() > 0) {
            holder.image.setVisibility(View.VISIBLE);
            // Only the first picture is used; it goes to ImageLoader.loadRounded with lab_banner1
            // and 4 dp passed through UserUtils.dp2px.
            ImageLoader.loadRounded(holder.image, item.getProperties().getPics().get(0), R.mipmap.lab_banner1, UserUtils.dp2px(context, 4.0F));

        } else {
            holder.image.setVisibility(View.GONE);
        }
        // Entries whose type equals this literal show their start date, and all others show their
        // FaBuShiJian value; getType must not return null.
        if (item.getType().equals("会展")) {
            if (!TextUtils.isEmpty(item.getProperties().getStartDate())) {
                // Keeps the first ten characters, so a non-empty value needs at least ten of them;
                // a longer timestamp loses everything after the tenth.
                holder.date.setText(item.getProperties().getStartDate().substring(0, 10));
            } else {
                // Clears any date text that a recycled row still holds from an earlier entry.
                holder.date.setText("");
            }

        } else {
            if (!TextUtils.isEmpty(item.getProperties().getFaBuShiJian())) {
                holder.date.setText(item.getProperties().getFaBuShiJian().substring(0, 10));
            } else {
                holder.date.setText("");
            }

        }

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position given to this bind, captured by the click handler, together
                // with the row's container.
                listener.onItemClick(position, holder.container);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Mode 51 shows the whole list, otherwise at most three items
        if (mode == 51) {
            return items.size();
        } else {
            return items.size() <= 3 ? items.size() : 3;
        }

    }

    @NonNull
    @Override
    public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lab4, parent, false);
        return new DateViewHolder(itemView);
    }

    public void setOnItemClickListener(OnDateClickListener listener) {
        this.listener = listener;

    }

    public interface OnDateClickListener {
        void onItemClick(int position, View view);
    }

    class DateViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView date;
        ImageView image;
        RelativeLayout container;

        public DateViewHolder(@NonNull View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.content);
            date = (TextView) itemView.findViewById(R.id.sub_content);
            image = (ImageView) itemView.findViewById(R.id.img);
            container = (RelativeLayout) itemView.findViewById(R.id.base);
        }
    }
}
