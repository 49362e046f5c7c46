/*
 * Shows a list of contact strings, each row with its text and a dial icon, and opens the phone
 * dialer when a row is tapped. A string containing "@" counts as an email address: its icon is
 * hidden and tapping it does nothing. Tapping any other row passes its text to callPhone.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import cn.com.dordaza.tengyun.R;

import java.util.List;

public class PhoneAdapter extends RecyclerView.Adapter<PhoneAdapter.PhoneViewHolder> {
    Context context;
    List<String> phoneList;
    View rootView;

    public PhoneAdapter(Context context, List<String> phoneList) {
        this.context = context;
        this.phoneList = phoneList;

    }

    @NonNull
    @NotNull
    @Override
    public PhoneViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhaoqiye_detail_phone, parent, false);
        return new PhoneViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull PhoneViewHolder holder, int position) {

        holder.phoneText.setText(phoneList.get(position));
        //邮箱不显示拨号图标
        if (!phoneList.get(position).contains("@")) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }

        // A new listener is set on every bind. It captures the position at bind time and reads the
        // entry shown at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!phoneList.get(position).contains("@")) {
                    callPhone(phoneList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {


        return phoneList.size();
    }

    ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(int pos, View v);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    class PhoneViewHolder extends RecyclerView.ViewHolder {
        TextView phoneText;
        ImageView icon;

        public PhoneViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            phoneText = itemView.findViewById(R.id.info_phone);
            icon = itemView.findViewById(R.id.ic_2);
        }
    }

    /**
     * 打电话
     */
    public void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // this needs no call permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        context.startActivity(intent);
    }

}
