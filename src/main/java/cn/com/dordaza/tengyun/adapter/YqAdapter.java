/*
 * Specialises the news list for GardenGXEntity1 entries and passes each row tap's position to an
 * optional listener, doing nothing when none is set.
 */
package cn.com.dordaza.tengyun.adapter;

import android.content.Context;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.bean.GardenGXEntity1;

/**
 * The garden news of the 私董会 home layout.
 */
public class YqAdapter extends NewsListAdapter<GardenGXEntity1> {

    private OnYqItemClickListener listener;

    public YqAdapter(Context context, ArrayList<GardenGXEntity1> list) {
        super(context, list);
    }

    /**
     * The listener is read only at tap time, so it can be set after the rows are bound.
     */
    public void setOnItemClickListener(OnYqItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void onRowClick(int position) {
        if (listener != null) listener.onItemClick(position);
    }

    public interface OnYqItemClickListener {
        void onItemClick(int position);
    }
}
