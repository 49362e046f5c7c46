/*
 * Specialises the news list for GardenGXEntity entries; a tap passes the row's position and its
 * category text to an optional listener.
 */
package cn.com.dordaza.tengyun.adapter;

import android.content.Context;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.bean.GardenGXEntity;

/**
 * The garden news of the standard home layout; a tap reports the item's category.
 */
public class YqNewsAdapter extends NewsListAdapter<GardenGXEntity> {

    private OnYqNewsItemClickListener listener;

    public YqNewsAdapter(Context context, ArrayList<GardenGXEntity> list) {
        super(context, list);
    }

    public void setOnItemClickListener(OnYqNewsItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onRowClick(int position) {
        // The category is looked up in the shared list at tap time, not when the row was bound.
        if (listener != null) listener.onItemClick(position, list.get(position).getCategory());
    }

    public interface OnYqNewsItemClickListener {
        void onItemClick(int position, String category);
    }
}
