package cn.com.dordaza.tengyun.adapter;

import android.content.Context;

import java.util.ArrayList;

import cn.com.dordaza.tengyun.bean.GardenGXEntity;

/**
 * The home strip of the garden's 园区服务.
 */
public class FwAdapter extends CardStripAdapter {

    private final ArrayList<GardenGXEntity> list;
    private OnFwItemClickListener listener;

    public FwAdapter(Context context, ArrayList<GardenGXEntity> list) {
        super(context);
        this.list = list;
    }

    public void setOnItemClickListener(OnFwItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    int size() {
        return list.size();
    }

    @Override
    String titleAt(int position) {
        return list.get(position).getTitle();
    }

    @Override
    String coverAt(int position) {
        return list.get(position).getCoverphoto();
    }

    @Override
    void onCardClick(int position) {
        if (listener != null) listener.onItemClick(position);
    }

    public interface OnFwItemClickListener {
        void onItemClick(int position);
    }
}
