/*
 * Lists plain strings, one per row. Each row inflates item_zizhi and writes its string into the
 * zizhi_name text view. The row count is the list size, and nothing reacts to clicks.
 */
package cn.com.dordaza.tengyun.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import cn.com.dordaza.tengyun.R;

import java.util.List;

public class QualificationAdapter extends RecyclerView.Adapter<QualificationAdapter.QualificationViewHolder> {
    Context context;
    List<String> items;
    View rootView;
    public QualificationAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @NotNull
    @Override
    public QualificationAdapter.QualificationViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int type) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params and
        // leaves attaching it to RecyclerView. rootView holds only the most recently created row.
        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zizhi, parent, false);
        return new QualificationAdapter.QualificationViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull QualificationAdapter.QualificationViewHolder holder, int pos) {

        // items must hold at least pos+1 entries. getItemCount guarantees this as long as the list
        // isn't changed without notifying the adapter.
        holder.zizhiText.setText(items.get(pos));
    }

    @Override
    public int getItemCount() {

        return items.size();
    }


    class QualificationViewHolder extends RecyclerView.ViewHolder {
        TextView zizhiText;


        public QualificationViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            zizhiText = itemView.findViewById(R.id.zizhi_name);


        }
    }
}
